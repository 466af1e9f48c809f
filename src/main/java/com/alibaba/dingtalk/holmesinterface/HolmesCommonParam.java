/*
 * Holds nineteen common parameters (eighteen nullable strings plus the vip flag) as a mutable
 * value object that compares and hashes by value. Positions 1 to 19 follow the full constructor's
 * parameter order. That single order numbers the componentN accessors and the bits of both mask
 * parameters, and sets the order in which hashCode folds the fields. The no-argument constructor
 * goes through the masked constructor with every bit set, so only osType and clientIp start
 * non-null. copy$default picks each field from either the argument or the source instance and
 * passes the result to copy, which always builds a new object.
 */
package com.alibaba.dingtalk.holmesinterface;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each field is public and also has a getter and setter, so state can change by either path.
 * equals, hashCode and toString read the fields directly, so a change made either way shows up in
 * all three.
 */
public final class HolmesCommonParam {
    @Nullable
    public String accessType;

    @Nullable
    public String appId;

    @Nullable
    public String appVersion;

    @Nullable
    public String carrier;

    @Nullable
    public String channelId;

    /**
     * Set to the placeholder literal, not null, when the object is built by the no-argument
     * constructor or when bit 256 is set in the masked constructor.
     */
    @Nullable
    public String clientIp;

    @Nullable
    public String cpuModel;

    @Nullable
    public String deviceBrand;

    @Nullable
    public String deviceId;

    @Nullable
    public String deviceModel;

    @Nullable
    public String nick;

    @Nullable
    public String orgId;

    /**
     * Set to "android" instead of null under the same conditions, through bit 4 of the mask.
     */
    @Nullable
    public String osType;

    @Nullable
    public String osVersion;

    @Nullable
    public String screenPixel;

    @Nullable
    public String timeZone;

    @Nullable
    public String ua;

    @Nullable
    public String uid;

    /**
     * Primitive, so it is never null. It defaults to false, equals compares it with ==, and
     * hashCode counts it as 1 or 0.
     */
    public boolean vip;

    public HolmesCommonParam() {
        // 524287 is 2^19 - 1, so bits 0 to 18 are all set and each of the 19 arguments is replaced
        // by its default; the nulls and false passed here are never read. The result has osType
        // "android", clientIp set to the placeholder literal, vip false and every other field
        // null.
        this(null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287, null);
    }

