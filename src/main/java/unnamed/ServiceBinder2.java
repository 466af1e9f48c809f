/*
 * Declares four operations: binding and unbinding a ServiceConnection with an Intent and flags, a
 * release call, and a Context getter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public interface ServiceBinder2 {
    boolean bindService(Intent intent, ServiceConnection connection, int flags);

    void unbindService(ServiceConnection connection);

    void release();

    Context getContext();
}
