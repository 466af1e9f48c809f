package unnamed;

import android.content.Context;

import com.bumptech.glide.a_2;
import com.bumptech.glide.manager.e;

public final class RequestManagerFactoryImpl implements e.b {

    @NonNull4
    @Override
    public ReportTarget a(@NonNull4 a_2 glide2, @NonNull4 LifecycleObserver lifecycleObserver, @NonNull4 ReportTargets requestManagerTargetWithENHead, @NonNull4 Context context) {
        // Every call builds a new GlideRequestManager from its arguments; this factory never
        // caches or reuses one.
        return new GlideRequestManager(glide2, lifecycleObserver, requestManagerTargetWithENHead, context, 0);
    }
}
