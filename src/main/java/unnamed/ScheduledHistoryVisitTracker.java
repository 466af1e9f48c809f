/*
 * Tracks visibility and starts a new ScheduledHistoryVisit through commands on each change from
 * hidden to visible. Every setVisible call is reported to onVisibilityChanged, even when the value
 * does not change. A callback flagged by markPending runs once, on the next change from hidden to
 * visible.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledHistoryVisit;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledHistoryVisitCommands;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ScheduledHistoryVisitTracker {

   @NonNull
   public final ScheduledHistoryVisitCommands commands;

   @NonNull
   public final Function1<Boolean, Unit> onVisibilityChanged;

   @NonNull
   public final Function0<Unit> pendingAction;
   public boolean pendingCallback;

   public boolean visible;

   @Nullable
   public ScheduledHistoryVisit currentVisit;

   public ScheduledHistoryVisitTracker(@NonNull ScheduledHistoryVisitCommands commands, @NonNull Function1<? super Boolean, Unit> onVisibilityChanged, @NonNull Function0<Unit> pendingAction) {
      this.commands = commands;
      this.onVisibilityChanged = (Function1<Boolean, Unit>)onVisibilityChanged;
      this.pendingAction = pendingAction;
   }

   public final void markPending() {
      this.pendingCallback = true;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   @Nullable
   public final ScheduledHistoryVisit getCurrentVisit() {
      return this.currentVisit;
   }

   /**
    * The visit starts before the flag and callback are updated, so onVisibilityChanged already
    * sees the new currentVisit, and hiding keeps the old visit. The pending flag is cleared before
    * pendingAction runs, so a markPending call made inside it waits for the next change.
    */
   public final void setVisible(boolean visible) {
      boolean becameVisible;
      if (visible && !this.visible) {
         becameVisible = true;
      } else {
         becameVisible = false;
      }

      if (becameVisible) {
         this.currentVisit = this.commands.startVisit();
      }

      this.visible = visible;
      this.onVisibilityChanged.invoke(visible);
      if (becameVisible && this.pendingCallback) {
         this.pendingCallback = false;
         this.pendingAction.invoke();
      }

   }
}
