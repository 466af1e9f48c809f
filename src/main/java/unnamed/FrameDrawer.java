package unnamed;

import android.graphics.Matrix;

import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameGlDrawer;

/**
 * Draws one stream's frames into the render's output: the frame into the rectangle (dstX, dstY,
 * width, height) with the drawer and orientation matrix, rounded when asked; release frees what it
 * holds.
 */
public interface FrameDrawer {
    void draw(RefCountedVideoFrame frame, FrameGlDrawer drawer, Matrix matrix, int dstX, int dstY, int width,
            int height, boolean rounded);

    void release();
}
