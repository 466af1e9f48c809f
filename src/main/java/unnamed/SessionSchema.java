/*
 * Converts a stored session (optional bearer token, optional qwen_note token, optional
 * ws_user_affinity and up to 512 cookies) to and from flat entries keyed by "session.", the
 * lower-cased environment name and a dot, so several environments share one map. encodeSession
 * writes every part with schema_version 4. parseSession gathers the entries under one prefix,
 * checks cookie_count and schema_version, and reads each part through type-checked readers that
 * record every key used in a consumed set. Any unconsumed entry throws InvalidSessionSchema. The
 * stored version decides what is read: the qwen_note token from 2, its meta link from 3, the
 * affinity from 4.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.InvalidSessionSchema;
import cn.dalrinia.mobile.android.base.session.SessionSchemaCapacityExceeded;

import com.alibaba.dalrinia.core.CookieSameSite;
import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.Timestamp2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nSessionStorageSchema.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SessionStorageSchema.kt\ncn/dalrinia/mobile/android/base/session/SessionStorageSchema\n+ 2 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,316:1\n467#2,7:317\n1549#3:324\n1620#3,3:325\n1864#3,3:329\n857#3,2:332\n857#3,2:334\n1747#3,3:336\n1#4:328\n*S KotlinDebug\n*F\n+ 1 SessionStorageSchema.kt\ncn/dalrinia/mobile/android/base/session/SessionStorageSchema\n*L\n23#1:317,7\n38#1:324\n38#1:325,3\n70#1:329,3\n75#1:332,2\n97#1:334,2\n110#1:336,3\n*E\n")
public final class SessionSchema {
    /**
     * parseSession checks its limit with the literal 513 and encodeSession with 512, not through
     * this constant, so changing it alone moves neither check.
     */
    public static final int MAX_COOKIE_COUNT = 512;
    /**
     * These thresholds match literals in readWsUserAffinity (4), readQwenNote (2) and its
     * meta-link branch (3); those methods do not read the constants.
     */
    public static final int WS_AFFINITY_MIN_VERSION = 4;
    public static final int QWEN_NOTE_MIN_VERSION = 2;
    public static final int SCHEMA_VERSION = 4;
    /**
     * The two values of a cookie's expiration_kind entry; readCookie and writeCookie use the same
     * literals.
     */
    @NonNull
    public static final String EXPIRATION_AT_UNIX_SECONDS = "at_unix_seconds";
    @NonNull
    public static final String EXPIRATION_SESSION_END = "session_end";
    public static final int META_LINK_MIN_VERSION = 3;
    /**
     * Inclusive at both ends: stored versions 1 to 4 parse, 0 and 5 throw.
     */
    @NonNull
    public static final IntRange SUPPORTED_VERSIONS = new IntRange(1, 4);
    @NonNull
    public static final String BEARER_TOKEN_KEY = "bearer_token";

    /**
     * Instance through which parseSession and encodeSession call some helpers; it behaves like
     * this, since the class has no instance fields.
     */
    @NonNull
    public static final SessionSchema Companion = new SessionSchema(0);
    /**
     * Text forms of CookieSameSite; writeCookie writes and readCookie accepts the same lower-case
     * literals.
     */
    @NonNull
    public static final String SAME_SITE_STRICT = "strict";
    @NonNull
    public static final String SAME_SITE_LAX = "lax";
    @NonNull
    public static final String SAME_SITE_NONE = "none";

    public SessionSchema() {
    }

    /**
     * readBearerToken and encodeSession both take the bearer key from here, so writer and reader
     * agree on it.
     */
    public final String bearerTokenKey(String prefix) {
        return StringUtils4.concat(prefix, BEARER_TOKEN_KEY);
    }

    /**
     * Returns a mutation with no updates and the given keys that start with this environment's
     * prefix, case-sensitively and in iteration order. The trailing dot keeps an environment named
     * a from claiming keys of one named ab.
     */
    @NonNull
    public final SessionPreferenceMutation filterEnvironmentKeys(@NonNull Environment environment, @NonNull Set<String> keys) {
        // getClass() acts as a null check: a null argument throws NullPointerException before any
        // work.
        environment.getClass();
        keys.getClass();
        String prefix = keyPrefix(environment);
        Map updates = MapsKt.emptyMap();
        LinkedHashSet<String> environmentKeys = new LinkedHashSet<>();
        for (String key : keys) {
            if (StringsKt.startsWith(key, prefix, false)) {
                environmentKeys.add(key);
            }
        }
        return new SessionPreferenceMutation(updates, environmentKeys);
    }

    /**
     * Lists exactly the keys readCookie read for this cookie: ten always, plus expiration_seconds
     * for an AtUnixSeconds expiry and same_site when sameSite is set. A session-end cookie without
     * SameSite gives 10 keys, an expiring one with SameSite gives 12.
     */
    public final Set<String> cookieKeys(String prefix, StoredCookie cookie) {
        SetBuilder set = new SetBuilder();
        set.add(prefix + "name");
        set.add(prefix + "value");
        set.add(prefix + "domain");
        set.add(prefix + "host_only");
        set.add(prefix + "path");
        set.add(prefix + "expiration_kind");
        set.add(prefix + "secure");
        set.add(prefix + "http_only");
        set.add(prefix + "same_site_present");
        set.add(prefix + "partitioned");
        if (cookie.expiration instanceof Timestamp2.AtUnixSeconds) {
            set.add(prefix + "expiration_seconds");
        }

        if (cookie.sameSite != null) {
            set.add(prefix + "same_site");
        }

        return SetsKt.build(set);
    }

    @Nullable
    public final StoredSession parseSession(@NonNull Environment environment, @NonNull Map<String, ?> source) {
        environment.getClass();
        source.getClass();
        String prefix = keyPrefix(environment);
        // Entries of other environments are skipped, so they neither parse nor trip the final
        // leftover check.
        LinkedHashMap<String, Object> sessionEntries = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : source.entrySet()) {
            if (StringsKt.startsWith(entry.getKey(), prefix, false)) {
                sessionEntries.put(entry.getKey(), entry.getValue());
            }
        }

        // No key under the prefix means nothing stored for this environment: null rather than an
        // error.
        if (sessionEntries.isEmpty()) {
            return null;
        }

        // cookie_count must be an Integer; a missing, null or Long value throws.
        int cookieCount = readInt(sessionEntries, prefix + "cookie_count");
        // Accepts 0 through 512, the same ceiling encodeSession enforces when writing.
        if (cookieCount < 0 || cookieCount >= 513) {
            throw InvalidSessionSchema.INSTANCE;
        }

        // schema_version must lie between the first and last bounds inclusive. Anything outside throws
        // before any other key is read.
        int schemaVersion = readInt(sessionEntries, prefix + "schema_version");
        IntRange supportedVersions = SUPPORTED_VERSIONS;
        int first = supportedVersions.getFirst();
        if (schemaVersion > supportedVersions.getLast() || first > schemaVersion) {
            throw InvalidSessionSchema.INSTANCE;
        }

        // Seeds consumed with the three keys every version has; the readers add what they use.
        // schemaVersion is validated first because readQwenNote and readWsUserAffinity branch on
        // it.
        Set<String> consumed = SetsKt.mutableSetOf(new String[]{prefix + "schema_version", prefix + "cookie_count", prefix + "bearer_present"});
        String bearerToken = readBearerToken(sessionEntries, prefix, consumed);
        StoredQwenNoteToken qwenNoteToken = readQwenNote(sessionEntries, prefix, schemaVersion, consumed);
        String wsUserAffinity = readWsUserAffinity(sessionEntries, prefix, schemaVersion, consumed);
        // Indices run from 0 to cookieCount - 1, and a count of 0 gives an empty list. Index 2
        // under prefix session.x. reads keys such as session.x.cookie.2.name.
        Iterable<Integer> indices = RangesKt.until(0, cookieCount);
        ArrayList<StoredCookie> cookies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator<Integer> iterator = indices.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            String cookiePrefix = new StringBuilder(prefix).append("cookie.").append(index).append('.').toString();
            SessionSchema schema = Companion;
            StoredCookie cookie = schema.readCookie(sessionEntries, cookiePrefix);
            // cookieKeys is computed from the cookie just parsed, so its optional keys count as
            // consumed only when that cookie used them.
            CollectionsKt.addAll(consumed, schema.cookieKeys(cookiePrefix, cookie));
            cookies.add(cookie);
        }

        // Every stored key under the environment prefix must belong to the schema.
        if (!Intrinsics.areEqual(sessionEntries.keySet(), consumed)) {
            // Reached for leftovers such as a bearer_token entry while bearer_present is false, an
            // affinity key below version 4, or a cookie.5 entry when cookie_count is 5. Every key
            // the readers consumed was present, so only leftovers make the sets differ.
            throw InvalidSessionSchema.INSTANCE;
        }
        return new StoredSession(bearerToken, cookies, qwenNoteToken, wsUserAffinity);
    }

    public final String keyPrefix(Environment environment) {
        String name = environment.name().toLowerCase(Locale.ROOT);
        name.getClass();
        return "session." + name + '.';
    }

    /**
     * Scans every key regardless of environment: true at the first key ending in bearer_token,
     * false for an empty map. The Collection test only skips the loop for an empty key set.
     */
    public final boolean containsBearerToken(@NonNull Map<String, ?> source) {
        source.getClass();
        Iterable<String> keys = source.keySet();
        if (!(keys instanceof Collection) || !((Collection) keys).isEmpty()) {
            for (String key : keys) {
                if (StringsKt.endsWith(key, BEARER_TOKEN_KEY, false)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * bearer_present must be a Boolean even when false, and parseSession already counts it
     * consumed. Only when it is true is bearer_token marked consumed and required as a String.
     */
    public final String readBearerToken(Map<String, ?> source, String prefix, Set<String> consumed) {
        boolean bearerPresent = readBoolean(source, prefix + "bearer_present");
        if (!bearerPresent) {
            return null;
        } else {
            consumed.add(bearerTokenKey(prefix));
            return readString(source, bearerTokenKey(prefix));
        }
    }

    /**
     * Throws InvalidSessionSchema for an unknown expiration_kind or same_site text, for a non-Long
     * expiration_seconds, and for any required key that is missing or wrongly typed.
     */
    public final StoredCookie readCookie(Map<String, ?> source, String prefix) {
        String expirationKind = readString(source, prefix + "expiration_kind");
        Timestamp2 expiration;
        if (expirationKind.equals("session_end")) {
            expiration = Timestamp2.Unset.INSTANCE;
        } else {
            if (!expirationKind.equals("at_unix_seconds")) {
                throw InvalidSessionSchema.INSTANCE;
            }
            expiration = new Timestamp2.AtUnixSeconds(readLong(source, prefix + "expiration_seconds"));
        }

        CookieSameSite sameSite;
        if (readBoolean(source, prefix + "same_site_present")) {
            String sameSiteValue = readString(source, prefix + "same_site");
            // Matches on hashCode, then confirms with equals, so only the exact lower-case strict,
            // lax and none pass; Strict or a colliding string throws.
            switch (sameSiteValue.hashCode()) {
                case -891986231:
                    if (sameSiteValue.equals("strict")) {
                        sameSite = CookieSameSite.STRICT;
                        break;
                    }
                default:
                    throw InvalidSessionSchema.INSTANCE;
                case 106915:
                    if (sameSiteValue.equals("lax")) {
                        sameSite = CookieSameSite.LAX;
                        break;
                    }

                    throw InvalidSessionSchema.INSTANCE;
                case 3387192:
                    if (sameSiteValue.equals("none")) {
                        sameSite = CookieSameSite.NONE;
                        break;
                    }

                    throw InvalidSessionSchema.INSTANCE;
            }
        } else {
            sameSite = null;
        }

        // Argument order must match the StoredCookie constructor; name, value, domain and path
        // must be Strings and the four flags Booleans.
        return new StoredCookie(readString(source, prefix + "name"), readString(source, prefix + "value"), readString(source, prefix + "domain"), readBoolean(source, prefix + "host_only"), readString(source, prefix + "path"), expiration, readBoolean(source, prefix + "secure"), readBoolean(source, prefix + "http_only"), sameSite, readBoolean(source, prefix + "partitioned"));
    }

    /**
     * Below version 2 no qwen_note key is read or consumed, so any stored one later fails
     * parseSession. From 2 the presence flag is consumed and required, and false stops before the
     * token keys are needed.
     */
    public final StoredQwenNoteToken readQwenNote(Map<String, ?> source, String prefix, int version, Set<String> consumed) {
        if (version < 2) {
            return null;
        }

        consumed.add(prefix + "qwen_note_present");
        if (!readBoolean(source, prefix + "qwen_note_present")) {
            return null;
        }

        consumed.add(prefix + "qwen_note_access_token");
        consumed.add(prefix + "qwen_note_app_key");
        consumed.add(prefix + "qwen_note_expire_at_present");
        Long expireAtUnixMilliseconds = null;
        if (readBoolean(source, prefix + "qwen_note_expire_at_present")) {
            consumed.add(prefix + "qwen_note_expire_at_unix_milliseconds");
            expireAtUnixMilliseconds = readLong(source, prefix + "qwen_note_expire_at_unix_milliseconds");
        }

        String metaLinkEndpoint = null;
        // The meta-link pair exists from version 3; at 2 the endpoint stays null and any stored
        // meta-link key is a leftover.
        if (version >= 3) {
            consumed.add(prefix + "qwen_note_meta_link_present");
            if (readBoolean(source, prefix + "qwen_note_meta_link_present")) {
                consumed.add(prefix + "qwen_note_meta_link_endpoint");
                metaLinkEndpoint = readString(source, prefix + "qwen_note_meta_link_endpoint");
            }
        }

        return new StoredQwenNoteToken(readString(source, prefix + "qwen_note_access_token"), readString(source, prefix + "qwen_note_app_key"), expireAtUnixMilliseconds, metaLinkEndpoint);
    }

    /**
     * No presence flag here: from version 4 the key's existence decides, and a key mapped to null
     * still throws in readString.
     */
    public final String readWsUserAffinity(Map<String, ?> source, String prefix, int version, Set<String> consumed) {
        String key = StringUtils4.concat(prefix, "ws_user_affinity");
        if (version < 4) {
            return null;
        } else if (!source.containsKey(key)) {
            return null;
        } else {
            consumed.add(key);
            return readString(source, key);
        }
    }

    @NonNull
    public final SessionPreferenceMutation encodeSession(@NonNull Environment environment, @NonNull StoredSession session, @NonNull Set<String> managedKeys) {
        environment.getClass();
        session.getClass();
        managedKeys.getClass();
        // More than 512 cookies throws SessionSchemaCapacityExceeded before any entry is built;
        // exactly 512 is written, and parseSession accepts it.
        if (session.cookies.size() > 512) {
            throw SessionSchemaCapacityExceeded.INSTANCE;
        } else {
            String prefix = keyPrefix(environment);
            // Boxed as Integer and Boolean, the exact types readInt and readBoolean accept; the
            // flags are derived from the session, so a round trip finds them consistent.
            Map sourceUpdates = MapsKt.mutableMapOf(new Pair[]{new Pair<>(prefix + "schema_version", 4), new Pair<>(prefix + "cookie_count", session.cookies.size()), new Pair<>(prefix + "bearer_present", session.bearerToken != null), new Pair<>(prefix + "qwen_note_present", session.qwenNoteToken != null)});
            String bearerToken = session.bearerToken;
            if (bearerToken != null) {
                sourceUpdates.put(Companion.bearerTokenKey(prefix), bearerToken);
            }

            StoredQwenNoteToken qwenNoteToken = session.qwenNoteToken;
            if (qwenNoteToken != null) {
                Companion.writeQwenNote(sourceUpdates, prefix, qwenNoteToken);
            }

            String wsUserAffinity = session.wsUserAffinity;
            if (wsUserAffinity != null) {
                sourceUpdates.put(prefix + "ws_user_affinity", wsUserAffinity);
            }

            Iterable cookies = session.cookies;
            int index = 0;
            Iterator cookieIterator = cookies.iterator();

            while (cookieIterator.hasNext()) {
                Object item = cookieIterator.next();
                // current is the zero-based index; the overflow guard cannot fire with at most 512
                // cookies.
                int current = index++;
                if (current < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                StoredCookie cookie = (StoredCookie) item;
                // Same cookie.<index>. prefix parseSession rebuilds, so cookie order survives a
                // round trip.
                Companion.writeCookie(sourceUpdates, prefix + "cookie." + current + '.', cookie);
            }

            LinkedHashSet<String> environmentKeys = new LinkedHashSet<>();
            for (String key : managedKeys) {
                if (StringsKt.startsWith(key, prefix, false)) {
                    environmentKeys.add(key);
                }
            }

            return new SessionPreferenceMutation(sourceUpdates, environmentKeys);
        }
    }

    /**
     * Each reader throws InvalidSessionSchema unless the value has exactly the expected boxed
     * type. A missing key and a null value both fail the instanceof test, and an Integer where a
     * Long is expected, or the reverse, is rejected, not converted.
     */
    public final boolean readBoolean(Map<String, ?> source, String key) {
        Object value = source.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else {
            throw InvalidSessionSchema.INSTANCE;
        }
    }

    public final int readInt(Map<String, ?> source, String key) {
        Object value = source.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        } else {
            throw InvalidSessionSchema.INSTANCE;
        }
    }

    public final long readLong(Map<String, ?> source, String key) {
        Object value = source.get(key);
        if (value instanceof Long) {
            return (Long) value;
        } else {
            throw InvalidSessionSchema.INSTANCE;
        }
    }

    public final String readString(Map<String, ?> source, String key) {
        Object value = source.get(key);
        if (value instanceof String) {
            return (String) value;
        } else {
            throw InvalidSessionSchema.INSTANCE;
        }
    }

    /**
     * Mirrors readCookie: writes exactly the keys cookieKeys lists for this cookie, so a written
     * cookie parses back without leftovers.
     */
    public final void writeCookie(Map<String, Object> target, String prefix, StoredCookie value) {
        target.put(StringUtils4.concat(prefix, "name"), value.name);
        target.put(prefix + "value", value.value);
        target.put(prefix + "domain", value.domain);
        target.put(prefix + "host_only", value.hostOnly);
        target.put(prefix + "path", value.path);
        Timestamp2 expiration = value.expiration;
        // Unset maps to session_end; AtUnixSeconds maps to at_unix_seconds plus its v1 as
        // expiration_seconds; any other Timestamp2 goes to Unreachable.unreachable.
        if (Intrinsics.areEqual(expiration, Timestamp2.Unset.INSTANCE)) {
            target.put(prefix + "expiration_kind", "session_end");
        } else if (expiration instanceof Timestamp2.AtUnixSeconds) {
            target.put(prefix + "expiration_kind", "at_unix_seconds");
            target.put(prefix + "expiration_seconds", ((Timestamp2.AtUnixSeconds) expiration).v1);
        } else {
            Unreachable.unreachable();
            return;
        }

        target.put(StringUtils4.concat(prefix, "secure"), value.secure);
        target.put(prefix + "http_only", value.httpOnly);
        // The presence flag is always written and same_site only when set, matching readCookie's
        // branch.
        target.put(prefix + "same_site_present", value.sameSite != null);
        CookieSameSite sameSite = value.sameSite;
        if (sameSite != null) {
            String sameSiteKey = StringUtils4.concat(prefix, "same_site");
            String sameSiteValue;
            switch (sameSite) {
                case STRICT:
                    sameSiteValue = "strict";
                    break;
                case LAX:
                    sameSiteValue = "lax";
                    break;
                case NONE:
                    sameSiteValue = "none";
                    break;
                default:
                    Unreachable.unreachable();
                    return;
            }

            target.put(sameSiteKey, sameSiteValue);
        }

        target.put(StringUtils4.concat(prefix, "partitioned"), value.partitioned);
    }

    /**
     * Always writes both presence flags. meta_link_present is read back only from version 3, which
     * the version 4 stamped by encodeSession satisfies. The expiry is stored as a long, as
     * readLong requires.
     */
    public final void writeQwenNote(Map<String, Object> target, String prefix, StoredQwenNoteToken value) {
        target.put(StringUtils4.concat(prefix, "qwen_note_access_token"), value.accessToken);
        target.put(prefix + "qwen_note_app_key", value.appKey);
        String expirePresentKey = prefix + "qwen_note_expire_at_present";
        target.put(expirePresentKey, value.expireAtUnixMilliseconds != null);
        Long expireAt = value.expireAtUnixMilliseconds;
        if (expireAt != null) {
            long expireAtMillis = expireAt;
            target.put(StringUtils4.concat(prefix, "qwen_note_expire_at_unix_milliseconds"), expireAtMillis);
        }

        target.put(StringUtils4.concat(prefix, "qwen_note_meta_link_present"), value.metaLinkEndpoint != null);
        String metaLinkEndpoint = value.metaLinkEndpoint;
        if (metaLinkEndpoint != null) {
            target.put(prefix + "qwen_note_meta_link_endpoint", metaLinkEndpoint);
        }

    }

    public SessionSchema(int ignored) {
    }
}
