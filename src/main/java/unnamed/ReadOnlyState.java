/*
 * Tracks whether remote history is read-only, either because a reason is set or because the
 * forceReadOnly flag is on. A non-null reason given at construction is fixed: applyReason keeps
 * reinstating it, and only when it was null do later reasons, including null, replace the current
 * one.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason;

public final class ReadOnlyState {

    @Nullable
    public final DesktopRemoteHistoryReadOnlyReason initialReason;

    @Nullable
    public DesktopRemoteHistoryReadOnlyReason currentReason;

    public boolean forceReadOnly;

    public ReadOnlyState(@Nullable DesktopRemoteHistoryReadOnlyReason desktopRemoteHistoryReadOnlyReason) {
        this.initialReason = desktopRemoteHistoryReadOnlyReason;
        this.currentReason = desktopRemoteHistoryReadOnlyReason;
    }

    @Nullable
    public final DesktopRemoteHistoryReadOnlyReason getCurrentReason() {
        return this.currentReason;
    }

    public final boolean isReadOnly() {
        // Either a reason or the forced flag is enough; clearing the flag leaves the state
        // read-only while a reason remains.
        return this.currentReason != null || this.forceReadOnly;
    }

    public final void setForceReadOnly(boolean z2) {
        this.forceReadOnly = z2;
    }

    /**
     * Example: built with null, applyReason(X) sets X and applyReason(null) clears it back to
     * null. Built with R, every call leaves R in place.
     */
    public final void applyReason(@Nullable DesktopRemoteHistoryReadOnlyReason desktopRemoteHistoryReadOnlyReason) {
        DesktopRemoteHistoryReadOnlyReason desktopRemoteHistoryReadOnlyReason2 = this.initialReason;
        if (desktopRemoteHistoryReadOnlyReason2 == null) {
            desktopRemoteHistoryReadOnlyReason2 = desktopRemoteHistoryReadOnlyReason;
        }
        this.currentReason = desktopRemoteHistoryReadOnlyReason2;
    }
}
