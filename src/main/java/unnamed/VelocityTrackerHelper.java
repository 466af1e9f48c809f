/*
 * Wraps VelocityTracker so that axis velocities can be read across API levels. On API 34 and up,
 * every query goes straight to the platform axis methods. Below that, X and Y come from the legacy
 * getters, and rotary-encoder events are also fed to a VelocityExtension kept per tracker in a
 * weak, synchronized map. computeVelocity must run before reads, and releaseTracker or
 * clearTracker drops the extension along with the tracker's data.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import androidx.annotation.RequiresApi;

public final class VelocityTrackerHelper {

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  @Retention(RetentionPolicy.SOURCE)
  public @interface LibraryScope {}

  // Extra velocity state for trackers fed with rotary encoder events below API 34.
  public static Map<VelocityTracker, VelocityExtension> trackerExtensions =
      Collections.synchronizedMap(new WeakHashMap<>());

  public static void addMovement(@NonNull VelocityTracker velocityTracker, @NonNull MotionEvent e) {
    // The platform tracker always receives the event; the extension only supplements it.
    velocityTracker.addMovement(e);
    // From API 34 the platform tracks rotary axes itself, and other sources never need an
    // extension.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE && e.getSource() == InputDevice.SOURCE_ROTARY_ENCODER) {
      // The extension is created lazily on the first rotary event for this tracker.
      if (!trackerExtensions.containsKey(velocityTracker)) {
        trackerExtensions.put(velocityTracker, new VelocityExtension());
      }
      trackerExtensions.get(velocityTracker).addMovement(e);
    }
  }

  public static void clearTracker(@NonNull VelocityTracker velocityTracker) {
    velocityTracker.clear();
    removeTracker(velocityTracker);
  }

  public static void computeVelocity(@NonNull VelocityTracker velocityTracker, int units) {
    // Float.MAX_VALUE as the cap leaves velocities effectively unbounded.
    computeVelocityWithMax(velocityTracker, units, Float.MAX_VALUE);
  }

  public static void computeVelocityWithMax(
      @NonNull VelocityTracker velocityTracker, int units, float max) {
    // The platform tracker and any extension compute with the same units and cap, so their
    // readings stay comparable.
    velocityTracker.computeCurrentVelocity(units, max);
    VelocityExtension extension = getExtension(velocityTracker);
    if (extension != null) {
      extension.computeCurrentVelocity(units, max);
    }
  }

  public static float getVelocity(@NonNull VelocityTracker velocityTracker, int axis) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return VelocityTrackerApi34.getAxisVelocity(velocityTracker, axis);
    }
    // Below API 34, X and Y come from the platform. Any other axis, such as AXIS_SCROLL, is
    // answered only by the extension, and is 0 when no rotary event was ever added.
    if (axis == MotionEvent.AXIS_X) {
      return velocityTracker.getXVelocity();
    }
    if (axis == MotionEvent.AXIS_Y) {
      return velocityTracker.getYVelocity();
    }
    VelocityExtension extension = getExtension(velocityTracker);
    return extension != null ? extension.getAxisVelocity(axis) : 0;
  }

  public static float getVelocityForPointer(
      @NonNull VelocityTracker velocityTracker, int axis, int pointerId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return VelocityTrackerApi34.getAxisVelocityForPointer(velocityTracker, axis, pointerId);
    }
    if (axis == MotionEvent.AXIS_X) {
      return getLegacyXVelocity(velocityTracker, pointerId);
    }
    if (axis == MotionEvent.AXIS_Y) {
      return getLegacyYVelocity(velocityTracker, pointerId);
    }
    // Below API 34, per-pointer velocity exists only for X and Y; other axes return 0 and the
    // extension is not consulted.
    return 0;
  }

  @Nullable
  public static VelocityExtension getExtension(VelocityTracker tracker) {
    return trackerExtensions.get(tracker);
  }

  @Deprecated
  public static float getLegacyXVelocity(VelocityTracker velocityTracker, int pointerId) {
    return velocityTracker.getXVelocity(pointerId);
  }

  @Deprecated
  public static float getLegacyYVelocity(VelocityTracker velocityTracker, int pointerId) {
    return velocityTracker.getYVelocity(pointerId);
  }

  public static boolean isAxisSupported(@NonNull VelocityTracker velocityTracker, int axis) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return VelocityTrackerApi34.isAxisSupportedApi34(velocityTracker, axis);
    }
    // Below API 34 the supported set is fixed at scroll, X and Y, whether or not any rotary event
    // was seen.
    return axis == MotionEvent.AXIS_SCROLL || axis == MotionEvent.AXIS_X || axis == MotionEvent.AXIS_Y;
  }

  public static void releaseTracker(@NonNull VelocityTracker velocityTracker) {
    // The extension entry is dropped as well, so a pooled tracker handed out again by obtain does
    // not inherit old rotary state.
    velocityTracker.recycle();
    removeTracker(velocityTracker);
  }

  public static void removeTracker(VelocityTracker tracker) {
    trackerExtensions.remove(tracker);
  }

  @RequiresApi(34)
  public static class VelocityTrackerApi34 {
    @DoNotInline
    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
      return velocityTracker.getAxisVelocity(axis);
    }

    @DoNotInline
    public static float getAxisVelocityForPointer(VelocityTracker velocityTracker, int axis, int pointerId) {
      return velocityTracker.getAxisVelocity(axis, pointerId);
    }

    @DoNotInline
    public static boolean isAxisSupportedApi34(VelocityTracker velocityTracker, int axis) {
      return velocityTracker.isAxisSupported(axis);
    }
  }
}
