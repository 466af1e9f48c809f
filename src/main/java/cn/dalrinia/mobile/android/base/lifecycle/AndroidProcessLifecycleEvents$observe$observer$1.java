/*
 * Turns lifecycle callbacks into calls on a single listener function. Only start and stop reach
 * the listener, and the other four callbacks do nothing, so create, resume, pause and destroy
 * produce no event.
 */
package cn.dalrinia.mobile.android.base.lifecycle;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
/** Reports start and stop of the observed lifecycle as foreground and background. */
public final class AndroidProcessLifecycleEvents$observe$observer$1 implements DefaultLifecycleObserver {
   public final Function1<ProcessLifecycleState, Unit> listener;

   public AndroidProcessLifecycleEvents$observe$observer$1(Function1<? super ProcessLifecycleState, Unit> listener) {
      super();
      // The cast narrows the wildcard type so the field can be typed as Function1 of
      // ProcessLifecycleState; the same listener object is kept.
      this.listener = (Function1)listener;
   }

   @Override
   public void onCreate(LifecycleOwner owner) {
   }

   @Override
   public void onDestroy(LifecycleOwner owner) {
   }

   @Override
   public void onPause(LifecycleOwner owner) {
   }

   @Override
   public void onResume(LifecycleOwner owner) {
   }

   @Override
   public void onStart(LifecycleOwner owner) {
      // When the observer is added to a lifecycle that has already started, the registry replays
      // the start, so the listener gets FOREGROUND right away.
      this.listener.invoke(ProcessLifecycleState.FOREGROUND);
   }

   @Override
   public void onStop(LifecycleOwner owner) {
      this.listener.invoke(ProcessLifecycleState.BACKGROUND);
   }
}
