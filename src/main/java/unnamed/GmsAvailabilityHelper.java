/*
 * Attaches a helper to an activity's zzqk fragment and exposes a Task through getTask. getOrCreate
 * reuses an instance that the fragment returns for the tag "GmsAvailabilityHelper", the same
 * string the constructor passes to vm.zza, and otherwise creates one. The overrides feed
 * completionSource: e() passes a CancellationException, g() passes an ApiException built from a
 * ConnectionResult, and h() passes null when its status is 0 and otherwise calls resolveError.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.c;
import com.google.android.gms.internal.zzqk;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CancellationException;

public class GmsAvailabilityHelper extends c {
    public TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();

    public GmsAvailabilityHelper(zzqk fragment) {
        super(fragment);
        vm.zza("GmsAvailabilityHelper", this);
    }

    public static GmsAvailabilityHelper getOrCreate(Activity activity) {
        zzqk fragment = c.zzs(activity);
        GmsAvailabilityHelper gmsAvailabilityHelper = (GmsAvailabilityHelper) fragment.zza("GmsAvailabilityHelper", GmsAvailabilityHelper.class);
        if (gmsAvailabilityHelper != null) {
            // A reused helper gets a fresh completionSource when u() on its current task returns
            // true, so later getTask calls see the new task.
            if (gmsAvailabilityHelper.completionSource.getTask().u()) {
                gmsAvailabilityHelper.completionSource = new TaskCompletionSource<>();
            }
            return gmsAvailabilityHelper;
        }
        return new GmsAvailabilityHelper(fragment);
    }

    @Override // com.google.android.gms.internal.c
    public void e() {
        super.e();
        this.completionSource.b(new CancellationException());
    }

    @Override // com.google.android.gms.internal.c
    public void g(ConnectionResult connectionResult, int requestCode) {
        // The status code, message and resolution of connectionResult are passed on. requestCode is not used.
        this.completionSource.b(new ApiException(new Status(connectionResult.getErrorCode(), connectionResult.getErrorMessage(), connectionResult.getResolution())));
    }

    @Override // com.google.android.gms.internal.c
    public void h() {
        int status = ((c) this).f.h(vm.zzaqt());
        if (status == 0) {
            this.completionSource.c(null);
        } else {
            // A nonzero status is wrapped in a ConnectionResult that has no PendingIntent.
            resolveError(new ConnectionResult(status, (PendingIntent) null));
        }
    }

    public Task<Void> getTask() {
        return this.completionSource.getTask();
    }

    /**
     * Passes the result to k with request code 0.
     */
    public void resolveError(ConnectionResult connectionResult) {
        ((c) this).k(connectionResult, 0);
    }
}
