package unnamed;

import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;
import com.alibaba.dalrinia.core.TrackingEvent;

/**
 * Maps one tracking event to a call result, declared never null.
 */
public interface AnalyticsSdkHandler {
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    @NotNull
    AnalyticsSdkCallResult handle(@NotNull TrackingEvent trackingEvent);

    final class Companion {
        /**
         * The single shared companion, exposed as COMPANION.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
