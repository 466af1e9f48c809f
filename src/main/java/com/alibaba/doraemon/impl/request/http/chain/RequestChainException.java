package com.alibaba.doraemon.impl.request.http.chain;

/** A request interceptor chain that is built wrong: an interceptor asked for the next one and there is none. */
public class RequestChainException extends RuntimeException {
    public RequestChainException(String message) {
        super(message);
    }
}
