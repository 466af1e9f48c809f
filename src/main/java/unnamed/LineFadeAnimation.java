/*
 * Fades the stroke alpha of one line as an Animation. fadeTo sets the alpha range and starts the
 * animation, and applyTransformation writes the interpolated alpha into paint on each frame. draw
 * then paints the line with the current alpha. The endpoints are stored relative to the line's
 * midpoint, so draw places the line correctly only after the canvas is translated to center.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

/**
 * Implementation of {@link Animation} that handles the fading state
 * of a line.
 */

public class LineFadeAnimation extends Animation {
    public final Paint paint = new Paint();
    public PointF startPoint, endPoint, center;
    public int index;
    public float fromAlpha = 1f, toAlpha = 0.4f, jitter;


    public LineFadeAnimation(int index, PointF from, PointF to, int color,
                      int width) {
        this.index = index;
        this.center = new PointF((from.x + to.x) / 2, (from.y + to.y) / 2);
        startPoint = new PointF(from.x - center.x, from.y - center.y);
        endPoint = new PointF(to.x - center.x, to.y - center.y);
        setColor(color);
        setStrokeWidth(width);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void draw(Canvas c) {
        c.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
    }

    public void setJitter(int jitterMultiplier) {
        // The result lies from 1 to jitterMultiplier: with 5, nextInt gives 0 to 4 and jitter
        // becomes 5 down to 1. A multiplier of 0 or less makes nextInt throw.
        this.jitter = -new Random().nextInt(jitterMultiplier) + jitterMultiplier;
    }

    public void setAlpha(float alpha) {
        paint.setAlpha((int) (alpha * 255));
    }


    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void fadeTo(float from, float to) {
        this.fromAlpha = from;
        this.toAlpha = to;
        super.start();
    }
}
