/*
 * Declares how activity recognition updates are started and stopped through a GoogleApiClient.
 * Results are delivered to a PendingIntent, and each call returns a PendingResult of Status.
 */
package unnamed;

import android.app.PendingIntent;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface ActivityUpdatesRequester {
    /**
     * Both methods carry the same permission requirement, which lint checks at call sites through
     * RequiresPermission.
     */
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    PendingResult<Status> removeActivityUpdates(GoogleApiClient apiClient,
                                                PendingIntent callbackIntent);

    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    PendingResult<Status> requestActivityUpdates(GoogleApiClient apiClient,
                                                 long detectionIntervalMillis,
                                                 PendingIntent callbackIntent);
}
