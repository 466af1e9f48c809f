package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Tells listeners when the app process comes to the foreground or goes to the background. */
public interface ProcessLifecycleEvents {
    /** Starts telling listener; closing the returned handle stops it. */
    @NonNull
    AutoCloseable observe(@NonNull Function1<? super ProcessLifecycleState, Unit> listener);
}
