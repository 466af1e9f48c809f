package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Either method may return null instead of an Animator.
 */
public interface VisibilityAnimator {
    @Nullable3
    Animator onAppear(@NonNull2 ViewGroup root, @NonNull2 View view);

    @Nullable3
    Animator onDisappear(@NonNull2 ViewGroup root, @NonNull2 View view);
}
