/*
 * Single-method callback that receives a View with its WindowInsetsCompat and returns non-null
 * insets.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener2 {
    @NonNull
    WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets);
}
