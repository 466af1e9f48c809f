/*
 * Fills the union of the paths gathered after it with a linear or radial gradient driven by
 * keyframed colors, opacity and start and end points, plus optional blur and drop shadow supplied
 * by the layer. The constructor registers this object as listener on each animation and adds the
 * animation to the layer; the listener callback e() invalidates the drawable so d() redraws. Paths
 * are gathered only in f(), so until it runs d() draws an empty path. d() rebuilds the path in
 * parent space, takes a shader from a per-type cache keyed by computeGradientHash, sets color
 * filter, blur, shadow and alpha on the paint and draws. h() swaps value callbacks in or out for
 * opacity, color filter, gradient colors, blur and drop-shadow properties.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.a_2;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements vl3, m30.b, mi6 {
   public static final int CACHE_DIVISOR = 32;

   public final a_2 layer;
   /**
    * Shaders are kept per hash key; the caches are emptied only when a gradient-color callback is
    * set in h().
    */
   public final LongSparseArray<LinearGradient> cachedLinearGradients = new LongSparseArray<>();
   public final LongSparseArray<RadialGradient> cachedRadialGradients = new LongSparseArray<>();
   public final Path path = new Path();
   public final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG, 0);
   public final RectF boundsRect = new RectF();
   public final List<PathSource> pathContents = new ArrayList<>();
   @NonNull public final String name;
   public final boolean hidden;
   public final GradientType gradientType;
   public final int cacheSteps;
   public final m30<c35, c35> gradientColorAnimation;
   public final LottieDrawable drawable;
   public final m30<Integer, Integer> opacityAnimation;
   public final m30<PointF, PointF> startPointAnimation;
   public final m30<PointF, PointF> endPointAnimation;
   /**
    * Last blur radius seen by d(); a new BlurMaskFilter is built only when the radius differs from
    * it.
    */
   public float previousBlurRadius = 0f;
   @Nullable public m30<ColorFilter, ColorFilter> colorFilterAnimation;
   @Nullable public q9d colorCallbackAnimation;
   @Nullable public m30<Float, Float> blurAnimation;
   @Nullable public vm3 dropShadowAnimation;

   public GradientFillContent(
           LottieDrawable drawable,
           final LottieComposition composition,
           a_2 layer,
           g35 gradientFillData) {
      this.layer = layer;
      name = gradientFillData.f();
      hidden = gradientFillData.i();
      this.drawable = drawable;
      gradientType = gradientFillData.e();
      this.path.setFillType(gradientFillData.c());
      // Truncated to an int: composition.e() of 96 gives 3 and of 20 gives 0. computeGradientHash
      // scales each animation's progress by this value.
      cacheSteps = (int) (composition.e() / 32f);

      gradientColorAnimation = gradientFillData.d().a();
      gradientColorAnimation.a(this);
      layer.i(gradientColorAnimation);

      opacityAnimation = gradientFillData.g().a();
      opacityAnimation.a(this);
      layer.i(opacityAnimation);

      startPointAnimation = gradientFillData.h().a();
      startPointAnimation.a(this);
      layer.i(startPointAnimation);

      endPointAnimation = gradientFillData.b().a();
      endPointAnimation.a(this);
      layer.i(endPointAnimation);

      // Blur and drop shadow exist only when the layer supplies them; otherwise they stay null
      // until h() adds a blur callback.
      if (layer.w() != null) {
         blurAnimation = layer.w().a().a();
         blurAnimation.a(this);
         layer.i(blurAnimation);
      }
      if (layer.y() != null) {
         dropShadowAnimation = new vm3( this, layer, layer.y());
      }
   }

   /**
    * Get the int array of colors for this gradient at the current frame.
    */
   private int[] resolveColors(int[] initialColors) {
      // Without a color callback the keyframe colors are returned as they are. With one, equal
      // lengths overwrite the passed array in place; a different length allocates a new array, so
      // 3 callback colors over a 2-color gradient give a 3-element result.
      if (colorCallbackAnimation != null) {
         Integer[] callbackColors = (Integer[]) colorCallbackAnimation.h();
         if (initialColors.length == callbackColors.length) {
            for (int i = 0; i < initialColors.length; i++) {
               initialColors[i] = callbackColors[i];
            }
         } else {
            initialColors = new int[callbackColors.length];
            for (int i = 0; i < callbackColors.length; i++) {
               initialColors[i] = callbackColors[i];
            }
         }
      }
      return initialColors;
   }

   private int computeGradientHash() {
      // Each progress value from f() is scaled by cacheSteps and rounded, so nearby frames share a
      // key. With cacheSteps 3, start 0.5, end 0 and color 1 the factors are 2, 0 and 3, so hash =
      // 17 * 31 * 2 = 1054, then 1054 * 31 * 3 = 98022. A zero factor is skipped rather than
      // multiplied so it does not turn the hash into 0.
      int startPointHash = Math.round(startPointAnimation.f() * cacheSteps);
      int endPointHash = Math.round(endPointAnimation.f() * cacheSteps);
      int colorHash = Math.round(gradientColorAnimation.f() * cacheSteps);
      int hash = 17;
      if (startPointHash != 0) {
         hash = hash * 31 * startPointHash;
      }
      if (endPointHash != 0) {
         hash = hash * 31 * endPointHash;
      }
      if (colorHash != 0) {
         hash = hash * 31 * colorHash;
      }
      return hash;
   }

   private LinearGradient getLinearGradient() {
      int gradientHash = computeGradientHash();

      // A cached gradient is reused whenever the key matches, even if the exact points differ
      // within one rounding step.
      LinearGradient gradient = this.cachedLinearGradients.h(gradientHash);
      if (gradient != null) {
         return gradient;
      }

      PointF startPoint = startPointAnimation.h();
      PointF endPoint = endPointAnimation.h();
      c35 gradientColor = gradientColorAnimation.h();
      int[] colors = resolveColors(gradientColor.d());
      float[] positions = gradientColor.e();

      gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors,
              positions, Shader.TileMode.CLAMP);
      cachedLinearGradients.n(gradientHash, gradient);
      return gradient;
   }

   private RadialGradient getRadialGradient() {
      int gradientHash = computeGradientHash();

      RadialGradient gradient = cachedRadialGradients.h(gradientHash);
      if (gradient != null) {
         return gradient;
      }

      PointF startPoint = startPointAnimation.h();
      PointF endPoint = endPointAnimation.h();
      c35 gradientColor = gradientColorAnimation.h();
      int[] colors = resolveColors(gradientColor.d());
      float[] positions = gradientColor.e();
      float x0 = startPoint.x;
      float y0 = startPoint.y;
      float x1 = endPoint.x;
      float y1 = endPoint.y;
      // Radius is the distance from start to end, so (0,0) to (3,4) gives 5; a zero distance
      // becomes 0.001 because RadialGradient rejects a radius that is not positive.
      float r = (float) Math.hypot(x1 - x0, y1 - y0);
      r = r <= 0 ? 0.001f : r;
      gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
      cachedRadialGradients.n(gradientHash, gradient);
      return gradient;
   }

   /**
    * Shares the path field with d(), rebuilding it from every gathered path in parent space before
    * measuring.
    */
   @Override public void a( RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      path.reset();
      for (int i = 0; i < pathContents.size(); i++) {
         path.addPath(pathContents.get(i).getPath(), parentMatrix);
      }
      path.computeBounds(outBounds, false);
      // Pad the bounds by one unit on each side.
      outBounds.set(outBounds.left - 1, outBounds.top - 1,
              outBounds.right + 1, outBounds.bottom + 1);
   }

   @Override public void c( ki6 keyPath, int depth, List<ki6> accumulator,  ki6 currentPartialKeyPath) {
      MiscUtils.m(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   @Override public void d( Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      if (hidden) {
         return;
      }

      tj6.b("GradientFillContent#draw");
      path.reset();
      for (int i = 0; i < pathContents.size(); i++) {
         path.addPath(pathContents.get(i).getPath(), parentMatrix);
      }
      path.computeBounds(boundsRect, false);

      Shader shader;
      if (gradientType == GradientType.LINEAR) {
         shader = getLinearGradient();
      } else {
         shader = getRadialGradient();
      }
      // The gradient points are in local space while the path was transformed by parentMatrix, so
      // the same matrix goes on the shader to line them up; a cached shader has its matrix
      // replaced on each draw.
      shader.setLocalMatrix(parentMatrix);
      paint.setShader(shader);

      if (colorFilterAnimation != null) {
         paint.setColorFilter(colorFilterAnimation.h());
      }

      if (blurAnimation != null) {
         float blurRadius = blurAnimation.h();
         // A zero radius removes the mask filter while previousBlurRadius still updates, so going
         // 5, 0, 5 builds a fresh filter on the third frame.
         if (blurRadius == 0f) {
            paint.setMaskFilter(null);
         } else if (blurRadius != previousBlurRadius) {
            // Only set a new mask filter when the blur radius has changed.
            BlurMaskFilter blurMaskFilter =
                    new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
            paint.setMaskFilter(blurMaskFilter);
         }
         previousBlurRadius = blurRadius;
      }

      if (dropShadowAnimation !=  null) {
         dropShadowAnimation.a(paint);
      }

      // parentAlpha 255 and opacity 50 give (1 * 50 / 100) * 255 = 127.5, cast to 127, then passed
      // to MiscUtils.d with 0 and 255.
      int alpha = (int) ((parentAlpha / 255f * opacityAnimation.h() / 100f) * 255);
      paint.setAlpha(MiscUtils.d(alpha, 0, 255));

      canvas.drawPath(path, paint);
      tj6.c("GradientFillContent#draw");
   }

   @Override  public void e() {
      drawable.invalidateSelf();
   }

   /**
    * Only contentsAfter is read; each PathSource in it is appended and other kinds are ignored.
    */
   @Override public void f(List<b52> contentsBefore, List<b52> contentsAfter) {
      for (int i = 0; i < contentsAfter.size(); i++) {
         b52 content = contentsAfter.get(i);
         if (content instanceof PathSource) {
            pathContents.add((PathSource) content);
         }
      }
   }

   @Override  public String getName() {
      return name;
   }

   @Override
   public <T> void h(final T property, @Nullable final LottieValueCallback<T> callback) {
      // Replacing the color filter or gradient-color callback first removes the old animation from
      // the layer; a null callback leaves the field null.
      if (property == u27.d) {
         opacityAnimation.o((LottieValueCallback<Integer>) callback);
      } else if (property == u27.K) {
         if (colorFilterAnimation != null) {
            layer.G(colorFilterAnimation);
         }

         if (callback == null) {
            colorFilterAnimation = null;
         } else {
            colorFilterAnimation = new q9d<>((LottieValueCallback<ColorFilter>) callback, null);
            colorFilterAnimation.a(this);
            layer.i(colorFilterAnimation);
         }
      } else if (property == u27.L) {
         if (colorCallbackAnimation != null) {
            layer.G(colorCallbackAnimation);
         }

         if (callback == null) {
            colorCallbackAnimation = null;
         } else {
            // Cached shaders carry the previous colors, so both caches are emptied before the new
            // callback takes over.
            cachedLinearGradients.b();
            cachedRadialGradients.b();
            colorCallbackAnimation = new q9d<>(callback, null);
            colorCallbackAnimation.a(this);
            layer.i(colorCallbackAnimation);
         }
      } else if (property == u27.j) {
         // An existing blur animation just takes the new callback; otherwise one is created and
         // registered the same way as the constructor's animations.
         if (blurAnimation != null) {
            blurAnimation.o((LottieValueCallback<Float>) callback);
         } else {
            blurAnimation = new q9d<>((LottieValueCallback<Float>) callback, null);
            blurAnimation.a(this);
            layer.i(blurAnimation);
         }
      } else if (property == u27.e && dropShadowAnimation != null) {
         dropShadowAnimation.b((LottieValueCallback) callback);
      } else if (property == u27.G && dropShadowAnimation != null) {
         dropShadowAnimation.f((LottieValueCallback) callback);
      } else if (property == u27.H && dropShadowAnimation != null) {
         dropShadowAnimation.c((LottieValueCallback) callback);
      } else if (property == u27.I && dropShadowAnimation != null) {
         dropShadowAnimation.d((LottieValueCallback) callback);
      } else if (property == u27.J && dropShadowAnimation != null) {
         dropShadowAnimation.g((LottieValueCallback) callback);
      }
   }
}
