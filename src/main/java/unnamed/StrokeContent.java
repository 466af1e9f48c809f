/*
 * Draws a Lottie shape stroke with an animated color on top of BaseStrokeContent. The constructor
 * passes the stroke settings to the superclass, takes the color animation from the stroke and
 * subscribes this content to its updates. Each draw sets the paint color from that animation, adds
 * a color filter from a callback-driven animation when one is present, and then leaves the stroke
 * drawing to the superclass. addValueCallback lets callers override the color or attach a color
 * filter at runtime.
 */
package unnamed;

import android.annotation.Nullable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

public class StrokeContent extends BaseStrokeContent {
  public final BaseLayer layer;
  public final String name;
  public final boolean hidden;
  public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  /**
   * Stays null until a COLOR_FILTER callback is added, and goes back to null when that callback is
   * cleared.
   */
  @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
    super(
        lottieDrawable,
        layer,
        stroke.b().toPaintCap(),
        stroke.e().toPaintJoin(),
        stroke.g(),
        stroke.i(),
        stroke.j(),
        stroke.f(),
        stroke.d());
    this.layer = layer;
    name = stroke.h();
    hidden = stroke.k();
    colorAnimation = stroke.c().a();
    colorAnimation.addUpdateListener(this);
    layer.i(colorAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    // The cast requires colorAnimation to be an IntegerKeyframeAnimation3 at runtime.
    paint.setColor(((IntegerKeyframeAnimation3) colorAnimation).getIntValue());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // The previous filter animation is passed to layer.G before it is replaced or cleared.
      if (colorFilterAnimation != null) {
        layer.G(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation =
            new ValueCallbackAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
        colorFilterAnimation.addUpdateListener(this);
        layer.i(colorFilterAnimation);
      }
    }
  }
}
