/*
 * Mutable key/value pair with Gson-mapped public fields. It compares equal to another Pair or to
 * an android.util.Pair that holds the same two values.
 */
package com.zalriren.android.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class Pair<K, V> {

    @SerializedName("key")
    @Expose
    public K key;
    @Expose
    @SerializedName("value")
    public V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Builds an android.util.Pair, not an instance of this class.
     */
    public static <A, B> android.util.Pair<A, B> create(A a, B b) {
        return new android.util.Pair<>(a, b);
    }

    /**
     * Instances of this class compare equal when their key and value match. For android.util.Pair
     * arguments, their first and second are matched against key and value.
     */
    public boolean equals(Object o) {
        if (o instanceof Pair) {
            Pair<?, ?> other = (Pair<?, ?>) o;
            return Objects.equals(other.key, key) && Objects.equals(other.value, value);
        }
        if (!(o instanceof android.util.Pair)) return false;
        android.util.Pair p = (android.util.Pair) o;
        return Objects.equals(p.first, key) && Objects.equals(p.second, value);
    }

    /**
     * XOR of the two hash codes, with 0 for null. This is the formula android.util.Pair uses, so a
     * Pair and an equal android.util.Pair hash alike. Changing key or value changes the result, so
     * don't mutate a Pair stored in a hash-based collection.
     */
    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    public Pair<K, V> setKey(K key) {
        this.key = key;
        return this;
    }

    public Pair<K, V> setValue(V value) {
        this.value = value;
        return this;
    }

    public String toString() {
        return "Pair{" + key + " " + value + "}";
    }
}
