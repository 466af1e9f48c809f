/*
 * Owns a native logging handle and guards its lifetime with a reference count. callCounter starts
 * at 1 for the object itself. Every call through callWithPointer or shutdown raises it for the
 * duration of the call, and destroy drops the object's own share once. Whichever decrement reaches
 * zero runs cleanable.clean, the cleanup registered with a UniffiCleanAction at construction. That
 * way a call in progress does not lose its handle midway.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable;
import unnamed.Failures;

public class Logging2 implements Disposable, AutoCloseable, Shutdownable {
   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * Makes destroy and close take effect once; a second call finds it already true and leaves the
    * counter alone.
    */
   @NonNull
   public final AtomicBoolean wasDestroyed;
   /**
    * Zero means the handle has been released, and no new call can raise it again.
    */
   @NonNull
   public final AtomicLong callCounter;
   /**
    * Null only when built from NoPointer, in which case uniffiClonePointer fails its
    * requireNonNull check on every pointer call.
    */
   @Nullable
   public final Pointer pointer;
   @NonNull
   public final CleanerFacade.Cleanable cleanable;

   public Logging2(@NonNull NoPointer noPointer) {
      this.wasDestroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   public static final AtomicLong access$getCallCounter$p(Logging2 logging) {
      return logging.callCounter;
   }

   public static final CleanerFacade.Cleanable access$getCleanable$p(Logging2 logging) {
      return logging.cleanable;
   }

   @Override
   public synchronized void close() {
      destroy();
   }

   @Override
   public void destroy() {
      // Example: with no call in flight the counter goes from 1 to 0 and the handle is cleaned
      // here. With one call in flight it goes from 2 to 1, and that call's finally block does the
      // cleaning.
      if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
         cleanable.clean();
      }
   }

   public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
      // If another thread changes the count between get and compareAndSet, the loop rereads it and
      // tries again.
      while (true) {
         long count = callCounter.get();
         if (count == 0L) {
            break;
         }
         // Incrementing Long.MAX_VALUE would wrap to a negative count.
         if (count == Long.MAX_VALUE) {
            Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
            return null;
         }
         if (callCounter.compareAndSet(count, 1L + count)) {
            try {
               // The block receives a fresh native clone, not the stored pointer.
               return block.invoke(uniffiClonePointer());
            } finally {
               // the native object is released once the last call finishes after destroy
               if (callCounter.decrementAndGet() == 0L) {
                  cleanable.clean();
               }
            }
         }
      }
      Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
      return null;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleanable() {
      return cleanable;
   }

   @Nullable
   public final Pointer getPointer() {
      return pointer;
   }

   @NonNull
   public final Pointer uniffiClonePointer() {
      // Callers keep callCounter above zero around this, as callWithPointer and shutdown do, so
      // the stored pointer is still held while it is cloned. The native status is checked by
      // uniffiCheckCallStatus with ErrorHandler.
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer current = pointer;
      Objects.requireNonNull(current);
      Pointer cloned = lib.uniffi_qw_ffi_fn_clone_logging(current, status);
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      return cloned;
   }

   @Override
   public void shutdown() {
      // Uses the same counting protocol as callWithPointer. The finally block releases the count
      // even if the native shutdown call throws.
      while (true) {
         long count = callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
            return;
         }
         if (callCounter.compareAndSet(count, 1L + count)) {
            try {
               Pointer cloned = uniffiClonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_logging_shutdown(cloned, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (callCounter.decrementAndGet() == 0L) {
                  cleanable.clean();
               }
            }
            return;
         }
      }
      Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
   }

   public Logging2(@NonNull Pointer pointer) {
      this.wasDestroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = pointer;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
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
         // Null when the owner was built from NoPointer; then nothing is freed.
         Pointer current = pointer;
         if (current != null) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_logging(current, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
         }
      }
   }
}
