/*
 * Drawable that renders a parsed SVG scaled to its bounds, with optional tint, alpha and color
 * filter. create loads a bundled asset through a shared, lock-guarded cache of parsed documents.
 * fromBytes parses raw bytes and squares the view box, and both paths end in the constructor,
 * which turns source dimensions into intrinsic pixel sizes. draw takes the tinted path when the
 * color mode is TINTABLE and a tint list is set, otherwise the plain path. Setters store values in
 * fields and call invalidateSelf only when a value changes.
 */
package cn.dalrinia.mobile.android.base.designsystem.assets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.Preconditions2;

public final class QWSvgDrawable extends Drawable {
  public static final int MAX_CACHE_SIZE = 139;
  /**
   * The access-order flag makes the eldest entry the least recently used one, and it is dropped
   * once size passes MAX_CACHE_SIZE. Because even get reorders entries, every access goes through
   * the lock in loadCached.
   */
  public static final Map<String, LoadedSvg> CACHE =
      new LinkedHashMap<String, LoadedSvg>(MAX_CACHE_SIZE, 0.75F, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, LoadedSvg> eldest) {
          return size() > MAX_CACHE_SIZE;
        }
      };

  public final SVG svg;
  public final QWDesignAsset.ColorMode colorMode;
  public final int intrinsicWidth;
  public final int intrinsicHeight;
  /**
   * Reused by every draw call instead of allocating a rectangle per frame.
   */
  public final RectF bounds = new RectF();
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ColorStateList tintList;
  public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
  public int alpha = 255;
  public ColorFilter colorFilter;

  public QWSvgDrawable(QWDesignAsset.ColorMode colorMode, LoadedSvg loadedSvg, float density) {
    this.colorMode = colorMode;
    this.svg = loadedSvg.svg;
    this.intrinsicWidth = toPixels(loadedSvg.sourceWidth, density);
    this.intrinsicHeight = toPixels(loadedSvg.sourceHeight, density);
  }

  public static QWSvgDrawable create(Context context, QWDesignAsset designAsset) {
    if (context == null) {
      Preconditions2.fail("Context must not be null");
      return null;
    }
    if (designAsset == null) {
      Preconditions2.fail("QWDesignAsset must not be null");
      return null;
    }
    return new QWSvgDrawable(
        designAsset.colorMode(),
        loadCached(context, designAsset),
        context.getResources().getDisplayMetrics().density);
  }

  public static QWSvgDrawable fromBytes(byte[] bytes, float density) {
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    try {
      SVG parsedSvg = SVG.getFromInputStream(new ByteArrayInputStream(bytes));
      RectF viewBox = parsedSvg.getDocumentViewBox();
      float left = viewBox == null ? 0f : viewBox.left;
      float top = viewBox == null ? 0f : viewBox.top;
      float sourceWidth = parsedSvg.getDocumentWidth();
      float sourceHeight = parsedSvg.getDocumentHeight();
      // Falls back to the view box size when the document width or height is missing or not
      // positive. If neither is usable, there is nothing to size and null is returned.
      if (!(sourceWidth > 0f) || !(sourceHeight > 0f)) {
        if (viewBox == null || !(viewBox.width() > 0f) || !(viewBox.height() > 0f)) {
          return null;
        }
        sourceWidth = viewBox.width();
        sourceHeight = viewBox.height();
      }
      // Lets renderToCanvas stretch the document to whatever rectangle it is given.
      parsedSvg.setDocumentWidth("100%");
      parsedSvg.setDocumentHeight("100%");
      // Square view box with the content centred in it.
      float canvasSize = Math.max(sourceWidth, sourceHeight);
      // Example: a 40 by 20 document at origin 0,0 gets canvasSize 40 and view box (0, -10, 40,
      // 40), adding 10 units above and below so the content sits centred.
      parsedSvg.setDocumentViewBox(
          left - (canvasSize - sourceWidth) / 2f,
          top - (canvasSize - sourceHeight) / 2f,
          canvasSize,
          canvasSize);
      // Byte-loaded drawables are always TINTABLE and report a square intrinsic size.
      return new QWSvgDrawable(QWDesignAsset.ColorMode.TINTABLE, new LoadedSvg(parsedSvg, canvasSize, canvasSize), density);
    } catch (SVGParseException exception) {
      return null;
    }
  }

  public static int toPixels(float sourceDimension, float density) {
    // -1 is the Drawable convention for no intrinsic size. Example: 24 units at density 2.75 gives
    // round(66.0) = 66 pixels.
    if (Float.isNaN(sourceDimension) || Float.isInfinite(sourceDimension) || sourceDimension <= 0f) {
      return -1;
    }
    if (Float.isNaN(density) || Float.isInfinite(density) || density <= 0f) {
      return -1;
    }
    return Math.round(sourceDimension * density);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect currentBounds = getBounds();
    if (currentBounds.isEmpty()) {
      return;
    }
    bounds.set(currentBounds);
    if (colorMode == QWDesignAsset.ColorMode.TINTABLE && tintList != null) {
      drawTinted(canvas);
    } else {
      drawPlain(canvas);
    }
  }

  public final void drawTinted(Canvas canvas) {
    // Hardware-accelerated canvases on one manufacturer's devices from Android 11 take a
    // color-filter route instead of the xfermode route below.
    if (canvas.isHardwareAccelerated() && isMeizuDevice()) {
      drawTintedWithFilter(canvas);
      return;
    }

    // The offscreen layer holds only the SVG, so the tint rectangle composites against its pixels
    // and not against what is already on the canvas.
    int layer = canvas.saveLayer(bounds, null);
    svg.renderToCanvas(canvas, bounds);
    int color = tintList.getColorForState(getState(), tintList.getDefaultColor());
    // Drawable alpha scales the tint color's own alpha; for example, color alpha 128 with drawable
    // alpha 128 gives 128*128/255 = 64.
    int tintAlpha = Color.alpha(color) * alpha / 255;
    tintPaint.setColor(color);
    // Must come after setColor, which sets the color's original alpha.
    tintPaint.setAlpha(tintAlpha);
    tintPaint.setColorFilter(colorFilter);
    // With the default SRC_IN, the tint survives only where the SVG has coverage, recoloring the
    // shape while keeping its edges.
    tintPaint.setXfermode(new PorterDuffXfermode(tintMode));
    canvas.drawRect(bounds, tintPaint);
    // The paint is a shared field, so the mode and filter are cleared for the next draw.
    tintPaint.setXfermode(null);
    tintPaint.setColorFilter(null);
    canvas.restoreToCount(layer);
  }

  public final void drawTintedWithFilter(Canvas canvas) {
    int color = tintList.getColorForState(getState(), tintList.getDefaultColor());
    int tintAlpha = Color.alpha(color) * alpha / 255;
    // Replaces the color's alpha byte with the scaled one: 0x80FF0000 at drawable alpha 0 becomes
    // 0x00FF0000.
    int composedColor = (tintAlpha << 24) | (color & 0x00FFFFFF);
    paint.setAlpha(255);
    paint.setColorFilter(new PorterDuffColorFilter(composedColor, tintMode));
    // The filter applies when the layer is composited back, tinting everything the SVG rendered
    // into it.
    int layer = canvas.saveLayer(bounds, paint);
    svg.renderToCanvas(canvas, bounds);
    canvas.restoreToCount(layer);
    paint.setColorFilter(null);
  }

  public static boolean isMeizuDevice() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        && "meizu".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public final void drawPlain(Canvas canvas) {
    // No offscreen layer is needed when there is nothing to apply at composite time.
    if (alpha == 255 && colorFilter == null) {
      svg.renderToCanvas(canvas, bounds);
      return;
    }
    paint.setAlpha(alpha);
    paint.setColorFilter(colorFilter);
    int layer = canvas.saveLayer(bounds, paint);
    svg.renderToCanvas(canvas, bounds);
    canvas.restoreToCount(layer);
    paint.setColorFilter(null);
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  @Override
  public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override
  public void setAlpha(int alpha) {
    // Clamps before comparing, so 300 becomes 255 and -5 becomes 0.
    int normalizedAlpha = Math.max(0, Math.min(255, alpha));
    if (this.alpha == normalizedAlpha) {
      return;
    }
    this.alpha = normalizedAlpha;
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    if (this.colorFilter == colorFilter) {
      return;
    }
    this.colorFilter = colorFilter;
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public int getIntrinsicWidth() {
    return intrinsicWidth;
  }

  @Override
  public int getIntrinsicHeight() {
    return intrinsicHeight;
  }

  @Override
  public boolean isStateful() {
    return colorMode == QWDesignAsset.ColorMode.TINTABLE
        && tintList != null
        && tintList.isStateful();
  }

  @Override
  public boolean onStateChange(int[] state) {
    // Returning true signals a visual change; the next draw looks up the tint color for the new
    // getState.
    if (colorMode == QWDesignAsset.ColorMode.TINTABLE
        && tintList != null
        && tintList.isStateful()) {
      invalidateSelf();
      return true;
    }
    return false;
  }

  @Override
  public void setTint(int tintColor) {
    setTintList(ColorStateList.valueOf(tintColor));
  }

  @Override
  public void setTintList(ColorStateList tintList) {
    // Tints are ignored for ORIGINAL assets so their own colors are kept.
    if (colorMode == QWDesignAsset.ColorMode.ORIGINAL || this.tintList == tintList) {
      return;
    }
    this.tintList = tintList;
    invalidateSelf();
  }

  @Override
  public void setTintMode(PorterDuff.Mode tintMode) {
    // A null mode restores the default SRC_IN.
    PorterDuff.Mode nextTintMode = tintMode == null ? PorterDuff.Mode.SRC_IN : tintMode;
    if (this.tintMode == nextTintMode) {
      return;
    }
    this.tintMode = nextTintMode;
    invalidateSelf();
  }

  public static LoadedSvg loadCached(Context context, QWDesignAsset designAsset) {
    synchronized (CACHE) {
      // Keyed by asset path, so an asset is parsed again only after its entry has been evicted.
      LoadedSvg cached = CACHE.get(designAsset.assetPath());
      if (cached != null) {
        return cached;
      }
      try {
        // Parsing happens inside the lock, so concurrent requests for the same uncached asset
        // parse it only once.
        SVG loadedSvg = SVG.getFromAsset(context.getApplicationContext().getAssets(), designAsset.assetPath());
        float sourceWidth = loadedSvg.getDocumentWidth();
        float sourceHeight = loadedSvg.getDocumentHeight();
        loadedSvg.setDocumentWidth("100%");
        loadedSvg.setDocumentHeight("100%");
        LoadedSvg loaded = new LoadedSvg(loadedSvg, sourceWidth, sourceHeight);
        CACHE.put(designAsset.assetPath(), loaded);
        return loaded;
      } catch (IOException | SVGParseException exception) {
        // IO and parse failures become an unchecked exception that names the asset.
        throw new IllegalStateException("Cannot load DalriNia SVG asset: " + designAsset.sourceName(), exception);
      }
    }
  }

  /**
   * Pairs a parsed document with the width and height read before they were overridden to 100%.
   */
  public static final class LoadedSvg {
    public final SVG svg;
    public final float sourceWidth;
    public final float sourceHeight;

    private LoadedSvg(SVG svg, float sourceWidth, float sourceHeight) {
      this.svg = svg;
      this.sourceWidth = sourceWidth;
      this.sourceHeight = sourceHeight;
    }

  }
}
