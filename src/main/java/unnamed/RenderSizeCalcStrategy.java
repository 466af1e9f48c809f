package unnamed;

import android.graphics.Point;

/** Works out a video's render size in its parent from the parent's and the frame's sizes. */
public interface RenderSizeCalcStrategy {
    Point measure(int parentWidth, int parentHeight, int frameWidth, int frameHeight);
}
