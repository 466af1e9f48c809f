/*
 * Immutable value holding a required localization key, an optional server message and an optional
 * unsigned retry delay. Equality, hashing and toString cover all three fields. copy$default lets a
 * caller replace only chosen fields through a bitmask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PendingIdentityFailure2 {
    @NonNull
    public final String localizationKey;
    @Nullable
    public final String serverMessage;
    @Nullable
    public final ULong retryAfterSeconds;

    /**
     * A null localization key throws at once via Intrinsics; a null message or delay means that
     * value is absent.
     */
    public PendingIdentityFailure2(String localizationKey, String serverMessage, ULong retryAfterSeconds) {
        Intrinsics.checkNotNullParameter(localizationKey, "localizationKey");
        this.localizationKey = localizationKey;
        this.serverMessage = serverMessage;
        this.retryAfterSeconds = retryAfterSeconds;
    }

    @NonNull
    public final String getLocalizationKey() {
        return this.localizationKey;
    }

    @Nullable
    public final String getServerMessage() {
        return this.serverMessage;
    }

    @Nullable
    public final ULong getRetryAfterSeconds() {
        return this.retryAfterSeconds;
    }

    /**
     * The componentN accessors return the fields in declaration order for Kotlin destructuring.
     */
    @NonNull
    public final String component1() {
        return this.localizationKey;
    }

    @Nullable
    public final String component2() {
        return this.serverMessage;
    }

    @Nullable
    public final ULong component3() {
        return this.retryAfterSeconds;
    }

    @NonNull
    public final PendingIdentityFailure2 copy(@NonNull String localizationKey, @Nullable String serverMessage, @Nullable ULong retryAfterSeconds) {
        Intrinsics.checkNotNullParameter(localizationKey, "localizationKey");
        return new PendingIdentityFailure2(localizationKey, serverMessage, retryAfterSeconds);
    }

    /**
     * Each set mask bit keeps one field from failure: 1 the key, 2 the message, 4 the delay. For
     * example, mask 5 keeps the key and the delay and uses only the passed serverMessage. The
     * marker is not read.
     */
    public static PendingIdentityFailure2 copy$default(PendingIdentityFailure2 failure, String localizationKey, String serverMessage, ULong retryAfterSeconds, int mask, Object marker) {
        if ((mask & 1) != 0) {
            localizationKey = failure.localizationKey;
        }
        if ((mask & 2) != 0) {
            serverMessage = failure.serverMessage;
        }
        if ((mask & 4) != 0) {
            retryAfterSeconds = failure.retryAfterSeconds;
        }
        return failure.copy(localizationKey, serverMessage, retryAfterSeconds);
    }

    @Override
    @NonNull
    public String toString() {
        return "PendingIdentityFailure(localizationKey=" + this.localizationKey + ", serverMessage=" + this.serverMessage + ", retryAfterSeconds=" + this.retryAfterSeconds + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 and counts nulls as 0, so instances equal under
        // equals hash alike.
        int n = this.localizationKey.hashCode();
        n = n * 31 + (this.serverMessage == null ? 0 : this.serverMessage.hashCode());
        return n * 31 + (this.retryAfterSeconds == null ? 0 : this.retryAfterSeconds.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PendingIdentityFailure2)) {
            return false;
        }
        PendingIdentityFailure2 other = (PendingIdentityFailure2) object;
        // Intrinsics.areEqual treats two nulls as equal, so two failures without a message or
        // delay still match.
        if (!Intrinsics.areEqual(this.localizationKey, other.localizationKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverMessage, other.serverMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retryAfterSeconds, other.retryAfterSeconds)) {
            return false;
        }
        return true;
    }

    /**
     * The marker only tells this overload apart; the arguments pass through unchanged.
     */
    public PendingIdentityFailure2(String localizationKey, String serverMessage, ULong retryAfterSeconds, DefaultConstructorMarker marker) {
        this(localizationKey, serverMessage, retryAfterSeconds);
    }
}
