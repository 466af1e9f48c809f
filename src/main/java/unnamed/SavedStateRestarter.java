/*
 * Ties a SavedStateRegistry to an owner's lifecycle. attachToLifecycle is allowed only while the
 * lifecycle is still INITIALIZED: it passes a Recreator for the owner to the lifecycle and the
 * lifecycle to the registry. performRestore attaches lazily if needed, then passes the bundle to
 * the registry, but only before the owner reaches STARTED. performSave passes the given bundle to
 * the registry.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SavedStateRestarter {
   /**
    * Static entry point; create builds a restarter with its own new registry.
    */
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public final SavedStateOwnerHolder owner;
   @NonNull
   public final SavedStateRegistry savedStateRegistry;
   /**
    * Set only by a successful attachToLifecycle; performRestore reads it so it attaches at most
    * once.
    */
   public boolean initialized;

   public SavedStateRestarter(SavedStateOwnerHolder owner) {
      this.owner = owner;
      this.savedStateRegistry = new SavedStateRegistry();
   }

   public SavedStateRestarter(SavedStateOwnerHolder owner, DefaultConstructorMarker marker) {
      this(owner);
   }

   @JvmStatic
   @NonNull
   public static final SavedStateRestarter create(@NonNull SavedStateOwnerHolder owner) {
      return Companion.create(owner);
   }

   @NonNull
   public final SavedStateRegistry getSavedStateRegistry() {
      return this.savedStateRegistry;
   }

   @ExperimentalApi2
   public final void attachToLifecycle() {
      Lifecycle lifecycle = this.owner.getLifecycle();
      if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
         lifecycle.a(new Recreator(this.owner));
         this.savedStateRegistry.f(lifecycle);
         this.initialized = true;
      } else {
         // Outside INITIALIZED, Failures.fail is called and initialized stays false.
         Failures.fail("Restarter must be created only during owner's initialization stage");
      }

   }

   @ExperimentalApi2
   public final void performRestore(@Nullable Bundle bundle) {
      // Lazy attach lets callers skip attachToLifecycle, provided the restore still happens during
      // initialization.
      if (!this.initialized) {
         this.attachToLifecycle();
      }

      Lifecycle lifecycle = this.owner.getLifecycle();
      // STARTED or RESUMED throws IllegalStateException; INITIALIZED and CREATED go on to restore.
      if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
         String message = ("performRestore cannot be called when owner is " + lifecycle.getCurrentState()).toString();
         throw new IllegalStateException(message);
      } else {
         this.savedStateRegistry.g(bundle);
      }
   }

   @ExperimentalApi2
   public final void performSave(@NonNull Bundle bundle) {
      // getClass throws NullPointerException on a null bundle before the registry is touched.
      bundle.getClass();
      this.savedStateRegistry.h(bundle);
   }

   public static final class Companion {
      public Companion() {
      }

      @JvmStatic
      @NonNull
      public final SavedStateRestarter create(@NonNull SavedStateOwnerHolder owner) {
         owner.getClass();
         return new SavedStateRestarter(owner);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int unused) {
      }
   }
}
