/*
 * Holds fifteen final configuration values: device, auth and app keys, a list of server URLs, and
 * identity, organisation, edition, timezone and domain strings. The full constructor stores its
 * arguments unchecked; a second constructor fills the later fields with defaults chosen by a bit
 * mask, and copyDefaults together with copy build a changed copy from an existing config.
 * Equality, hashing and toString cover every field in declaration order, and componentN gives
 * positional access in that same order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Fields are final, but serverUrls holds only a reference to the list given, so the list's
 * contents can still change under a config.
 */
public final class QuicClientConfig {
    @NonNull
    public final String deviceId;
    @NonNull
    public final String authToken;
    @NonNull
    public final String appKey;
    /**
     * serverUrls is the only field that is not a String; its mask default is the Kotlin EmptyList
     * singleton.
     */
    @NonNull
    public final List<String> serverUrls;
    @NonNull
    public final String uid;
    @NonNull
    public final String ua;
    @NonNull
    public final String orgId;
    @NonNull
    public final String corpId;
    @NonNull
    public final String edition;
    @NonNull
    public final String meetingSdkAppId;
    @NonNull
    public final String timezone;
    @NonNull
    public final String domain;
    @NonNull
    public final String authRealmOrgId;
    @NonNull
    public final String personalOrgId;
    @NonNull
    public final String realmExt;

    public QuicClientConfig(
            @NonNull String deviceId,
            @NonNull String authToken,
            @NonNull String appKey,
            @NonNull List<String> serverUrls,
            @NonNull String uid,
            @NonNull String ua,
            @NonNull String orgId,
            @NonNull String corpId,
            @NonNull String edition,
            @NonNull String meetingSdkAppId,
            @NonNull String timezone,
            @NonNull String domain,
            @NonNull String authRealmOrgId,
            @NonNull String personalOrgId,
            @NonNull String realmExt
    ) {
        this.deviceId = deviceId;
        this.authToken = authToken;
        this.appKey = appKey;
        this.serverUrls = serverUrls;
        this.uid = uid;
        this.ua = ua;
        this.orgId = orgId;
        this.corpId = corpId;
        this.edition = edition;
        this.meetingSdkAppId = meetingSdkAppId;
        this.timezone = timezone;
        this.domain = domain;
        this.authRealmOrgId = authRealmOrgId;
        this.personalOrgId = personalOrgId;
        this.realmExt = realmExt;
    }

    // Bits in mask select the default value for the corresponding parameter.
    public QuicClientConfig(
            String deviceId,
            String authToken,
            String appKey,
            List serverUrls,
            String uid,
            String ua,
            String orgId,
            String corpId,
            String edition,
            String meetingSdkAppId,
            String timezone,
            String domain,
            String authRealmOrgId,
            String personalOrgId,
            String realmExt,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bits 8 through 16384 map to the fourth through fifteenth parameters; no bit exists for
        // deviceId, authToken or appKey, so those three are always taken as passed. For mask = 24
        // (8 + 16), serverUrls becomes EmptyList.INSTANCE and uid the empty string, while every
        // other field keeps its argument.
        this(
                deviceId,
                authToken,
                appKey,
                (mask & 8) != 0 ? EmptyList.INSTANCE : serverUrls,
                (mask & 16) != 0 ? "" : uid,
                (mask & 32) != 0 ? "" : ua,
                (mask & 64) != 0 ? "" : orgId,
                (mask & 128) != 0 ? "" : corpId,
                (mask & 256) != 0 ? "" : edition,
                (mask & 512) != 0 ? "" : meetingSdkAppId,
                (mask & 1024) != 0 ? "" : timezone,
                (mask & 2048) != 0 ? "" : domain,
                (mask & 4096) != 0 ? "" : authRealmOrgId,
                (mask & 8192) != 0 ? "" : personalOrgId,
                (mask & 16384) != 0 ? "" : realmExt
        );
    }

