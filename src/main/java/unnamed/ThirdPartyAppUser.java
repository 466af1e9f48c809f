/*
 * An immutable value holding a third-party app's appId, appCode and optional customData, with
 * componentN accessors, copyUser, and equals and hashCode over all three fields. Its Companion
 * converts MoziConfExtensionAppUserInfo objects: fromInfo maps one, and fromInfoList logs and
 * converts each entry of a list, keeping only those that convert. The static fromUserInfoList
 * forwards to that list method.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfExtensionAppUserInfo;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdPartyAppUser {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final String appId;

    @NonNull
    public final String appCode;

    @Nullable
    public final String customData;

    public ThirdPartyAppUser(@NonNull String appId, @NonNull String appCode, @Nullable String customData) {
        this.appId = appId;
        this.appCode = appCode;
        this.customData = customData;
    }

    /**
     * Each set bit in i keeps the source user's field instead of the argument: bit 1 appId, bit 2
     * appCode, bit 4 customData; i = 7 yields a plain copy.
     */
    public static ThirdPartyAppUser copyUser$default(ThirdPartyAppUser thirdPartyAppUser, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = thirdPartyAppUser.appId;
        }
        if ((i & 2) != 0) {
            str2 = thirdPartyAppUser.appCode;
        }
        if ((i & 4) != 0) {
            str3 = thirdPartyAppUser.customData;
        }
        return thirdPartyAppUser.copyUser(str, str2, str3);
    }

    @JvmStatic
    @NonNull
    public static final List<ThirdPartyAppUser> fromUserInfoList(@Nullable List<MoziConfExtensionAppUserInfo> list) {
        return Companion.fromInfoList(list);
    }

    @NonNull
    public final String component1() {
        return this.appId;
    }

    @NonNull
    public final String component2() {
        return this.appCode;
    }

    @Nullable
    public final String component3() {
        return this.customData;
    }

    @NonNull
    public final ThirdPartyAppUser copyUser(@NonNull String appId, @NonNull String appCode, @Nullable String customData) {
        return new ThirdPartyAppUser(appId, appCode, customData);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ThirdPartyAppUser)) {
            return false;
        }
        ThirdPartyAppUser thirdPartyAppUser = (ThirdPartyAppUser) object;
        return Intrinsics.areEqual(this.appId, thirdPartyAppUser.appId) && Intrinsics.areEqual(this.appCode, thirdPartyAppUser.appCode) && Intrinsics.areEqual(this.customData, thirdPartyAppUser.customData);
    }

    @NonNull
    public final String getAppCode() {
        return this.appCode;
    }

    @NonNull
    public final String getAppId() {
        return this.appId;
    }

    @Nullable
    public final String getCustomData() {
        return this.customData;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.appId.hashCode() * 31;
        // appCode is folded into the running hash by HashCombiner.combine with 31; customData then
        // adds its own hash, or 0 when null.
        int iA = HashCombiner.combine(this.appCode, iHashCode, 31);
        String str = this.customData;
        return iA + (str == null ? 0 : str.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // Produces a space-separated form such as appId=a appCode=b customData=null.
        return "appId=" + this.appId + " appCode=" + this.appCode + " customData=" + this.customData;
    }

    public static final class Companion {
        public Companion() {
        }

        public final ThirdPartyAppUser fromInfo(MoziConfExtensionAppUserInfo info) {
            // Returns null for a null info and also when appId or appCode is null; customData may
            // be null and is copied as is. For appId a and appCode null the result is null.
            if (info == null) {
                return null;
            }
            String str = info.appId;
            String str2 = info.appCode;
            if (str != null && str2 != null) {
                return new ThirdPartyAppUser(str, str2, info.customData);
            }
            return null;
        }

        @JvmStatic
        @NonNull
        public final List<ThirdPartyAppUser> fromInfoList(@Nullable List<MoziConfExtensionAppUserInfo> info) {
            // A new list is returned on every path, empty for a null or empty input, so callers
            // never receive null.
            ArrayList arrayList = new ArrayList();
            if (info != null) {
                Iterator<MoziConfExtensionAppUserInfo> it = info.iterator();
                while (it.hasNext()) {
                    MoziConfExtensionAppUserInfo moziConfExtensionAppUserInfo = it.next();
                    // Logs each entry's three fields under the ThirdPartyAppUserSetting tag before
                    // conversion, so entries later dropped still appear in the log.
                    DDLog.info("ThirdPartyAppUserSetting", moziConfExtensionAppUserInfo.appId + " " + moziConfExtensionAppUserInfo.appCode + " " + moziConfExtensionAppUserInfo.customData);
                    ThirdPartyAppUser thirdPartyAppUserFromInfo = fromInfo(moziConfExtensionAppUserInfo);
                    // Entries that fromInfo rejects are skipped, so the output can be shorter than
                    // the input but keeps the input order.
                    if (thirdPartyAppUserFromInfo != null) {
                        arrayList.add(thirdPartyAppUserFromInfo);
                    }
                }
            }
            return arrayList;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Used to create the Companion field; the int argument is ignored.
         */
        public Companion(int i) {
        }
    }
}
