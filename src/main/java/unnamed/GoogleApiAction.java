/*
 * Single-method action that runs an operation through a given GoogleApiClient and returns a
 * PendingResult of Status.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleApiAction {

    public abstract PendingResult<Status> execute(GoogleApiClient client);
}
