package unnamed;

import java.util.Objects;

/**
 * The draft a voice input session hands back to the composer (ChatVoiceInputBridge's
 * take_insertion / take_visible / take_human_edit): the text and the caret in UTF-16 units, what
 * ChatVoiceInputOwner commits into the composer.
 */
public final class VoiceInputTask {
    public final String text;
    public final int cursorUtf16;

    public VoiceInputTask(String text, int cursorUtf16) {
        this.text = text;
        this.cursorUtf16 = cursorUtf16;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceInputTask)) {
            return false;
        }
        VoiceInputTask that = (VoiceInputTask) other;
        return Objects.equals(text, that.text) && cursorUtf16 == that.cursorUtf16;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, cursorUtf16);
    }

    @Override
    public String toString() {
        return "VoiceInputTask(text=" + text + ", cursorUtf16=" + cursorUtf16 + ')';
    }
}
