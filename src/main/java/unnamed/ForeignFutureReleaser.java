/*
 * Frees a foreign future by its handle. It removes the job stored under that handle in the shared
 * callback-handle map and cancels the job if it is still active. DEFAULT is a shared instance, and
 * the int constructor ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.InternalException;
import com.alibaba.dalrinia.core.Qw_ffiKt;
import com.alibaba.dalrinia.core.UniffiForeignFutureFree;

public final class ForeignFutureReleaser implements UniffiForeignFutureFree {
    @NonNull
    public static final ForeignFutureReleaser DEFAULT = new ForeignFutureReleaser(0);

    public ForeignFutureReleaser() {
    }

    @Override // com.alibaba.dalrinia.core.UniffiForeignFutureFree
    public void callback(long handle) throws InternalException {
        Job2 jobRemove = Qw_ffiKt.getObjectCallbackHandles().remove(handle);
        if (jobRemove.isActive()) {
            Job2.DefaultImpls.cancel$default(jobRemove, null, 1, null);
        }
    }

    public ForeignFutureReleaser(int i) {
    }
}
