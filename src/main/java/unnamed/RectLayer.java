/*
 * An action whose only work is in onEnd: when a listener is set and the first argument is a RectF,
 * that rectangle goes to the listener. Start, update and draw have empty bodies.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

public class RectLayer implements DealAction {
    public float width;
    public RectListener listener;

    public RectLayer(float width, RectListener listener){
        this.width = width;
        this.listener = listener;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public void onStart(Object... objects) {

    }

    @Override
    public void onUpdate(Object... objects) {

    }

    @Override
    public void onEnd(Object... objects) {
        // Any other first argument, an empty or null array, or a missing listener is ignored
        // silently.
        if(listener != null && objects != null && objects.length > 0 && objects[0] instanceof RectF){
            RectF rectF = (RectF)objects[0];
            listener.onRectChanged(rectF);
        }
    }

    @Override
    public void draw(Canvas canvas) {

    }


    public interface RectListener{
        void onRectChanged(RectF rectF);
    }
}
