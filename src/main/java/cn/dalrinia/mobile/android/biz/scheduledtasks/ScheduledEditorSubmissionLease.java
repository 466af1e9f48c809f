/*
 * Holds one flag that starts active and becomes inactive for good on release; the AtomicBoolean
 * lets isActive on another thread see the release.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledEditorSubmissionLease {

    public final AtomicBoolean active = new AtomicBoolean(true);

    public final boolean isActive() {
        return this.active.get();
    }

    public final void release() {
        this.active.set(false);
    }
}
