/*
 * Implements the LifecycleListener4 callbacks by writing structured entries to Log.instance under
 * the "automatic-diagnostics" tag. Each entry's attributes are built from key/value pairs through
 * LogAttributesKt.toLogAttributes. Readiness and a successful attach log at info, while a refused
 * attach or an install error logs at warn with impact and recovery notes. The class holds no
 * state, so the shared instance and any new instance behave alike.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

public final class AutomaticDiagnostics implements LifecycleListener4 {

    @NonNull
    public static final AutomaticDiagnostics instance = new AutomaticDiagnostics(0);

    public AutomaticDiagnostics() {
    }

    @Override
    public void onReady() {
        Log.instance.info("automatic diagnostics ready", "automatic-diagnostics", LogAttributesKt.toLogAttributes(
                new Pair<>("phase", "diagnostics_install"),
                new Pair<>("outcome", "ready")
        ));
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            Log.instance.info("login diagnostics attached", "automatic-diagnostics", LogAttributesKt.toLogAttributes(
                    new Pair<>("phase", "diagnostics_attach"),
                    new Pair<>("outcome", "attached")
            ));
        } else {
            Log.instance.warn("login diagnostics attach refused", "automatic-diagnostics", LogAttributesKt.toLogAttributes(
                    new Pair<>("phase", "diagnostics_attach"),
                    new Pair<>("outcome", "not_attached"),
                    new Pair<>("reason", "attach_refused"),
                    new Pair<>("impact", "login failures on this flow are not reported automatically"),
                    new Pair<>("recovery", "the next login flow gets a fresh attach attempt")
            ));
        }
    }

    @Override
    public void onError(@NonNull String errorMessage) {
        // The error message is passed through unchanged as the "reason" attribute.
        Log.instance.warn("automatic diagnostics unavailable", "automatic-diagnostics", LogAttributesKt.toLogAttributes(
                new Pair<>("phase", "diagnostics_install"),
                new Pair<>("outcome", "failed"),
                new Pair<>("reason", errorMessage),
                new Pair<>("impact", "login and voice failures are not reported automatically"),
                new Pair<>("recovery", "no retry by design; the next launch tries again")
        ));
    }

    /**
     * The int argument is ignored, so this behaves exactly like the no-argument constructor and is
     * used to build the shared instance.
     */
    public AutomaticDiagnostics(int unused) {
    }
}
