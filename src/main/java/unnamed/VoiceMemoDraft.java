package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

/**
 * A voice memo draft after a partial transcript was merged into it: the text and the caret
 * position (UTF-16 offset) after the merged part.
 */
public final class VoiceMemoDraft {
    @NonNull
    public final String text;
    public final int value;

    public VoiceMemoDraft(@NonNull String text, int value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceMemoDraft)) {
            return false;
        }
        VoiceMemoDraft that = (VoiceMemoDraft) other;
        return value == that.value && text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, value);
    }
}
