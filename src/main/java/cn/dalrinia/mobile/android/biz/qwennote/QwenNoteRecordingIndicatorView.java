/*
 * Custom view that animates three rounded bars in the success status colour. One ValueAnimator
 * drives the shared phase field from 0 to 1; each update stores the phase and invalidates, and
 * onDraw turns that phase into three bar heights. The animator field also serves as the running
 * flag: startAnimation builds an animator only while the field is null, and detach cancels and
 * clears it so that a later attach starts fresh.
 */
package cn.dalrinia.mobile.android.biz.qwennote;

import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.dalrinia.mobile.android.R;

import unnamed.ThemeRefreshable;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Draws three rounded bars whose heights loop forever. The animator starts in the constructor and
 * again on attach, and is cancelled on detach.
 */
public final class QwenNoteRecordingIndicatorView extends View implements ThemeRefreshable {
   @NonNull
   public final Paint paint;
   public float phase;
   @Nullable
   public ValueAnimator animator;

   @JvmOverloads
   public QwenNoteRecordingIndicatorView(@NonNull Context context) {
      // Mask 6 tells the synthetic constructor to default both attrs and defStyleAttr.
      this(context, null, 0, 6, null);
   }

   @JvmOverloads
   public QwenNoteRecordingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   @JvmOverloads
   public QwenNoteRecordingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Anti-aliasing smooths the rounded bar ends.
      var paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.applyPaintColor(paint);
      paint.setStyle(Paint.Style.FILL);
      this.paint = paint;
      this.startAnimation();
   }

   /**
    * Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0, following Kotlin
    * default arguments. The marker is unused.
    */
   public QwenNoteRecordingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   @Override
   public void refreshTheme() {
      // Rereads the colour resource so a theme change takes effect, then invalidates, because
      // changing the paint alone does not trigger a redraw.
      this.applyPaintColor(this.paint);
      this.invalidate();
   }

   public final void applyPaintColor(Paint target) {
      target.setColor(this.getContext().getColor(R.color.qw_status_success));
   }

   public final void startAnimation() {
      // Prevents a second animator when both the constructor and onAttachedToWindow call this.
      if (this.animator == null) {
         var animator = ValueAnimator.ofFloat(0.0F, 1.0F);
         animator.setDuration(800L);
         // The phase climbs from 0 to 1 every 800 ms and jumps back.
         animator.setRepeatCount(ValueAnimator.INFINITE);
         animator.setRepeatMode(ValueAnimator.RESTART);
         animator.setInterpolator(new LinearInterpolator());
         animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(@NonNull ValueAnimator it) {
               // The animated value is a boxed Float because the animator was created with
               // ofFloat.
               QwenNoteRecordingIndicatorView.this.phase = ((Float)it.getAnimatedValue()).floatValue();
               QwenNoteRecordingIndicatorView.this.invalidate();
            }
         });
         animator.start();
         this.animator = animator;
      }
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.startAnimation();
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      ValueAnimator current = this.animator;
      if (current != null) {
         current.cancel();
      }

      // Clearing the field lets the next startAnimation build a new animator.
      this.animator = (ValueAnimator)null;
   }

   @Override
   public void onDraw(@NonNull Canvas canvas) {
      super.onDraw(canvas);
      // The width is split into seven equal columns. Bars fill columns 1, 3 and 5, and columns 0,
      // 2, 4 and 6 stay empty; for example, width 70 gives bars from 10 to 20, 30 to 40 and 50 to
      // 60.
      float barWidth = (float)this.getWidth() / 7.0F;
      float height = (float)this.getHeight();

      // Three bars, each offset in phase so the heights ripple from left to right.
      for (int index = 0; index < 3; index++) {
         float currentPhase = this.phase;
         // Height follows a half sine between 30% and 100% of the view, and the modulo wraps the
         // 0.25 per-bar offset back into 0 to 1. At phase 0 the bars get 0.3, about 0.8 and 1.0 of
         // the height.
         float normalizedHeight = 0.3F + 0.7F * (float)Math.sin((double)(((float)index * 0.25F + currentPhase) % 1.0F) * Math.PI);
         float barHeight = height * normalizedHeight;
         float left = 2.0F * barWidth * (float)index;
         float top = (height - barHeight) / 2.0F;
         float right = left + barWidth;
         float bottom = top + barHeight;
         float cornerRadius = barWidth / 2.0F;
         canvas.drawRoundRect(left + barWidth, top, right + barWidth, bottom, cornerRadius, cornerRadius, this.paint);
      }
   }
}
