package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * The feedback being written: its description, the contact the user leaves, and the attached
 * screenshots. The native feedback bridge hands it back as the head of each FeedbackSnapshot
 * (read in that field order); the settings screen builds one from its own form.
 */
public final class FeedbackDraft {

    public final String description;
    public final String contact;
    public final List<FeedbackImage> images;

    public FeedbackDraft(String description, String contact, List<FeedbackImage> images) {
        this.description = description;
        this.contact = contact;
        this.images = images;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackDraft)) {
            return false;
        }
        FeedbackDraft other = (FeedbackDraft) obj;
        return Objects.equals(description, other.description) && Objects.equals(contact, other.contact)
                && Objects.equals(images, other.images);
    }

    @Override
    public int hashCode() {
        return Objects.hash(description, contact, images);
    }

    @Override
    public String toString() {
        return "FeedbackDraft(description=" + description + ", contact=" + contact + ", images=" + images + ')';
    }
}
