/*
 * Round selection badge that, when checked, draws either a tick or a selection number over a
 * background drawable. When unchecked, it draws a translucent circle with a border and a tick.
 * Colors, sizes and the tick-or-number type come from XML attributes, with pixel defaults scaled
 * by screen density. Paints and drawables are prepared once in the constructor. The setters update
 * state and request a redraw; the animated variants add a short scale bounce, and measuring always
 * yields a square.
 */
package com.taobao.taopai.business.image.album.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.res.ResourcesCompat;

import com.taobao.taopai.business.R;

public class CheckableView extends View implements Checkable {

  public static final int TYPE_TICK = 0;
  public static final int TYPE_NUMBER = 1;
  public static final int SIZE_DP = 30;
  public static final int TICK_SIZE_DP = 16;
  public static final int RADIUS_DP = 10;
  public static final int TEXT_SIZE_DP = 14;
  public static final float BORDER_WIDTH_DP = 1.5f;
  public float density;
  public int type;
  public int textSize;
  public int textColor;
  /**
   * Number drawn in TYPE_NUMBER mode; -1 means none, and unchecking resets it to -1.
   */
  public int number;
  public boolean checked;
  /**
   * Separate from View's own enabled flag: setEnabled here changes only this field, which sets the
   * drawn alpha to 1.0 or 0.5.
   */
  public boolean enabledState = true;
  public int borderColor;
  public int checkedBgColor;
  public int uncheckedBgColor;
  public int radius;
  public float borderWidth;

  //裁剪后的打钩图标矩形
  public Rect tickRect;

  public Drawable tickDrawable;
  public Drawable checkedBgDrawable;
  //绘制圈圈
  public Paint borderPaint;
  public Paint checkedBgPaint;
  public TextPaint textPaint;

  public Paint uncheckedBgPaint;

  public CheckableView(Context context) {
    this(context, null);
  }

  public CheckableView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CheckableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    density = context.getResources().getDisplayMetrics().density;
    borderColor = 0xFFFFFFFF;

