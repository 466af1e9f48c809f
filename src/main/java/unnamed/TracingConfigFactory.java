/*
 * Returns a fresh android.webkit TracingConfig.Builder on each call, for assembling WebView
 * tracing settings.
 */
package unnamed;

import android.webkit.TracingConfig;

public final class TracingConfigFactory {
    public static TracingConfig.Builder newBuilder() {
        return new TracingConfig.Builder();
    }
}
