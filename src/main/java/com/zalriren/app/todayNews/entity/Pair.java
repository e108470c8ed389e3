/*
 * A mutable key/value pair that Gson reads and writes under "key" and "value". It compares equal
 * to another Pair or an android.util.Pair holding equal elements. The setters return the same
 * instance so calls can be chained.
 */
package com.zalriren.app.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class Pair<K, V> {
    /**
     * Key of this <code>Pair</code>.
     */
    @Expose
    @SerializedName("key")
    public K key;
    /**
     * Value of this <code>Pair</code>.
     */
    @Expose
    @SerializedName("value")
    public V value;


    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Builds an android.util.Pair, not this class.
     */
    public static <A, B> android.util.Pair<A, B> create(A key, B value) {
        return new android.util.Pair<>(key, value);
    }

    @Override
    public boolean equals(Object o) {
        // Elements are compared with Objects.equals, so null keys or values match other nulls.
        if (o instanceof Pair) {
            Pair<?, ?> p = (Pair<?, ?>) o;
            return Objects.equals(p.key, this.key) && Objects.equals(p.value, this.value);
        }
        if (!(o instanceof android.util.Pair)) {
            return false;
        } else {
            android.util.Pair p = (android.util.Pair) o;
            return Objects.equals(p.first, this.key) && Objects.equals(p.second, this.value);
        }
    }

    @Override
    public int hashCode() {
        // XOR of the element hashes, with null counting as 0, so pairs that equals treats as equal
        // get the same hash.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + key + " " + value + '}';
    }

    /**
     * Changes this instance in place, so changing a pair already stored in a hash-based collection
     * changes its hash.
     */
    public Pair<K, V> setKey(K key) {
        this.key = key;
        return this;
    }

    public Pair<K, V> setValue(V value) {
        this.value = value;
        return this;
    }
}
