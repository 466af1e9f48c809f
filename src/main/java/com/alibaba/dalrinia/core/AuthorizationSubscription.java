/*
 * Wraps a native subscription handle reached through UniffiLib and keeps it alive while calls are
 * in flight. callCount starts at 1 for the owner's reference. onAction and useHandle each raise it
 * for the length of one native call, and destroy or close drops the owner's reference once,
 * guarded by closed. Whichever decrement brings the count to 0 calls cleaner.clean(), the
 * cleanable registered at construction with a UniffiCleanAction. Every native call first goes
 * through clonePointer, and its UniffiRustCallStatus is checked by Qw_ffiKt.uniffiCheckCallStatus
 * with ErrorHandler.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.ActionListener;
import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AuthorizationSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n14364#1,11:137867\n14377#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AuthorizationSubscription\n*L\n14406#1:137867,11\n14406#1:137883,2\n14396#1:137862\n14396#1:137863,4\n14407#1:137878\n14407#1:137879,4\n*E\n")
public class AuthorizationSubscription implements Disposable, ActionListener, AutoCloseable {
   @NonNull
   public static final AuthorizationSubscription.Companion Companion = new AuthorizationSubscription.Companion(0);
   @NonNull
   public final AtomicBoolean closed;
   @NonNull
   public final AtomicLong callCount;
   @Nullable
   public final Pointer pointer;
   @NonNull
   public final CleanerFacade.Cleanable cleaner;

   /**
    * Creates an instance with a null pointer; its clean action is given null, so cleaning it makes
    * no native free call.
    */
   public AuthorizationSubscription(@NonNull BridgeConfig noPointer) {
      noPointer.getClass();
      this.closed = new AtomicBoolean(false);
      this.callCount = new AtomicLong(1L);
      this.pointer = null;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new AuthorizationSubscription.UniffiCleanAction(null));
   }

   public static final AtomicLong access$getCallCount$p(AuthorizationSubscription subscription) {
      return subscription.callCount;
   }

   public static final CleanerFacade.Cleanable access$getCleaner$p(AuthorizationSubscription subscription) {
      return subscription.cleaner;
   }

   /**
    * Calls the native close_subscription method on a cloned handle. The loop retries whenever
    * another thread changes callCount between get and compareAndSet. Example: count 1 becomes 2
    * for the call and returns to 1 afterward; if destroy ran meanwhile, it falls 2 → 1 → 0 and
    * this call's finally block runs the cleaner.
    */
   @Override
   public void onAction() {
      // take a call reference so the native object cannot be freed while in use
      while (true) {
         long count = this.callCount.get();
         if (count == 0L) {
            break;
         }

         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         if (this.callCount.compareAndSet(count, count + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_authorizationsubscription_close_subscription(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               // Releases this call's reference. If destroy already dropped the owner's reference,
               // this is the last one, and the handle is cleaned only now, after the native call
               // has returned.
               if (this.callCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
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
    * The compareAndSet on closed lets only the first destroy decrement, so a second destroy or
    * close leaves the count alone. If calls are still running, the count stays above 0 and the
    * last one to finish cleans instead.
    */
   @Override
   public void destroy() {
      if (this.closed.compareAndSet(false, true) && this.callCount.decrementAndGet() == 0L) {
         this.cleaner.clean();
      }
   }

   /**
    * Runs block with a freshly cloned handle while holding a call reference and returns block's
    * result. The same retry, overflow and destroyed checks as in onAction apply; after
    * Failures.fail it returns null.
    */
   public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
      block.getClass();

      while (true) {
         long count = this.callCount.get();
         if (count == 0L) {
            break;
         }

         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         if (this.callCount.compareAndSet(count, count + 1L)) {
            try {
               return block.invoke(this.clonePointer());
            } finally {
               if (this.callCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleaner() {
      return this.cleaner;
   }

   @Nullable
   public final Pointer getPointer() {
      return this.pointer;
   }

   /**
    * Asks the native library for a clone of pointer and checks the call status before returning
    * it. Requires a non-null pointer: getClass() throws NullPointerException for an instance built
    * from BridgeConfig.
    */
   @NonNull
   public final Pointer clonePointer() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer current = this.pointer;
      current.getClass();
      Pointer cloned = lib.uniffi_qw_ffi_fn_clone_authorizationsubscription(current, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return cloned;
   }

   /**
    * Takes an existing native handle and registers a UniffiCleanAction holding the same pointer,
    * so the handle is released through the cleaner once callCount reaches 0.
    */
   public AuthorizationSubscription(@NonNull Pointer pointer) {
      pointer.getClass();
      this.closed = new AtomicBoolean(false);
      this.callCount = new AtomicLong(1L);
      this.pointer = pointer;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new AuthorizationSubscription.UniffiCleanAction(pointer));
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AuthorizationSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/AuthorizationSubscription$UniffiCleanAction\n*L\n14388#1:137862\n14388#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         // A null pointer skips the native free; otherwise the free call's status is checked like
         // any other native call.
         Pointer pointer = this.pointer;
         if (pointer != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_authorizationsubscription(pointer, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }
      }
   }
}
