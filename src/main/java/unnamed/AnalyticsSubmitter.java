/*
 * Declares a submitter that turns an analytics SDK handler into a submission result and can flush;
 * COMPANION holds one shared Companion instance.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AnalyticsSubmissionResult;

public interface AnalyticsSubmitter {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @NonNull AnalyticsSubmissionResult submit(@NonNull AnalyticsSdkHandler analyticsSdkHandler);

    void flush();

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
