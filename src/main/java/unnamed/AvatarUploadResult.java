/*
 * Holds the outcome of an avatar upload as a mutable value object: an avatar URL, a message and an
 * optional review status. Equality, hashing and toString all read those three fields, so changing
 * one through a setter also changes how the instance compares and where it belongs in a hash-based
 * collection. copy always builds a new instance, and copy$default takes each field either from the
 * arguments or from the source instance, as chosen by a bit mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AvatarReviewStatus;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarUploadResult {

    @NonNull
    private String avatarUrl;

    @NonNull
    private String message;

    @Nullable
    private AvatarReviewStatus reviewStatus;

    public AvatarUploadResult(@NonNull String avatarUrl, @NonNull String message, @Nullable AvatarReviewStatus reviewStatus) {
        this.avatarUrl = avatarUrl;
        this.message = message;
        this.reviewStatus = reviewStatus;
    }

    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Each set bit in mask keeps the source's field instead of the argument: bit 1 is avatarUrl,
     * bit 2 message, bit 4 reviewStatus. For example, mask 5 keeps avatarUrl and reviewStatus and
     * takes only the new message. The trailing object argument is not read.
     */
    public static AvatarUploadResult copy$default(AvatarUploadResult result, String avatarUrl, String message, AvatarReviewStatus reviewStatus, int mask, Object object) {
        return result.copy((mask & 1) != 0 ? result.avatarUrl : avatarUrl,
                (mask & 2) != 0 ? result.message : message,
                (mask & 4) != 0 ? result.reviewStatus : reviewStatus);
    }

    @NonNull
    public final String component1() {
        return this.avatarUrl;
    }

    @NonNull
    public final String component2() {
        return this.message;
    }

    @Nullable
    public final AvatarReviewStatus component3() {
        return this.reviewStatus;
    }

    @NonNull
    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(@NonNull String str) {
        this.avatarUrl = str;
    }

    @NonNull
    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(@NonNull String str) {
        this.message = str;
    }

    @Nullable
    public final AvatarReviewStatus getReviewStatus() {
        return this.reviewStatus;
    }

    public final void setReviewStatus(@Nullable AvatarReviewStatus avatarReviewStatus) {
        this.reviewStatus = avatarReviewStatus;
    }

    @NonNull
    public final AvatarUploadResult copy(@NonNull String avatarUrl, @NonNull String message, @Nullable AvatarReviewStatus reviewStatus) {
        return new AvatarUploadResult(avatarUrl, message, reviewStatus);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvatarUploadResult)) {
            return false;
        }
        AvatarUploadResult that = (AvatarUploadResult) obj;
        // The two strings go through areEqual, while reviewStatus is compared by reference.
        return Intrinsics.areEqual(this.avatarUrl, that.avatarUrl) && Intrinsics.areEqual(this.message, that.message) && this.reviewStatus == that.reviewStatus;
    }

    public int hashCode() {
        // Starts from avatarUrl's hash times 31, folds message in through HashCodes.combine, then
        // adds the review status hash, or 0 when it is null.
        int result = this.avatarUrl.hashCode() * 31;
        result = HashCodes.combine(this.message, result, 31);
        return result + (this.reviewStatus == null ? 0 : this.reviewStatus.hashCode());
    }

    @NonNull
    public String toString() {
        return "AvatarUploadResult(avatarUrl=" + this.avatarUrl + ", message=" + this.message + ", reviewStatus=" + this.reviewStatus + ")";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
