/*
 * Callback receiving a rectangle's bounds and separate x and y offsets.
 */
package unnamed;

import android.graphics.RectF;

public interface RectFListener {
    void setBounds(RectF rect);

    void setOffset(float dx, float dy);
}
