package cn.dalrinia.mobile.android.biz.extensions.skill;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * Tracks whether the keyboard should reopen when a skill detail is dismissed. The phase goes back
 * to NO_DETAIL after consumeRestoreOnDismiss or reset.
 */
public final class SkillDetailKeyboardState {

    @NonNull
    public Phase phase = Phase.NO_DETAIL;

    public enum Phase {
        NO_DETAIL,
        KEEP_CLOSED,
        RESTORE_ON_DISMISS;

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Phase> getEntries() {
            return ENTRIES;
        }
    }

    public SkillDetailKeyboardState() {
    }

    // Only the first call while no detail is shown decides whether the keyboard comes back on dismiss.
    public final boolean tryBeginDetail(boolean keyboardWasVisible, boolean searchFieldHadFocus) {
        if (this.phase != Phase.NO_DETAIL) {
            return false;
        }
        boolean restore = keyboardWasVisible && searchFieldHadFocus;
        this.phase = restore ? Phase.RESTORE_ON_DISMISS : Phase.KEEP_CLOSED;
        return restore;
    }

    /**
     * Always resets the phase, even when it returns false. It returns true only if the detail is
     * still visible and the restore was recorded.
     */
    public final boolean consumeRestoreOnDismiss(boolean detailVisible) {
        boolean shouldRestore = detailVisible && this.phase == Phase.RESTORE_ON_DISMISS;
        this.phase = Phase.NO_DETAIL;
        return shouldRestore;
    }

    public final void reset() {
        this.phase = Phase.NO_DETAIL;
    }
}
