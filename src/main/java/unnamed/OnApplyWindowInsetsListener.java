package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface OnApplyWindowInsetsListener {

    /**
     * Maps a view and an incoming WindowInsetsCompat to the WindowInsetsCompat it returns.
     */
    @Nullable
    public abstract WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets);
}
