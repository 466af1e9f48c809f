/*
 * Wraps a native subscription handle in a reference count so that the native object is freed
 * exactly when no owner or call still needs it. `callCount` starts at 1 for the owner. `shutdown`
 * and `uniffiCallWithPointer` each raise it while they pass a cloned pointer to native code, then
 * lower it again. `destroy` (and `close`) drops the owner's share once. Whichever decrement
 * reaches 0 calls `cleanable.clean()`, which runs `UniffiCleanAction` to free the native handle.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable;

public class DevicesChangeSubscription implements Disposable, AutoCloseable, Shutdownable {
   @NonNull
   public final AtomicBoolean closed;
   @NonNull
   public final AtomicLong callCount;
   @Nullable
   public final Pointer pointer;
   @NonNull
   public final CleanerFacade.Cleanable cleanable;
   @NonNull
   public static final DevicesChangeSubscription.Companion Companion = new DevicesChangeSubscription.Companion(0);

   /**
    * With no pointer, the clean action has nothing to free. Any call that clones the pointer fails
    * at `requireNonNull`.
    */
   public DevicesChangeSubscription(@NonNull NoPointer noPointer) {
      this.closed = new AtomicBoolean(false);
      this.callCount = new AtomicLong(1L);
      this.pointer = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new DevicesChangeSubscription.UniffiCleanAction(null));
   }

   public DevicesChangeSubscription(@NonNull Pointer pointer) {
      this.closed = new AtomicBoolean(false);
      this.callCount = new AtomicLong(1L);
      this.pointer = pointer;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new DevicesChangeSubscription.UniffiCleanAction(pointer));
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleanable() {
      return this.cleanable;
   }

   @Override
   public void destroy() {
      // Example: count 1 and no calls running, so `destroy` takes it to 0 and cleans. If a call is
      // running the count is 2, `destroy` leaves 1, and that call's `finally` reaches 0 and does
      // the cleaning.
      if (this.closed.compareAndSet(false, true) && this.callCount.decrementAndGet() == 0L) {
         this.cleanable.clean();
      }

   }

   @Override
   public void shutdown() {
      // Compare-and-set loop: if another thread changes the count between `get` and
      // `compareAndSet`, the loop retries with the new value.
      while(true) {
         long currentCount = this.callCount.get();
         // A count of 0 means the native object is gone; breaking out leads to the "already
         // destroyed" failure below.
         if (currentCount == 0L) {
            break;
         }

         // Refuses to increment past `Long.MAX_VALUE` rather than wrapping to a negative count.
         if (currentCount == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         if (this.callCount.compareAndSet(currentCount, currentCount + 1L)) {
            try {
               // The native method receives a fresh clone, not the stored pointer itself.
               Pointer clone = this.uniffiClonePointer();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(clone, status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               // If `destroy` ran while the native call was in progress, this decrement is the
               // last one and must trigger cleaning.
               if (this.callCount.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }

            }

            return;
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   /**
    * Same counting protocol as `shutdown`, but it runs an arbitrary block on the cloned pointer
    * and returns the block's result. After a failure call it returns null.
    */
   public final <R> R uniffiCallWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
      while(true) {
         long currentCount = this.callCount.get();
         if (currentCount == 0L) {
            break;
         }

         if (currentCount == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         if (this.callCount.compareAndSet(currentCount, currentCount + 1L)) {
            try {
               return block.invoke(this.uniffiClonePointer());
            } finally {
               if (this.callCount.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }

            }
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   @NonNull
   public final Pointer uniffiClonePointer() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      // Throws `NullPointerException` for an instance built with `NoPointer`.
      Pointer current = Objects.requireNonNull(this.pointer);
      Pointer clone = lib.uniffi_qw_ffi_fn_clone_deviceschangesubscription(current, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return clone;
   }

   @Nullable
   public final Pointer getPointer$dalrinia_sdk_core() {
      return this.pointer;
   }

   public static final AtomicLong access$getCallCount$p(final DevicesChangeSubscription $this) {
      return $this.callCount;
   }

   public static final CleanerFacade.Cleanable access$getCleanable$p(final DevicesChangeSubscription $this) {
      return $this.cleanable;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int marker) {
         this();
      }
   }

   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         // Null only for the `NoPointer` case, where no native free is made.
         Pointer target = this.pointer;
         if (target != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_deviceschangesubscription(target, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }

      }
   }
}
