/*
 * Declares animator factories for a view appearing in or disappearing from a parent. Both need API
 * 21, and either may return null instead of an animator.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(21)
public interface VisibilityTransition {
    @Nullable
    Animator onAppear(@NonNull ViewGroup parent, @NonNull View view);

    @Nullable
    Animator onDisappear(@NonNull ViewGroup parent, @NonNull View view);
}
