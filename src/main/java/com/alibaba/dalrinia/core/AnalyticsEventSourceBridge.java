/*
 * Wraps a native analytics event source object reached through a JNA Pointer, and controls when
 * that native object is freed. An AtomicLong call counter starts at 1 for the owner. Each native
 * call (shutdown, uniffiClonePointer) raises the counter while it runs, and destroy or close drops
 * the owner's share once. Whichever decrement brings the counter to 0 runs the cleaner, and its
 * registered UniffiCleanAction passes the pointer to the native free function. Every native call
 * first clones the handle and then checks the returned call status through ErrorHandler.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.AnalyticsEventSourceBridgeInterface;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Failures;

public class AnalyticsEventSourceBridge implements Disposable, AutoCloseable, AnalyticsEventSourceBridgeInterface {
   @NonNull
   public static final AnalyticsEventSourceBridge.Companion Companion = new AnalyticsEventSourceBridge.Companion(0);
   /**
    * Native handle. It is null when the bridge is built from NoPointer; then the clean action
    * frees nothing and uniffiCloneHandle throws on requireNonNull.
    */
   @Nullable
   public final Pointer pointer;
   /**
    * Registration with the shared cleaner; clean() runs the UniffiCleanAction built for this
    * pointer.
    */
   @NonNull
   public final CleanerFacade.Cleanable cleaner;
   /**
    * Flipped once by destroy, so the owner's share of callCounter is released at most once, even
    * across repeated or concurrent destroy and close calls.
    */
   @NonNull
   public final AtomicBoolean destroyed;
   /**
    * Count of live references to the native object: 1 for the owner plus one per call in progress.
    * At 0 the object has been freed and new calls are refused.
    */
   @NonNull
   public final AtomicLong callCounter;

   public static final AtomicLong access$getCallCounter$p(AnalyticsEventSourceBridge bridge) {
      return bridge.callCounter;
   }

   public static final CleanerFacade.Cleanable access$getCleaner$p(AnalyticsEventSourceBridge bridge) {
      return bridge.cleaner;
   }

   public AnalyticsEventSourceBridge(@NonNull Pointer pointer) {
      this.pointer = pointer;
      // The clean action receives only the pointer, so the registered action keeps no reference
      // back to this bridge.
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new AnalyticsEventSourceBridge.UniffiCleanAction(this.pointer));
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
   }

   public AnalyticsEventSourceBridge(@NonNull NoPointer noPointer) {
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = null;
      // Builds a bridge with no native object; the clean action gets null, so freeing does
      // nothing.
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new AnalyticsEventSourceBridge.UniffiCleanAction(null));
   }

   @Nullable
   public final Pointer getPointer$qw_ffi() {
      return this.pointer;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleaner() {
      return this.cleaner;
   }

   @Override
   public void destroy() {
      // Only the first call passes compareAndSet and drops the owner's share. For example, with
      // the counter at 2 while shutdown runs, destroy makes it 1, and the finishing shutdown takes
      // it to 0 and cleans.
      if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleaner.clean();
      }
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   /**
    * Runs block with a cloned native handle while holding a call reference, and returns the
    * block's result. When the counter is 0 or at Long.MAX_VALUE it calls Failures.fail and returns
    * null.
    */
   public final <U> U uniffiClonePointer(@NonNull Function1<? super Pointer, ? extends U> block) {
      // Take a call reference so the native object is not freed while the block runs.
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         // One more increment would overflow past Long.MAX_VALUE, so the call is refused.
         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
            return null;
         }
         // If another thread changed the count between get and compareAndSet, the loop retries, so
         // a count that reached 0 is never raised back to 1.
         if (this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               return block.invoke(this.uniffiCloneHandle());
            } finally {
               // Drops this call's reference. If destroy ran meanwhile, this call was the last
               // user and must free the native object.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
         }
      }

      Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
      return null;
   }

   @Override
   public void shutdown() {
      // Take a call reference so the native object is not freed during the call.
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
            return;
         }
         if (this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               Pointer handle = this.uniffiCloneHandle();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_analyticseventsourcebridge_shutdown(handle, status);
               // Runs inside try, so the call reference is released even if the status check
               // throws.
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
            // Leaves after one successful call; without this return the loop would repeat the
            // native shutdown.
            return;
         }
      }

      // Reached only when the counter was already 0, meaning the native object is freed.
      Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
   }

   @NonNull
   public final Pointer uniffiCloneHandle() {
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer handle = Objects.requireNonNull(this.pointer);
      Pointer clone = lib.uniffi_qw_ffi_fn_clone_analyticseventsourcebridge(handle, status);
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      return clone;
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
         Pointer it = this.pointer;
         // Null for NoPointer bridges, which have nothing to free.
         if (it != null) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_analyticseventsourcebridge(it, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
         }
      }
   }
}
