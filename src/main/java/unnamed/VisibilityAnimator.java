/*
 * Supplies optional animators for a view that appears in or disappears from a root group; either
 * method may return null.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public interface VisibilityAnimator {
    @Nullable
    Animator onAppear(@NonNull ViewGroup root, @NonNull View view);

    @Nullable
    Animator onDisappear(@NonNull ViewGroup root, @NonNull View view);
}
