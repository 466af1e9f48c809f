/*
 * Links a cancellable child handle to a job-cancelling node. When invoked with a cause, the node
 * passes the value h0 returns to the handle's parentCancelled, and childCancelled forwards a
 * child's cause through that same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlinx.coroutines.JobCancellingNode;

public final class ChildHandleNode extends JobCancellingNode implements ChildJob {
   @NonNull
   @FieldTarget
   public final CancellableChild handle;

   public ChildHandleNode(@NonNull CancellableChild handle) {
      this.handle = handle;
   }

   @Override
   @NonNull
   public JobHandle getParent() {
      return this.h0();
   }

   @Override
   public boolean childCancelled(@NonNull Throwable cause) {
      return this.h0().e0(cause);
   }

   @Override
   public void g0(@Nullable Throwable cause) {
      this.handle.parentCancelled(this.h0());
   }

   @Override
   public Object invoke(Object cause) {
      this.g0((Throwable) cause);
      return Unit.INSTANCE;
   }
}
