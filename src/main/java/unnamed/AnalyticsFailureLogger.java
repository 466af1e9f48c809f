/*
 * Each of the three Lifecycle2 callbacks writes one error log under the "analytics" tag, carrying
 * a single "outcome" attribute that names an analytics account failure. The class holds no state,
 * so the shared INSTANCE can serve every caller.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

public final class AnalyticsFailureLogger implements Lifecycle2 {
    @NonNull
    public static final AnalyticsFailureLogger INSTANCE = new AnalyticsFailureLogger(0);

    public AnalyticsFailureLogger() {
    }

    /**
     * onRelease reports the shutdown failure of the previous-account reporter. onStart and onStop
     * below report the sync failure and the installation failure.
     */
    @Override
    public void onRelease() {
        Log.instance.error("UT Analytics previous account reporter shutdown failed", "analytics", LogAttributesKt.toLogAttributes(new Pair<>("outcome", "previous_account_reporter_shutdown_failure")));
    }

    @Override
    public void onStart() {
        Log.instance.error("UT Analytics account sync failed", "analytics", LogAttributesKt.toLogAttributes(new Pair<>("outcome", "account_sync_failure")));
    }

    @Override
    public void onStop() {
        Log.instance.error("UT Analytics account reporter installation failed", "analytics", LogAttributesKt.toLogAttributes(new Pair<>("outcome", "account_reporter_installation_failure")));
    }

    public AnalyticsFailureLogger(int i) {
    }
}