    // Bits in mask select the current value of config for the corresponding parameter.
    public static QuicClientConfig copyDefaults(
            QuicClientConfig config,
            String deviceId,
            String authToken,
            String appKey,
            List serverUrls,
            String uid,
            String ua,
            String orgId,
            String corpId,
            String edition,
            String meetingSdkAppId,
            String timezone,
            String domain,
            String authRealmOrgId,
            String personalOrgId,
            String realmExt,
            int mask,
            Object marker
    ) {
        // Bit 1 is deviceId and each later parameter doubles the bit, up to 16384 for realmExt.
        // With mask = 3, deviceId and authToken come from config and the rest from the arguments;
        // with mask = 32767 every field comes from config and the result equals it field for
        // field.
        if ((mask & 1) != 0) {
            deviceId = config.deviceId;
        }
        if ((mask & 2) != 0) {
            authToken = config.authToken;
        }
        if ((mask & 4) != 0) {
            appKey = config.appKey;
        }
        if ((mask & 8) != 0) {
            serverUrls = config.serverUrls;
        }
        if ((mask & 16) != 0) {
            uid = config.uid;
        }
        if ((mask & 32) != 0) {
            ua = config.ua;
        }
        if ((mask & 64) != 0) {
            orgId = config.orgId;
        }
        if ((mask & 128) != 0) {
            corpId = config.corpId;
        }
        if ((mask & 256) != 0) {
            edition = config.edition;
        }
        if ((mask & 512) != 0) {
            meetingSdkAppId = config.meetingSdkAppId;
        }
        if ((mask & 1024) != 0) {
            timezone = config.timezone;
        }
        if ((mask & 2048) != 0) {
            domain = config.domain;
        }
        if ((mask & 4096) != 0) {
            authRealmOrgId = config.authRealmOrgId;
        }
        if ((mask & 8192) != 0) {
            personalOrgId = config.personalOrgId;
        }
        if ((mask & 16384) != 0) {
            realmExt = config.realmExt;
        }
        // Goes through copy, so the result is a new instance that holds the chosen serverUrls list
        // by the same reference, not a copy of it.
        return config.copy(
                deviceId,
                authToken,
                appKey,
                serverUrls,
                uid,
                ua,
                orgId,
                corpId,
                edition,
                meetingSdkAppId,
                timezone,
                domain,
                authRealmOrgId,
                personalOrgId,
                realmExt
        );
    }

    /**
     * Getters return the stored references directly, so getServerUrls exposes the held list
     * itself.
     */
    @NonNull
    public final String getDeviceId() {
        return deviceId;
    }

    @NonNull
    public final String getAuthToken() {
        return authToken;
    }

    @NonNull
    public final String getAppKey() {
        return appKey;
    }

    @NonNull
    public final List<String> getServerUrls() {
        return serverUrls;
    }

    @NonNull
    public final String getUid() {
        return uid;
    }

    @NonNull
    public final String getUa() {
        return ua;
    }

    @NonNull
    public final String getOrgId() {
        return orgId;
    }

    @NonNull
    public final String getCorpId() {
        return corpId;
    }

    @NonNull
    public final String getEdition() {
        return edition;
    }

    @NonNull
    public final String getMeetingSdkAppId() {
        return meetingSdkAppId;
    }

    @NonNull
    public final String getTimezone() {
        return timezone;
    }

    @NonNull
    public final String getDomain() {
        return domain;
    }

    @NonNull
    public final String getAuthRealmOrgId() {
        return authRealmOrgId;
    }

    @NonNull
    public final String getPersonalOrgId() {
        return personalOrgId;
    }

    @NonNull
    public final String getRealmExt() {
        return realmExt;
    }

    /**
     * componentN mirrors constructor order: component1 is deviceId, component4 serverUrls and
     * component15 realmExt.
     */
    @NonNull
    public final String component1() {
        return deviceId;
    }

    @NonNull
    public final String component2() {
        return authToken;
    }

    @NonNull
    public final String component3() {
        return appKey;
    }

    @NonNull
    public final List<String> component4() {
        return serverUrls;
    }

    @NonNull
    public final String component5() {
        return uid;
    }

    @NonNull
    public final String component6() {
        return ua;
    }

    @NonNull
    public final String component7() {
        return orgId;
    }

    @NonNull
    public final String component8() {
        return corpId;
    }

    @NonNull
    public final String component9() {
        return edition;
    }

    @NonNull
    public final String component10() {
        return meetingSdkAppId;
    }

    @NonNull
    public final String component11() {
        return timezone;
    }

    @NonNull
    public final String component12() {
        return domain;
    }

    @NonNull
    public final String component13() {
        return authRealmOrgId;
    }

    @NonNull
    public final String component14() {
        return personalOrgId;
    }

    @NonNull
    public final String component15() {
        return realmExt;
    }

