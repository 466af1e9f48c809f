/*
 * Wraps a native object held as a JNA Pointer and calls its cancel entry point, keeping the object
 * alive with a reference count. callCounter starts at 1 for the owner, and cancel and withHandle
 * raise it for the length of each call. destroy and close drop the owner's share once. Whichever
 * decrement reaches zero calls clean on the Cleanable registered at construction, whose
 * UniffiCleanAction frees the pointer. Each call uses a pointer from cloneHandle, not the handle
 * field directly.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Cancellable6;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class ChatOpenCancellation implements Disposable, AutoCloseable, Cancellable6 {

   @NonNull
   public static final Companion Companion = new Companion(0);

   /**
    * Flipped once by destroy, so repeated destroy or close calls drop the owner's count only one
    * time.
    */
   @NonNull
   public final AtomicBoolean destroyed = new AtomicBoolean(false);

   /**
    * Live references: 1 for the owner plus one per call in progress. At 0 the object has gone to
    * the cleaner and no call may start.
    */
   @NonNull
   public final AtomicLong callCounter = new AtomicLong(1L);

   @Nullable
   public final Pointer handle;

   @NonNull
   public final CleanerFacade.Cleanable cleaner;

   /**
    * Builds an instance with a null handle; its clean action also holds null, so running it frees
    * nothing.
    */
   public ChatOpenCancellation(@NonNull BridgeConfig config) {        this.handle = null;
    this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   @Override
   public void cancel() {
      // Take a call slot so the native handle is not freed while the call runs.
      while(true) {
         long n = this.callCounter.get();
         // Zero means the count was already released, so leave the loop and report the object as
         // destroyed.
         if (n == 0L) {
            break;
         }

         // Stop before n + 1 would wrap Long.MAX_VALUE around to a negative count.
         if (n == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         // A failed compare-and-set means another thread changed the count after the read, so the
         // loop retries instead of losing an update.
         if (this.callCounter.compareAndSet(n, n + 1L)) {
            try {
               Pointer pointer = this.cloneHandle();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatopencancellation_cancel(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               // Example: an idle count of 1 rises to 2 for this call. If destroy runs meanwhile
               // it drops to 1, and this decrement then reaches 0 and triggers clean.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
            return;
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
   }

   @Override
   public synchronized void close() {        this.destroy();
   }

   @Override
   public void destroy() {
      // Only the first caller wins this flip; two close calls on an idle object take the count
      // from 1 to 0 once, never to -1.
      if (this.destroyed.compareAndSet(false, true)) {
         if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
            return;
         }
      }

   }

   /**
    * Runs block on a cloned pointer while holding a call slot and returns its result, using the
    * same counting as cancel. Returns null after Failures.fail when the count is zero or would
    * overflow.
    */
   public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
      while(true) {
         long n = this.callCounter.get();
         if (n == 0L) {
            break;
         }

         if (n == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         if (this.callCounter.compareAndSet(n, n + 1L)) {
            try {
               return block.invoke(this.cloneHandle());
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   @Nullable
public final Pointer getHandle() {        return this.handle;
   }

   @NonNull
public final CleanerFacade.Cleanable getCleaner() {        return this.cleaner;
   }

   public ChatOpenCancellation(@NonNull Pointer pointer) {
      this.handle = pointer;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
   }

   /**
    * Gets a pointer from the native clone function for handle and passes the call status to
    * uniffiCheckCallStatus. Objects.requireNonNull throws NullPointerException when handle is
    * null.
    */
   @NonNull
public final Pointer cloneHandle() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer stub = Objects.requireNonNull(this.handle);
      Pointer pointer = lib.uniffi_qw_ffi_fn_clone_chatopencancellation(stub, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return pointer;
   }

   /**
    * newHandle runs the native constructor first, so the Pointer constructor can register that
    * pointer with the cleaner.
    */
   public ChatOpenCancellation() {        this(newHandle());
   }

   private static Pointer newHandle() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer pointer = lib.uniffi_qw_ffi_fn_constructor_chatopencancellation_new(status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return pointer;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }

   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer ptr;

      public UniffiCleanAction(@Nullable Pointer ptr) {
         this.ptr = ptr;
      }

      /**
       * Frees the stored pointer through the native free function, and skips the call when the
       * pointer is null.
       */
      @Override
      public void run() {
         Pointer pointer = this.ptr;
         if (pointer != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatopencancellation(pointer, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }
      }
   }
}
