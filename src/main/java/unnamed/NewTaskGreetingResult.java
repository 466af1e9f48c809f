package unnamed;

import java.util.Objects;

/**
 * The greeting the core chose for a new task: the selection it came from (kept for the next
 * draw) and the localization keys of its hello and invite lines.
 */
public final class NewTaskGreetingResult {
    @NonNull3
    public final NewTaskGreetingSelection selection;
    @NonNull3
    public final String helloKey;
    @NonNull3
    public final String inviteKey;

    public NewTaskGreetingResult(@NonNull3 NewTaskGreetingSelection selection, @NonNull3 String helloKey, @NonNull3 String inviteKey) {
        this.selection = selection;
        this.helloKey = helloKey;
        this.inviteKey = inviteKey;
    }

    @NonNull3
    public final NewTaskGreetingSelection getSelection() {
        return this.selection;
    }

    @NonNull3
    public final String getHelloKey() {
        return this.helloKey;
    }

    @NonNull3
    public final String getInviteKey() {
        return this.inviteKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewTaskGreetingResult)) {
            return false;
        }
        NewTaskGreetingResult other = (NewTaskGreetingResult) obj;
        return this.selection.equals(other.selection) && this.helloKey.equals(other.helloKey) && this.inviteKey.equals(other.inviteKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.selection, this.helloKey, this.inviteKey);
    }

    @Override
    @NonNull3
    public String toString() {
        return "NewTaskGreetingResult(selection=" + this.selection + ", helloKey=" + this.helloKey + ", inviteKey=" + this.inviteKey + ")";
    }
}
