/*
 * Keeps one callback registration at a time, reachable only through a weak reference in a static
 * field. register replaces the current one and returns a RegistrationHandle whose close clears it
 * only while it is still current. dispatch runs the callback when the id matches. Only the handle
 * holds the Registration strongly, so once the handle is unreachable the registration can be
 * collected, and dispatch then returns false.
 */
package unnamed;

import android.annotation.NonNull;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public final class WeakCallbackRegistry {
   @NonNull
   public static final WeakCallbackRegistry INSTANCE = new WeakCallbackRegistry(0);
   @NonNull
   public static WeakReference<Registration> current = new WeakReference<>(null);

   public WeakCallbackRegistry() {
   }

   @NonNull
   public final AutoCloseable register(long callbackId, @NonNull Function1<? super ScheduledExtensionUse, Boolean> callback) {
      Registration registration = new Registration(callbackId, callback);
      current = new WeakReference<>(registration);
      return new RegistrationHandle(registration);
   }

   /**
    * Returns false when no registration is live or its id differs from callbackId. For example,
    * after register(5, f), dispatch(5, u) returns f(u) and dispatch(6, u) returns false.
    */
   public final boolean dispatch(long callbackId, @NonNull ScheduledExtensionUse use) {
      Registration activeRegistration = current.get();
      if (activeRegistration == null) {
         return false;
      } else {
         return activeRegistration.getId() != callbackId ? false : activeRegistration.getCallback().invoke(use).booleanValue();
      }
   }

   /**
    * RegistrationHandle.close reads the reference through this accessor to compare it with its own
    * registration.
    */
   public static final WeakReference access$getCurrent$p() {
      return current;
   }

   public static final void access$setCurrent$p(WeakReference reference) {
      current = reference;
   }

   public WeakCallbackRegistry(int i) {
   }

   public static final class Registration {
      public final long id;
      @NonNull
      public final Function1<ScheduledExtensionUse, Boolean> callback;

      public Registration(long id, @NonNull Function1<? super ScheduledExtensionUse, Boolean> callback) {
         this.id = id;
         // The unchecked cast drops the wildcard; a callback written for a supertype still accepts
         // the ScheduledExtensionUse passed by dispatch.
         this.callback = (Function1<ScheduledExtensionUse, Boolean>)callback;
      }

      @NonNull
      public final Function1<ScheduledExtensionUse, Boolean> getCallback() {
         return this.callback;
      }

      public final long getId() {
         return this.id;
      }
   }
}
