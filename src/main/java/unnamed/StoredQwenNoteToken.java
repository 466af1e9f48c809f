/*
 * A mutable holder for an access token, an app key, an optional expiry time in Unix milliseconds
 * and an optional endpoint string. The public fields can be read through getters and a second set
 * of aliased getters, and written through setters. equals, hashCode and toString use all four
 * fields, and the string form prints every one of them, including the access token. copy builds a
 * new instance, and a bitmask version of it keeps stored values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoredQwenNoteToken {

    @NonNull
    public static final Companion COMPANION = new Companion(0);

    @NonNull
    public String accessToken;

    @NonNull
    public String appKey;

    /**
     * Null when no expiry is stored. equals compares two Long values by value through
     * Intrinsics.areEqual, not by reference.
     */
    @Nullable
    public Long expireAtUnixMilliseconds;

    @Nullable
    public String metaLinkEndpoint;

    /**
     * Stores the arguments as given; the annotations are not checked here.
     */
    public StoredQwenNoteToken( @NonNull String accessToken, @NonNull String appKey, @Nullable Long expireAtUnixMilliseconds, @Nullable String metaLinkEndpoint ) {
        this.accessToken = accessToken;
        this.appKey = appKey;
        this.expireAtUnixMilliseconds = expireAtUnixMilliseconds;
        this.metaLinkEndpoint = metaLinkEndpoint;
    }
    /**
     * Bit 1 keeps accessToken, bit 2 appKey, bit 4 the expiry and bit 8 metaLinkEndpoint from the
     * source, while clear bits take the arguments. Example: mask 6 keeps appKey and the expiry and
     * replaces the token and endpoint. obj is not read.
     */
    public static StoredQwenNoteToken copy( StoredQwenNoteToken storedQwenNoteToken, String str, String str2, Long l, String str3, int i, Object obj ) {
        if (( i & 1 ) != 0) {
            str = storedQwenNoteToken.accessToken;
        }
        if (( i & 2 ) != 0) {
            str2 = storedQwenNoteToken.appKey;
        }
        if (( i & 4 ) != 0) {
            l = storedQwenNoteToken.expireAtUnixMilliseconds;
        }
        if (( i & 8 ) != 0) {
            str3 = storedQwenNoteToken.metaLinkEndpoint;
        }
        return storedQwenNoteToken.copy( str, str2, l, str3 );
    }

    @NonNull
    public final String getAccessToken() {
        return this.accessToken;
    }

    @NonNull
    public final String getAppKey() {
        return this.appKey;
    }

    @Nullable
    public final Long getExpireAtUnixMilliseconds() {
        return this.expireAtUnixMilliseconds;
    }

    @Nullable
    public final String getMetaLinkEndpoint() {
        return this.metaLinkEndpoint;
    }

    @NonNull
    public final StoredQwenNoteToken copy( @NonNull String accessToken, @NonNull String appKey, @Nullable Long expireAtUnixMilliseconds, @Nullable String metaLinkEndpoint ) {
        return new StoredQwenNoteToken( accessToken, appKey, expireAtUnixMilliseconds, metaLinkEndpoint );
    }

    @Override
    public boolean equals( @Nullable Object obj ) {
        if (this == obj) {
            return true;
        }
        if (!( obj instanceof StoredQwenNoteToken )) {
            return false;
        }
        StoredQwenNoteToken storedQwenNoteToken = (StoredQwenNoteToken) obj;
        if (!Intrinsics.areEqual( this.accessToken, storedQwenNoteToken.accessToken )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.appKey, storedQwenNoteToken.appKey )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.expireAtUnixMilliseconds, storedQwenNoteToken.expireAtUnixMilliseconds )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.metaLinkEndpoint, storedQwenNoteToken.metaLinkEndpoint )) {
            return false;
        }
        return true;
    }

    /**
     * getAccessTokenValue, getAppKeyValue, getExpireAtMillis and getMetaLinkEndpointValue return
     * the same fields as the plain getters.
     */
    @NonNull
    public final String getAccessTokenValue() {
        return this.accessToken;
    }

    @NonNull
    public final String getAppKeyValue() {
        return this.appKey;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the four fields. A null expiry or endpoint adds 0, while
        // accessToken is dereferenced, so a null token throws NullPointerException.
        int hashCode = this.accessToken.hashCode() * 31;
        int iA = HashCombiner.combine( this.appKey, hashCode, 31 );
        Long l = this.expireAtUnixMilliseconds;
        int iHashCode2 = ( iA + (l == null ? 0 : l.hashCode()) ) * 31;
        String str2 = this.metaLinkEndpoint;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Nullable
    public final Long getExpireAtMillis() {
        return this.expireAtUnixMilliseconds;
    }

    @Nullable
    public final String getMetaLinkEndpointValue() {
        return this.metaLinkEndpoint;
    }

    /**
     * The setters change fields that hashCode reads, so an instance stored as a hash key should
     * not be updated in place.
     */
    public final void setAccessToken( @NonNull String accessToken ) {
        this.accessToken = accessToken;
    }

    public final void setAppKey( @NonNull String appKey ) {
        this.appKey = appKey;
    }

    public final void setExpireAtUnixMilliseconds( @Nullable Long expireAtUnixMilliseconds ) {
        this.expireAtUnixMilliseconds = expireAtUnixMilliseconds;
    }

    public final void setMetaLinkEndpoint( @Nullable String metaLinkEndpoint ) {
        this.metaLinkEndpoint = metaLinkEndpoint;
    }

    @Override
    @NonNull
    public String toString() {
        // A null expiry or endpoint prints as "null", and the helper adds the endpoint and the
        // closing parenthesis.
        StringBuilder sbV = new StringBuilder( "StoredQwenNoteToken(accessToken=" ).append( this.accessToken ).append( ", appKey=" ).append( this.appKey ).append( ", expireAtUnixMilliseconds=" );
        sbV.append( this.expireAtUnixMilliseconds );
        sbV.append( ", metaLinkEndpoint=" );
        return StringAppender.appendStringAndChar(sbV, this.metaLinkEndpoint, ')');
    }


    /**
     * Has no members and its constructors do nothing; COMPANION holds no state.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion( DefaultConstructorMarker defaultConstructorMarker ) {
        }

        public Companion( int i ) {
        }
    }
}
