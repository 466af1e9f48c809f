package com.alibaba.dalrinia.core;

import unnamed.NotNull;

/**
 * Unlike the Failure cases, whose messages are empty, this carries a non-null message.
 */
public final class InternalException extends Exception {
    public InternalException(@NotNull String message) {
        super(message);
    }
}
