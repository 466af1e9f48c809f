/*
 * Result callback bound to an Activity and request code. Success goes to the subclass's c. On a
 * failure status where w() is true, it launches the resolution through Z0 on the activity with the
 * request code. Otherwise, or when launching throws, it reports to onFailedResolution.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;

public abstract class ResolutionResultCallback<R extends xka> extends ResultCallbacks<R> {
    public final Activity activity;
    public final int requestCode;

    /**
     * A null activity is rejected here by the Preconditions6 check, not later when a resolution
     * starts.
     */
    public ResolutionResultCallback(@NonNull Activity context, int request_code) {
        Preconditions6.checkNotNull(context, "Activity must not be null");
        activity = context;
        requestCode = request_code;
    }

    @Override
    public abstract void c(@NonNull R r);

    public abstract void onFailedResolution(@NonNull Status status);

    @Override
    @ApiMarker
    public final void b(@NonNull Status status) {
        if (status.w()) {
            try {
                status.Z0(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                Log.e("ResolvingResultCallback", "Failed to start resolution", e);
                // This path reports a new Status with code 8 and no message, not the status that
                // failed to resolve.
                onFailedResolution(new Status(8, null));
            }
        } else {
            onFailedResolution(status);
        }
    }
}
