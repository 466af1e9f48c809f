/*
 * Carries one received attachment's three nullable strings from the constructor to the getters and
 * gives it value semantics: equals, hashCode and toString all read the same three fields. Two
 * instances with equal fields therefore behave as one key in sets and maps.
 */
package unnamed;

import java.util.Objects;

/**
 * An attachment of a sent user message as the core presents it (ChatUserMessagePresentation's received
 * attachments): its name, mime type and path, each optional. TripleFieldRecordConverter3 reads the three in
 * this order.
 */
public final class ReceivedAttachment {
    public final String name;
    public final String mimeType;
    public final String path;

    public ReceivedAttachment(String name, String mimeType, String path) {
        this.name = name;
        this.mimeType = mimeType;
        this.path = path;
    }

    public final String getName() {
        return this.name;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedAttachment)) {
            return false;
        }
        ReceivedAttachment other = (ReceivedAttachment) obj;
        // Objects.equals treats two nulls as equal, so two attachments whose fields are all null
        // are equal.
        return Objects.equals(this.name, other.name) && Objects.equals(this.mimeType, other.mimeType) && Objects.equals(this.path, other.path);
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, and each step multiplies by 31 before adding the next field.
        // For example, name null, mimeType null and path "a" (hash 97) gives 0, then 0, then 97.
        int result = (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.mimeType == null ? 0 : this.mimeType.hashCode());
        result = result * 31 + (this.path == null ? 0 : this.path.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReceivedAttachment(" + "name=" + this.name + ", " + "mimeType=" + this.mimeType + ", " + "path=" + this.path + ")";
    }
}
