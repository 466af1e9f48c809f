package unnamed;

import java.util.Objects;

/**
 * The prompt a new desktop remote task opens its chat with (RemoteTaskSnapshot2.initialPrompt, handed to
 * DesktopRemoteBridge.chat as the opening): the prompt and turn ids the desktop gave it (null until known),
 * whether the desktop accepted it, and its text. FfiConverterTypeFourPartRecord reads the four parts in this
 * order, the order DesktopRemoteDraftReceipt carries the same initial prompt in.
 */
public final class PromptDraft {
    public final String promptId;
    public final String turnId;
    public final boolean accepted;
    public final String text;

    public PromptDraft(String promptId, String turnId, boolean accepted, String text) {
        this.promptId = promptId;
        this.turnId = turnId;
        this.accepted = accepted;
        this.text = text;
    }

    public final String getPromptId() {
        return this.promptId;
    }

    public final String getTurnId() {
        return this.turnId;
    }

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromptDraft)) {
            return false;
        }
        PromptDraft other = (PromptDraft) obj;
        return Objects.equals(this.promptId, other.promptId) && Objects.equals(this.turnId, other.turnId) && this.accepted == other.accepted && Objects.equals(this.text, other.text);
    }

    @Override
    public int hashCode() {
        int result = (this.promptId == null ? 0 : this.promptId.hashCode());
        result = result * 31 + (this.turnId == null ? 0 : this.turnId.hashCode());
        result = result * 31 + Boolean.hashCode(this.accepted);
        result = result * 31 + this.text.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PromptDraft(" + "promptId=" + this.promptId + ", " + "turnId=" + this.turnId + ", " + "accepted=" + this.accepted + ", " + "text=" + this.text + ")";
    }
}
