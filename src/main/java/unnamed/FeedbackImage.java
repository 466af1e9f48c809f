/*
 * Value object describing an image by id, name, media type and byte length. equals, hashCode and
 * toString all cover the same four fields, so equal instances hash alike. The setters for the
 * three strings, and copy, call getClass on each string first, so a null argument throws
 * NullPointerException before any field changes. copyWithDefaults builds a copy in which each
 * field is taken from the source image when its bit in the mask is set. The getFeedback getters
 * return the same fields as the plain getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeedbackImage {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String id;
    @NonNull
    public String name;
    @NonNull
    public String mediaType;
    public long byteLength;

    @NonNull
    public final String getId() {
        return id;
    }

    public final void setId(@NonNull String id) {
        // getClass on a null id throws NullPointerException, so this setter never stores null.
        id.getClass();
        this.id = id;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    public final void setName(@NonNull String string) {
        string.getClass();
        name = string;
    }

    @NonNull
    @Override
    public String toString() {
        return "FeedbackImage(id=" + id + ", name=" + name + ", mediaType=" + mediaType + ", byteLength=" + byteLength + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them: ((id * 31 + name) * 31 +
        // mediaType) * 31 + Long.hashCode(byteLength).
        var result = id.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + mediaType.hashCode();
        result = result * 31 + Long.hashCode(byteLength);
        return result;
    }

    public final long getLength() {
        return byteLength;
    }

    public final void setLength(long j) {
        byteLength = j;
    }

    @NonNull
    public final String getMediaType() {
        return mediaType;
    }

    public final void setMediaType(@NonNull String string) {
        string.getClass();
        mediaType = string;
    }

    /**
     * Takes an extra marker parameter that is ignored and then delegates to the four-argument
     * constructor.
     */
    public FeedbackImage(String str, String str2, String str3, long j, DefaultConstructorMarker marker) {
        this(str, str2, str3, j);
    }

    @NonNull
    public final FeedbackImage copy(@NonNull String str, @NonNull String str2, @NonNull String str3, long j) {
        // All three strings are checked before construction, so a null among them throws before
        // any object is built.
        str.getClass();
        str2.getClass();
        str3.getClass();
        return new FeedbackImage(str, str2, str3, j);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackImage)) {
            return false;
        }
        FeedbackImage other = (FeedbackImage) obj;
        // Fields are compared in the order id, name, mediaType, byteLength, and the first mismatch
        // returns false.
        if (!ObjectChecks.areEqual(id, other.id)) {
            return false;
        }
        if (!ObjectChecks.areEqual(name, other.name)) {
            return false;
        }
        if (!ObjectChecks.areEqual(mediaType, other.mediaType)) {
            return false;
        }
        return byteLength == other.byteLength;
    }

    /**
     * Returns the same field as getId; the other getFeedback getters likewise mirror getMediaType,
     * getName and getLength.
     */
    @NonNull
    public final String getFeedbackId() {
        return id;
    }

    @NonNull
    public final String getFeedbackMediaType() {
        return mediaType;
    }

    @NonNull
    public final String getFeedbackName() {
        return name;
    }

    public final long getFeedbackLength() {
        return byteLength;
    }

    /**
     * Copies the image, taking each argument whose bit is set in {@code i} from the given image instead.
     */
    public static FeedbackImage copyWithDefaults(FeedbackImage feedbackImage,
            String str,
            String str2,
            String str3,
            long j,
            int i,
            Object obj) {
        // Bits 1, 2, 4 and 8 pick id, name, mediaType and byteLength; for example, mask 5 takes id
        // and mediaType from the image and name and byteLength from the arguments.
        if ((i & 1) != 0) {
            str = feedbackImage.id;
        }
        if ((i & 2) != 0) {
            str2 = feedbackImage.name;
        }
        if ((i & 4) != 0) {
            str3 = feedbackImage.mediaType;
        }
        if ((i & 8) != 0) {
            j = feedbackImage.byteLength;
        }
        return feedbackImage.copy(str, str2, str3, j);
    }

    public FeedbackImage(String feedbackId, String feedbackName, String feedbackMediaType, long feedbackLength) {
        EventLogger.checkNotNull(feedbackId, feedbackName, feedbackMediaType);

        id = feedbackId;
        name = feedbackName;
        mediaType = feedbackMediaType;
        byteLength = feedbackLength;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
