/*
 * Mutable status record for one media type: a status value, a version counter and the source of
 * the last change. updateStatus records a local change, while updateAll and the setters overwrite
 * fields as given.
 */
package com.alibaba.android.mozisdk.conf;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class MoziMediaStatusMessage {
    public int status;
    public long version;
    public int source;

    public final int getStatus() {
        return this.status;
    }

    public final long getVersion() {
        return this.version;
    }

    public final int getSource() {
        return this.source;
    }

    /**
     * Bit 1 of mask drops the status argument, so only the version and source change.
     */
    public static void updateStatusDefault(MoziMediaStatusMessage message, Integer status, int mask, Object unused) {
        if ((mask & 1) != 0) {
            status = null;
        }

        message.updateStatus(status);
    }

    /**
     * Example: status 3 with version 4 becomes status 3, version 5 and source 1; a null status
     * keeps the old status but still bumps the version.
     */
    public final void updateStatus(@Nullable Integer status) {
        if (status != null) {
            this.status = status.intValue();
        }

        this.version += 1L;
        this.source = 1;
    }

    public final void setSource(int source) {
        this.source = source;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final void updateAll(int status, int source, long version) {
        this.status = status;
        this.version = version;
        this.source = source;
    }

    public MoziMediaStatusMessage(int status, long version, int source) {
        this.status = status;
        this.version = version;
        this.source = source;
    }

    /**
     * Each mask bit zeroes one argument: 1 for status, 2 for version, 4 for source; mask 7 zeroes
     * all three.
     */
    public MoziMediaStatusMessage(int status, long version, int source, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? 0 : status, (mask & 2) != 0 ? 0L : version, (mask & 4) != 0 ? 0 : source);
    }

    public MoziMediaStatusMessage() {
        this(0, 0L, 0, 7, null);
    }
}
