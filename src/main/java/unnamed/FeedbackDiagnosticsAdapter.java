/*
 * Adapts a native FeedbackBridge to AboutDiagnosticsAccess: submit and retry pass straight to the
 * bridge, and snapshots the bridge reports are posted to the main thread as ReportRunnable tasks
 * for the current listener. The closed flag, set only by close, turns retry, submit and cancel
 * into no-ops and stops queued snapshots from reaching the listener. Close must come last, since
 * it releases the bridge.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.settings.UploadStageSnapshot;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackStateHolderKt;

import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.FeedbackBridge;
import com.alibaba.dalrinia.core.Logging2;
import com.alibaba.dalrinia.core.NativeObject;
import com.alibaba.dalrinia.core.Session;

import java.util.Locale;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FeedbackDiagnosticsAdapter implements AboutDiagnosticsAccess {
   @NonNull
   public final FeedbackBridge bridge;
   @NonNull
   public final Environment environment;
   @NonNull
   public final Handler mainHandler;
   /**
    * Each ReportRunnable reads this on the main thread, so a snapshot queued before close is
    * dropped if close runs first.
    */
   public boolean closed;
   /**
    * Read when each snapshot runs, not when it is posted, so a snapshot goes to whichever listener
    * is set at that moment.
    */
   @Nullable
   public Function1<? super UploadStageSnapshot, Unit> listener;

   public FeedbackDiagnosticsAdapter(@NonNull Session session, @NonNull Logging2 logging, @NonNull Context context, @NonNull Environment environment) {
      this.environment = environment;
      this.mainHandler = new Handler(Looper.getMainLooper());
      String absolutePath = kotlin.io.FilesKt.resolve(context.getFilesDir(), "feedback-reports").getAbsolutePath();
      NativeObject listener = new NativeObject() {
         @Override
         public void onSnapshot(FeedbackSnapshot report) {
            FeedbackDiagnosticsAdapter adapter = FeedbackDiagnosticsAdapter.this;
            // deliver bridge events on the main thread
            adapter.mainHandler.post(new ReportRunnable(adapter, report));
         }
      };
      this.bridge = new FeedbackBridge(session, logging, absolutePath, listener);
   }

   @Nullable
   @Override
   public Object retry(@NonNull Continuation<? super Unit> $completion) {
      // After close the released bridge is not touched, and Unit is returned as if the call had
      // completed.
      if (this.closed) return Unit.INSTANCE;
      try {
         return this.bridge.retry($completion);
      } catch (com.alibaba.dalrinia.core.FeedbackFailure failure) {
         // The Kotlin interface declares no checked exception; the core's failure passes on as it
         // would from Kotlin.
         throw FeedbackDiagnosticsAdapter.<RuntimeException>rethrow(failure);
      }
   }

   @Nullable
   @Override
   public Object submit(@NonNull UserFeedbackDeviceContext context, @NonNull String userFeedback, @NonNull Continuation<? super Unit> $completion) {
      if (this.closed) return Unit.INSTANCE;
      try {
         // Copies context with only the sixth field replaced by the lower-case environment name:
         // in Kotlin's copy$default the mask 95 (binary 1011111) leaves bit 5 clear, so every
         // other field keeps its value from context.
         return this.bridge.submitDiagnosticsOnly(
            UserFeedbackStateHolderKt.toRustPayload(
               UserFeedbackDeviceContext.copy$default(
                  context, null, null, null, null, null, this.environment.name().toLowerCase(Locale.ROOT), null, 95, null
               )
            ),
            userFeedback,
            $completion
         );
      } catch (com.alibaba.dalrinia.core.FeedbackFailure failure) {
         throw FeedbackDiagnosticsAdapter.<RuntimeException>rethrow(failure);
      }
   }

   @Override
   public void cancel() {
      if (!this.closed) {
         this.bridge.cancel();
      }
   }

   @Override
   public void setSnapshotListener(@NonNull Function1<? super UploadStageSnapshot, Unit> listener) {
      this.listener = listener;
   }

   @Override
   public void close() {
      if (!this.closed) {
         // Flag and listener are cleared before any bridge call, so a repeat close and any queued
         // snapshots do nothing even if the bridge calls throw.
         this.closed = true;
         this.listener = null;
         try {
            Throwable failure;
            try {
               // A closeOwner failure is logged rather than thrown, and the finally still closes
               // the bridge handle.
               this.bridge.closeOwner();
               failure = null;
            } catch (Throwable e) {
               failure = e;
            }

            if (failure != null) {
               Log.instance
                  .warn(
                     "diagnostics bridge owner close failed",
                     "feedback",
                     LogAttributesKt.toLogAttributes(
                        new Pair[]{
                           new Pair("cause", "close_owner_exception"),
                           new Pair("impact", "rust_owner_release_skipped"),
                           new Pair("recovery", "uniffi_handle_closed_anyway")
                        }
                     )
                  );
            }
         } finally {
            this.bridge.close();
         }
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> T rethrow(Throwable failure) throws T {
      throw (T) failure;
   }
}
