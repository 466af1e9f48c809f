/*
 * Immutable value of three fields marked @NonNull. Equals, hashCode and toString each cover every
 * field, so two results match only when the selection and both keys match.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

/**
 * The greeting the core chose for a new task: the selection it came from (kept for the next
 * draw) and the localization keys of its hello and invite lines.
 */
public final class NewTaskGreetingResult {
    @NonNull
    public final NewTaskGreetingSelection selection;
    @NonNull
    public final String helloKey;
    @NonNull
    public final String inviteKey;

    public NewTaskGreetingResult(@NonNull NewTaskGreetingSelection selection, @NonNull String helloKey, @NonNull String inviteKey) {
        this.selection = selection;
        this.helloKey = helloKey;
        this.inviteKey = inviteKey;
    }

    @NonNull
    public final NewTaskGreetingSelection getSelection() {
        return this.selection;
    }

    @NonNull
    public final String getHelloKey() {
        return this.helloKey;
    }

    @NonNull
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
        // Calls equals directly on this object's fields, relying on them being non-null. The other
        // object's fields are only passed as arguments, so a null there simply compares unequal.
        return this.selection.equals(other.selection) && this.helloKey.equals(other.helloKey) && this.inviteKey.equals(other.inviteKey);
    }

    @Override
    public int hashCode() {
        // Covers the same three fields equals compares, so equal results hash alike.
        return Objects.hash(this.selection, this.helloKey, this.inviteKey);
    }

    @Override
    @NonNull
    public String toString() {
        return "NewTaskGreetingResult(selection=" + this.selection + ", helloKey=" + this.helloKey + ", inviteKey=" + this.inviteKey + ")";
    }
}
