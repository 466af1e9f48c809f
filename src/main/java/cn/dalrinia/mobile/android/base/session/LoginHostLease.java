package cn.dalrinia.mobile.android.base.session;

import unnamed.SessionLease;
import unnamed.Nullable2;

/** Holds the current login host, if any. */
public final class LoginHostLease {
    /**
     * Public and mutable. Null means no host is held, and the field and the setter write the same
     * slot.
     */
    @Nullable2
    public SessionLease host;

    @Nullable2
    public final SessionLease getHost() {
        return this.host;
    }

    public final void setHost(@Nullable2 SessionLease loginHost) {
        this.host = loginHost;
    }
}
