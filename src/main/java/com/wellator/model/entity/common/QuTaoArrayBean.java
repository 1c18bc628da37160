package com.wellator.model.entity.common;

/**
 * The server's answer with an array as data.
 */
public class QuTaoArrayBean<T> extends QuTaoResultBean {
    private T[] data;

    public T[] getData() {
        return data;
    }
}
