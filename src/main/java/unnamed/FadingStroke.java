/*
 * Holds a stroke Paint whose alpha fades toward a floor and a velocity that grows by a shrinking
 * step on each advance call.
 */
package unnamed;

import android.graphics.Paint;

public class FadingStroke {
    public Paint paint;
    public float velocity;
    public float decay = 1f;
    public int alpha;

    public FadingStroke(int color, float velocity, int alpha) {
        this.velocity = velocity;
        this.alpha = alpha;

        paint = new Paint();
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void advance(float dt) {
        velocity += decay * dt;
        // decay drops by 0.001 per call whatever dt is, and it turns negative after about 1000
        // calls, after which velocity falls.
        decay -= 0.001;
    }

    public void fade(int fade) {
        alpha -= fade;
        // The floor of 10 keeps the stroke from ever becoming fully transparent.
        if (alpha < 10) alpha = 10;
        paint.setAlpha(alpha);
    }
}
