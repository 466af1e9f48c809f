/*
 * An animator listener that calls owner.onViewReady with the stored view on every frame update,
 * ignoring the animator's value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final ViewCallback2 owner;
   public final View view;

   public ViewAnimatorUpdater(ViewCallback2 owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator it) {
      owner.onViewReady(view);
   }
}
