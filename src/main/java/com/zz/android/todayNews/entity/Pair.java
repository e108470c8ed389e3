package com.zz.android.todayNews.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Key/value holder for Gson, with public mutable fields and chainable setters.
 */
@Keep
public class Pair<K, V> {

    @Expose
    @SerializedName("key")
    public K key;
    @Expose
    @SerializedName("value")
    public V value;

    /**
     * Constructor for a Pair.
     *
     * @param key   the key for this pair
     * @param value the value to use for this pair
     */
    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Convenience method for creating an appropriately typed pair.
     *
     * @param key   the key for the entry
     * @param value the value for the entry
     * @return A Pair that is templatized with the types of key and value
     */
    public static <A, B> android.util.Pair<A, B> create(A a, B b) {
        return new android.util.Pair<A, B>(a, b);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }

        final Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(p.key, key) && Objects.equals(p.value, value);
    }

    public int hashCode() {
        // A null key or value contributes 0. Key hash 6 and value hash 3 give 5, and swapping key
        // and value gives the same hash.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    /**
     * Returns this so setters can be chained.
     */
    public Pair<K, V> setKey(K key) {
        this.key = key;
        return this;
    }

    public Pair<K, V> setValue(V value) {
        this.value = value;
        return this;
    }

    public String toString() {
        return "Pair{" + String.valueOf(key) + " " + String.valueOf(value) + "}";
    }
}
