/*
 * Immutable-in-shape but mutable-in-fields value object pairing a list of added string entries
 * with a list of skipped ChatSkippedListeningAttachment entries. Equality, hash and text form are
 * all derived from those same two lists, and the getters, positional accessors and copy read or
 * rebuild from them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

public final class AttachmentOutcome {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public List<String> added;
    
    @NonNull
    public List<ChatSkippedListeningAttachment> skipped;
    
    /**
     * Stores both lists by reference, so later changes made through the caller's lists show up in
     * this object, its hash and its equality.
     */
    public AttachmentOutcome(@NonNull List<String> added, @NonNull List<ChatSkippedListeningAttachment> skipped) {
        this.added = added;
        this.skipped = skipped;
    }
    
    @NonNull
    public List<String> getAdded() {
        return added;
    }
    
    public void setAdded(@NonNull List<String> added) {
        this.added = added;
    }
    
    @NonNull
    public List<ChatSkippedListeningAttachment> getSkipped() {
        return skipped;
    }
    
    public void setSkipped(@NonNull List<ChatSkippedListeningAttachment> skipped) {
        this.skipped = skipped;
    }

    /**
     * component1 and component2 return the fields in constructor order, for positional unpacking.
     */
    @NonNull
    public List<String> component1() {
        return added;
    }

    @NonNull
    public List<ChatSkippedListeningAttachment> component2() {
        return skipped;
    }
    
    /**
     * Builds only from the arguments; this instance's fields are not used as defaults.
     */
    @NonNull
    public AttachmentOutcome copy(@NonNull List<String> added, @NonNull List<ChatSkippedListeningAttachment> skipped) {
        return new AttachmentOutcome(added, skipped);
    }
    
    @NonNull
    @Override
    public String toString() {
        // The printed name differs from the class name, so searching logs for this type needs the
        // ChatComposerListeningAttachmentOutcome prefix.
        return "ChatComposerListeningAttachmentOutcome(" +
                "added=" + added + ", " +
                "skipped=" + skipped + ")";
    }
    
    @Override
    public int hashCode() {
        // Starting from 0, each list hash is folded in as 31*result+h; for list hashes 2 and 5
        // this gives 31*2+5 = 67.
        int result = 0;
        result = 31 * result + added.hashCode();
        result = 31 * result + skipped.hashCode();
        return result;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof AttachmentOutcome)) return false;
        
        AttachmentOutcome otherObj = (AttachmentOutcome) other;
        // Lists are compared in field order through EqualityChecks.areEqual, and the first
        // mismatch returns false.
        if (!EqualityChecks.areEqual(added, otherObj.added)) return false;
        if (!EqualityChecks.areEqual(skipped, otherObj.skipped)) return false;
        return true;
    }
    
    public static final class Companion {
        public Companion() {}

        public Companion(int i) {}
    }
}
