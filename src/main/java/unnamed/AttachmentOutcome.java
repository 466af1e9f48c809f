package unnamed;

import java.util.List;

public final class AttachmentOutcome {
    @NeverNull
    public static final Companion Companion = new Companion(0);

    @NeverNull
    public List<String> added;
    
    @NeverNull
    public List<ChatSkippedListeningAttachment> skipped;
    
    public AttachmentOutcome(@NeverNull List<String> added, @NeverNull List<ChatSkippedListeningAttachment> skipped) {
        this.added = added;
        this.skipped = skipped;
    }
    
    @NeverNull
    public List<String> getAdded() {
        return added;
    }
    
    public void setAdded(@NeverNull List<String> added) {
        this.added = added;
    }
    
    @NeverNull
    public List<ChatSkippedListeningAttachment> getSkipped() {
        return skipped;
    }
    
    public void setSkipped(@NeverNull List<ChatSkippedListeningAttachment> skipped) {
        this.skipped = skipped;
    }

    @NeverNull
    public List<String> component1() {
        return added;
    }

    @NeverNull
    public List<ChatSkippedListeningAttachment> component2() {
        return skipped;
    }
    
    @NeverNull
    public AttachmentOutcome copy(@NeverNull List<String> added, @NeverNull List<ChatSkippedListeningAttachment> skipped) {
        return new AttachmentOutcome(added, skipped);
    }
    
    @NeverNull
    @Override
    public String toString() {
        return "ChatComposerListeningAttachmentOutcome(" +
                "added=" + added + ", " +
                "skipped=" + skipped + ")";
    }
    
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + added.hashCode();
        result = 31 * result + skipped.hashCode();
        return result;
    }
    
    @Override
    public boolean equals(@MaybeNull Object other) {
        if (this == other) return true;
        if (!(other instanceof AttachmentOutcome)) return false;
        
        AttachmentOutcome otherObj = (AttachmentOutcome) other;
        if (!EqualityChecks.areEqual(added, otherObj.added)) return false;
        if (!EqualityChecks.areEqual(skipped, otherObj.skipped)) return false;
        return true;
    }
    
    public static final class Companion {
        public Companion() {}

        public Companion(int i) {}
    }
}
