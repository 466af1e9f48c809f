/*
 * Turns each ValueAnimator frame into a shimmer update on a MinutesAskTextView. The duration,
 * origin, angle, width, text view and gradient are captured once at construction. Each update
 * hands them, together with the animator, to MinutesAskTextView.applyShimmerFrame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;

import com.obtaren.qwnote.saas.widget.MinutesAskTextView;

public final class GradientAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final long duration;
   public final float originX;
   public final float originAngle;
   public final float width;
   public final MinutesAskTextView textView;
   public final LinearGradient linearGradient;

   public GradientAnimationListener(final long duration, final float originX, final float originAngle, final float width, final MinutesAskTextView textView, final LinearGradient linearGradient) {
      this.duration = duration;
      this.originX = originX;
      this.originAngle = originAngle;
      this.width = width;
      this.textView = textView;
      this.linearGradient = linearGradient;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The listener keeps no per-frame state; each frame uses the fixed captured values plus the
      // animator passed in.
      MinutesAskTextView.applyShimmerFrame(this.duration, this.originX, this.originAngle, this.width, this.textView, this.linearGradient, animator);
   }
}
