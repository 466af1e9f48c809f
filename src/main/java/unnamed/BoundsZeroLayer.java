/*
 * A layer that draws nothing and reports empty bounds: the override of t has an empty body, and a
 * lets the base class run first, then zeroes the output rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.model.layer.a_2;

public class BoundsZeroLayer extends a_2 {
    public BoundsZeroLayer(LottieDrawable lottieDrawable, Layer layer) {
        super(lottieDrawable, layer);
    }

    @Override
    public void t(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

    }

    @Override
    public void a(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.a(outBounds, parentMatrix, applyParents);
        // The rectangle is zeroed after the super call, so anything the base class wrote into it
        // is discarded.
        outBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * The int argument is ignored; this constructor builds the same layer as the two-argument one.
     */
    public BoundsZeroLayer(LottieDrawable lottieDrawable, Layer layer, int i) {
        super(lottieDrawable, layer);
    }
}
