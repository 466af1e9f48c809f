/*
 * Bundles one outgoing message into an immutable value whose six fields are all marked non-null.
 * Because of that, equals and hashCode call the fields directly without null checks. Two
 * submissions are equal only when every field matches, with the references compared as an ordered
 * list and the options compared by their entries.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatEvent2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The message the composer hands the core to send: its id, the composer context, the text, the
 * model, the file references and the send options.
 */
public final class Submission {
    @NonNull
    public final String id;
    @NonNull
    public final ChatEvent2 context;
    @NonNull
    public final String text;
    @NonNull
    public final String model;
    @NonNull
    public final List<AttachmentReference> references;
    @NonNull
    public final Map<String, String> options;

    /**
     * The list and map are kept as given, not copied. A caller that changes them later also
     * changes this submission's equality and hash.
     */
    public Submission(@NonNull String id, @NonNull ChatEvent2 context, @NonNull String text, @NonNull String model,
            @NonNull List<AttachmentReference> references, @NonNull Map<String, String> options) {
        this.id = id;
        this.context = context;
        this.text = text;
        this.model = model;
        this.references = references;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Submission)) {
            return false;
        }
        Submission that = (Submission) other;
        // The string fields are compared before the list and map, and && stops at the first
        // mismatch.
        return id.equals(that.id) && context.equals(that.context) && text.equals(that.text) && model.equals(that.model)
                && references.equals(that.references) && options.equals(that.options);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal submissions always get equal
        // hash codes.
        return Objects.hash(id, context, text, model, references, options);
    }
}
