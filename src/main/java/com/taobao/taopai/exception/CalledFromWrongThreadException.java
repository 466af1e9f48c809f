/*
 * Runtime exception for calls made on the wrong thread, optionally naming the expected thread and
 * the current one.
 */
package com.taobao.taopai.exception;

import java.util.Locale;

public class CalledFromWrongThreadException extends RuntimeException {
    private static String createMessage(Thread expectedThread) {
        Thread actualThread = Thread.currentThread();
        // Locale.ROOT keeps the digits locale-independent, e.g. Expected: Thread[1, main], Actual:
        // Thread[12, worker].
        return String.format(Locale.ROOT,"Expected: Thread[%d, %s], Actual: Thread[%d, %s]",expectedThread.getId(), expectedThread.getName(), actualThread.getId(), actualThread.getName());
    }

    public CalledFromWrongThreadException() {
    }

    public CalledFromWrongThreadException(Thread thread) {
        super(createMessage(thread));
    }
}
