package unnamed;

import android.view.WindowInsets;

/**
 * Utilities for working with {@link WindowInsets.Builder} objects.
 */
public final class WindowInsetsBuilders {

    /**
     * Construct a new {@link WindowInsets.Builder}.
     *
     * @return a new builder.
     */
    public static WindowInsets.Builder newBuilder() {
        // WindowInsets.Builder exists only from API 29, so callers must check the version before
        // calling this.
        return new WindowInsets.Builder();
    }
}
