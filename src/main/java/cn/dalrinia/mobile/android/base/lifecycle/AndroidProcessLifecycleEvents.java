/*
 * Exposes a Lifecycle as a feed of foreground and background states through the
 * ProcessLifecycleEvents interface. By default the Lifecycle is the one for the whole process.
 * observe wraps the listener in a new observer, registers it and returns an AutoCloseable. Closing
 * that handle unregisters the same observer, so callers must keep the handle to stop events.
 */
package cn.dalrinia.mobile.android.base.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.ProcessLifecycleEvents;
import kotlin.Unit;
public final class AndroidProcessLifecycleEvents implements ProcessLifecycleEvents {
   @NonNull
   public final Lifecycle lifecycle;

   public AndroidProcessLifecycleEvents() {
      // A mask with bit 0 set marks the lifecycle argument as absent, so the null passed here is
      // replaced by the process lifecycle.
      this(null, 1, null);
   }

   public AndroidProcessLifecycleEvents(Lifecycle lifecycle, int mask, DefaultConstructorMarker marker) {
      // Without an explicit Lifecycle, the process-wide lifecycle is used.
      this((mask & 1) != 0 ? ProcessLifecycleOwner.get().getLifecycle() : lifecycle);
   }

   public AndroidProcessLifecycleEvents(@NonNull Lifecycle lifecycle) {
      super();
      this.lifecycle = lifecycle;
   }

   /**
    * Static accessor that returns the wrapped lifecycle of the given instance.
    */
   public static final Lifecycle getLifecycle(AndroidProcessLifecycleEvents events) {
      return events.lifecycle;
   }

   @NonNull
   @Override
   public AutoCloseable observe(@NonNull Function1<? super ProcessLifecycleState, Unit> listener) {
      AndroidProcessLifecycleEvents$observe$observer$1 observer = new AndroidProcessLifecycleEvents$observe$observer$1(listener);
      this.lifecycle.addObserver(observer);
      return new AutoCloseable() {
         @Override
         public final void close() {
            // Removes only the observer instance created for this call, so closing one handle
            // leaves listeners added by other observe calls registered.
            AndroidProcessLifecycleEvents.this.lifecycle.removeObserver(observer);
         }
      };
   }
}
