/*
 * Maps progress through a table of evenly spaced samples via StepMath and LerpMath; inputs at or
 * beyond 0 and 1 return exactly 0 or 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
   public final float[] values;
   public final float step;

   public LookupInterpolator(float[] values) {
      this.values = values;
      this.step = 1.0F / (float)(values.length - 1);
   }

   @Override
   public float getInterpolation(float input) {
      if(input >= 1.0F) {
         return 1.0F;
      } else if(input <= 0.0F) {
         return 0.0F;
      } else {
         // With 11 values and input 0.37, position = min((int)(10 × 0.37), 9) = 3. The cap at
         // length − 2 keeps position + 1 in range. values needs at least two entries, since a
         // single entry gives position −1.
         int position = Math.min((int)((float)(this.values.length - 1) * input), this.values.length - 2);
         float quantizedProgress = StepMath.fraction(position, this.step, input, this.step);
         float start = this.values[position];
         return LerpMath.interpolate(this.values[position + 1], start, quantizedProgress, start);
      }
   }
}
