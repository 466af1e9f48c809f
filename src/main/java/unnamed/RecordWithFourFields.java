/*
 * Bundles a question-page draft state, a list of strings, a text and a flag. Equality, hashing and
 * printing are all built from these four fields, so records built from equal parts compare and
 * hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatQuestionPageDraftState;

import java.util.Objects;
import java.util.List;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypeRecordWithFourFields writes them.
 * Compared by value.
 */
public final class RecordWithFourFields {
    public final ChatQuestionPageDraftState draftState;
    public final List<String> values;
    public final String text;
    public final boolean flag;

    public RecordWithFourFields(ChatQuestionPageDraftState draftState, List<String> values, String text, boolean flag) {
        this.draftState = draftState;
        this.values = values;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordWithFourFields)) {
            return false;
        }
        RecordWithFourFields that = (RecordWithFourFields) other;
        // The three reference fields are compared null-safely, and the flag is compared directly.
        // Lists match only when they hold equal elements in the same order.
        return Objects.equals(draftState, that.draftState) && Objects.equals(values, that.values) && Objects.equals(text, that.text) && flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal records always hash alike.
        return Objects.hash(draftState, values, text, flag);
    }

    @Override
    public String toString() {
        return "RecordWithFourFields(draftState=" + draftState + ", values=" + values + ", text=" + text + ", flag=" + flag + ')';
    }
}
