/*
 * Draws an animated badge: a coral filled circle with a shadow, nine white vertical bars in a
 * symmetric waveform, and an outer ring that keeps expanding and fading. Attaching to a window
 * records the start time and begins a redraw loop in which each onDraw posts the next frame while
 * attached; detaching ends the loop. The ring's phase comes from elapsed uptime and stays at the
 * start of its cycle when system animations are off.
 */
package com.obtaren.qwnote.saas.audiomemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obtaren.qwnote.ui.R;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nAudioMemoFloatingView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoFloatingView.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoWaveformView\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,520:1\n13674#2,3:521\n*S KotlinDebug\n*F\n+ 1 AudioMemoFloatingView.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoWaveformView\n*L\n471#1:521,3\n*E\n")
final class AudioMemoWaveformView extends View {
   private final int coral;
   @NonNull
   private final Paint paint;
   @NonNull
   private final DecelerateInterpolator easeOutInterpolator;
   /**
    * Gates the self-scheduled redraw in onDraw so frames stop once the view leaves the window.
    */
   private boolean attached;
   private long animationStartTime;
   @Deprecated
   public static final long OUTER_RING_DURATION_MS = 1500L;
   @Deprecated
   public static final float OUTER_RING_SCALE_RANGE = 0.2F;
   @Deprecated
   public static final float OUTER_RING_START_ALPHA = 51.0F;
   @NonNull
   private static final AudioMemoWaveformView.Companion Companion;

   public AudioMemoWaveformView(@NonNull Context context) {

      super(context);
      this.coral = context.getColor(R.color.qwennote_common_coral1_color);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStrokeCap(Paint.Cap.ROUND);
      this.paint = paint;
      this.easeOutInterpolator = new DecelerateInterpolator();
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.attached = true;
      this.animationStartTime = SystemClock.uptimeMillis();
      this.postInvalidateOnAnimation();
   }

   @Override
   public void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   @Override
   public void onDraw(@NonNull Canvas canvas) {
      super.onDraw(canvas);
      float centerX = (float)this.getWidth() / 2.0F;
      float centerY = (float)this.getHeight() / 2.0F;
      this.drawOuterRing(canvas, centerX, centerY);
      this.paint.setColor(this.coral);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAlpha(255);
      this.paint.clearShadowLayer();
      // The shadow is cleared before and after the circle because the same paint then draws the
      // bars.
      this.paint.setShadowLayer((float)this.dp(10), 0.0F, (float)this.dp(4), Color.argb(70, 226, 90, 58));
      float radius = (float)this.dp(25);
      canvas.drawCircle(centerX, centerY, radius, this.paint);
      this.paint.clearShadowLayer();
      this.paint.setColor(-1);
      this.paint.setStrokeWidth((float)this.dp(2));
      // Bar heights in dp, symmetric around the 16 dp middle bar.
      int[] barHeights = new int[]{3, 4, 6, 9, 16, 9, 6, 4, 3};
      // Nine bars 3.5 dp apart span 28 dp, so starting 14 dp left of centre puts bar 4 on the
      // centre and the last bar 14 dp right of it.
      float startX = centerX - (float)this.dp(14);

      for (int index = 0; index < barHeights.length; ++index) {
         int barHeight = this.dp(barHeights[index]);
         float x = startX + (float)index * this.dpFloat(3.5F);
         float halfHeight = (float)barHeight / 2.0F;
         canvas.drawLine(x, centerY - halfHeight, x, centerY + halfHeight, this.paint);
      }

      if (this.attached) {
         this.postInvalidateOnAnimation();
      }

   }

   private final void drawOuterRing(Canvas canvas, float centerX, float centerY) {
      boolean animationsEnabled = AudioMemoFloatingViewKt.areSystemAnimationsEnabled(this.getContext());

      float progress;
      if (animationsEnabled) {
         // Elapsed time modulo 1500 ms gives a repeating phase from 0 to 1; after 2250 ms it is
         // 750/1500 = 0.5, which the default DecelerateInterpolator maps to 1 - 0.5² = 0.75.
         progress = (SystemClock.uptimeMillis() - this.animationStartTime) % OUTER_RING_DURATION_MS / (float)OUTER_RING_DURATION_MS;
      } else {
         progress = 0.0F;
      }

      progress = this.easeOutInterpolator.getInterpolation(progress);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth((float)this.dp(4));
      this.paint.setColor(this.coral);
      // Alpha falls from 51 toward 0 over each cycle; at 0.75 it is 0.25 × 51 = 12.75, truncated
      // to 12.
      this.paint.setAlpha((int)((1.0F - progress) * OUTER_RING_START_ALPHA));
      this.paint.clearShadowLayer();
      float float_radius = (float)this.dp(29);
      // The radius grows from 29 dp toward 34.8 dp; at 0.75 it is 29 × 1.15 = 33.35 dp.
      float scaledRadius = float_radius * (progress * OUTER_RING_SCALE_RANGE + 1.0F);
      canvas.drawCircle(centerX, centerY, scaledRadius, this.paint);
   }

   /**
    * Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 25 dp becomes 69.
    */
   private final int dp(int value) {
      return (int)(value * this.getResources().getDisplayMetrics().density + 0.5F);
   }

   /**
    * Left unrounded so the 3.5 dp bar spacing keeps its fraction instead of accumulating rounding
    * drift.
    */
   private final float dpFloat(float value) {
      return value * this.getResources().getDisplayMetrics().density;
   }

   static {
      Companion = new AudioMemoWaveformView.Companion();
   }

   public static final class Companion {
      private Companion() {
      }

   }
}
