/*
 * Supplies a remote service interface, which may fail with DeadObjectException, plus a release
 * hook.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

public interface RemoteServiceHolder<T extends IInterface> {
    T getService() throws DeadObjectException;

    void release();
}
