/*
 * Checked exception whose only constructor requires a non-null message text.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

public final class InternalException extends Exception {
    public InternalException(@NonNull String message) {
        super(message);
    }
}
