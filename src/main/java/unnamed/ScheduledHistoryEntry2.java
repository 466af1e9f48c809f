/*
 * Holder whose final fields tie a ScheduledHistoryPanelWindow to a value of type Source and a long
 * timestamp; the three getters return those fields.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledHistoryPanelWindow;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledHistoryEntry2<Source> {
    @NonNull
    public final ScheduledHistoryPanelWindow window;
    public final Source value;
    public final long timestamp;

    public ScheduledHistoryEntry2(ScheduledHistoryPanelWindow window, Source value, long timestamp) {
        this.window = window;
        this.value = value;
        this.timestamp = timestamp;
    }

    /**
     * The cast to Source is unchecked because of erasure, so a value of the wrong type is accepted
     * here and fails with ClassCastException only where a caller uses getValue's result as Source.
     * marker is not read.
     */
    @SuppressWarnings("unchecked")
    public ScheduledHistoryEntry2(ScheduledHistoryPanelWindow window, Object value, long timestamp, DefaultConstructorMarker marker) {
        this(window, (Source) value, timestamp);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final Source getValue() {
        return this.value;
    }

    @NonNull
    public final ScheduledHistoryPanelWindow getWindow() {
        return this.window;
    }
}
