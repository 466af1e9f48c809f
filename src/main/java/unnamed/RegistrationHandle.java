package unnamed;

import java.lang.ref.WeakReference;

/**
 * Its strong reference keeps the registration alive in the registry's weak slot for as long as the
 * handle is reachable.
 */
public final class RegistrationHandle implements AutoCloseable {
   public final WeakCallbackRegistry.Registration registration;

   public RegistrationHandle(WeakCallbackRegistry.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final void close() {
      // only clears the registry if this handle's registration is still the current one
      if (WeakCallbackRegistry.access$getCurrent$p().get() == this.registration) {
         WeakCallbackRegistry registry = WeakCallbackRegistry.INSTANCE;
         WeakCallbackRegistry.current = new WeakReference<>(null);
      }

   }
}