    /**
     * Stores every argument as given, with no null checks or validation. The parameter positions
     * here set the numbering used by componentN and by the mask bits.
     */
    public HolmesCommonParam(@Nullable String uid, @Nullable String deviceId, @Nullable String osType, @Nullable String nick, boolean vip, @Nullable String appVersion, @Nullable String timeZone, @Nullable String ua, @Nullable String clientIp, @Nullable String orgId, @Nullable String appId, @Nullable String channelId, @Nullable String osVersion, @Nullable String deviceBrand, @Nullable String deviceModel, @Nullable String accessType, @Nullable String cpuModel, @Nullable String carrier, @Nullable String screenPixel) {
        this.uid = uid;
        this.deviceId = deviceId;
        this.osType = osType;
        this.nick = nick;
        this.vip = vip;
        this.appVersion = appVersion;
        this.timeZone = timeZone;
        this.ua = ua;
        this.clientIp = clientIp;
        this.orgId = orgId;
        this.appId = appId;
        this.channelId = channelId;
        this.osVersion = osVersion;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.accessType = accessType;
        this.cpuModel = cpuModel;
        this.carrier = carrier;
        this.screenPixel = screenPixel;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public HolmesCommonParam(String uid, String deviceId, String osType, String nick, boolean vip, String appVersion, String timeZone, String ua, String clientIp, String orgId, String appId, String channelId, String osVersion, String deviceBrand, String deviceModel, String accessType, String cpuModel, String carrier, String screenPixel, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 << n maps to parameter position n + 1. For example, clientIp is ninth, so
        // its bit is 256. Mask 260 (4 + 256) gives osType "android" and the placeholder clientIp,
        // and every other argument passes through unchanged. The marker argument is never read.
        this((mask & 1) != 0 ? null : uid, (mask & 2) != 0 ? null : deviceId, (mask & 4) != 0 ? "android" : osType, (mask & 8) != 0 ? null : nick, (mask & 16) != 0 ? false : vip, (mask & 32) != 0 ? null : appVersion, (mask & 64) != 0 ? null : timeZone, (mask & 128) != 0 ? null : ua, (mask & 256) != 0 ? "@@placeholder_client_ip@@" : clientIp, (mask & 512) != 0 ? null : orgId, (mask & 1024) != 0 ? null : appId, (mask & 2048) != 0 ? null : channelId, (mask & 4096) != 0 ? null : osVersion, (mask & 8192) != 0 ? null : deviceBrand, (mask & 16384) != 0 ? null : deviceModel, (mask & 32768) != 0 ? null : accessType, (mask & 65536) != 0 ? null : cpuModel, (mask & 131072) != 0 ? null : carrier, (mask & 262144) != 0 ? null : screenPixel);
    }

    /**
     * componentN returns the field at constructor position N: component1 is uid, component5 is vip
     * and component19 is screenPixel. The numbers follow that order, not the order in which the
     * fields are declared.
     */
    @Nullable
    public final String component1() {
        return this.uid;
    }

    @Nullable
    public final String component10() {
        return this.orgId;
    }

    @Nullable
    public final String component11() {
        return this.appId;
    }

    @Nullable
    public final String component12() {
        return this.channelId;
    }

    @Nullable
    public final String component13() {
        return this.osVersion;
    }

    @Nullable
    public final String component14() {
        return this.deviceBrand;
    }

    @Nullable
    public final String component15() {
        return this.deviceModel;
    }

    @Nullable
    public final String component16() {
        return this.accessType;
    }

    @Nullable
    public final String component17() {
        return this.cpuModel;
    }

    @Nullable
    public final String component18() {
        return this.carrier;
    }

    @Nullable
    public final String component19() {
        return this.screenPixel;
    }

    @Nullable
    public final String component2() {
        return this.deviceId;
    }

    @Nullable
    public final String component3() {
        return this.osType;
    }

    @Nullable
    public final String component4() {
        return this.nick;
    }

    /**
     * The only componentN that returns a primitive, because vip is the one parameter that is not a
     * String.
     */
    public final boolean component5() {
        return this.vip;
    }

    @Nullable
    public final String component6() {
        return this.appVersion;
    }

    @Nullable
    public final String component7() {
        return this.timeZone;
    }

    @Nullable
    public final String component8() {
        return this.ua;
    }

    @Nullable
    public final String component9() {
        return this.clientIp;
    }

    /**
     * Builds a new instance from the arguments alone and reads nothing from this, so every field
     * must be passed. The String references are shared with the caller, not duplicated.
     */
    @NonNull
    public final HolmesCommonParam copy(@Nullable String uid, @Nullable String deviceId, @Nullable String osType, @Nullable String nick, boolean vip, @Nullable String appVersion, @Nullable String timeZone, @Nullable String ua, @Nullable String clientIp, @Nullable String orgId, @Nullable String appId, @Nullable String channelId, @Nullable String osVersion, @Nullable String deviceBrand, @Nullable String deviceModel, @Nullable String accessType, @Nullable String cpuModel, @Nullable String carrier, @Nullable String screenPixel) {
        return new HolmesCommonParam(uid, deviceId, osType, nick, vip, appVersion, timeZone, ua, clientIp, orgId, appId, channelId, osVersion, deviceBrand, deviceModel, accessType, cpuModel, carrier, screenPixel);
    }

    // Each set bit in mask keeps the current value of the matching field instead of the argument.
    public static HolmesCommonParam copy$default(HolmesCommonParam holmesCommonParam, String uid, String deviceId, String osType, String nick, boolean vip, String appVersion, String timeZone, String ua, String clientIp, String orgId, String appId, String channelId, String osVersion, String deviceBrand, String deviceModel, String accessType, String cpuModel, String carrier, String screenPixel, int mask, Object marker) {
        String newUid;
        String newDeviceId;
        String newOsType;
        String newNick;
        boolean newVip;
        String newAppVersion;
        String newTimeZone;
        String newUa;
        String newClientIp;
        String newOrgId;
        String newAppId;
        String newChannelId;
        String newOsVersion;
        String newDeviceBrand;
        String newDeviceModel;
        String newAccessType;
        String newCpuModel;
        String newCarrier;
        String newScreenPixel;
        // The 19 checks below each test one bit, in position order. For example, mask 2 keeps the
        // source deviceId and takes the other 18 arguments as passed. Mask 524287 keeps every
        // field and yields a distinct object that equals the source.
        if ((mask & 1) != 0) {
            newUid = holmesCommonParam.uid;
        } else {
            newUid = uid;
        }
        if ((mask & 2) != 0) {
            newDeviceId = holmesCommonParam.deviceId;
        } else {
            newDeviceId = deviceId;
        }
        if ((mask & 4) != 0) {
            newOsType = holmesCommonParam.osType;
        } else {
            newOsType = osType;
        }
        if ((mask & 8) != 0) {
            newNick = holmesCommonParam.nick;
        } else {
            newNick = nick;
        }
        // vip is primitive, so when bit 16 is clear the passed boolean is taken as is; there is no
        // null to fall back on.
        if ((mask & 16) != 0) {
            newVip = holmesCommonParam.vip;
        } else {
            newVip = vip;
        }
        if ((mask & 32) != 0) {
            newAppVersion = holmesCommonParam.appVersion;
        } else {
            newAppVersion = appVersion;
        }
        if ((mask & 64) != 0) {
            newTimeZone = holmesCommonParam.timeZone;
        } else {
            newTimeZone = timeZone;
        }
        if ((mask & 128) != 0) {
            newUa = holmesCommonParam.ua;
        } else {
            newUa = ua;
        }
        if ((mask & 256) != 0) {
            newClientIp = holmesCommonParam.clientIp;
        } else {
            newClientIp = clientIp;
        }
        if ((mask & 512) != 0) {
            newOrgId = holmesCommonParam.orgId;
        } else {
            newOrgId = orgId;
        }
        if ((mask & 1024) != 0) {
            newAppId = holmesCommonParam.appId;
        } else {
            newAppId = appId;
        }
        if ((mask & 2048) != 0) {
            newChannelId = holmesCommonParam.channelId;
        } else {
            newChannelId = channelId;
        }
        if ((mask & 4096) != 0) {
            newOsVersion = holmesCommonParam.osVersion;
        } else {
            newOsVersion = osVersion;
        }
        if ((mask & 8192) != 0) {
            newDeviceBrand = holmesCommonParam.deviceBrand;
        } else {
            newDeviceBrand = deviceBrand;
        }
        if ((mask & 16384) != 0) {
            newDeviceModel = holmesCommonParam.deviceModel;
        } else {
            newDeviceModel = deviceModel;
        }
        if ((mask & 32768) != 0) {
            newAccessType = holmesCommonParam.accessType;
        } else {
            newAccessType = accessType;
        }
        if ((mask & 65536) != 0) {
            newCpuModel = holmesCommonParam.cpuModel;
        } else {
            newCpuModel = cpuModel;
        }
        if ((mask & 131072) != 0) {
            newCarrier = holmesCommonParam.carrier;
        } else {
            newCarrier = carrier;
        }
        if ((mask & 262144) != 0) {
            newScreenPixel = holmesCommonParam.screenPixel;
        } else {
            newScreenPixel = screenPixel;
        }
        // Sending the resolved values through the instance copy method means the result is always
        // a new object and the source is left unchanged.
        return holmesCommonParam.copy(newUid, newDeviceId, newOsType, newNick, newVip, newAppVersion, newTimeZone, newUa, newClientIp, newOrgId, newAppId, newChannelId, newOsVersion, newDeviceBrand, newDeviceModel, newAccessType, newCpuModel, newCarrier, newScreenPixel);
    }

    /**
     * Getters return the public fields directly with no side effects, so reading a field and
     * calling its getter give the same value.
     */
    @Nullable
    public final String getAccessType() {
        return this.accessType;
    }

    @Nullable
    public final String getAppId() {
        return this.appId;
    }

    @Nullable
    public final String getAppVersion() {
        return this.appVersion;
    }

    @Nullable
    public final String getCarrier() {
        return this.carrier;
    }

    @Nullable
    public final String getChannelId() {
        return this.channelId;
    }

    @Nullable
    public final String getClientIp() {
        return this.clientIp;
    }

    @Nullable
    public final String getCpuModel() {
        return this.cpuModel;
    }

    @Nullable
    public final String getDeviceBrand() {
        return this.deviceBrand;
    }

    @Nullable
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Nullable
    public final String getDeviceModel() {
        return this.deviceModel;
    }

    @Nullable
    public final String getNick() {
        return this.nick;
    }

    @Nullable
    public final String getOrgId() {
        return this.orgId;
    }

    @Nullable
    public final String getOsType() {
        return this.osType;
    }

    @Nullable
    public final String getOsVersion() {
        return this.osVersion;
    }

    @Nullable
    public final String getScreenPixel() {
        return this.screenPixel;
    }

    @Nullable
    public final String getTimeZone() {
        return this.timeZone;
    }

    @Nullable
    public final String getUa() {
        return this.ua;
    }

    @Nullable
    public final String getUid() {
        return this.uid;
    }

    public final boolean getVip() {
        return this.vip;
    }

    /**
     * Setters accept null for every String field and do no validation. Changing any field changes
     * equals and hashCode, so an instance held as a key in a hash-based collection must not be
     * changed while it is stored there.
     */
    public final void setAccessType(@Nullable String accessType) {
        this.accessType = accessType;
    }

    public final void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    public final void setAppVersion(@Nullable String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setCarrier(@Nullable String carrier) {
        this.carrier = carrier;
    }

    public final void setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
    }

    public final void setClientIp(@Nullable String clientIp) {
        this.clientIp = clientIp;
    }

    public final void setCpuModel(@Nullable String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public final void setDeviceBrand(@Nullable String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public final void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceModel(@Nullable String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final void setNick(@Nullable String nick) {
        this.nick = nick;
    }

    public final void setOrgId(@Nullable String orgId) {
        this.orgId = orgId;
    }

    public final void setOsType(@Nullable String osType) {
        this.osType = osType;
    }

    public final void setOsVersion(@Nullable String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setScreenPixel(@Nullable String screenPixel) {
        this.screenPixel = screenPixel;
    }

    public final void setTimeZone(@Nullable String timeZone) {
        this.timeZone = timeZone;
    }

    public final void setUa(@Nullable String ua) {
        this.ua = ua;
    }

    public final void setUid(@Nullable String uid) {
        this.uid = uid;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Two instances are equal only when all 19 fields match. hashCode reads the same 19 fields,
     * which keeps the hashes of equal objects equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(other instanceof HolmesCommonParam)) {
            return false;
        }
        HolmesCommonParam holmesCommonParam = (HolmesCommonParam) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null paired with a non-null value compares unequal.
        if (!Intrinsics.areEqual(this.uid, holmesCommonParam.uid) || !Intrinsics.areEqual(this.deviceId, holmesCommonParam.deviceId) || !Intrinsics.areEqual(this.osType, holmesCommonParam.osType) || !Intrinsics.areEqual(this.nick, holmesCommonParam.nick) || this.vip != holmesCommonParam.vip || !Intrinsics.areEqual(this.appVersion, holmesCommonParam.appVersion) || !Intrinsics.areEqual(this.timeZone, holmesCommonParam.timeZone) || !Intrinsics.areEqual(this.ua, holmesCommonParam.ua) || !Intrinsics.areEqual(this.clientIp, holmesCommonParam.clientIp) || !Intrinsics.areEqual(this.orgId, holmesCommonParam.orgId) || !Intrinsics.areEqual(this.appId, holmesCommonParam.appId) || !Intrinsics.areEqual(this.channelId, holmesCommonParam.channelId) || !Intrinsics.areEqual(this.osVersion, holmesCommonParam.osVersion) || !Intrinsics.areEqual(this.deviceBrand, holmesCommonParam.deviceBrand) || !Intrinsics.areEqual(this.deviceModel, holmesCommonParam.deviceModel) || !Intrinsics.areEqual(this.accessType, holmesCommonParam.accessType) || !Intrinsics.areEqual(this.cpuModel, holmesCommonParam.cpuModel) || !Intrinsics.areEqual(this.carrier, holmesCommonParam.carrier) || !Intrinsics.areEqual(this.screenPixel, holmesCommonParam.screenPixel)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in constructor order as hash = (hash + fieldHash) * 31, with each null
     * field counted as 0. The last field is added without a final multiply, and int overflow
     * simply wraps.
     */
    @Override
    public int hashCode() {
        String uid = this.uid;
        int screenPixelHash = 0;
        // By the end of the chain, the uid term has been multiplied by 31 eighteen times. This
        // makes field order matter: swapping the values of two fields usually changes the result.
        int hashCode = (uid != null ? uid.hashCode() : 0) * 31;
        String deviceId = this.deviceId;
        int hashCode2 = (hashCode + (deviceId != null ? deviceId.hashCode() : 0)) * 31;
        String osType = this.osType;
        int hashCode3 = (hashCode2 + (osType != null ? osType.hashCode() : 0)) * 31;
        String nick = this.nick;
        int hashCode4 = (hashCode3 + (nick != null ? nick.hashCode() : 0)) * 31;
        boolean vip = this.vip;
        // vip adds 1 when true and 0 when false. With every String null, vip false hashes to 0,
        // and vip true hashes to 1 multiplied by 31 fourteen times, wrapped to int.
        int vipHash = vip ? 1 : 0;
        int hashCodeVip = (hashCode4 + vipHash) * 31;
        String appVersion = this.appVersion;
        int hashCode5 = (hashCodeVip + (appVersion != null ? appVersion.hashCode() : 0)) * 31;
        String timeZone = this.timeZone;
        int hashCode6 = (hashCode5 + (timeZone != null ? timeZone.hashCode() : 0)) * 31;
        String ua = this.ua;
        int hashCode7 = (hashCode6 + (ua != null ? ua.hashCode() : 0)) * 31;
        String clientIp = this.clientIp;
        int hashCode8 = (hashCode7 + (clientIp != null ? clientIp.hashCode() : 0)) * 31;
        String orgId = this.orgId;
        int hashCode9 = (hashCode8 + (orgId != null ? orgId.hashCode() : 0)) * 31;
        String appId = this.appId;
        int hashCode10 = (hashCode9 + (appId != null ? appId.hashCode() : 0)) * 31;
        String channelId = this.channelId;
        int hashCode11 = (hashCode10 + (channelId != null ? channelId.hashCode() : 0)) * 31;
        String osVersion = this.osVersion;
        int hashCode12 = (hashCode11 + (osVersion != null ? osVersion.hashCode() : 0)) * 31;
        String deviceBrand = this.deviceBrand;
        int hashCode13 = (hashCode12 + (deviceBrand != null ? deviceBrand.hashCode() : 0)) * 31;
        String deviceModel = this.deviceModel;
        int hashCode14 = (hashCode13 + (deviceModel != null ? deviceModel.hashCode() : 0)) * 31;
        String accessType = this.accessType;
        int hashCode15 = (hashCode14 + (accessType != null ? accessType.hashCode() : 0)) * 31;
        String cpuModel = this.cpuModel;
        int hashCode16 = (hashCode15 + (cpuModel != null ? cpuModel.hashCode() : 0)) * 31;
        String carrier = this.carrier;
        int hashCode17 = (hashCode16 + (carrier != null ? carrier.hashCode() : 0)) * 31;
        String screenPixel = this.screenPixel;
        // screenPixel is the last term and is added after the final multiply, so its own hash
        // enters the total directly.
        if (screenPixel != null) {
            screenPixelHash = screenPixel.hashCode();
        }
        return hashCode17 + screenPixelHash;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field in constructor order and labels the vip field as isVip. Null fields
        // appear as the text null through string concatenation.
        return "HolmesCommonParam(uid=" + this.uid + ", deviceId=" + this.deviceId + ", osType=" + this.osType + ", nick=" + this.nick + ", isVip=" + this.vip + ", appVersion=" + this.appVersion + ", timeZone=" + this.timeZone + ", ua=" + this.ua + ", clientIp=" + this.clientIp + ", orgId=" + this.orgId + ", appId=" + this.appId + ", channelId=" + this.channelId + ", osVersion=" + this.osVersion + ", deviceBrand=" + this.deviceBrand + ", deviceModel=" + this.deviceModel + ", accessType=" + this.accessType + ", cpuModel=" + this.cpuModel + ", carrier=" + this.carrier + ", screenPixel=" + this.screenPixel + ")";
    }
}
