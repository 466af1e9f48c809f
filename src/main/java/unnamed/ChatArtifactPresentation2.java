/*
 * Immutable pair of chat file lists, images and files, with value-style equality, hashing, text
 * form and a copy that can keep either list. Both lists must be non-null: the constructor and copy
 * reject null with a NullPointerException from getClass, and the stored references are the
 * caller's own lists.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

public final class ChatArtifactPresentation2 {

    @NonNull
    public final List<ChatMessageFile> images;

    @NonNull
    public final List<ChatMessageFile> files;

    public ChatArtifactPresentation2(@NonNull List<ChatMessageFile> images, @NonNull List<ChatMessageFile> files) {
        // getClass on a null list throws NullPointerException, and the fields are final, so no
        // instance ever holds a null list.
        images.getClass();
        files.getClass();
        this.images = images;
        this.files = files;
    }

    /**
     * Bit 1 of mask keeps this instance's images and bit 2 keeps its files in place of the
     * matching argument; marker is not read. Example: mask 1 with a list F gives
     * (presentation.images, F).
     */
    public static ChatArtifactPresentation2 copy$default(ChatArtifactPresentation2 presentation, List images, List files, int mask, Object marker) {
        List<ChatMessageFile> newImages;
        List<ChatMessageFile> newFiles;
        if ((mask & 1) != 0) {
            newImages = presentation.images;
        } else {
            newImages = images;
        }
        if ((mask & 2) != 0) {
            newFiles = presentation.files;
        } else {
            newFiles = files;
        }
        return presentation.copy(newImages, newFiles);
    }

    @NonNull
    public final List<ChatMessageFile> component1() {
        return this.images;
    }

    @NonNull
    public final List<ChatMessageFile> component2() {
        return this.files;
    }

    @NonNull
    public final ChatArtifactPresentation2 copy(@NonNull List<ChatMessageFile> images, @NonNull List<ChatMessageFile> files) {
        images.getClass();
        files.getClass();
        return new ChatArtifactPresentation2(images, files);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatArtifactPresentation2)) {
            return false;
        }
        ChatArtifactPresentation2 other = (ChatArtifactPresentation2) obj;
        if (!Equality.areEqual(this.images, other.images)) {
            return false;
        }
        if (!Equality.areEqual(this.files, other.files)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two list hashes as images*31 + files; two empty lists give 1*31 + 1 = 32,
        // since an empty List hashes to 1.
        return (this.images.hashCode() * 31) + this.files.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return ToStringHelper.finish(new StringBuilder("ChatArtifactPresentation(images=").append(this.images).append(", files="), this.files, ')');
    }

    @NonNull
    public final List<ChatMessageFile> getImages() {
        return this.images;
    }

    /** The image list under the name the chat timeline's artifact row reads. */
    @NonNull
    public final List<ChatMessageFile> getArtifacts() {
        return this.images;
    }

    @NonNull
    public final List<ChatMessageFile> getFiles() {
        return this.files;
    }
}
