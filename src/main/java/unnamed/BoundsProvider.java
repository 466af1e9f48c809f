/*
 * Supplies a rectangle of floating-point bounds through one getter.
 */
package unnamed;

import android.graphics.RectF;

public interface BoundsProvider {

  RectF getBounds();
}
