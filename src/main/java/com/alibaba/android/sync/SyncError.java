/*
 * Describes a sync failure by domain, numeric code, reason and developer message. It is the return
 * type of the native open, register and handler calls in this package.
 */
package com.alibaba.android.sync;

import unnamed.KeyBuilder;

public final class SyncError {
    public int code;
    public String developerMessage;
    public SyncErrDomain domain;
    public String reason;

    /**
     * domain starts as CLIENT and is replaced only by a non-null argument, so passing null yields
     * CLIENT. code is reset to 0 and then always set from the argument. Example: SyncError(null,
     * 5, r, m) has domain CLIENT and code 5.
     */
    public SyncError(SyncErrDomain domain, int code, String reason, String developerMessage) {
        this.domain = SyncErrDomain.CLIENT;
        this.code = 0;
        if (domain != null) {
            this.domain = domain;
        }
        this.code = code;
        this.reason = reason;
        this.developerMessage = developerMessage;
    }

    /**
     * Defaults: domain CLIENT and code 0, with reason and developerMessage left null.
     */
    public SyncError() {
        this.domain = SyncErrDomain.CLIENT;
        this.code = 0;
    }

    public int getCode() {
        return this.code;
    }

    public String getDeveloperMessage() {
        return this.developerMessage;
    }

    public SyncErrDomain getDomain() {
        return this.domain;
    }

    public String getReason() {
        return this.reason;
    }

    @Override
    public String toString() {
        return KeyBuilder.appendKeyValue(
                new StringBuilder("SyncError{domain=")
                        .append(this.domain)
                        .append(",code=")
                        .append(this.code)
                        .append(",reason=")
                        .append(this.reason)
                        .append(",developerMessage="),
                this.developerMessage, "}");
    }
}
