/*
 * Immutable value object holding a non-null user id and an optional server language tag. equals
 * compares both fields through Equality.areEqual, and toString is finished through StringTail.
 * copyWithDefaults takes a bit mask that chooses which arguments are replaced by the existing
 * instance's values before it copies.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AuthenticatedAccount2 {

    @NonNull
    public final String userId;

    @Nullable
    public final String serverLanguageTag;

    public AuthenticatedAccount2(@NonNull String userId, @Nullable String serverLanguageTag) {
        this.userId = userId;
        this.serverLanguageTag = serverLanguageTag;
    }

    /**
     * Bit 1 keeps the source's userId and bit 2 keeps its serverLanguageTag, ignoring the passed
     * argument. For example, mask 2 with ("u7", "fr") gives userId "u7" and the source's tag. The
     * marker argument is never read.
     */
    public static AuthenticatedAccount2 copyWithDefaults(AuthenticatedAccount2 authenticatedAccount,
            String userId, String serverLanguageTag, int mask, Object marker) {
        if ((mask & 1) != 0) {
            userId = authenticatedAccount.userId;
        }
        if ((mask & 2) != 0) {
            serverLanguageTag = authenticatedAccount.serverLanguageTag;
        }
        return authenticatedAccount.copy(userId, serverLanguageTag);
    }

    @NonNull
    public final String getUserId() {
        return userId;
    }

    @Nullable
    public final String getServerLanguageTag() {
        return serverLanguageTag;
    }

    @NonNull
    public final AuthenticatedAccount2 copy(@NonNull String userId, @Nullable String serverLanguageTag) {
        return new AuthenticatedAccount2(userId, serverLanguageTag);
    }

    @Nullable
    public final String getServerLanguageTagValue() {
        return serverLanguageTag;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthenticatedAccount2)) {
            return false;
        }
        AuthenticatedAccount2 authenticatedAccount = (AuthenticatedAccount2) obj;
        if (!Equality.areEqual(userId, authenticatedAccount.userId)) {
            return false;
        }
        if (!Equality.areEqual(serverLanguageTag, authenticatedAccount.serverLanguageTag)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getUserIdValue() {
        return userId;
    }

    @Override
    public int hashCode() {
        String str = serverLanguageTag;
        // The hash is 31 times userId's hash plus the tag's hash, with a null tag counting as 0,
        // so both fields take part, as they do in equals.
        return (userId.hashCode() * 31) + (str == null ? 0 : str.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        return StringTail.finish(new StringBuilder("AuthenticatedAccount(userId=").append(userId)
                .append(", serverLanguageTag="), serverLanguageTag, ')');
    }
}
