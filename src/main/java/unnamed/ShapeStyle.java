/*
 * Visual that exposes an optional fill paint, an optional stroke paint and a stroke width.
 */
package unnamed;

import android.annotation.Nullable;
import com.taobao.tixel.dom.v1.canvas.Paint2D;

public interface ShapeStyle extends Visual {

	@Nullable
	Paint2D getFillPaint();

	@Nullable
	Paint2D getStrokePaint();

	float getStrokeWidth();

}
