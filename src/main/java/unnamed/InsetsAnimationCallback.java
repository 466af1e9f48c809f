/*
 * Keeps a view padded by window insets and coordinates that padding with insets animations on API
 * 30 and above. onApplyWindowInsets records the latest view and insets and, when applyInsets is
 * set, pads the view. onPrepare sets the animating flag when an animation touches typeMask types,
 * and onEnd clears the flag and passes the stored view and insets to b.p. While the flag is set,
 * typeMask insets are left out of the padding.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.annotation.RequiresApi;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.b;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.R)
public class InsetsAnimationCallback extends WindowInsetsAnimation.Callback implements InsetsListener2 {

    public int typeMask;
    public boolean animating = false;
    public View view;
    public WindowInsetsCompat lastInsets;
    public int dispatchMask;

    // when set, the insets are applied as the view's padding
    public boolean applyInsets = false;

    /**
     * The first argument is an insets type mask, not a dispatch mode; the dispatch mode here is
     * always DISPATCH_MODE_CONTINUE_ON_SUBTREE.
     */
    public InsetsAnimationCallback(int dispatchMask, int typeMask) {
        this(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.typeMask = typeMask;
        this.dispatchMask = dispatchMask;
    }

    public InsetsAnimationCallback(int dispatchMode) {
        super(dispatchMode);
    }

    public InsetsAnimationCallback(int dispatchMask, int typeMask, boolean applyInsets) {
        this(dispatchMask, typeMask);
        this.applyInsets = applyInsets;
    }

    public static CompatInsets toCompatInsets(@NonNull Insets insets) {
        return CompatInsets.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, WindowInsetsCompat insets) {

        view = v;
        lastInsets = insets;

        if (applyInsets) {
            // While a typeMask animation runs, only dispatchMask insets are padded. Otherwise
            // typeMask insets are added too.
            final int masks = animating ? dispatchMask : dispatchMask | typeMask;
            CompatInsets compatInsets = toCompatInsets(insets.toWindowInsets().getInsets(masks));
            v.setPadding(compatInsets.left, compatInsets.top, compatInsets.right, compatInsets.bottom);
        }

        // Insets are reported as consumed whether or not they were applied as padding.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimation animation) {

        if ((animation.getTypeMask() & typeMask) != 0) {
            animating = true;
        }
    }

    @NonNull
    @Override
    public WindowInsets onProgress(@NonNull WindowInsets insets, @NonNull List<WindowInsetsAnimation> runningAnimations) {
        // Insets pass through unchanged, so the padding is not updated frame by frame during the
        // animation.
        return insets;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimation animation) {

        // Ignores the end of any animation that lacks typeMask types, or the case where no
        // animation set the flag.
        if (!animating || (animation.getTypeMask() & typeMask) == 0) {
            return;
        }

        animating = false;

        WindowInsetsCompat insetsCompat = lastInsets;
        // Nothing is stored until onApplyWindowInsets has run at least once.
        if (insetsCompat != null && view != null) {
            b.p(view, insetsCompat);
        }
    }
}
