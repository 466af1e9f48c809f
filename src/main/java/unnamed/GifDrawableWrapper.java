/*
 * Wraps a GifDrawable from the GIF library in a RecycleBitmapDrawable. Almost every Drawable and
 * Animatable call is forwarded to the wrapped GIF, which does the real drawing, state handling and
 * animation. The wrapper registers itself as the GIF's callback and re-issues invalidate and
 * schedule requests with itself as the source, so whatever holds the wrapper is asked to redraw on
 * each frame. recycle either frees the GIF or only stops it, depending on a global switch.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.RecycleBitmapDrawable;
import com.alibaba.laiwang.photokit.utils.PKLog;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableWrapper extends RecycleBitmapDrawable implements Drawable.Callback, Animatable {
   /**
    * Every forwarding method reads this field on each call, but the callback link set in the
    * constructor stays on the GIF passed in.
    */
   public GifDrawable gifDrawable;

   public GifDrawableWrapper(GifDrawable gifDrawable) {
      // The superclass is built on a copy of the GIF's current frame (the library keeps its frame
      // buffer to itself); drawing always goes to the GIF.
      super(gifDrawable.getCurrentFrame());
      this.gifDrawable = gifDrawable;
      // Without this registration, the GIF's frame invalidations and scheduled frame updates would
      // not reach the wrapper's host.
      gifDrawable.setCallback(this);
   }

   @Override
   public void draw(Canvas canvas) {
      // An exception from the GIF's draw is printed and logged under the "gif" tag, and it is not
      // rethrown.
      try {
         this.gifDrawable.draw(canvas);
      } catch (Exception e) {
         e.printStackTrace();
         PKLog.error("gif", e.getMessage());
      }

   }

   public GifDrawable getGifDrawable() {
      return this.gifDrawable;
   }

   @Override
   public int getAlpha() {
      return this.gifDrawable.getAlpha();
   }

   @Override
   public ColorFilter getColorFilter() {
      return this.gifDrawable.getColorFilter();
   }

   @Override
   public int getIntrinsicHeight() {
      return this.gifDrawable.getIntrinsicHeight();
   }

   @Override
   public int getIntrinsicWidth() {
      return this.gifDrawable.getIntrinsicWidth();
   }

   @Override
   public int getOpacity() {
      return this.gifDrawable.getOpacity();
   }

   @Override
   public void invalidateDrawable(Drawable who) {
      // Passes this wrapper rather than who, so the host is told about the drawable it actually
      // holds; with no callback set, the request is dropped.
      Drawable.Callback callback = this.getCallback();
      if (callback != null) {
         callback.invalidateDrawable(this);
      }

   }

   @Override
   public boolean isRunning() {
      return this.gifDrawable.isRunning();
   }

   @Override
   public boolean isStateful() {
      return this.gifDrawable.isStateful();
   }

   @Override
   public void onBoundsChange(Rect bounds) {
      // setBounds hands the bounds to the GIF's own onBoundsChange.
      this.gifDrawable.setBounds(bounds);
   }

   @Override
   public boolean onStateChange(int[] stateSet) {
      return this.gifDrawable.setState(stateSet);
   }

   @Override
   public void recycle() {
      // The global switch is checked on every recycle call, so its value at that moment decides
      // between freeing the GIF and only stopping it.
      if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
         this.gifDrawable.recycle();
      } else {
         // Stops the animation without recycling the bitmap; the library frees its native data
         // when the drawable is collected.
         this.gifDrawable.stop();
      }
   }

   @Override
   public void scheduleDrawable(Drawable who, Runnable what, long when) {
      Drawable.Callback callback = this.getCallback();
      if (callback != null) {
         callback.scheduleDrawable(this, what, when);
      }

   }

   @Override
   public void setAlpha(int alpha) {
      this.gifDrawable.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter cf) {
      this.gifDrawable.setColorFilter(cf);
   }

   @Override
   public void setDither(boolean dither) {
      this.gifDrawable.setDither(dither);
   }

   @Override
   public void setFilterBitmap(boolean filter) {
      this.gifDrawable.setFilterBitmap(filter);
   }

   @Override
   public void setTintList(ColorStateList tint) {
      this.gifDrawable.setTintList(tint);
   }

   @Override
   public void setTintMode(PorterDuff.Mode tintMode) {
      this.gifDrawable.setTintMode(tintMode);
   }

   @Override
   public boolean setVisible(boolean visible, boolean restart) {
      // Hiding is not forwarded and always reports true; only a request to become visible reaches
      // the GIF.
      return visible ? this.gifDrawable.setVisible(visible, restart) : true;
   }

   @Override
   public void start() {
      // A GIF whose animation has completed is rewound first, so start plays it again from the
      // beginning.
      if (this.gifDrawable.isAnimationCompleted()) {
         this.gifDrawable.reset();
      }

      this.gifDrawable.start();
   }

   @Override
   public void stop() {
      this.gifDrawable.stop();
   }

   @Override
   public void unscheduleDrawable(Drawable who, Runnable what) {
      // As with scheduling, the wrapper is named as the source; with no callback set, nothing is
      // unscheduled.
      Drawable.Callback callback = this.getCallback();
      if (callback != null) {
         callback.unscheduleDrawable(this, what);
      }

   }
}
