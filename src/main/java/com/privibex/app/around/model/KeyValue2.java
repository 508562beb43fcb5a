/*
 * Generic serializable key/value pair that stores both halves as Object and casts them back to K
 * and V in the getters.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class KeyValue2<K, V> implements Serializable {
    private static final long serialVersionUID = -5602561843092831730L;

    private Object key;

    private Object value;

    public KeyValue2() {
    }

    public KeyValue2(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The unchecked cast defers any type mismatch to where the caller uses the result.
     */
    public K getKey() {
        return (K)key;
    }

    public V getValue() {
        return (V)value;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
