/*
 * Holds an ITrustedWebActivityCallback proxy and forwards calls to it. fromBinder converts a raw
 * binder through the AIDL stub and returns null for a null binder or a null conversion result.
 * sendNotification passes its scope and bundle unchanged to onExtraCallback, and any
 * RemoteException from the remote side reaches the caller.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.customtabs.trusted.ITrustedWebActivityCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wraps an ITrustedWebActivityCallback binder for remote calls.
 */
public class TrustedWebActivityCallbackWrapper {
    public final ITrustedWebActivityCallback callback;

    public TrustedWebActivityCallbackWrapper(@NonNull ITrustedWebActivityCallback callback) {
        this.callback = callback;
    }

    @Nullable
    public static TrustedWebActivityCallbackWrapper fromBinder(@Nullable IBinder binder) {
        ITrustedWebActivityCallback callback =
                binder == null ? null : ITrustedWebActivityCallback.Stub.asInterface(binder);

        return callback == null ? null : new TrustedWebActivityCallbackWrapper(callback);
    }

    public void sendNotification(@NonNull String scope, @NonNull Bundle arguments)
            throws RemoteException {
        callback.onExtraCallback(scope, arguments);
    }
}
