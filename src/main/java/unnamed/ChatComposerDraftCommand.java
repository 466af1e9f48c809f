/*
 * Groups an occurrence id, a SixFieldRecord descriptor and an optional inserted separator into one
 * mutable value. equals, hashCode and toString all use these three fields, and copy builds a new
 * command from whatever arguments it is given.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

public final class ChatComposerDraftCommand {
    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    public String occurrenceId;
    @NonNull
    public SixFieldRecord descriptor;
    /**
     * May be null; equals, hashCode and toString all handle the null case without throwing.
     */
    @Nullable
    public String insertedSeparator;

    public ChatComposerDraftCommand(@NonNull String occurrenceId, @NonNull SixFieldRecord descriptor, @Nullable String insertedSeparator) {
        this.occurrenceId = occurrenceId;
        this.descriptor = descriptor;
        this.insertedSeparator = insertedSeparator;
    }

    @NonNull public String getOccurrenceId() { return this.occurrenceId; }
    @NonNull public SixFieldRecord getDescriptor() { return this.descriptor; }
    @Nullable public String getInsertedSeparator() { return this.insertedSeparator; }

    public void setOccurrenceId(@NonNull String occurrenceId) { this.occurrenceId = occurrenceId; }
    public void setDescriptor(@NonNull SixFieldRecord descriptor) { this.descriptor = descriptor; }
    public void setInsertedSeparator(@Nullable String insertedSeparator) { this.insertedSeparator = insertedSeparator; }

    @NonNull
    public ChatComposerDraftCommand copy(@NonNull String occurrenceId, @NonNull SixFieldRecord descriptor, @Nullable String insertedSeparator) {
        return new ChatComposerDraftCommand(occurrenceId, descriptor, insertedSeparator);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatComposerDraftCommand)) {
            return false;
        }
        ChatComposerDraftCommand other = (ChatComposerDraftCommand) o;
        if (!Objects.equals(this.occurrenceId, other.occurrenceId)) {
            return false;
        }
        if (!Objects.equals(this.descriptor, other.descriptor)) {
            return false;
        }
        if (!Objects.equals(this.insertedSeparator, other.insertedSeparator)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines occurrenceId and descriptor with the 31 multiplier, then adds the hash of the
        // separator, or 0 when it is null; for example, a null separator leaves the result at
        // (occurrenceId hash * 31 + descriptor hash) * 31.
        int result = this.occurrenceId.hashCode() * 31;
        result = (this.descriptor.hashCode() + result) * 31;
        return result + (this.insertedSeparator == null ? 0 : this.insertedSeparator.hashCode());
    }

    @NonNull
    @Override
    public String toString() {
        // A null separator is written out as the text null.
        return "ChatComposerDraftCommand(occurrenceId=" + this.occurrenceId +
                ", descriptor=" + this.descriptor +
                ", insertedSeparator=" + this.insertedSeparator + ")";
    }

    public static final class Companion {
        public Companion() {}
    }
}
