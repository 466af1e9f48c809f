package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.NetworkEnvironment;

/**
 * Supplies labels for network environments.
 */
public interface NetworkEnvironmentLabeler {

    /** Shared companion instance. */
    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    /**
     * Creates a label for the supplied network environment.
     *
     * @param environment network environment to label.
     * @return label, or {@code null} when there is none.
     */
    @Nullable
    public String describe(@NonNull NetworkEnvironment environment);

    /** Holder type for {@link #COMPANION}. */
    public static final class Companion {

        /** Shared singleton. */
        public static final Companion INSTANCE = new Companion(0);

        /**
         * The companion holds no state, so one instance is as good as another.
         */
        public Companion() {
        }

        /**
         * The int argument is ignored; INSTANCE is built through this overload.
         */
        public Companion(int i) {
        }
    }
}
