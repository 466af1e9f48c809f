package unnamed;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzpo;

/**
 * zzpo subclass whose u hook sends the status through transformStatus. By default transformStatus
 * returns the same status unchanged, so a subclass overrides it to map statuses. The constructors
 * taking an extra int ignore that value.
 */
public class ResultTransform extends zzpo {
   @Deprecated
   public ResultTransform(Looper looper) {
      super(looper);
   }

   public ResultTransform(GoogleApiClient client) {
      super(client);
   }

   public Status transformStatus(Status status) {
      return status;
   }

   @Override
   public ApiResult u(Status status) {
      return this.transformStatus(status);
   }

   public ResultTransform(Looper looper, int unused) {
      super(looper);
   }

   public ResultTransform(GoogleApiClient client, int unused) {
      super(client);
   }
}
