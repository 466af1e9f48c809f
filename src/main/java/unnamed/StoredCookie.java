/*
 * Mutable record of one stored cookie with ten fields: name, value, domain, a host-only flag,
 * path, expiration, Secure, HttpOnly, an optional SameSite and a partitioned flag. The constructor
 * and the instance copy reject null for the four strings and for expiration, so sameSite is the
 * only parameter allowed to be null. equals and hashCode cover all ten fields in declaration
 * order, and toString prints every field, the value included. Each field can also be changed in
 * place through its public setter or directly through the public field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.CookieSameSite;
import com.alibaba.dalrinia.core.Timestamp2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StoredCookie {
    @NonNull
    public static final ConstantFileSource content = new ConstantFileSource(0);
    @NonNull
    public String name;
    @NonNull
    public String value;
    @NonNull
    public String domain;
    public boolean hostOnly;
    @NonNull
    public String path;
    @NonNull
    public Timestamp2 expiration;
    public boolean secure;
    public boolean httpOnly;
    /**
     * The only nullable field. A null here adds 0 to hashCode and prints as null in toString.
     */
    @Nullable
    public CookieSameSite sameSite;
    public boolean partitioned;

    public StoredCookie(@NonNull String str, @NonNull String str2, @NonNull String str3, boolean z, @NonNull String str4, @NonNull Timestamp2 timestamp2, boolean z2, boolean z3, @Nullable CookieSameSite cookieSameSite, boolean z4) {
        // Null checks run on every reference argument except sameSite before any field is
        // assigned, so a NullPointerException leaves no partly built cookie.
        str.getClass();
        str2.getClass();
        str3.getClass();
        str4.getClass();
        timestamp2.getClass();
        this.name = str;
        this.value = str2;
        this.domain = str3;
        this.hostOnly = z;
        this.path = str4;
        this.expiration = timestamp2;
        this.secure = z2;
        this.httpOnly = z3;
        this.sameSite = cookieSameSite;
        this.partitioned = z4;
    }

    /**
     * Copy with defaults over ten fields: bit 1 name, 2 value, 4 domain, 8 hostOnly, 16 path, 32
     * expiration, 64 secure, 128 httpOnly, 256 sameSite, 512 partitioned. A set bit keeps the
     * source value, a clear bit takes the argument, and obj is not read. For example, i = 1021
     * (every bit except 2) copies all fields but value, giving the same cookie with a new value.
     */
    public static StoredCookie copy(StoredCookie storedCookie, String str, String str2, String str3, boolean z, String str4, Timestamp2 timestamp2, boolean z2, boolean z3, CookieSameSite cookieSameSite, boolean z4, int i, Object obj) {
        String str5;
        String str6;
        String str7;
        boolean z5;
        String str8;
        Timestamp2 timestamp22;
        boolean z6;
        boolean z7;
        CookieSameSite cookieSameSite2;
        if ((i & 1) != 0) {
            str5 = storedCookie.name;
        } else {
            str5 = str;
        }
        if ((i & 2) != 0) {
            str6 = storedCookie.value;
        } else {
            str6 = str2;
        }
        if ((i & 4) != 0) {
            str7 = storedCookie.domain;
        } else {
            str7 = str3;
        }
        if ((i & 8) != 0) {
            z5 = storedCookie.hostOnly;
        } else {
            z5 = z;
        }
        if ((i & 16) != 0) {
            str8 = storedCookie.path;
        } else {
            str8 = str4;
        }
        if ((i & 32) != 0) {
            timestamp22 = storedCookie.expiration;
        } else {
            timestamp22 = timestamp2;
        }
        if ((i & 64) != 0) {
            z6 = storedCookie.secure;
        } else {
            z6 = z2;
        }
        if ((i & 128) != 0) {
            z7 = storedCookie.httpOnly;
        } else {
            z7 = z3;
        }
        if ((i & 256) != 0) {
            cookieSameSite2 = storedCookie.sameSite;
        } else {
            cookieSameSite2 = cookieSameSite;
        }
        // Partitioned follows the same rule inline: with bit 512 set the source flag is used,
        // otherwise z4.
        return storedCookie.copy(str5, str6, str7, z5, str8, timestamp22, z6, z7, cookieSameSite2, (i & 512) != 0 ? storedCookie.partitioned : z4);
    }

    /**
     * Setters for reference fields repeat the constructor's null check; the boolean setters and
     * setSameSite need none.
     */
    public final void setName(@NonNull String str) {
        str.getClass();
        this.name = str;
    }

    public final void setPartitioned(boolean z) {
        this.partitioned = z;
    }

    public final void setPath(@NonNull String str) {
        str.getClass();
        this.path = str;
    }

    public final void setSameSite(@Nullable CookieSameSite cookieSameSite) {
        this.sameSite = cookieSameSite;
    }

    public final void setSecure(boolean z) {
        this.secure = z;
    }

    public final void setValue(@NonNull String str) {
        str.getClass();
        this.value = str;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    public final boolean isPartitioned() {
        return this.partitioned;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }

    @NonNull
    public final String getDomain() {
        return this.domain;
    }

    public final boolean isHostOnly() {
        return this.hostOnly;
    }

    @NonNull
    public final String getPath() {
        return this.path;
    }

    @NonNull
    public final Timestamp2 getExpiration() {
        return this.expiration;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    public final boolean isHttpOnly() {
        return this.httpOnly;
    }

    @Nullable
    public final CookieSameSite getSameSite() {
        return this.sameSite;
    }

    @NonNull
    public final StoredCookie copy(@NonNull String str, @NonNull String str2, @NonNull String str3, boolean z, @NonNull String str4, @NonNull Timestamp2 timestamp2, boolean z2, boolean z3, @Nullable CookieSameSite cookieSameSite, boolean z4) {
        str.getClass();
        str2.getClass();
        str3.getClass();
        str4.getClass();
        timestamp2.getClass();
        return new StoredCookie(str, str2, str3, z, str4, timestamp2, z2, z3, cookieSameSite, z4);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoredCookie)) {
            return false;
        }
        StoredCookie storedCookie = (StoredCookie) obj;
        // Strings and expiration are compared through ObjectEquality.areEqual, while the booleans
        // and sameSite are compared with ==. The first mismatch returns false.
        if (!ObjectEquality.areEqual(this.name, storedCookie.name)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.value, storedCookie.value)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.domain, storedCookie.domain)) {
            return false;
        }
        if (this.hostOnly == storedCookie.hostOnly && ObjectEquality.areEqual(this.path, storedCookie.path) && ObjectEquality.areEqual(this.expiration, storedCookie.expiration) && this.secure == storedCookie.secure && this.httpOnly == storedCookie.httpOnly && this.sameSite == storedCookie.sameSite && this.partitioned == storedCookie.partitioned) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with factor 31 in declaration order, and partitioned is added
        // last without a multiply. Every setter changes this result, so do not change a cookie
        // while it is a HashMap key or a HashSet element, or it can no longer be found there.
        int hashCode = this.name.hashCode() * 31;
        int hashCode2 = HashCombiner.combine(this.value, hashCode, 31);
        int hashCode3 = HashCombiner.combine(this.domain, hashCode2, 31);
        int hashCode4 = BooleanHashing.accumulate(this.hostOnly, hashCode3, 31);
        int hashCode5 = HashCombiner.combine(this.path, hashCode4, 31);
        int hashCode6 = (this.expiration.hashCode() + hashCode5) * 31;
        int hashCode7 = BooleanHashing.accumulate(this.secure, hashCode6, 31);
        int hashCode8 = BooleanHashing.accumulate(this.httpOnly, hashCode7, 31);
        CookieSameSite cookieSameSite = this.sameSite;
        // A null sameSite adds 0 before the multiply; e.g. a running total of 10 gives (10 + 0) *
        // 31 = 310.
        int hashCode9 = (hashCode8 + (cookieSameSite == null ? 0 : cookieSameSite.hashCode())) * 31;
        return Boolean.hashCode(this.partitioned) + hashCode9;
    }

    @Override
    @NonNull
    public String toString() {
        // The output holds the cookie value in plain text, so logging a StoredCookie also logs
        // that value.
        StringBuilder stringBuilder = new StringBuilder("StoredCookie(name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", value=");
        stringBuilder.append(this.value);
        stringBuilder.append(", domain=");
        stringBuilder.append(this.domain);
        stringBuilder.append(", hostOnly=");
        stringBuilder.append(this.hostOnly);
        stringBuilder.append(", path=");
        stringBuilder.append(this.path);
        stringBuilder.append(", expiration=");
        stringBuilder.append(this.expiration);
        stringBuilder.append(", secure=");
        stringBuilder.append(this.secure);
        stringBuilder.append(", httpOnly=");
        stringBuilder.append(this.httpOnly);
        stringBuilder.append(", sameSite=");
        stringBuilder.append(this.sameSite);
        stringBuilder.append(", partitioned=");
        return BuilderStrings.appendClosing(stringBuilder, this.partitioned, ')');
    }

    @NonNull
    public final String readName() {
        return this.name;
    }

    @NonNull
    public final String readValue() {
        return this.value;
    }

    @NonNull
    public final String readDomain() {
        return this.domain;
    }

    public final boolean readHostOnly() {
        return this.hostOnly;
    }

    @NonNull
    public final String readPath() {
        return this.path;
    }

    @NonNull
    public final Timestamp2 readExpiration() {
        return this.expiration;
    }

    public final boolean readSecure() {
        return this.secure;
    }

    public final boolean readHttpOnly() {
        return this.httpOnly;
    }

    @Nullable
    public final CookieSameSite readSameSite() {
        return this.sameSite;
    }

    public final boolean readPartitioned() {
        return this.partitioned;
    }

    public final void setDomain(@NonNull String str) {
        str.getClass();
        this.domain = str;
    }

    /**
     * Rejects null like the constructor does, so expiration cannot be set to null through this
     * method.
     */
    public final void setExpiration(@NonNull Timestamp2 timestamp2) {
        timestamp2.getClass();
        this.expiration = timestamp2;
    }

    public final void setHostOnly(boolean z) {
        this.hostOnly = z;
    }

    public final void setHttpOnly(boolean z) {
        this.httpOnly = z;
    }

    /**
     * Empty nested type; none of its constructors stores or reads anything.
     */
    public static final class ConstantFileSource {
        public ConstantFileSource() {
        }

        public ConstantFileSource(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public ConstantFileSource(int i) {
        }
    }
}
