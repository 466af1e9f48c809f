/*
 * Draws a 1 dp rounded-rectangle outline whose color runs from a start color at the top to an end
 * color at the bottom. The outline rectangle and the gradient shader are rebuilt on size changes,
 * the shader also when setStrokeColors changes a color, and onDraw only strokes what these
 * prepared. A color of 0 counts as unset: with either color 0 or a zero size, nothing is drawn.
 */
package com.obtaren.qwnote.saas.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesAudioMemoGradientStrokeView
  extends View
{
  @Deprecated
  public static final float CORNER_RADIUS_DP = 20.0F;
  @NonNull
  private static final Companion Companion = new Companion(null);
  @Deprecated
  public static final float STROKE_WIDTH_DP = 1.0F;
  @ColorInt
  private int endColor;
  /**
   * Field initializers run after super(), so density is ready before strokeWidth, declared after
   * it, is computed from it, and both are set before the constructor body builds the paint.
   */
  private final float density = getResources().getDisplayMetrics().density;
  @NonNull
  private final Paint strokePaint;
  @NonNull
  private final RectF strokeBounds = new RectF();
  private final float strokeWidth = density * 1.0F;
  @ColorInt
  private int startColor;
  
  @MethodOnlyMarker
  public MinutesAudioMemoGradientStrokeView(@NonNull Context context)
  {
    this(context, null, 2, null);
  }
  
  @MethodOnlyMarker
  public MinutesAudioMemoGradientStrokeView(@NonNull Context context, @Nullable AttributeSet attributeSet)
  {
    super(context, attributeSet);
    Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    localPaint.setStyle(Paint.Style.STROKE);
    localPaint.setStrokeWidth(strokeWidth);
    strokePaint = localPaint;
  }
  
  // Bit 2 of defaultsMask marks attributeSet as omitted
  public MinutesAudioMemoGradientStrokeView(Context context, AttributeSet attributeSet, int defaultsMask, DefaultConstructorMarker marker)
  {
    this(context, (defaultsMask & 2) != 0 ? null : attributeSet);
  }
  
  private final void updateShader()
  {
    Shader shader;
    if ((getHeight() <= 0) || (startColor == 0) || (endColor == 0)) {
      shader = null;
    } else {
      // The gradient spans the full height from y 0 to getHeight(), so it must be rebuilt whenever
      // the height changes.
      shader = new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
    }
    strokePaint.setShader(shader);
  }
  
  @Override
  public void onDraw(@NonNull Canvas canvas)
  {
    super.onDraw(canvas);
    if ((getWidth() > 0) && (getHeight() > 0) && (startColor != 0) && (endColor != 0))
    {
      // The rectangle is inset by half the stroke, so half the stroke comes off the radius too; at
      // density 2 the stroke is 2 px, the inset 1 px and the radius 40 - 1 = 39 px.
      float radius = 20.0F * density - strokeWidth / 2.0F;
      canvas.drawRoundRect(strokeBounds, radius, radius, strokePaint);
    }
  }
  
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // A stroke is centered on its path, so insetting by half its width keeps the whole line inside
    // the view; at density 3 the inset is 1.5 px.
    float inset = strokeWidth / 2.0F;
    strokeBounds.set(inset, inset, w - inset, h - inset);
    updateShader();
  }
  
  public final void setStrokeColors(@ColorInt int startColor, @ColorInt int endColor)
  {
    // Unchanged colors skip the shader rebuild and redraw.
    if ((this.startColor == startColor) && (this.endColor == endColor)) {
      return;
    }
    this.startColor = startColor;
    this.endColor = endColor;
    updateShader();
    invalidate();
  }
  
  public static final class Companion
  {
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    private Companion() {}
  }
}
