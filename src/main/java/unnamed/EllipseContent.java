/*
 * Builds and caches an Android Path for an animated ellipse in a Lottie shape layer. Size and
 * position come from two animations created from the shape data. The constructor registers both
 * with the layer and subscribes to their updates. Any change clears the cache and asks the
 * drawable to redraw, including updates from connected simultaneous trim paths. getPath rebuilds
 * the ellipse from four cubic Bezier curves only when the cache is invalid, and centres it on the
 * animated position.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.CompoundTrimPathContent;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.a_2;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class EllipseContent implements PathSource, AnimatedValue.ChangeListener, ComposedLoader {
    /**
     * Fraction of each radius used as the distance from an axis point to its Bezier control point;
     * with it, four cubic curves closely approximate an ellipse.
     */
    public static final float KAPPA = 0.55228f;
    /**
     * Cache flag: only invalidate clears it, and getPath sets it after each rebuild.
     */
    public boolean isPathValid;
    public final LottieDrawable lottieDrawable;
    public final String name;

    public final AnimatedValue<?, PointF> sizeAnimation;
    public final Path path = new Path();
    public final CompoundTrimPathContent trimPathContent = new CompoundTrimPathContent();

    public final AnimatedValue<?, PointF> positionAnimation;

    public final PathShapeContent shapeData;

    public EllipseContent(LottieDrawable drawable, a_2 layer, PathShapeContent shapeData) {
        this.name = shapeData.getName();
        this.lottieDrawable = drawable;
        AnimatedValue<?, PointF> sizeValue = shapeData.getSize().createAnimation();
        this.sizeAnimation = sizeValue;
        AnimatedValue<?, PointF> positionValue = shapeData.getPosition().createAnimation();
        this.positionAnimation = positionValue;
        this.shapeData = shapeData;
        layer.i(sizeValue);
        layer.i(positionValue);
        // Subscribing here means every size or position update runs onValueChanged, and so
        // invalidate.
        sizeValue.addUpdateListener(this);
        positionValue.addUpdateListener(this);
    }

    public final void invalidate() {
        this.isPathValid = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(ContentKeyPath keyPath, int depth, List<ContentKeyPath> accumulator, ContentKeyPath currentPartialKeyPath) {
        MiscUtils.m(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    /**
     * Collects only TrimPathNode entries of type SIMULTANEOUSLY from the contents before this
     * shape, and listens to them so that trim changes also rebuild the path.
     */
    @Override
    public void connect(List<NamedNode> contentsBefore, List<NamedNode> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            NamedNode content = contentsBefore.get(i);
            if ((content instanceof TrimPathNode) && ((TrimPathNode) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathNode trimPath = (TrimPathNode) content;
                this.trimPathContent.a(trimPath);
                trimPath.addUpdateListener(this);
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the cached path while isPathValid holds, otherwise resets and rebuilds it in place;
     * the returned object is the cache itself, so callers that modify it change what later calls
     * return.
     */
    @Override
    public Path getPath() {
        if (this.isPathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path that is still marked valid, so later calls skip
        // rebuilding until the next invalidation.
        if (this.shapeData.isHidden()) {
            this.isPathValid = true;
            return this.path;
        }
        PointF size = this.sizeAnimation.getValue();
        // The radii are half the animated size. Example: size 100×60 gives f=50 and f2=30, with
        // control offsets f3≈27.61 and f4≈16.57.
        float f = size.x / 2.0f;
        float f2 = size.y / 2.0f;
        float f3 = f * KAPPA;
        float f4 = KAPPA * f2;
        this.path.reset();
        // Both branches start at the top point (0,-f2) and visit the axis points in opposite
        // orders: reversed goes left, bottom, right, and normal goes right, bottom, left. This
        // sets the direction in which the outline is drawn.
        if (this.shapeData.isReversed()) {
            this.path.moveTo(0.0f, -f2);
            this.path.cubicTo(0.0f - f3, -f2, -f, 0.0f - f4, -f, 0.0f);
            this.path.cubicTo(-f, 0.0f + f4, 0.0f - f3, 0.0f + f2, 0.0f, 0.0f + f2);
            this.path.cubicTo(0.0f + f3, 0.0f + f2, f, 0.0f + f4, f, 0.0f);
            this.path.cubicTo(f, 0.0f - f4, 0.0f + f3, 0.0f - f2, 0.0f, 0.0f - f2);
        } else {
            this.path.moveTo(0.0f, 0.0f - f2);
            this.path.cubicTo(0.0f + f3, 0.0f - f2, f, 0.0f - f4, f, 0.0f);
            this.path.cubicTo(f, 0.0f + f4, 0.0f + f3, 0.0f + f2, 0.0f, 0.0f + f2);
            this.path.cubicTo(0.0f - f3, 0.0f + f2, -f, 0.0f + f4, -f, 0.0f);
            this.path.cubicTo(-f, 0.0f - f4, 0.0f - f3, 0.0f - f2, 0.0f, 0.0f - f2);
        }
        // The ellipse is built around the origin and then shifted, so position is its centre; for
        // position (200,150), the example spans x 150..250 and y 120..180.
        PointF position = this.positionAnimation.getValue();
        this.path.offset(position.x, position.y);
        this.path.close();
        // trimPathContent receives the path only after it has been offset and closed.
        this.trimPathContent.b(this.path);
        this.isPathValid = true;
        return this.path;
    }

    /**
     * Only ELLIPSE_SIZE and POSITION are handled; any other property leaves both animations
     * unchanged.
     */
    @Override
    public <T> void setValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == ShapeProperty.ELLIPSE_SIZE) {
            this.sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == ShapeProperty.POSITION) {
            this.positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }
}