    /**
     * Builds a new config from all fifteen arguments through the full constructor; no field is
     * read from this instance, which is why copyDefaults resolves each one first.
     */
    @NonNull
    public final QuicClientConfig copy(
            @NonNull String deviceId,
            @NonNull String authToken,
            @NonNull String appKey,
            @NonNull List<String> serverUrls,
            @NonNull String uid,
            @NonNull String ua,
            @NonNull String orgId,
            @NonNull String corpId,
            @NonNull String edition,
            @NonNull String meetingSdkAppId,
            @NonNull String timezone,
            @NonNull String domain,
            @NonNull String authRealmOrgId,
            @NonNull String personalOrgId,
            @NonNull String realmExt
    ) {
        return new QuicClientConfig(
                deviceId,
                authToken,
                appKey,
                serverUrls,
                uid,
                ua,
                orgId,
                corpId,
                edition,
                meetingSdkAppId,
                timezone,
                domain,
                authRealmOrgId,
                personalOrgId,
                realmExt
        );
    }

    @Override
    @NonNull
    public String toString() {
        // Renders every field in declaration order as name=value pairs inside
        // QuicClientConfig(...), with serverUrls shown through the list's own toString.
        return "QuicClientConfig(deviceId=" + deviceId
                + ", authToken=" + authToken
                + ", appKey=" + appKey
                + ", serverUrls=" + serverUrls
                + ", uid=" + uid
                + ", ua=" + ua
                + ", orgId=" + orgId
                + ", corpId=" + corpId
                + ", edition=" + edition
                + ", meetingSdkAppId=" + meetingSdkAppId
                + ", timezone=" + timezone
                + ", domain=" + domain
                + ", authRealmOrgId=" + authRealmOrgId
                + ", personalOrgId=" + personalOrgId
                + ", realmExt=" + realmExt + ')';
    }

    @Override
    public int hashCode() {
        // Starts from deviceId's hash and, for each later field, multiplies by 31 and adds that
        // field's hash; int arithmetic wraps on overflow. A field added to equals must be folded
        // in here too so equal configs keep equal hashes.
        int result = deviceId.hashCode();
        result = 31 * result + authToken.hashCode();
        result = 31 * result + appKey.hashCode();
        result = 31 * result + serverUrls.hashCode();
        result = 31 * result + uid.hashCode();
        result = 31 * result + ua.hashCode();
        result = 31 * result + orgId.hashCode();
        result = 31 * result + corpId.hashCode();
        result = 31 * result + edition.hashCode();
        result = 31 * result + meetingSdkAppId.hashCode();
        result = 31 * result + timezone.hashCode();
        result = 31 * result + domain.hashCode();
        result = 31 * result + authRealmOrgId.hashCode();
        result = 31 * result + personalOrgId.hashCode();
        result = 31 * result + realmExt.hashCode();
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once; since the class is final, the instanceof test
        // admits only QuicClientConfig objects.
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuicClientConfig)) {
            return false;
        }
        QuicClientConfig config = (QuicClientConfig) other;
        // Fields are compared in declaration order and the first mismatch returns false;
        // serverUrls goes through the same Equality.areEqual check as the strings.
        if (!Equality.areEqual(deviceId, config.deviceId)) {
            return false;
        }
        if (!Equality.areEqual(authToken, config.authToken)) {
            return false;
        }
        if (!Equality.areEqual(appKey, config.appKey)) {
            return false;
        }
        if (!Equality.areEqual(serverUrls, config.serverUrls)) {
            return false;
        }
        if (!Equality.areEqual(uid, config.uid)) {
            return false;
        }
        if (!Equality.areEqual(ua, config.ua)) {
            return false;
        }
        if (!Equality.areEqual(orgId, config.orgId)) {
            return false;
        }
        if (!Equality.areEqual(corpId, config.corpId)) {
            return false;
        }
        if (!Equality.areEqual(edition, config.edition)) {
            return false;
        }
        if (!Equality.areEqual(meetingSdkAppId, config.meetingSdkAppId)) {
            return false;
        }
        if (!Equality.areEqual(timezone, config.timezone)) {
            return false;
        }
        if (!Equality.areEqual(domain, config.domain)) {
            return false;
        }
        if (!Equality.areEqual(authRealmOrgId, config.authRealmOrgId)) {
            return false;
        }
        if (!Equality.areEqual(personalOrgId, config.personalOrgId)) {
            return false;
        }
        if (!Equality.areEqual(realmExt, config.realmExt)) {
            return false;
        }
        return true;
    }
}
