/*
 * Wraps a native chat content subscription handle and controls when it is freed through a
 * reference count. callCounter starts at 1 for the object's own hold. shutdown and useHandle each
 * raise the count while they work on a fresh clone of the handle from uniffiCloneHandle, then
 * lower it again. destroy or close gives up the object's own hold once, and whichever decrement
 * reaches zero calls cleanable.clean(), which runs the UniffiCleanAction registered at
 * construction to free the native handle.
 */
package com.alibaba.dalrinia.core;

import unnamed.Failures;
import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.alibaba.dalrinia.core.Disposable;
import android.annotation.Nullable;
import unnamed.NoPointer;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatContentSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n19168#1,11:137867\n19181#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatContentSubscription\n*L\n19213#1:137867,11\n19213#1:137883,2\n19200#1:137862\n19200#1:137863,4\n19214#1:137878\n19214#1:137879,4\n*E\n")
public class ChatContentSubscription implements ChatContentSubscriptionInterface, AutoCloseable, Disposable {
   /**
    * Makes destroy give up the object's own hold at most once, however often destroy or close is
    * called.
    */
   @NonNull
   public final AtomicBoolean destroyed;
   /**
    * Counts 1 for the object itself plus 1 per call in progress; zero means the handle has been
    * handed to the clean action and no new call may start.
    */
   @NonNull
   public final AtomicLong callCounter;
   /**
    * Null only for instances built through the NoPointer constructor.
    */
   @Nullable
   public final Pointer handle;
   @NonNull
   public final CleanerFacade.Cleanable cleanable;
   @NonNull
   public static final Companion Companion = new Companion(0);

   @Nullable
   public final Pointer getHandle() {
      return this.handle;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleanable() {
      return this.cleanable;
   }

   public static final AtomicLong callCounterOf(ChatContentSubscription subscription) {
      return subscription.callCounter;
   }

   public static final CleanerFacade.Cleanable cleanableOf(ChatContentSubscription subscription) {
      return subscription.cleanable;
   }

   /**
    * Builds an instance with no native handle; its clean action gets null and frees nothing, and
    * uniffiCloneHandle fails at requireNonNull.
    */
   public ChatContentSubscription(@NonNull NoPointer noPointer) {
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.handle = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new ChatContentSubscription.UniffiCleanAction(null));
   }

   @Override
   public void shutdown() {
      // The loop retries when another thread changes the count between get and compareAndSet.
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }

         // Refusing the increment here keeps the count from wrapping past Long.MAX_VALUE.
         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         if (this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               Pointer pointer = this.uniffiCloneHandle();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus _status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatcontentsubscription_shutdown(pointer, _status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, _status);
            } finally {
               // If destroy ran during the native call, this decrement is the last one and frees
               // the handle; for example the count goes 1, then 2 for the call, then 1 after
               // destroy, then 0 here.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }

            return;
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
   }

   /**
    * Runs the callback on a cloned handle while holding a count, so a concurrent destroy cannot
    * free the handle before the callback returns; the callback's result is passed back unchanged.
    */
   public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> callback) {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }

         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         // Holding a count keeps the native handle alive for the duration of the call.
         if (this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               return callback.invoke(this.uniffiCloneHandle());
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   @Override
   public void destroy() {
      // Only the first call flips the flag and drops the object's own count; if no call is in
      // progress the count goes from 1 to 0 and the handle is freed at once.
      if (this.destroyed.compareAndSet(false, true)) {
         if (this.callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
         }
      }

   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   /**
    * Asks the native library for a clone of the handle, checking the call status before returning
    * the clone.
    */
   @NonNull
   public final Pointer uniffiCloneHandle() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus _status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer pointer = this.handle;
      Objects.requireNonNull(pointer);
      Pointer _result = lib.uniffi_qw_ffi_fn_clone_chatcontentsubscription(pointer, _status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, _status);
      return _result;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   /**
    * Registers a clean action that owns this handle, so it is freed once the count reaches zero.
    */
   public ChatContentSubscription(@NonNull Pointer handle) {
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.handle = handle;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
   }

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatContentSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatContentSubscription$UniffiCleanAction\n*L\n19192#1:137862\n19192#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer handle;

      public UniffiCleanAction(@Nullable Pointer ptr) {
         this.handle = ptr;
      }

      @Override
      public void run() {
         Pointer pointer = this.handle;
         // A null pointer, from the NoPointer constructor, skips the native free.
         if (pointer != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus _status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatcontentsubscription(pointer, _status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, _status);
         }

      }
   }
}
