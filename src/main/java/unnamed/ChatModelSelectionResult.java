/*
 * Holds the outcome of choosing a chat mode: an optional mode string and a flag telling whether
 * saving it failed. Both fields are public and mutable, and equals, hashCode, toString and copy
 * all cover the pair, in the style of a Kotlin data class.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ChatModelSelectionResult {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public String selectedMode;
    public boolean persistenceFailed;

    public ChatModelSelectionResult(@Nullable String selectedMode, boolean persistenceFailed) {
        this.selectedMode = selectedMode;
        this.persistenceFailed = persistenceFailed;
    }

    /**
     * Each set mask bit keeps the source's value instead of the argument: bit 1 keeps selectedMode
     * and bit 2 keeps persistenceFailed. For mask 2 with ("fast", true), the result has mode
     * "fast" and the source's flag; marker is not read.
     */
    public static ChatModelSelectionResult copy$default(ChatModelSelectionResult chatModelSelectionResult, String selectedMode, boolean persistenceFailed, int mask, Object marker) {
        if ((mask & 1) != 0) {
            selectedMode = chatModelSelectionResult.selectedMode;
        }
        if ((mask & 2) != 0) {
            persistenceFailed = chatModelSelectionResult.persistenceFailed;
        }
        return new ChatModelSelectionResult(selectedMode, persistenceFailed);
    }

    @Nullable
    public final String getSelectedMode() {
        return this.selectedMode;
    }

    /**
     * Returns the same field as isPersistenceFailed.
     */
    public final boolean component2() {
        return this.persistenceFailed;
    }

    @NonNull
    public final ChatModelSelectionResult copy(@Nullable String selectedMode, boolean persistenceFailed) {
        return new ChatModelSelectionResult(selectedMode, persistenceFailed);
    }

    public final boolean isPersistenceFailed() {
        return this.persistenceFailed;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatModelSelectionResult)) {
            return false;
        }
        ChatModelSelectionResult chatModelSelectionResult = (ChatModelSelectionResult)object;
        // Intrinsics.areEqual is null-safe, so two results whose modes are both null can still be
        // equal.
        if (!Intrinsics.areEqual((Object)this.selectedMode, (Object)chatModelSelectionResult.selectedMode)) {
            return false;
        }
        return this.persistenceFailed == chatModelSelectionResult.persistenceFailed;
    }

    @Nullable
    public final String getSelectedModeValue() {
        return this.selectedMode;
    }

    /**
     * Changing either field after the object is used as a hash key changes its hashCode.
     */
    public final void setPersistenceFailed(boolean persistenceFailed) {
        this.persistenceFailed = persistenceFailed;
    }

    public final void setSelectedMode(@Nullable String selectedMode) {
        this.selectedMode = selectedMode;
    }

    @Override
    public int hashCode() {
        // Combines as modeHash * 31 + flagHash, with a null mode counting as 0; a null mode with
        // the flag true gives 0 * 31 + 1231 = 1231.
        String mode = this.selectedMode;
        int modeHash = mode == null ? 0 : mode.hashCode();
        int failedHash = Boolean.hashCode(this.persistenceFailed);
        return modeHash * 31 + failedHash;
    }

    @Override
    @NonNull
    public String toString() {
        return BooleanAppender.appendAndClose(new StringBuilder("ChatModelSelectionResult(selectedMode=").append(this.selectedMode)
                .append(", persistenceFailed="), this.persistenceFailed, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
        }
    }

}
