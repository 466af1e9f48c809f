package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;

/**
 * A status for which w() is false goes straight to onFailedResolution unchanged.
 */
public abstract class ResolutionResultCallback<R extends xka> extends ResultCallbacks<R> {
    public final Activity activity;
    public final int requestCode;

    public ResolutionResultCallback(@NonNull4 Activity context, int request_code) {
        Preconditions6.checkNotNull(context, "Activity must not be null");
        activity = context;
        requestCode = request_code;
    }

    @Override
    public abstract void c(@NonNull4 R r);

    public abstract void onFailedResolution(@NonNull4 Status status);

    @Override
    @ApiMarker
    public final void b(@NonNull4 Status status) {
        if (status.w()) {
            try {
                status.Z0(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                Log.e("ResolvingResultCallback", "Failed to start resolution", e);
                onFailedResolution(new Status(8, null));
            }
        } else {
            onFailedResolution(status);
        }
    }
}
