/*
 * Tracks one ScheduledHistoryPanelWindow and the entry last bound to it, and runs actions only
 * while that entry is still current. createWindow installs a new window and clears the entry.
 * bindWindow records a new entry only for the tracked window, and detach forgets both when given
 * that window. runIfCurrent resolves the entry's source and timestamp to a ScheduledHistoryDetail
 * through the resolver and can check its id and flags. It checks that the entry is still current
 * once more before invoking the action.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledHistoryPanelWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nScheduledHistoryPanelActions.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledHistoryPanelActions.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledHistoryPanelActions\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,68:1\n1#2:69\n*E\n")
public final class ScheduledHistoryActions<Source> {

    @NonNull
    public final Function2<Source, Long, ScheduledHistoryDetail> resolver;

    @Nullable
    public ScheduledHistoryPanelWindow window;

    @Nullable
    public ScheduledHistoryEntry2<Source> current;

    public ScheduledHistoryActions(@NonNull Function2<? super Source, ? super Long, ScheduledHistoryDetail> resolver) {
        resolver.getClass();
        this.resolver = (Function2<Source, Long, ScheduledHistoryDetail>) resolver;
    }

    public final boolean detach(@NonNull ScheduledHistoryPanelWindow panelWindow) {
        panelWindow.getClass();
        // A window other than the tracked one leaves the state untouched and returns false.
        if(this.window != panelWindow) {
            return false;
        }
        this.window = null;
        this.current = null;
        return true;
    }

    public final boolean isCurrent(@NonNull ScheduledHistoryEntry2<Source> entry) {
        entry.getClass();
        // Both the window and the entry are compared by reference, so a separate entry with equal
        // contents is not current.
        return this.window == entry.window && this.current == entry;
    }

    public final boolean runIfCurrent(@NonNull ScheduledHistoryEntry2<Source> entry, @Nullable String expectedId, @NonNull Function0<Unit> action) {
        entry.getClass();
        action.getClass();
        if(!this.isCurrent(entry)) {
            return false;
        }
        ScheduledHistoryDetail detail = this.resolver.invoke(entry.value, entry.timestamp);
        // With no resolved detail there is nothing to act on, so the action is skipped.
        if(detail == null) {
            return false;
        }
        // With an expected id, only run for that available, non-expired record
        if(expectedId != null && (!Intrinsics.areEqual(detail.id, expectedId) || !detail.available || detail.expired)) {
            return false;
        }
        // The resolver call happens between the two checks; checking again skips the action if the
        // window was replaced, detached or rebound in the meantime.
        if(!this.isCurrent(entry)) {
            return false;
        }
        action.invoke();
        return true;
    }

    public static boolean runIfCurrent$default(ScheduledHistoryActions actions, ScheduledHistoryEntry2 entry, String expectedId, Function0 action, int mask, Object marker) {
        // Mask bit 2 sets expectedId to null, which skips the id and flag check.
        if((mask & 2) != 0) {
            expectedId = null;
        }
        return actions.runIfCurrent(entry, expectedId, action);
    }

    @NonNull
    public final ScheduledHistoryPanelWindow createWindow() {
        ScheduledHistoryPanelWindow panelWindow = new ScheduledHistoryPanelWindow();
        this.window = panelWindow;
        // Clearing current means that entries bound to the previous window stop being current.
        this.current = null;
        return panelWindow;
    }

    @Nullable
    public final ScheduledHistoryEntry2<Source> bindWindow(@NonNull ScheduledHistoryPanelWindow panelWindow, Source source, long timestamp) {
        panelWindow.getClass();
        // Binding to any window other than the tracked one returns null and leaves current
        // unchanged.
        if(this.window != panelWindow) {
            return null;
        }
        ScheduledHistoryEntry2<Source> entry = new ScheduledHistoryEntry2<>(panelWindow, source, timestamp);
        this.current = entry;
        return entry;
    }
}
