/*
 * Delivers one bridge snapshot to the adapter's listener as an UploadStageSnapshot. closed and the
 * listener are read when run executes, not when the task was posted, so a close or a listener
 * change in between takes effect and nothing is delivered.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.settings.FeedbackStageMapperKt;
import cn.dalrinia.mobile.android.biz.settings.UploadStageSnapshot;

import kotlin.jvm.functions.Function1;

public final class ReportRunnable implements Runnable {
   public final FeedbackSnapshot report;
   public final FeedbackDiagnosticsAdapter adapter;

   public ReportRunnable(FeedbackDiagnosticsAdapter adapter, FeedbackSnapshot report) {
      this.adapter = adapter;
      this.report = report;
   }

   @Override
   public final void run() {
      if (!this.adapter.closed) {
         Function1 listener = this.adapter.listener;
         if (listener != null) {
            UploadStageSnapshot snapshot = FeedbackStageMapperKt.mapToSnapshot(this.report);
            listener.invoke(snapshot);
         }
      }
   }
}
