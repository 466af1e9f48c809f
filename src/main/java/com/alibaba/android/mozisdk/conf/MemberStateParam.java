/*
 * Carries the reason for a member state change: its cause, whether it concerns the local member, a
 * forced flag, an optional tag and a nullable override.
 */
package com.alibaba.android.mozisdk.conf;

import android.annotation.Nullable;

public class MemberStateParam {
    public final ConfMember.StateCause cause;
    public final boolean isSelf;
    public boolean forced;
    public String tag;

    public final Boolean override;//默认不override（空）

    public static MemberStateParam ofSelf() {
        return new MemberStateParam(ConfMember.StateCause.Self, true, false);
    }

    public static MemberStateParam ofHardware() {
        return new MemberStateParam(ConfMember.StateCause.Self_Hardware, true, false);
    }

    /**
     * isSelf is true only for cause Self, so Self_Hardware gives false here while ofHardware
     * passes true.
     */
    public MemberStateParam(ConfMember.StateCause cause) {
        this.cause = cause;
        isSelf = cause == ConfMember.StateCause.Self;
        forced = false;
        override = null;
    }

    /**
     * Mutates and returns this instance so it can be chained after a factory call.
     */
    public MemberStateParam withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public MemberStateParam(ConfMember.StateCause cause, boolean isSelf, boolean forced) {
        this.cause = cause;
        this.isSelf = isSelf;
        this.forced = forced;
        this.override = null;
    }

    public MemberStateParam(ConfMember.StateCause cause, boolean isSelf, boolean forced,@Nullable Boolean override) {
        this.cause = cause;
        this.isSelf = isSelf;
        this.forced = forced;
        this.override = override;
    }
}
