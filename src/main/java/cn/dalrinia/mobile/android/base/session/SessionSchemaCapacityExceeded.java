/*
 * Unchecked exception thrown as one shared INSTANCE, whose stack trace is recorded once at class
 * initialization rather than at each throw.
 */
package cn.dalrinia.mobile.android.base.session;

import android.annotation.NonNull;

public final class SessionSchemaCapacityExceeded extends RuntimeException {
    @NonNull
    public static final SessionSchemaCapacityExceeded INSTANCE = new SessionSchemaCapacityExceeded();

    private SessionSchemaCapacityExceeded() {
    }
}
