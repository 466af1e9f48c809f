package unnamed;

import android.annotation.NonNull;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;

/**
 * Class for wrapping communication with the remote
 * IUnusedAppRestrictionsBackportCallback object.
 */
public class UnusedAppCallbackWrapper {
    public IUnusedAppRestrictionsBackportCallback callback;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public UnusedAppCallbackWrapper(
            @NonNull IUnusedAppRestrictionsBackportCallback cb) {
        // The callback is not null-checked here, and the public field can be replaced later.
        callback = cb;
    }

    /**
     * Forwards both result flags to the wrapped callback.
     */
    public void dispatch(boolean appIsUnused, boolean otherMechanismSet)
            throws RemoteException {
        // A RemoteException from the remote side reaches the caller unhandled.
        callback.onIsPermissionRevocationEnabledForAppResult(appIsUnused, otherMechanismSet);
    }
}
