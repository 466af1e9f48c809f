/*
 * Runnable that throws the exception given at construction each time it runs, letting another
 * thread surface it.
 */
package com.alibaba.dingtalk.gaea.config;

public final class ThrowTask implements Runnable {
    public final RuntimeException exception;

    public ThrowTask(RuntimeException runtimeException) {
        exception = runtimeException;
    }

    @Override
    public final void run() {
        throw exception;
    }
}
