/*
 * Adapts AnimatorUpdateFactory.applyUpdate to the AnimatorUpdateFactory.ViewBinder interface,
 * passing the animator and target view straight through.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorViewBinder
    implements AnimatorUpdateFactory.ViewBinder {
    public AnimatorViewBinder() {
    }

    @Override
    public final void bind(ValueAnimator animator, View target) {
        AnimatorUpdateFactory.applyUpdate(animator, target);
    }

    public AnimatorViewBinder(int i) {
    }
}
