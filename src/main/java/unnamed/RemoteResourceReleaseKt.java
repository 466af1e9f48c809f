/*
 * Runs each release action in order. An Exception from one action is caught and logged with a
 * fixed message, so the remaining actions still run.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.logging.Log;
import kotlin.jvm.functions.Function0;

public final class RemoteResourceReleaseKt {
    public static final void releaseAll(@NonNull Function0<Unit>... actions) {
        for (Function0<Unit> action : actions) {
            try {
                action.invoke();
            } catch (Exception e) {
                Log.error$default(Log.INSTANCE, "remote resource release failed", "remote", null, 4, null);
            }
        }
    }
}
