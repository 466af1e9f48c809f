/*
 * Paint2D that also exposes its color as a packed ARGB int.
 */
package unnamed;

import androidx.annotation.ColorInt;
import com.taobao.tixel.dom.v1.canvas.Paint2D;

public interface ColorPaint extends Paint2D {
    @ColorInt
    int getColor();
}
