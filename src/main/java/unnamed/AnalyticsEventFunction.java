/*
 * Maps each input, cast to w91, to a new analytics b built from it; other types throw
 * ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.b;

public final class AnalyticsEventFunction implements vv4 {
    public AnalyticsEventFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return new b((w91) obj);
    }

    public AnalyticsEventFunction(int ignored) {
    }
}
