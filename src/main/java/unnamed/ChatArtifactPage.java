/*
 * Holds one page of chat artifacts for an item as a mutable value object: the item id, a position,
 * separate counts and offsets for images and files, the current image and file lists, and a
 * completion flag. Every field is public and also reachable through getters and setters. equals,
 * hashCode and toString each cover all nine fields, so two pages are equal only when every field
 * matches. The lists are kept by reference, so changes a caller makes to them show up in this
 * page.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import java.util.Objects;

/**
 * 产物分页
 */
public final class ChatArtifactPage {
    /**
     * A shared instance of the empty nested class; it holds no state, and no page logic goes
     * through it.
     */
    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    public String itemId;
    public long position;
    public long imageCount;
    public long fileCount;
    public long imageOffset;
    public long fileOffset;
    @NonNull
    public List<ChatArtifact> images;
    @NonNull
    public List<ChatArtifact> files;
    public boolean complete;

    /**
     * Assigns each argument straight to its field with no checks; the two lists are stored as the
     * same objects that were passed in.
     */
    public ChatArtifactPage(@NonNull String itemId, long position, long imageCount, long fileCount,
                            long imageOffset, long fileOffset,
                            @NonNull List<ChatArtifact> images, @NonNull List<ChatArtifact> files,
                            boolean complete) {
        this.itemId = itemId;
        this.position = position;
        this.imageCount = imageCount;
        this.fileCount = fileCount;
        this.imageOffset = imageOffset;
        this.fileOffset = fileOffset;
        this.images = images;
        this.files = files;
        this.complete = complete;
    }

    @NonNull public String getItemId() { return itemId; }
    public long getPosition() { return position; }
    public long getImageCount() { return imageCount; }
    public long getFileCount() { return fileCount; }
    public long getImageOffset() { return imageOffset; }
    public long getFileOffset() { return fileOffset; }
    @NonNull public List<ChatArtifact> getImages() { return images; }
    @NonNull public List<ChatArtifact> getFiles() { return files; }
    public boolean getComplete() { return complete; }

    public void setItemId(@NonNull String itemId) { this.itemId = itemId; }
    public void setPosition(long position) { this.position = position; }
    public void setImageCount(long imageCount) { this.imageCount = imageCount; }
    public void setFileCount(long fileCount) { this.fileCount = fileCount; }
    public void setImageOffset(long imageOffset) { this.imageOffset = imageOffset; }
    public void setFileOffset(long fileOffset) { this.fileOffset = fileOffset; }
    public void setImages(@NonNull List<ChatArtifact> images) { this.images = images; }
    public void setFiles(@NonNull List<ChatArtifact> files) { this.files = files; }
    public void setComplete(boolean complete) { this.complete = complete; }

    /**
     * Builds a fresh page from the arguments alone and reads none of this page's current values,
     * so every field must be passed, even the ones that are unchanged.
     */
    @NonNull
    public ChatArtifactPage copy(@NonNull String itemId, long position, long imageCount, long fileCount,
                                 long imageOffset, long fileOffset,
                                 @NonNull List<ChatArtifact> images, @NonNull List<ChatArtifact> files,
                                 boolean complete) {
        return new ChatArtifactPage(itemId, position, imageCount, fileCount, imageOffset, fileOffset,
                images, files, complete);
    }

    /**
     * Checks identity, then type, then each field in declaration order, and returns false at the
     * first mismatch; itemId and the lists go through Objects.equals, so the lists must hold equal
     * elements in the same order.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatArtifactPage)) {
            return false;
        }
        ChatArtifactPage other = (ChatArtifactPage) o;
        if (!Objects.equals(itemId, other.itemId)) {
            return false;
        }
        if (position != other.position) {
            return false;
        }
        if (imageCount != other.imageCount) {
            return false;
        }
        if (fileCount != other.fileCount) {
            return false;
        }
        if (imageOffset != other.imageOffset) {
            return false;
        }
        if (fileOffset != other.fileOffset) {
            return false;
        }
        if (!Objects.equals(images, other.images)) {
            return false;
        }
        if (!Objects.equals(files, other.files)) {
            return false;
        }
        return complete == other.complete;
    }

    @Override
    public int hashCode() {
        // Folds the fields into a base-31 polynomial in the same order that equals compares them;
        // the final term adds 1231 when complete is true and 1237 when it is false.
        int result = itemId.hashCode() * 31;
        result = (Long.hashCode(position) + result) * 31;
        result = (Long.hashCode(imageCount) + result) * 31;
        result = (Long.hashCode(fileCount) + result) * 31;
        result = (Long.hashCode(imageOffset) + result) * 31;
        result = (Long.hashCode(fileOffset) + result) * 31;
        result = (images.hashCode() + result) * 31;
        result = (files.hashCode() + result) * 31;
        return Boolean.hashCode(complete) + result;
    }

    // Positions, counts and offsets are unsigned 64-bit values.
    @NonNull
    @Override
    public String toString() {
        // Long.toUnsignedString keeps large values readable; a field that holds -1 prints as
        // 18446744073709551615, not -1.
        return "ChatArtifactPage(itemId=" + itemId + ", position=" + Long.toUnsignedString(position) +
                ", imageCount=" + Long.toUnsignedString(imageCount) +
                ", fileCount=" + Long.toUnsignedString(fileCount) +
                ", imageOffset=" + Long.toUnsignedString(imageOffset) +
                ", fileOffset=" + Long.toUnsignedString(fileOffset) +
                ", images=" + images + ", files=" + files +
                ", complete=" + complete + ")";
    }

    public static final class Companion {
        public Companion() {}
    }
}
