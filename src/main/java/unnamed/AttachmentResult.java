/*
 * Holds an immutable authorization entry: a numeric id, a name, its
 * AuthorizationBrowserPresentation and a description, compared and hashed by all four.
 */
package unnamed;

import com.alibaba.dalrinia.core.AuthorizationBrowserPresentation;

/**
 * An authorization request shown to the user: its id, name, how the browser presents it, and a description.
 */
public final class AttachmentResult {

    public final long id;
    public final String name;
    public final AuthorizationBrowserPresentation presentation;
    public final String description;

    public AttachmentResult(long id, String name, AuthorizationBrowserPresentation presentation, String description) {
        this.id = id;
        this.name = name;
        this.presentation = presentation;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AuthorizationBrowserPresentation getPresentation() {
        return presentation;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentResult)) {
            return false;
        }
        AttachmentResult that = (AttachmentResult) other;
        // The id is a primitive long, so it can never be null and is compared with == instead of
        // going through Equality.areEqual.
        return id == that.id
                && Equality.areEqual(name, that.name)
                && Equality.areEqual(presentation, that.presentation)
                && Equality.areEqual(description, that.description);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Long.hashCode folds the high 32 bits into the low ones, so id 4294967296 (1 shifted left
        // by 32) gives 1. With the other three fields null, the result then grows to 31, 961 and
        // 29791.
        result = result * 31 + Long.hashCode(id);
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (presentation == null ? 0 : presentation.hashCode());
        result = result * 31 + (description == null ? 0 : description.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all four fields by name; a null field shows as the text null.
        return "AttachmentResult(id=" + id + ", name=" + name + ", presentation=" + presentation + ", description=" + description + ")";
    }
}