    checkedBgColor = Color.parseColor("#ff5000");
    uncheckedBgColor = Color.parseColor("#66000000");
    number = -1;

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableView);

    borderColor = a.getColor(R.styleable.CheckableView_piso_borderColor, borderColor);
    // Defaults are dp constants times density; for example, a 1.5dp border at density 3 becomes
    // 4px after the int cast.
    borderWidth =
        a.getDimensionPixelOffset(R.styleable.CheckableView_piso_borderWidth, (int) (BORDER_WIDTH_DP * density));

    radius = a.getDimensionPixelOffset(R.styleable.CheckableView_piso_radius, (int) (RADIUS_DP * density));
    type = a.getInt(R.styleable.CheckableView_piso_type, TYPE_TICK);
    textSize = a.getDimensionPixelSize(R.styleable.CheckableView_textSize, (int) (TEXT_SIZE_DP * density));
    textColor = a.getColor(R.styleable.CheckableView_textColor, 0xFFFFFFFF);
    checkedBgColor = a.getColor(R.styleable.CheckableView_checkedbgColor, checkedBgColor);
    uncheckedBgColor = a.getColor(R.styleable.CheckableView_unCheckbgColor, uncheckedBgColor);
    a.recycle();
    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setDither(true);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    borderPaint.setStrokeWidth(borderWidth);
    borderPaint.setColor(borderColor);

    uncheckedBgPaint = new Paint();
    uncheckedBgPaint.setAntiAlias(true);
    uncheckedBgPaint.setDither(true);
    uncheckedBgPaint.setStyle(Paint.Style.FILL);
    uncheckedBgPaint.setColor(uncheckedBgColor);

    checkedBgPaint = new Paint();
    checkedBgPaint.setAntiAlias(true);
    checkedBgPaint.setStyle(Paint.Style.FILL);
    checkedBgPaint.setColor(checkedBgColor);
    checkedBgPaint.setDither(true);

    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);

    tickDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.taopai_check, context.getTheme());
    tickDrawable.setTintList(ColorStateList.valueOf(borderColor));

    checkedBgDrawable = getResources().getDrawable(R.drawable.taopai_checked_bg);
  }

  /**
   * Returns the spec size only for EXACTLY; UNSPECIFIED and AT_MOST keep the requested size. For
   * example, a 30dp badge at density 3 asks for 90px, and an EXACTLY spec of 120px yields 120.
   */
  public static int getDefaultSize(int size, int measureSpec) {
    int result = size;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    switch (specMode) {

      case MeasureSpec.UNSPECIFIED:
        result = size;
        break;
      case MeasureSpec.AT_MOST:
        break;
      case MeasureSpec.EXACTLY:
        result = specSize;
        break;
    }

    return result;
  }

  private Rect getTickRect() {
    // Computed on first use from the width at that moment, then reused, with the width standing in
    // for both axes. At width 90 and density 3: start = 45 - 24 = 21 and end = 69, a 48px centred
    // square.
    if (tickRect == null) {
      int size = getWidth();
      int start = (int) (size / 2 - TICK_SIZE_DP * density / 2);
      int end = size - start;
      tickRect = new Rect(start, start, end, end);
    }
    return tickRect;
  }

  public void playBounceAnimation() {
    // Grows from half size past full to 1.3, then settles back to 1.0 over 250 ms.
    final float[] scaleFactors = { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };

    AnimatorSet bouncer = new AnimatorSet();
    bouncer.playTogether(ObjectAnimator.ofFloat(this, "scaleX", scaleFactors), ObjectAnimator.ofFloat(this, "scaleY",
        scaleFactors));
    bouncer.setDuration(250);
    bouncer.start();
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
    invalidate();
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int x = getWidth() / 2;
    int y = getHeight() / 2;

    if (checked) {

      // Square of side 2*radius around the centre; for example, radius 30 around centre 45 spans
      // 15 to 75.
      Rect rect = new Rect(x - radius, y - radius, x + radius, y + radius);
      checkedBgDrawable.setBounds(rect);

      checkedBgDrawable.draw(canvas);
      if (type == TYPE_TICK) {
        tickDrawable.setBounds(getTickRect());
        tickDrawable.draw(canvas);
      } else if (type == TYPE_NUMBER) {
        // Draw the label text
        if (number != -1) {
          String s = String.valueOf(number);
          // x centres the measured text width. y adds the negative ascent to centre the glyph box
          // vertically, measured against the canvas size rather than the view size.
          canvas.drawText(s, (int) (canvas.getWidth() - textPaint.measureText(s)) / 2, (int) (canvas.getHeight()
              - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
          canvas.save();
        }
      }

    } else {

      // Filled translucent circle first, then the border stroked over it at the same radius, then
      // the tick on top.
      canvas.drawCircle(x, y, radius, uncheckedBgPaint);
      canvas.drawCircle(x, y, radius, borderPaint);

      tickDrawable.setBounds(getTickRect());
      tickDrawable.draw(canvas);
    }
    setAlpha(enabledState ? 1.0f : 0.5f);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desiredSize = (int) (SIZE_DP * density);
    int width = getDefaultSize(desiredSize, widthMeasureSpec);
    int height = getDefaultSize(desiredSize, heightMeasureSpec);
    int size = Math.max(width, height);
    setMeasuredDimension(size, size);
  }

  @Override
  public void setChecked(boolean checked) {
    // Redraws only on a real change, but unchecking always clears the number, even when the view
    // is already unchecked.
    if (this.checked != checked) {
      this.checked = checked;
      invalidate();
    }
    if (!checked) {
      number = -1;
    }
  }

  public void setCheckedWithAnimation(boolean checked) {
    // The change is captured before setChecked updates the field, so the bounce plays only when
    // going from unchecked to checked.
    boolean changed = this.checked != checked;
    setChecked(checked);
    if (changed && checked) {
      playBounceAnimation();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    if (enabledState != enabled) {
      enabledState = enabled;
      invalidate();
    }
  }

  public void setNumber(int number) {
    // A new number also marks the view checked; repeating the current number does nothing.
    if (this.number != number) {
      checked = true;
      this.number = number;
      invalidate();
    }
  }

  public void setNumberWithAnimation(int number) {
    setNumber(number);
    playBounceAnimation();
  }

  @Override
  public void toggle() {
    setChecked(!checked);
    // checked now holds the new state, so only toggling on plays the bounce.
    if (checked) {
      playBounceAnimation();
    }
  }
}
