package com.wellator.model.entity.common;

/**
 * The server's answer with one object as data.
 */
public class QuTaoBean<T> extends QuTaoResultBean {
    private T data;

    public T getData() {
        return data;
    }
}
