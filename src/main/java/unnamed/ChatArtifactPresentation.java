/*
 * Mutable holder for two lists of ChatArtifact, images and files, with Kotlin data-class style
 * members. It has componentN accessors, copy, and a copy$default that fills omitted arguments from
 * the source. Equality, hash and text are built from both lists in that order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatArtifactPresentation {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public List<ChatArtifact> files;
    @NonNull
    public List<ChatArtifact> images;

    public ChatArtifactPresentation(@NonNull List<ChatArtifact> list, @NonNull List<ChatArtifact> list2) {
        this.images = list;
        this.files = list2;
    }

    /**
     * Bit 1 of mask keeps the source's images and bit 2 keeps its files. For example,
     * copy$default(p, a, null, 2, null) yields images a and p's files. The last argument is
     * ignored.
     */
    public static ChatArtifactPresentation copy$default(ChatArtifactPresentation chatArtifactPresentation, List list, List list2, int mask, Object obj) {
        if ((mask & 1) != 0) {
            list = chatArtifactPresentation.images;
        }
        if ((mask & 2) != 0) {
            list2 = chatArtifactPresentation.files;
        }
        return chatArtifactPresentation.copy(list, list2);
    }

    @NonNull
    public final List<ChatArtifact> component1() {
        return this.images;
    }

    @NonNull
    public final List<ChatArtifact> component2() {
        return this.files;
    }

    @NonNull
    public final ChatArtifactPresentation copy(@NonNull List<ChatArtifact> list, @NonNull List<ChatArtifact> list2) {
        return new ChatArtifactPresentation(list, list2);
    }

    /**
     * Accepts only ChatArtifactPresentation instances and compares images first, then files, with
     * Intrinsics.areEqual.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatArtifactPresentation)) {
            return false;
        }
        ChatArtifactPresentation chatArtifactPresentation = (ChatArtifactPresentation) obj;
        if (!Intrinsics.areEqual(this.images, chatArtifactPresentation.images)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.files, chatArtifactPresentation.files)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both lists directly, relying on their non-null contract. Images
        // hashing to 2 and files to 5 give 2*31+5 = 67. Since the setters replace the lists, the
        // hash changes with them.
        return (this.images.hashCode() * 31) + this.files.hashCode();
    }

    public final void setFiles(@NonNull List<ChatArtifact> list) {
        this.files = list;
    }

    public final void setImages(@NonNull List<ChatArtifact> list) {
        this.images = list;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatArtifactPresentation(images=" + this.images + ", files=" + this.files + ')';
    }

    @NonNull
    public final List<ChatArtifact> getFiles() {
        return this.files;
    }

    @NonNull
    public final List<ChatArtifact> getImages() {
        return this.images;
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
