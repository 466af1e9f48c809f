/*
 * Describes one camera on/off request: the target state, whether it applies only locally, the
 * cause, a debug reason and whether the member asked for it; setters return this for chaining.
 */
package com.alibaba.android.mozisdk.conf;

public class ToggleCameraParam {

    public boolean open;
    public boolean localOnly;
    /**
     * why camera on/off.
     */
    public ConfMember.StateCause cause = ConfMember.StateCause.Unknown;
    /**
     * for logger
     */
    public String debugReason;
    /**
     * Whether the member asked for the toggle itself (false when the server closes the camera).
     */
    public boolean byUser = true;

    /**
     * Defaults: localOnly false, cause Unknown, byUser true.
     */
    public ToggleCameraParam(boolean open) {
        this.open = open;
    }

    public ToggleCameraParam(boolean open, boolean localOnly, ConfMember.StateCause cause) {
        this.open = open;
        this.localOnly = localOnly;
        this.cause = cause;
    }

    public ToggleCameraParam setCause(ConfMember.StateCause cause) {
        this.cause = cause;
        return this;
    }

    public ToggleCameraParam setDebugReason(String debugReason) {
        this.debugReason = debugReason;
        return this;
    }

    public ToggleCameraParam setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
        return this;
    }

    /**
     * byUser is left out of this text.
     */
    @Override
    public String toString() {
        return "ToggleCameraParam{" +
                "open=" + open +
                ", localOnly=" + localOnly +
                ", cause=" + cause +
                ", debugReason='" + debugReason + '\'' +
                '}';
    }
}
