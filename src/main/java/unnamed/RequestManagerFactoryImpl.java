/*
 * Implements e.b's method a by building a new GlideRequestManager from its four arguments and a
 * fixed trailing 0. It holds no state, so each call returns a fresh manager.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import com.bumptech.glide.a_2;
import com.bumptech.glide.manager.e;

public final class RequestManagerFactoryImpl implements e.b {

    @NonNull
    @Override
    public ReportTarget a(@NonNull a_2 glide2, @NonNull LifecycleObserver lifecycleObserver, @NonNull ReportTargets requestManagerTargetWithENHead, @NonNull Context context) {
        return new GlideRequestManager(glide2, lifecycleObserver, requestManagerTargetWithENHead, context, 0);
    }
}
