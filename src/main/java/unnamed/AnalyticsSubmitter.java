package unnamed;

import com.alibaba.dalrinia.core.AnalyticsSubmissionResult;

public interface AnalyticsSubmitter {
    @NeverNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Synchronous: returns the result directly rather than through a continuation.
     */
    @NeverNull AnalyticsSubmissionResult submit(@NeverNull AnalyticsSdkHandler analyticsSdkHandler);

    void flush();

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
