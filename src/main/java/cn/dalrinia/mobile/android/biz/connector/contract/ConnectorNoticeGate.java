/*
 * Passes a notice on only when its sequence is strictly higher than that of the last notice let
 * through, and records the accepted sequence in lastSequence.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import unnamed.ConnectorNoticeDisplay;
import android.annotation.Nullable;

/**
 * Connector notice 闸门，只放行 sequence 比上次放行的更新的 notice。
 */
public final class ConnectorNoticeGate {
    /**
     * Null until the first notice passes, so the first non-null notice is always accepted.
     */
    @Nullable
    public Long lastSequence;

    @Nullable
    public final ConnectorNoticeDisplay acceptIfNewer(@Nullable ConnectorNoticeDisplay notice) {
        // A null notice returns null and leaves lastSequence untouched.
        if (notice == null) {
            return null;
        }
        Long last = this.lastSequence;
        // An equal sequence counts as stale: with last at 5, a notice of 5 returns null, while 6
        // passes and sets last to 6.
        if (last != null && notice.getSequence() <= last) {
            return null;
        }
        this.lastSequence = notice.getSequence();
        return notice;
    }
}
