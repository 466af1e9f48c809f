/*
 * Forwards each animator update to AnimatorUpdateFactory.applyToView for the given view; both
 * constructors do nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorViewUpdater implements AnimatorUpdateFactory.ViewUpdater {
	public AnimatorViewUpdater() {
	}

	@Override
	public final void update(ValueAnimator animator, View view) {
		AnimatorUpdateFactory.applyToView(animator, view);
	}

	public AnimatorViewUpdater(int ignored) {
	}
}
