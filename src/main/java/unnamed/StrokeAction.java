package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One brush stroke of the photo editor: a path in the stroke's colour, built from the touch
 * points it is given (start, moves, end) and drawn with its own copy of the brush paint. A
 * scaled stroke keeps its width on screen when drawn on a zoomed canvas (width / zoom).
 */
public class StrokeAction implements DealAction {

    public final Path path;
    public final Paint paint;
    public float lastX;
    public float lastY;

    public StrokeAction(Path path, Paint strokePaint, int color) {
        this(path, strokePaint, color, 1f, false);
    }

    public StrokeAction(Path path, Paint strokePaint, int color, float scale, boolean scaled) {
        this.path = path;
        this.paint = new Paint(strokePaint);
        this.paint.setColor(color);
        if (scaled && scale > 0) {
            this.paint.setStrokeWidth(strokePaint.getStrokeWidth() / scale);
        }
    }

    @Override
    public void onStart(Object... params) {
        lastX = (Float) params[0];
        lastY = (Float) params[1];
        path.moveTo(lastX, lastY);
    }

    @Override
    public void onUpdate(Object... params) {
        float x = (Float) params[0];
        float y = (Float) params[1];
        // A quadratic through the midpoint smooths the polyline of touch samples.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public void onEnd(Object... params) {
        lastX = (Float) params[0];
        lastY = (Float) params[1];
        path.lineTo(lastX, lastY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
