/*
 * Wraps any item of type T with an Integer value and a Double normalizedValue; nothing here
 * derives one from the other.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * Serializing an instance works only when the held item is itself serializable.
 */
public class ScoredItem<T> implements Serializable {
    private static final long serialVersionUID = -6142854051759888431L;
    private Double normalizedValue;
    private Integer value;
    private T item;

    public T getItem() {
        return item;
    }

    public Double getNormalizedValue() {
        return normalizedValue;
    }

    public Integer getValue() {
        return value;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setNormalizedValue(Double normalizedValue) {
        this.normalizedValue = normalizedValue;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
