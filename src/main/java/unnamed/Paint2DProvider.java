package unnamed;

import com.taobao.tixel.dom.v1.canvas.Paint2D;
import androidx.annotation.ColorInt;

public interface Paint2DProvider {
    @NonNull4
    ObjectPropertyReader getTransform(@NonNull4 float[] matrix);

    @NonNull4
    Paint2D getPaint();

    /**
     * color is a packed color int.
     */
    @NonNull4
    Paint2D getPaintById(@ColorInt int color);
}
