package com.taobao.taopai.business.request;

/**
 * A server answer whose payload is in data.
 */
public class Response<T> {
    public T data;
}
