package com.zz.app.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 可被 Gson 序列化的键值对
 */
@Keep
public class Pair<K,V> {
    /**
     * Serialized under the names "key" and "value".
     */
    @Expose
    @SerializedName("key")
    public K key;
    @Expose
    @SerializedName("value")
    public V value;;

    /**
     * Constructor for a Pair.
     *
     * @param first the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair(K first, V second) {
        this.key = first;
        this.value = second;
    }

    /**
     * Convenience method for creating an appropriately typed Pair.
     * @param a the first object in the Pair
     * @param b the second object in the pair
     * @return a Pair that is templatized with the types of a and b
     */
    public static <A, B> android.util.Pair <A, B> create(A a, B b) {
        // Returns android.util.Pair, not this class.
        return new android.util.Pair<A, B>(a, b);
    }

    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered
     *         equal
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(p.key, key) && Objects.equals(p.value, value);
    }

    @Override
    public int hashCode() {
        // A null key or value counts as 0. The two hashes are XORed, so a pair and its swapped
        // pair hash alike.
        return (key == null ? 0 : key.hashCode()) ^
                (value == null ? 0 : value.hashCode());
    }

    /**
     * Returns this so setKey and setValue can be chained.
     */
    public Pair<K, V> setKey(K key) {
        this.key = key;
        return this;
    }

    public Pair<K, V> setValue(V value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "Pair{" +
                key +
                " " + value +
                "}";
    }
}
