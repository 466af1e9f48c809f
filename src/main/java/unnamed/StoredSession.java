/*
 * Holds saved session state: an optional bearer token, a required list of stored cookies, an
 * optional note token object and an optional user-affinity string. Kotlin data-class style members
 * give copy, componentN accessors, setters, equality, hashing and text output over all four
 * fields. Only the cookie list is null-checked, in the constructor, in copy and in setCookies.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoredSession {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @Nullable
    public String bearerToken;
    @NonNull
    public List<StoredCookie> cookies;
    @Nullable
    public StoredQwenNoteToken qwenNoteToken;
    @Nullable
    public String wsUserAffinity;

    public StoredSession(@Nullable String str, @NonNull List<StoredCookie> list, @Nullable StoredQwenNoteToken storedQwenNoteToken, @Nullable String str2) {
        // getClass throws NullPointerException for a null cookie list, so a null list is rejected
        // before any field is set.
        list.getClass();
        this.bearerToken = str;
        this.cookies = list;
        this.qwenNoteToken = storedQwenNoteToken;
        this.wsUserAffinity = str2;
    }

    public static StoredSession copy$default(StoredSession session, String str, List list, StoredQwenNoteToken storedQwenNoteToken, String str2, int mask, Object unused) {
        // Mask bits 1, 2, 4 and 8 keep the current bearer token, cookies, note token and affinity
        // in that order, so mask 15 returns a copy equal to the original.
        return session.copy((mask & 1) != 0 ? session.bearerToken : str, (mask & 2) != 0 ? session.cookies : list, (mask & 4) != 0 ? session.qwenNoteToken : storedQwenNoteToken, (mask & 8) != 0 ? session.wsUserAffinity : str2);
    }

    @Nullable
    public final String component1() {
        return this.bearerToken;
    }

    @NonNull
    public final List<StoredCookie> component2() {
        return this.cookies;
    }

    @Nullable
    public final StoredQwenNoteToken component3() {
        return this.qwenNoteToken;
    }

    @Nullable
    public final String component4() {
        return this.wsUserAffinity;
    }

    @NonNull
    public final StoredSession copy(@Nullable String str, @NonNull List<StoredCookie> list, @Nullable StoredQwenNoteToken storedQwenNoteToken, @Nullable String str2) {
        list.getClass();
        return new StoredSession(str, list, storedQwenNoteToken, str2);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StoredSession)) {
            return false;
        }
        StoredSession other = (StoredSession) o;
        // Fields are compared in declaration order and the first mismatch returns false; a
        // nullable field matches when both sides are null.
        if (!Intrinsics.areEqual(this.bearerToken, other.bearerToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cookies, other.cookies)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qwenNoteToken, other.qwenNoteToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wsUserAffinity, other.wsUserAffinity)) {
            return false;
        }
        return true;
    }

    @Nullable
    public final String getBearerToken() {
        return this.bearerToken;
    }

    @NonNull
    public final List<StoredCookie> getCookies() {
        return this.cookies;
    }

    @Nullable
    public final StoredQwenNoteToken getQwenNoteToken() {
        return this.qwenNoteToken;
    }

    @Nullable
    public final String getWsUserAffinity() {
        return this.wsUserAffinity;
    }

    public final void setBearerToken(@Nullable String str) {
        this.bearerToken = str;
    }

    public final void setCookies(@NonNull List<StoredCookie> list) {
        list.getClass();
        this.cookies = list;
    }

    public final void setQwenNoteToken(@Nullable StoredQwenNoteToken storedQwenNoteToken) {
        // There is no check here, so the note token can be cleared by passing null.
        this.qwenNoteToken = storedQwenNoteToken;
    }

    public final void setWsUserAffinity(@Nullable String str) {
        this.wsUserAffinity = str;
    }

    @Override
    @NonNull
    public String toString() {
        // Fields appear in declaration order, and ToStringHelper.appendClosing receives the last
        // value and the closing parenthesis to finish the string.
        StringBuilder sb = new StringBuilder("StoredSession(bearerToken=");
        sb.append(this.bearerToken);
        sb.append(", cookies=");
        sb.append(this.cookies);
        sb.append(", qwenNoteToken=");
        sb.append(this.qwenNoteToken);
        sb.append(", wsUserAffinity=");
        return ToStringHelper.appendClosing(sb, this.wsUserAffinity, ')');
    }

    @Override
    public int hashCode() {
        String str = this.bearerToken;
        // HashCodes.combineHash receives the cookie list, the bearer-token hash already multiplied
        // by 31, and the multiplier 31; its result then continues the same times-31 chain for the
        // remaining fields.
        int hashCode = HashCodes.combineHash(this.cookies, (str == null ? 0 : str.hashCode()) * 31, 31);
        StoredQwenNoteToken storedQwenNoteToken = this.qwenNoteToken;
        // A null note token or a null affinity adds 0 at its step.
        int hashCode2 = (hashCode + (storedQwenNoteToken == null ? 0 : storedQwenNoteToken.hashCode())) * 31;
        String str2 = this.wsUserAffinity;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Has no fields or methods; its three constructors differ only in an argument that is ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
