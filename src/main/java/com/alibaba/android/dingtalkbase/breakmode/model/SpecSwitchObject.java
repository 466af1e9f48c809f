/*
 * Immutable set of four int switches named vip, ding, voip and personalMsg, built from a
 * SpecSwitchModel by Companion.fromModel. Defaults are 1, not 0: the masked constructor
 * substitutes 1 for each flagged argument. The no-argument constructor and fromModel(null) pass
 * mask 15, so all four switches become 1. The constructor, components, copy, equals and toString
 * use the order vip, ding, voip, personalMsg, which differs from the order the fields are declared
 * in.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ToStringHelper2;
import unnamed.HashUtils6;
import android.annotation.Nullable;

public final class SpecSwitchObject {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public final int ding;
    public final int personalMsg;
    public final int vip;
    public final int voip;

    // Each set bit of value4 replaces the matching argument with its default value.
    public SpecSwitchObject(int value, int value1, int value2, int value3, int value4, DefaultConstructorMarker value5) {
        // Example: new SpecSwitchObject(0, 0, 0, 5, 7, null) sets bits 1, 2 and 4, giving vip=1,
        // ding=1, voip=1 and personalMsg=5; the zeros passed are dropped.
        this((value4 & 1) != 0 ? 1 : value, (value4 & 2) != 0 ? 1 : value1, (value4 & 4) != 0 ? 1 : value2,
                (value4 & 8) != 0 ? 1 : value3);
    }

    // Each set bit of value4 keeps the matching value of specSwitchObject instead of the argument.
    public static SpecSwitchObject copy(SpecSwitchObject specSwitchObject, int value, int value1, int value2, int value3, int value4, Object value5) {
        if ((value4 & 1) != 0) {
            value = specSwitchObject.vip;
        }
        if ((value4 & 2) != 0) {
            value1 = specSwitchObject.ding;
        }
        if ((value4 & 4) != 0) {
            value2 = specSwitchObject.voip;
        }
        if ((value4 & 8) != 0) {
            value3 = specSwitchObject.personalMsg;
        }
        // Example: mask 14 keeps ding, voip and personalMsg from specSwitchObject and takes only
        // the new vip value.
        return specSwitchObject.copy(value, value1, value2, value3);
    }

    public final int component1() {
        return this.vip;
    }

    public final int component2() {
        return this.ding;
    }

    public final int component3() {
        return this.voip;
    }

    public final int component4() {
        return this.personalMsg;
    }

    /**
     * Positional arguments are vip, ding, voip, personalMsg; the parameter names i..i4 do not show
     * this, so callers keep that order themselves.
     */
    @NonNull
    public final SpecSwitchObject copy(int i, int i2, int i3, int i4) {
        return new SpecSwitchObject(i, i2, i3, i4);
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SpecSwitchObject)) {
            return false;
        }
        SpecSwitchObject specSwitchObject = (SpecSwitchObject) object;
        if (this.vip != specSwitchObject.vip) {
            return false;
        }
        if (this.ding != specSwitchObject.ding) {
            return false;
        }
        if (this.voip != specSwitchObject.voip) {
            return false;
        }
        if (this.personalMsg != specSwitchObject.personalMsg) {
            return false;
        }
        return true;
    }

    public final int getDing() {
        return this.ding;
    }

    public final int getPersonalMsg() {
        return this.personalMsg;
    }

    public final int getVip() {
        return this.vip;
    }

    public final int getVoip() {
        return this.voip;
    }

    public int hashCode() {
        // Seeds with Integer.hashCode(vip)*31, folds in ding and then voip through
        // HashUtils6.combineHashes with factor 31, then adds personalMsg's hash, over the same
        // fields equals compares.
        return Integer.hashCode(this.personalMsg) + HashUtils6.combineHashes(this.voip, HashUtils6.combineHashes(this.ding, Integer.hashCode(this.vip) * 31, 31), 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpecSwitchObject(vip=");
        sb.append(this.vip);
        sb.append(", ding=");
        sb.append(this.ding);
        sb.append(", voip=");
        sb.append(this.voip);
        sb.append(", personalMsg=");
        return ToStringHelper2.appendIntAndChar(sb, this.personalMsg, ')');
    }

    public SpecSwitchObject(int vip2, int ding2, int voip2, int personalMsg2) {
        this.vip = vip2;
        this.ding = ding2;
        this.voip = voip2;
        this.personalMsg = personalMsg2;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final SpecSwitchObject fromModel(@Nullable SpecSwitchModel specSwitchModel) {
            if (specSwitchModel == null) {
                // Mask 15 defaults all four switches to 1, so a missing section equals new
                // SpecSwitchObject().
                return new SpecSwitchObject(0, 0, 0, 0, 15, null);
            }
            // Values from the model are used as they stand, so a 0 read from the model is kept
            // even though the default is 1.
            return new SpecSwitchObject(specSwitchModel.getVip(), specSwitchModel.getDing(), specSwitchModel.getVoip(), specSwitchModel.getPersonalMsg());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public SpecSwitchObject() {
        this(0, 0, 0, 0, 15, null);
    }
}
