/*
 * An immutable holder of a chat context with its label and number. Equality and hashing use all
 * three fields, so it can serve as a hash key.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatEvent2;
import java.util.Objects;

/**
 * A labelled, numbered item of the chat composer's context.
 */
public final class LabeledItem {

    public final ChatEvent2 context;
    public final String label;
    public final int number;

    public LabeledItem(ChatEvent2 context, String label, int number) {
        this.context = context;
        this.label = label;
        this.number = number;
    }

    public ChatEvent2 getContext() {
        return context;
    }

    public String getLabel() {
        return label;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabeledItem)) {
            return false;
        }
        LabeledItem other = (LabeledItem) obj;
        // Context equality is whatever ChatEvent2.equals defines. A null context or label matches
        // only another null.
        return Objects.equals(context, other.context) && Objects.equals(label, other.label) && number == other.number;
    }

    @Override
    public int hashCode() {
        return Objects.hash(context, label, number);
    }

    @Override
    public String toString() {
        // The context is printed through its own toString, so the text here depends on ChatEvent2.
        return "LabeledItem(" + "context=" + context + ", " + "label=" + label + ", " + "number=" + number + ')';
    }
}
