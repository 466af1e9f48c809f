/*
 * Supplies drawing state: a property reader built from a float matrix, a default Paint2D, and a
 * Paint2D for a packed color int, each non-null.
 */
package unnamed;

import android.annotation.NonNull;
import com.taobao.tixel.dom.v1.canvas.Paint2D;
import androidx.annotation.ColorInt;

public interface Paint2DProvider {
    @NonNull
    ObjectPropertyReader getTransform(@NonNull float[] matrix);

    @NonNull
    Paint2D getPaint();

    @NonNull
    Paint2D getPaintById(@ColorInt int color);
}
