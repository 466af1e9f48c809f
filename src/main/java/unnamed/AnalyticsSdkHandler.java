package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;
import com.alibaba.dalrinia.core.UserBehaviorHit;

/**
 * Hands one user behaviour hit to the analytics SDK and gives the call result, declared never null.
 */
public interface AnalyticsSdkHandler {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @NonNull
    AnalyticsSdkCallResult handle(@NonNull UserBehaviorHit hit);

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
