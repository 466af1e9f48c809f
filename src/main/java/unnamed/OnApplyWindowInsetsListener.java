package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface OnApplyWindowInsetsListener {

    /**
     * Maps a view and an incoming WindowInsetsCompat to the WindowInsetsCompat it returns.
     */
    @zo8
    public abstract WindowInsetsCompat onApplyWindowInsets(@im8 View view, @im8 WindowInsetsCompat insets);
}
