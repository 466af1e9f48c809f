/*
 * Immutable value that records whether a multi-device session is joined and four nullable
 * participant ids (mic, camera, screen cast, published video). The companion builds it from a
 * MultiDeviceSessionInfo and gives a null-tolerant comparison. The static areEqual and
 * fromSessionInfo methods forward to that companion through DEFAULT.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.mozi.idl.models.MultiDeviceSessionInfo;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MultiJoinedInfo {

    @NonNull
    public static final MultiJoinedInfoCompanion DEFAULT = new MultiJoinedInfoCompanion(0);

    @Nullable
    public final String camPid;

    @Nullable
    public final String micPid;
    public final boolean multiJoined;

    @Nullable
    public final String pubVideoPid;

    @Nullable
    public final String screenCastPid;

    public static final class MultiJoinedInfoCompanion {
        public MultiJoinedInfoCompanion() {
        }

        public MultiJoinedInfoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public MultiJoinedInfoCompanion(int i) {
        }

        /**
         * Null-safe equality. Two nulls are equal, and one null is unequal. Otherwise it checks
         * the same five fields as equals.
         */
        @JvmStatic
        public final boolean compare(@Nullable MultiJoinedInfo multiJoinedInfo, @Nullable MultiJoinedInfo multiJoinedInfo2) {
            if (multiJoinedInfo == null && multiJoinedInfo2 == null) {
                return true;
            }
            // Exactly one side is null at this point
            if ((multiJoinedInfo == null) ^ (multiJoinedInfo2 == null)) {
                return false;
            }
            // Both arguments are non-null here because the two checks above handled every null
            // case.
            return multiJoinedInfo.multiJoined == multiJoinedInfo2.multiJoined && Intrinsics.areEqual(multiJoinedInfo.micPid, multiJoinedInfo2.micPid) && Intrinsics.areEqual(multiJoinedInfo.camPid, multiJoinedInfo2.camPid) && Intrinsics.areEqual(multiJoinedInfo.screenCastPid, multiJoinedInfo2.screenCastPid) && Intrinsics.areEqual(multiJoinedInfo.pubVideoPid, multiJoinedInfo2.pubVideoPid);
        }

        /**
         * A null input gives a null result. Otherwise the five session fields map one-to-one onto
         * the constructor, with multiDeviceJoin converted through ConvertUtil.toBoolean.
         */
        @JvmStatic
        @Nullable
        public final MultiJoinedInfo convert(@Nullable MultiDeviceSessionInfo multiDeviceSessionInfo) {
            if (multiDeviceSessionInfo == null) {
                return null;
            }
            return new MultiJoinedInfo(ConvertUtil.toBoolean(multiDeviceSessionInfo.multiDeviceJoin), multiDeviceSessionInfo.micOpenParticipantId, multiDeviceSessionInfo.cameraOpenParticipantId, multiDeviceSessionInfo.screencastParticipantId, multiDeviceSessionInfo.videoStreamPubParticipantId);
        }
    }

    public MultiJoinedInfo(boolean z, @Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4) {
        this.multiJoined = z;
        this.micPid = str;
        this.camPid = str2;
        this.screenCastPid = str3;
        this.pubVideoPid = str4;
    }

    /**
     * A set bit in i means keep the original value: 1 for multiJoined, 2 for micPid, 4 for camPid,
     * 8 for screenCastPid, 16 for pubVideoPid. For example, i = 1 keeps multiJoined and takes all
     * four ids from the arguments.
     */
    public static MultiJoinedInfo copyWithDefaults$default(MultiJoinedInfo multiJoinedInfo, boolean z, String str, String str2, String str3, String str4, int i, Object obj) {
        if ((i & 1) != 0) {
            z = multiJoinedInfo.getMultiJoined();
        }
        if ((i & 2) != 0) {
            str = multiJoinedInfo.getMicPid();
        }
        if ((i & 4) != 0) {
            str2 = multiJoinedInfo.getCamPid();
        }
        if ((i & 8) != 0) {
            str3 = multiJoinedInfo.getScreenCastPid();
        }
        if ((i & 16) != 0) {
            str4 = multiJoinedInfo.getPubVideoPid();
        }
        return multiJoinedInfo.copy(z, str, str2, str3, str4);
    }

    @JvmStatic
    public static final boolean areEqual(@Nullable MultiJoinedInfo multiJoinedInfo, @Nullable MultiJoinedInfo multiJoinedInfo2) {
        return DEFAULT.compare(multiJoinedInfo, multiJoinedInfo2);
    }

    @JvmStatic
    @Nullable
    public static final MultiJoinedInfo fromSessionInfo(@Nullable MultiDeviceSessionInfo multiDeviceSessionInfo) {
        return DEFAULT.convert(multiDeviceSessionInfo);
    }

    public final boolean component1() {
        return getMultiJoined();
    }

    @Nullable
    public final String component2() {
        return getMicPid();
    }

    @Nullable
    public final String component3() {
        return getCamPid();
    }

    @Nullable
    public final String component4() {
        return getScreenCastPid();
    }

    @Nullable
    public final String component5() {
        return getPubVideoPid();
    }

    @NonNull
    public final MultiJoinedInfo copy(boolean z, @Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4) {
        return new MultiJoinedInfo(z, str, str2, str3, str4);
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiJoinedInfo)) {
            return false;
        }
        MultiJoinedInfo other = (MultiJoinedInfo) obj;
        if (getMultiJoined() != other.getMultiJoined() || !Intrinsics.areEqual(getMicPid(), other.getMicPid()) || !Intrinsics.areEqual(getCamPid(), other.getCamPid()) || !Intrinsics.areEqual(getScreenCastPid(), other.getScreenCastPid()) || !Intrinsics.areEqual(getPubVideoPid(), other.getPubVideoPid())) {
            return false;
        }
        return true;
    }

    @Nullable
    public final String getCamPid() {
        return this.camPid;
    }

    @Nullable
    public final String getMicPid() {
        return this.micPid;
    }

    public final boolean getMultiJoined() {
        return this.multiJoined;
    }

    @Nullable
    public final String getPubVideoPid() {
        return this.pubVideoPid;
    }

    @Nullable
    public final String getScreenCastPid() {
        return this.screenCastPid;
    }

    /**
     * Standard 31-multiplier fold over the five fields, with null ids counting as 0. For example,
     * multiJoined true with all ids null gives 1·31⁴ = 923521.
     */
    @Override // java.lang.Object
    public int hashCode() {
        int i = getMultiJoined() ? 1 : 0;
        return (((((((i * 31) + (getMicPid() == null ? 0 : getMicPid().hashCode())) * 31) + (getCamPid() == null ? 0 : getCamPid().hashCode())) * 31) + (getScreenCastPid() == null ? 0 : getScreenCastPid().hashCode())) * 31) + (getPubVideoPid() != null ? getPubVideoPid().hashCode() : 0);
    }

    /**
     * Null ids print as "null". The output has no class name or brackets.
     */
    @Override // java.lang.Object
    @NonNull
    public String toString() {
        return "multiJoined=" + getMultiJoined() + " micPid=" + ((Object) getMicPid()) + " camPid=" + ((Object) getCamPid()) + " screenCastPid=" + ((Object) getScreenCastPid()) + " pubVideoPid=" + ((Object) getPubVideoPid());
    }

    /**
     * Matches only micPid, camPid and screenCastPid; pubVideoPid is not checked. A null argument
     * throws NullPointerException through getClass.
     */
    public final boolean containsPid(@NonNull String str) {
        str.getClass();
        return str.equals(this.micPid) || str.equals(this.camPid) || str.equals(this.screenCastPid);
    }
}
