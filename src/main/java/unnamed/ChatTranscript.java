package unnamed;

import java.util.List;

/**
 * Read-only lines of chat content to show: the display values, how deep they are nested (0 at the
 * top level) and an optional label. Kotlin readers also see the lines as value.
 */
public final class ChatTranscript {

    public final List<DisplayValue> displayValues;
    public final int depth;
    public final String label;

    public ChatTranscript(List<DisplayValue> displayValues, int depth, String label) {
        this.displayValues = displayValues;
        this.depth = depth;
        this.label = label;
    }

    /** The defaulted form: bit 2 of mask takes depth 0 and bit 4 no label. */
    public ChatTranscript(List<DisplayValue> displayValues, int depth, String label, int mask, Object marker) {
        this(displayValues, (mask & 2) != 0 ? 0 : depth, (mask & 4) != 0 ? null : label);
    }

    public List<DisplayValue> getValue() {
        return displayValues;
    }

    public List<DisplayValue> getDisplayValues() {
        return displayValues;
    }

    public int getDepth() {
        return depth;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatTranscript)) {
            return false;
        }
        ChatTranscript that = (ChatTranscript) other;
        return depth == that.depth && Equality.areEqual(displayValues, that.displayValues)
                && Equality.areEqual(label, that.label);
    }

    @Override
    public int hashCode() {
        int result = displayValues == null ? 0 : displayValues.hashCode();
        result = result * 31 + depth;
        return result * 31 + (label == null ? 0 : label.hashCode());
    }

    @Override
    public String toString() {
        return "ChatTranscript(displayValues=" + displayValues + ", depth=" + depth + ", label=" + label + ")";
    }
}
