/*
 * Immutable value object describing a feedback image by id, name, media type and length in bytes,
 * with data-class style members: componentN accessors for destructuring, copy and copy$default for
 * altered copies, and value-based equals, hashCode and toString. All four fields take part in
 * equality, hashing and the string form, so changing a field means updating each of these.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class UserFeedbackImage {
    public final long byteLength;
    @NonNull
    public final String id;
    @NonNull
    public final String mediaType;
    @NonNull
    public final String name;

    public UserFeedbackImage(@NonNull String id, @NonNull String name, @NonNull String mediaType, long byteLength) {
        this.id = id;
        this.name = name;
        this.mediaType = mediaType;
        this.byteLength = byteLength;
    }

    /**
     * Each set bit of mask keeps the matching field of userFeedbackImage instead of the argument:
     * 1 id, 2 name, 4 mediaType, 8 byteLength. E.g. mask 5 keeps id and mediaType and takes the
     * passed name and byteLength; mask 15 yields an equal copy.
     */
    public static UserFeedbackImage copy$default(UserFeedbackImage userFeedbackImage, String id, String name, String mediaType, long byteLength, int mask, Object unused) {
        if ((mask & 1) != 0) {
            id = userFeedbackImage.id;
        }
        if ((mask & 2) != 0) {
            name = userFeedbackImage.name;
        }
        if ((mask & 4) != 0) {
            mediaType = userFeedbackImage.mediaType;
        }
        if ((mask & 8) != 0) {
            byteLength = userFeedbackImage.byteLength;
        }
        return userFeedbackImage.copy(id, name, mediaType, byteLength);
    }

    /**
     * component1 to component4 return the fields in constructor order, which destructuring relies
     * on.
     */
    @NonNull
    public final String component1() {
        return this.id;
    }

    @NonNull
    public final String component2() {
        return this.name;
    }

    @NonNull
    public final String component3() {
        return this.mediaType;
    }

    public final long component4() {
        return this.byteLength;
    }

    @NonNull
    public final UserFeedbackImage copy(@NonNull String id, @NonNull String name, @NonNull String mediaType, long byteLength) {
        return new UserFeedbackImage(id, name, mediaType, byteLength);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserFeedbackImage)) {
            return false;
        }
        UserFeedbackImage userFeedbackImage = (UserFeedbackImage) obj;
        // Intrinsics.areEqual is null-safe and delegates to equals, so strings compare by content,
        // while byteLength is compared with ==.
        if (!Intrinsics.areEqual(this.id, userFeedbackImage.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userFeedbackImage.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaType, userFeedbackImage.mediaType)) {
            return false;
        }
        if (this.byteLength != userFeedbackImage.byteLength) {
            return false;
        }
        return true;
    }

    public final long getByteLength() {
        return this.byteLength;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getMediaType() {
        return this.mediaType;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        int hashCode = this.id.hashCode();
        // Starts from the id hash times 31, folds in name and then mediaType through
        // HashCodes.combine with factor 31, and finally adds Long.hashCode of byteLength.
        int result = HashCodes.combine(this.mediaType, HashCodes.combine(this.name, hashCode * 31, 31), 31);
        long length = this.byteLength;
        return result + Long.hashCode(length);
    }

    @Override
    @NonNull
    public String toString() {
        // Lists the fields as name=value pairs in constructor order, e.g. UserFeedbackImage(id=a,
        // name=b, mediaType=c, byteLength=4).
        return "UserFeedbackImage(id=" + this.id + ", name=" + this.name + ", mediaType=" + this.mediaType + ", byteLength=" + this.byteLength + ')';
    }
}
