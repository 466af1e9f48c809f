/*
 * Checked exception that wraps an optional cause.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.annotation.Nullable;

public final class SessionCipherCorrupt extends Exception {
    public SessionCipherCorrupt(@Nullable Throwable th) {
        super(th);
    }

    /**
     * Bit 1 of i set drops th; the no-arg constructor passes 1, so it ends in super(null) with no
     * cause or message.
     */
    public SessionCipherCorrupt(Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : th);
    }

    public SessionCipherCorrupt() {
        this(null, 1, null);
    }
}
