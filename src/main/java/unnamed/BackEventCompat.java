/*
 * Immutable record of one back gesture: touch position, progress and swipe edge, with EDGE_LEFT
 * and EDGE_RIGHT naming the edge values. It can be built from a platform BackEvent and turned back
 * into one, with both directions going through BackEventHelper on API 34 and above.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Build;
import android.window.BackEvent;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.RequiresApi;

public final class BackEventCompat {
   public static final int EDGE_LEFT = 0;
   public static final int EDGE_RIGHT = 1;
   @NonNull
   public static final Companion Companion = new Companion(0);
   public final float progress;
   public final int swipeEdge;
   public final float touchX;
   public final float touchY;

   @PrimaryConstructor
   public BackEventCompat(float touchX, float touchY, @FloatRange(from = 0.0,to = 1.0) float progress, int swipeEdge) {
      super();
      this.touchX = touchX;
      this.touchY = touchY;
      this.progress = progress;
      this.swipeEdge = swipeEdge;
   }

   @RequiresApi(34)
   public BackEventCompat(@NonNull BackEvent backEvent) {
      // Reads each of the four values from the platform event through BackEventHelper and hands
      // them to the primary constructor.
      this(BackEventHelper.INSTANCE.getTouchX(backEvent), BackEventHelper.INSTANCE.getTouchY(backEvent), BackEventHelper.INSTANCE.getProgress(backEvent), BackEventHelper.INSTANCE.getSwipeEdge(backEvent));
   }

   public final float getProgress() {
      return this.progress;
   }

   public final int getSwipeEdge() {
      return this.swipeEdge;
   }

   public final float getTouchX() {
      return this.touchX;
   }

   public final float getTouchY() {
      return this.touchY;
   }

   @RequiresApi(34)
   @NonNull
   public final BackEvent toBackEvent() {
      // The version check runs at call time, so on devices below API 34 the method logs a message
      // through ErrorLogger and returns null instead of an event.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         return BackEventHelper.INSTANCE.createBackEvent(this.touchX, this.touchY, this.progress, this.swipeEdge);
      }
      ErrorLogger.log("This method is only supported on API level 34+");
      return null;
   }

   @NonNull
   @Override
   public String toString() {
      return new StringBuilder("BackEventCompat{touchX=").append(this.touchX)
            .append(", touchY=").append(this.touchY)
            .append(", progress=").append(this.progress)
            .append(", swipeEdge=").append(this.swipeEdge).append('}').toString();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int n) {
      }
   }

   /**
    * Source-retained, type-use marker restricted to library scope. It has no members and is not
    * applied anywhere in this class.
    */
   @kotlin.annotation.Target(
      allowedTargets = {AnnotationTarget.TYPE}
   )
   @Retention(RetentionPolicy.SOURCE)
   @Target(ElementType.TYPE_USE)
   @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public @interface LibraryTypeMarker {
   }
}
