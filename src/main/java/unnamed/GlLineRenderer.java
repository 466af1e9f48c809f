/*
 * Draws vertex buffers with OpenGL ES 1.x as blended strips, loops or filled shapes. The draw
 * helpers call drawPrimitive once or twice. The filled variants draw the fill first and the
 * outline after, so the outline stays on top.
 */
package unnamed;

import android.graphics.Color;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlLineRenderer {

    /**
     * 画直线
     */
    public static void drawLine(GL10 gl, int groudColor, int lineColor, FloatBuffer coor, float lineWidth, int pointCount) {
        // The backdrop color is not used; only the line strip is drawn.
        drawPrimitive(gl, GL10.GL_LINE_STRIP, lineColor, coor, lineWidth, pointCount);
    }

    public static void drawLineWithBackdrop(GL10 gl, int groudColor, int lineColor, FloatBuffer coor, float lineWidth, FloatBuffer groundCoor, int lineCount, int groundCount) {
        // Width 1.0 is passed so that drawPrimitive's zero-width check does not skip the fill.
        drawPrimitive(gl, GL10.GL_TRIANGLES, groudColor, groundCoor, 1.0f, groundCount);
        drawPrimitive(gl, GL10.GL_LINE_LOOP, lineColor, coor, lineWidth, lineCount);
    }

    public static void drawLineWithOverlay(GL10 gl, int maskColor, int lineColor, FloatBuffer coor, float lineWidth, int groundCount) {
        drawPrimitive(gl, GL10.GL_TRIANGLE_FAN, maskColor, coor, 1.0f, groundCount);
        drawPrimitive(gl, GL10.GL_LINE_LOOP, lineColor, coor, lineWidth, groundCount);
    }

    public static void drawPrimitive(GL10 gl, int mode, int color, FloatBuffer coor, float lineWidth, int pointCount) {
        // Returns before touching any GL state when the width is 0.
        if (lineWidth == 0f) {
            return;
        }

        gl.glPushMatrix();

        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

        // Setup the blend mode
        gl.glEnable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Setup the required OpenGL stats
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // Split the ARGB color into its components
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        float fa = a / 255.0f;
        float fr = r / 255.0f;
        float fg = g / 255.0f;
        float fb = b / 255.0f;

        gl.glEnable(GL10.GL_MULTISAMPLE);
        gl.glLineWidth(lineWidth);
        // Vertices are read as three tightly packed floats each (x, y, z).
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, coor);
        gl.glColor4f(fr, fg, fb, fa);
        gl.glDrawArrays(mode, 0, pointCount);

        // draw point
        gl.glDisable(GL10.GL_MULTISAMPLE);
        gl.glEnable(GL10.GL_POINT_SMOOTH);
        gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_NICEST);
        float pointSize = lineWidth;
        // Point size shrinks below the width to round the joints: width 12 gives 6, width 8 gives
        // 6, width 3 gives 2, and widths under 2 keep their own value.
        if (lineWidth >= 10f) {
            pointSize = 6f;
        } else if (lineWidth >= 5f) {
            pointSize = lineWidth - 2;
        } else if (lineWidth >= 2f) {
            pointSize = lineWidth - 1;
        }
        gl.glColor4f(fr, fg, fb, fa / 4f);
        gl.glPointSize(pointSize);
        // Points are drawn at quarter alpha on every vertex except the first and last.
        gl.glDrawArrays(GL10.GL_POINTS, 1, pointCount - 2);
        gl.glDisable(GL10.GL_POINT_SMOOTH);

        // Disable the client state before leaving
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_BLEND);

        gl.glPopMatrix();
    }
}
