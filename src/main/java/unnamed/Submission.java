package unnamed;

import com.alibaba.dalrinia.core.ChatEvent2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The message the composer hands the core to send: its id, the composer context, the text, the
 * model, the file references and the send options.
 */
public final class Submission {
    @NonNull3
    public final String id;
    @NonNull3
    public final ChatEvent2 context;
    @NonNull3
    public final String text;
    @NonNull3
    public final String model;
    @NonNull3
    public final List<AttachmentReference> references;
    @NonNull3
    public final Map<String, String> options;

    public Submission(@NonNull3 String id, @NonNull3 ChatEvent2 context, @NonNull3 String text, @NonNull3 String model,
            @NonNull3 List<AttachmentReference> references, @NonNull3 Map<String, String> options) {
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
        return id.equals(that.id) && context.equals(that.context) && text.equals(that.text) && model.equals(that.model)
                && references.equals(that.references) && options.equals(that.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, context, text, model, references, options);
    }
}
