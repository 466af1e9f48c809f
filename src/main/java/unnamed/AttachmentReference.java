/*
 * Holds an immutable record of an uploaded file's display name, barn path, MIME type and optional
 * size in bytes, with equality and hashing over all four values.
 */
package unnamed;

import kotlin.ULong;

/**
 * A reference to an uploaded attachment: display name, storage (barn) path, MIME type and size
 * when known.
 */
public final class AttachmentReference {

    public final String displayName;
    public final String barnPath;
    public final String mimeType;
    /**
     * A Kotlin ULong kept boxed so that it can be null; equals and hashCode both accept a null
     * size.
     */
    public final ULong sizeBytes;

    public AttachmentReference(String displayName, String barnPath, String mimeType, ULong sizeBytes) {
        this.displayName = displayName;
        this.barnPath = barnPath;
        this.mimeType = mimeType;
        this.sizeBytes = sizeBytes;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBarnPath() {
        return barnPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public ULong getSizeBytes() {
        return sizeBytes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentReference)) {
            return false;
        }
        AttachmentReference that = (AttachmentReference) other;
        // Two references are equal only when all four fields match, so the same barn path with a
        // different size or name counts as a different reference.
        return Equality.areEqual(displayName, that.displayName)
                && Equality.areEqual(barnPath, that.barnPath)
                && Equality.areEqual(mimeType, that.mimeType)
                && Equality.areEqual(sizeBytes, that.sizeBytes);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each field is folded in with multiplier 31, null as 0: displayName "a" with the other
        // three null gives 97, then 3007, 93217 and 2889727.
        result = result * 31 + (displayName == null ? 0 : displayName.hashCode());
        result = result * 31 + (barnPath == null ? 0 : barnPath.hashCode());
        result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
        result = result * 31 + (sizeBytes == null ? 0 : sizeBytes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AttachmentReference(displayName=" + displayName + ", barnPath=" + barnPath + ", mimeType=" + mimeType + ", sizeBytes=" + sizeBytes + ")";
    }
}
