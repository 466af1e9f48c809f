/*
 * Mutable holder for an optional SessionLease; null means no host, and the public field can also
 * be written directly, bypassing setHost.
 */
package cn.dalrinia.mobile.android.base.session;

import unnamed.SessionLease;
import android.annotation.Nullable;

/** Holds the current login host, if any. */
public final class LoginHostLease {
    @Nullable
    public SessionLease host;

    @Nullable
    public final SessionLease getHost() {
        return this.host;
    }

    public final void setHost(@Nullable SessionLease loginHost) {
        this.host = loginHost;
    }
}
