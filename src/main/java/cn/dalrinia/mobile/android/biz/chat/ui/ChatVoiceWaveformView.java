/*
 * Shows live voice input as a waveform of rounded bars and dots. Callers feed amplitudes to
 * pushAmplitude, which passes them through a noise gate into a sample history and requests a
 * redraw. onDraw asks ChatVoiceWaveformGeometry for marks: animated against the current time, or
 * laid out statically when system animations are off. While animating with samples present, onDraw
 * schedules its own next frame; clear, or detaching from the window, empties the samples and so
 * ends that loop.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LogAttributesKt;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatVoiceWaveformView extends View {
   @NonNull
   public final ChatVoiceWaveformHistory amplitudeSamples;
   @NonNull
   public final ChatVoiceWaveformNoiseGate noiseGate;
   public final float density;
   @NonNull
   public final Paint paint;
   /**
    * Uptime of the last accepted sample, checked against 250 ms while animations are off.
    */
   public long lastUpdateMillis;
   /**
    * Set after the first failed read of the animation setting, so the warning is logged once per
    * view; clear does not reset it.
    */
   public boolean animatorWarningLogged;
   /**
    * Animation state seen at the last accepted sample; onDraw uses it to choose between animated
    * and static marks.
    */
   public boolean animationsEnabled;

   @MethodOnlyMarker
   public ChatVoiceWaveformView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
      super(context, attrs);
      this.amplitudeSamples = new ChatVoiceWaveformHistory();
      this.noiseGate = new ChatVoiceWaveformNoiseGate();
      // Anti-aliasing keeps the rounded bar ends and the dots smooth.
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.density = this.getResources().getDisplayMetrics().density;
      this.animationsEnabled = true;
   }

   @MethodOnlyMarker
   public ChatVoiceWaveformView(@NonNull final Context context) {
      this(context, null, 2, null);
   }

   // Default-argument bridge: bit 2 of the mask means attrs was omitted.
   public ChatVoiceWaveformView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs);
   }

   // With animations off, samples are throttled to one per 250 ms unless the animation state changed.
   public final void pushAmplitude(double amplitude) {
      // Example with animations off: after a sample is accepted at uptime 1000 ms, one at 1200 ms
      // is dropped and one at 1250 ms is kept; a switch from on to off is accepted at once.
      boolean enabled = this.areAnimationsEnabled();
      long now = SystemClock.uptimeMillis();
      if (enabled
         || now - this.lastUpdateMillis >= 250L
         || this.animationsEnabled != enabled) {
         this.animationsEnabled = enabled;
         this.lastUpdateMillis = now;
         amplitude = this.noiseGate.gate(amplitude);
         ChatVoiceWaveformHistory.appendDefault(this.amplitudeSamples, amplitude, 0L, 2, null);
         this.invalidate();
      }
   }

   public final void clear() {
      this.amplitudeSamples.clear();
      this.noiseGate.clear();
      // Resetting the timestamp means the next sample is not throttled against one taken before
      // the clear.
      this.lastUpdateMillis = 0L;
      this.invalidate();
   }

   public final void drawBar(Canvas canvas, float centerX, float centerY, double heightDp, float barWidth) {
      float heightPx = (float)heightDp * this.density;
      float halfWidth = barWidth / 2.0F;
      float halfHeight = heightPx / 2.0F;
      // A corner radius of half the width rounds the ends fully; heightDp 10 at density 3 gives a
      // bar 30 px tall, and onDraw's 2 dp width gives 6 px.
      canvas.drawRoundRect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight, halfWidth, halfWidth, this.paint);
   }

   public final boolean areAnimationsEnabled() {
      float scale;
      try {
         // From API 26 the platform's answer is used; older versions read the animator duration
         // scale, where 0 means animations are off and a missing value counts as 1.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled();
         }

         scale = Settings.Global.getFloat(this.getContext().getContentResolver(), "animator_duration_scale", 1.0F);
      } catch (RuntimeException exception) {
         if (!this.animatorWarningLogged) {
            this.animatorWarningLogged = true;
            Log.INSTANCE.warn("voice waveform animation preference unavailable", "chat.voice.ui", LogAttributesKt.toLogAttributes(new Pair<>("operation", "read_animation_preference"), new Pair<>("cause", "system_setting_unavailable"), new Pair<>("impact", "stationary_volume_only"), new Pair<>("recovery", "recheck_on_next_frame")));
         }

         // A RuntimeException while reading the preference counts as animations off, so the view
         // falls back to the throttled static display.
         return false;
      }

      boolean enabled;
      if (scale > 0.0F) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   @Override
   public void onDetachedFromWindow() {
      this.clear();
      super.onDetachedFromWindow();
   }

   @Override
   public void onDraw(@NonNull Canvas canvas) {
      super.onDraw(canvas);
      float centerY = (float)this.getHeight() / 2.0F;
      float barWidth = this.density * 2.0F;
      double widthDp = (double)this.getWidth() / this.density;
      Iterable<ChatVoiceWaveformGeometry.Mark> marks;
      if (this.animationsEnabled) {
         marks = ChatVoiceWaveformGeometry.INSTANCE.marksForProgress(this.amplitudeSamples.samples, widthDp, System.nanoTime() / 1000000L);
      } else {
         marks = ChatVoiceWaveformGeometry.INSTANCE.marksFromSamples(this.amplitudeSamples.samples, widthDp);
      }

      Iterator<ChatVoiceWaveformGeometry.Mark> iterator = marks.iterator();

      while(iterator.hasNext()) {
         ChatVoiceWaveformGeometry.Mark mark = iterator.next();
         // The 1 dp shift equals half the 2 dp bar width, so a bar at xDp 0 starts at the left
         // edge instead of being cut off.
         float centerX = (float)((mark.xDp + 1.0) * (double)this.density);
         int colorRes;
         if (mark.isBar) {
            colorRes = R.color.qw_text_secondary;
         } else {
            colorRes = R.color.qwdt_color_palette_neutral_neutral_10;
         }

         int color = this.getContext().getColor(colorRes);
         this.paint.setColor(color);
         Paint markPaint = this.paint;
         double baseAlpha = (double)Color.alpha(color);
         ChatVoiceWaveformGeometry geometry = ChatVoiceWaveformGeometry.INSTANCE;
         // Opacity is markScale times the color's own alpha: alpha 255 with a scale of 0.5 gives
         // 127, because the fraction is cut off.
         markPaint.setAlpha((int)(geometry.markScale(mark.xDp, mark.heightDp, widthDp, mark.isBar) * baseAlpha));
         if (!mark.isBar) {
            // Dots are circles of radius 1 dp on the vertical center line.
            canvas.drawCircle(centerX, centerY, this.density, this.paint);
         } else {
            this.drawBar(canvas, centerX, centerY, mark.heightDp, barWidth);
         }
      }

      // Keep redrawing at roughly 30 fps while the waveform is animating.
      if (this.animationsEnabled && !this.amplitudeSamples.samples.isEmpty()) {
         this.postInvalidateDelayed(33L);
      }

   }
}
