package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener2 {
    /**
     * Annotated non-null, so implementations must return insets, never null.
     */
    @NonNull4
    WindowInsetsCompat onApplyWindowInsets(@NonNull4 View v, @NonNull4 WindowInsetsCompat insets);
}
