/*
 * Mutable value object holding a failure kind, a localization key, an optional server message and
 * an optional unsigned retryAfterSeconds value. equals, hashCode and toString all cover the same
 * four fields. copy builds a new instance from the given values, and copy$default fills the fields
 * picked by a bitmask from an existing instance. Because the setters change fields that hashCode
 * reads, an instance changed while held in a hash-based set or map can no longer be found there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.PendingIdentityFailureKind;

import kotlin.ULong;

public final class PendingIdentityFailure {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public PendingIdentityFailureKind kind;

    @NonNull
    public String localizationKey;

    @Nullable
    public String serverMessage;

    @Nullable
    public ULong retryAfterSeconds;

    public PendingIdentityFailure(@NonNull PendingIdentityFailureKind pendingIdentityFailureKind, @NonNull String str, @Nullable String str2, @Nullable ULong uLong) {
        this.kind = pendingIdentityFailureKind;
        this.localizationKey = str;
        this.serverMessage = str2;
        this.retryAfterSeconds = uLong;
    }


    /**
     * Each set bit takes that field from the existing instance instead of the argument: 1 kind, 2
     * localizationKey, 4 serverMessage, 8 retryAfterSeconds. For example, mask 5 keeps kind and
     * serverMessage from the original and uses the passed localizationKey and retryAfterSeconds.
     * The trailing Object argument is not read.
     */
    public static PendingIdentityFailure copy$default(PendingIdentityFailure pendingIdentityFailure, PendingIdentityFailureKind pendingIdentityFailureKind, String str, String str2, ULong uLong, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            pendingIdentityFailureKind = pendingIdentityFailure.kind;
        }
        if ((i2 & 2) != 0) {
            str = pendingIdentityFailure.localizationKey;
        }
        if ((i2 & 4) != 0) {
            str2 = pendingIdentityFailure.serverMessage;
        }
        if ((i2 & 8) != 0) {
            uLong = pendingIdentityFailure.retryAfterSeconds;
        }
        return pendingIdentityFailure.copy(pendingIdentityFailureKind, str, str2, uLong);
    }

    @NonNull
    public final PendingIdentityFailureKind component1() {
        return this.kind;
    }

    @NonNull
    public final String component2() {
        return this.localizationKey;
    }

    @Nullable
    public final String component3() {
        return this.serverMessage;
    }

    @Nullable
    public final ULong component4() {
        return this.retryAfterSeconds;
    }

    @NonNull
    public final PendingIdentityFailure copy(@NonNull PendingIdentityFailureKind kind, @NonNull String localizationKey, @Nullable String serverMessage, @Nullable ULong retryAfterSeconds) {
        return new PendingIdentityFailure(kind, localizationKey, serverMessage, retryAfterSeconds);
    }

    /**
     * kind is compared by identity; the other three fields go through Equality.areEqual, which is
     * given nullable values for serverMessage and retryAfterSeconds. The method returns false at
     * the first field that differs.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingIdentityFailure)) {
            return false;
        }
        PendingIdentityFailure pendingIdentityFailure = (PendingIdentityFailure) obj;
        if (this.kind != pendingIdentityFailure.kind) {
            return false;
        }
        if (!Equality.areEqual(this.localizationKey, pendingIdentityFailure.localizationKey)) {
            return false;
        }
        if (!Equality.areEqual(this.serverMessage, pendingIdentityFailure.serverMessage)) {
            return false;
        }
        return Equality.areEqual(this.retryAfterSeconds, pendingIdentityFailure.retryAfterSeconds);
    }

    @NonNull
    public final PendingIdentityFailureKind getKind() {
        return this.kind;
    }

    @NonNull
    public final String getLocalizationKey() {
        return this.localizationKey;
    }

    @Override
    public int hashCode() {
        // Starts from kind's hash times 31 and passes it with localizationKey and 31 to
        // HashCombiner.combine. Each nullable field then adds its hash, or 0 when null, before the
        // next multiplication by 31, so a null and a zero-hash value produce the same result.
        int iHashCode = HashCombiner.combine(this.localizationKey, this.kind.hashCode() * 31, 31);
        String str = this.serverMessage;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        ULong uLong = this.retryAfterSeconds;
        return iHashCode2 + (uLong != null ? uLong.hashCode() : 0);
    }

    @Nullable
    public final ULong getRetryAfterSeconds() {
        return this.retryAfterSeconds;
    }

    @Nullable
    public final String getServerMessage() {
        return this.serverMessage;
    }

    public final void setKind(@NonNull PendingIdentityFailureKind pendingIdentityFailureKind) {
        this.kind = pendingIdentityFailureKind;
    }

    public final void setLocalizationKey(@NonNull String str) {
        this.localizationKey = str;
    }

    public final void setRetryAfterSeconds(@Nullable ULong uLong) {
        this.retryAfterSeconds = uLong;
    }

    public final void setServerMessage(@Nullable String str) {
        this.serverMessage = str;
    }

    @Override
    @NonNull
    public String toString() {
        return "PendingIdentityFailure(kind=" + this.kind + ", localizationKey=" + this.localizationKey + ", serverMessage=" + this.serverMessage + ", retryAfterSeconds=" + this.retryAfterSeconds + ')';
    }

    /**
     * Has no members; the shared Companion is built through the ignored int constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
