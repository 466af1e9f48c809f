package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ConversationDirectoryEffect2;

import java.util.List;

/**
 * An update of the conversation directory from the core: the directory as it now stands and the
 * effects the app is to carry out (in order). Compared by value.
 */
public final class ConversationPair {

    @NonNull
    public final ConversationDirectorySnapshot record;
    @NonNull
    public final List<ConversationDirectoryEffect2> effects;

    public ConversationPair(@NonNull ConversationDirectorySnapshot record,
            @NonNull List<ConversationDirectoryEffect2> effects) {
        this.record = record;
        this.effects = effects;
    }

    @NonNull
    public ConversationDirectorySnapshot getRecord() {
        return record;
    }

    @NonNull
    public List<ConversationDirectoryEffect2> getEffects() {
        return effects;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationPair)) {
            return false;
        }
        ConversationPair that = (ConversationPair) other;
        return record.equals(that.record) && effects.equals(that.effects);
    }

    @Override
    public int hashCode() {
        return record.hashCode() * 31 + effects.hashCode();
    }

    @Override
    public String toString() {
        return "ConversationPair(record=" + record + ", effects=" + effects + ")";
    }
}
