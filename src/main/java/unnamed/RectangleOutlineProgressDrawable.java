/*
 * Draws a stroke that runs clockwise around the drawable's bounds from the top-left corner and
 * covers a given fraction of the perimeter. onBoundsChange rebuilds the closed outline and its
 * PathMeasure, setProgress copies the first part of that outline into progressPath and
 * invalidates, and draw strokes progressPath. Stroke width and color come from the styled
 * attributes, falling back to resource values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.taobao.taopai.business.R;

/**
 * A drawable that draws progress along the outline of a rectangle.
 */
public class RectangleOutlineProgressDrawable extends Drawable {
   public final Paint paint;
   public final Path progressPath;
   /**
    * Null until the first bounds change; setProgress does nothing before then.
    */
   public PathMeasure pathMeasure;
   public Path outlinePath;

   public RectangleOutlineProgressDrawable(Context context, int defStyleAttr) {
      Resources resources = context.getResources();
      TypedArray styledAttributes = context.obtainStyledAttributes(
            defStyleAttr,
            R.styleable.TaopaiRectangleOutlineProgressDrawable);
      int defaultColor = resources.getColor(R.color.taopai_yellow_ffc700);
      int defaultStrokeWidth = resources.getDimensionPixelSize(R.dimen.taopai_rectangle_outline_progress_stroke_width);
      int strokeWidth = styledAttributes.getDimensionPixelSize(R.styleable.TaopaiRectangleOutlineProgressDrawable_android_width, defaultStrokeWidth);
      int strokeColor = styledAttributes.getColor(R.styleable.TaopaiRectangleOutlineProgressDrawable_android_color, defaultColor);
      styledAttributes.recycle();

      progressPath = new Path();

      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
      paint.setColor(strokeColor);
   }

   @Override
   public void onBoundsChange(Rect bounds) {
      outlinePath = new Path();
      // Start from the top-left.
      outlinePath.moveTo(bounds.left, bounds.top);
      // Lines clockwise.
      outlinePath.lineTo(bounds.right, bounds.top);
      outlinePath.lineTo(bounds.right, bounds.bottom);
      outlinePath.lineTo(bounds.left, bounds.bottom);
      outlinePath.close();
      // forceClosed is true, so the measured length includes the left edge back to the start.
      pathMeasure = new PathMeasure(outlinePath, true);
   }


   public void setProgress(float progress) {
      if (pathMeasure == null) {
         return;
      }
      progressPath.reset();
      // A zero-length line at the origin stays at the start of the path; getSegment then appends
      // the measured piece starting with a moveTo.
      progressPath.lineTo(0, 0);
      // Example: bounds 100 by 50 give a perimeter of 300; progress 0.5 takes 150, the whole top
      // edge and 50 down the right edge, ending at the bottom-right corner.
      pathMeasure.getSegment(0, pathMeasure.getLength() * progress, progressPath, true);
      invalidateSelf();
   }

   @Override
   public void draw(Canvas canvas) {
      canvas.drawPath(progressPath, paint);
   }

   @Override
   public void setAlpha(int alpha) {
      paint.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      paint.setColorFilter(colorFilter);
   }

   @Override
   public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   @Override
   public int getAlpha() {
      return paint.getAlpha();
   }
}
