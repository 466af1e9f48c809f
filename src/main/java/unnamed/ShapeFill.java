/*
 * Immutable description of a fill in a Lottie shape: name, enabled flag, fill rule, optional color
 * and opacity, and a hidden flag. createLayer turns it into a ShapeFillLayer bound to the given
 * drawable and parent layer, passing itself in as that layer's model, and the getters expose the
 * same values to it.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeFill implements LottieLayerFactory {

  public final String name;
  /**
   * Color and opacity may be null, and their getters return them unchanged, so callers must handle
   * null.
   */
  @Nullable
  public final ColorValue color;
  public final boolean fillEnabled;
  public final Path.FillType fillType;
  @Nullable
  public final OpacityValue opacity;
  public final boolean hidden;

  public ShapeFill(
      String name, boolean fillEnabled, Path.FillType fillType, @Nullable ColorValue color,
      @Nullable OpacityValue opacity, boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Nullable
  public ColorValue getColor() {
    return color;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getName() {
    return name;
  }

  @Nullable
  public OpacityValue getOpacity() {
    return opacity;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public String toString() {
    return "ShapeFill{" +
        "color=" +
        ", fillEnabled=" + fillEnabled +
        '}';
  }

  @Override
  public NamedNode createLayer(
      LottieDrawable drawable, LottieComposition composition,
      BaseLayer layer) {
    // A new layer object is built on each call; the composition argument is not used.
    return new ShapeFillLayer(drawable, layer, this);
  }
}
