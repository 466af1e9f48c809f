package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AutomaticDiagnosticsBridge;

/**
 * The automatic diagnostics session of the native bridge: pausing tells it the app entered the
 * background (the bridge's start), resuming that it entered the foreground (its reset).
 */
public final class BridgeDiagnosticsSession implements DiagnosticsSession {

    @NonNull
    public final AutomaticDiagnosticsBridge bridge;

    public BridgeDiagnosticsSession(@NonNull AutomaticDiagnosticsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void pause() {
        bridge.start();
    }

    @Override
    public void resume() {
        bridge.reset();
    }

    @Override
    public void shutdown() {
        bridge.shutdown();
    }
}
