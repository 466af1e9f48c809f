/*
 * Declares a float-to-float interpolation method and a separate getProgress reading.
 */
package unnamed;

public interface FloatInterpolator {
   float getInterpolation(float input);

   float getProgress();
}
