/*
 * Stand-in for androidx.webkit.TracingConfig (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature): what to trace, handed on to the framework's android.webkit.TracingConfig by
 * unnamed.WebViewTracing. Only the members the app reads.
 */
package androidx.webkit;

import java.util.ArrayList;
import java.util.List;

public class TracingConfig {
    private final int predefinedCategories;
    private final List<String> customIncludedCategories;
    private final int tracingMode;

    public TracingConfig(int predefinedCategories, List<String> customIncludedCategories, int tracingMode) {
        this.predefinedCategories = predefinedCategories;
        this.customIncludedCategories = new ArrayList<>(customIncludedCategories);
        this.tracingMode = tracingMode;
    }

    public int getPredefinedCategories() {
        return predefinedCategories;
    }

    public List<String> getCustomIncludedCategories() {
        return customIncludedCategories;
    }

    public int getTracingMode() {
        return tracingMode;
    }
}
