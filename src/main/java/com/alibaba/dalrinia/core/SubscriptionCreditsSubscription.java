/*
 * Wraps a native subscription handle and controls its lifetime with a reference count. callCounter
 * starts at 1 for the owner, callWithHandle and shutdown each raise it for the length of a native
 * call, and destroy drops the owner's share once, guarded by wasDestroyed. Whichever decrement
 * reaches zero calls cleanable.clean() for the cleanup registered with a CleanAction holding the
 * handle. The handle therefore stays alive while any call is in progress, even if destroy runs
 * concurrently. Each native call works on a clone obtained through cloneHandle, and the returned
 * call status is checked.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Shutdownable5;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SubscriptionCreditsSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n58133#1,11:137867\n58146#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SubscriptionCreditsSubscription\n*L\n58175#1:137867,11\n58175#1:137883,2\n58165#1:137862\n58165#1:137863,4\n58176#1:137878\n58176#1:137879,4\n*E\n")
public class SubscriptionCreditsSubscription
   implements Disposable, AutoCloseable, Shutdownable5 {

   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * Flipped once by destroy, so repeated destroy or close calls release the owner's count only
    * one time.
    */
   @NonNull
   public final AtomicBoolean wasDestroyed;
   /**
    * Starts at 1 for the owner's reference. Zero means the handle has been released and no further
    * calls are allowed.
    */
   @NonNull
   public final AtomicLong callCounter;
   @Nullable
   public final Pointer handle;
   @NonNull
   public final CleanerFacade.Cleanable cleanable;


   /**
    * Builds an instance with no native handle, so its CleanAction holds null. config.getClass()
    * throws NullPointerException for a null config.
    */
   public SubscriptionCreditsSubscription(@NonNull BridgeConfig config) {
      config.getClass();
      this.wasDestroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.handle = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
   }

   public static final AtomicLong access$getCallCounter$p(SubscriptionCreditsSubscription subscription) {
      return subscription.callCounter;
   }

   public static final CleanerFacade.Cleanable access$getCleanable$p(SubscriptionCreditsSubscription subscription) {
      return subscription.cleanable;
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // compareAndSet lets only the first caller drop the owner's count. If a call is still
      // running, the count stays above zero, and that call's finally block performs the cleanup
      // instead.
      if(this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleanable.clean();
      }
   }

   /**
    * Runs block with a cloned handle while holding a temporary count, and returns whatever block
    * returns.
    */
   public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
      block.getClass();
      while(true) {
         long count = this.callCounter.get();
         if(count == 0L) {
            break;
         }

         // A count of Long.MAX_VALUE cannot be incremented without wrapping negative, so the call
         // is refused.
         if(count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
            return null;
         }

         // If another thread changed the count between get and compareAndSet, the loop rereads and
         // retries. A count that has already reached zero is never incremented.
         if(this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               return block.invoke(this.cloneHandle());
            } finally {
               // If destroy ran while block was executing, this decrement is the last one and the
               // handle is released here.
               if(this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
         }
      }

      // Reached only when the count was observed as zero.
      Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
      return null;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleanable() {
      return this.cleanable;
   }

   @Nullable
   public final Pointer getHandle() {
      return this.handle;
   }

   /**
    * Requires a non-null handle; requireNonNull throws NullPointerException otherwise. The native
    * clone returns a separate pointer for the call, and the call status is checked before that
    * pointer is returned.
    */
   @NonNull
   public final Pointer cloneHandle() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer handle = this.handle;
      Objects.requireNonNull(handle);
      Pointer pointer = lib.uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(handle, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return pointer;
   }

   /**
    * Follows the same count-guarded pattern as callWithHandle to invoke the native shutdown method
    * on a cloned handle. If the status check fails, the finally block still undoes the temporary
    * count.
    */
   @Override
   public void shutdown() {
      while(true) {
         long count = this.callCounter.get();
         if(count == 0L) {
            break;
         }

         if(count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
            return;
         }

         if(this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               Pointer pointer = this.cloneHandle();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               if(this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            // Returns after one successful increment; only a lost compareAndSet race makes the
            // loop run again.
            return;
         }
      }

      Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
   }

   /**
    * Takes ownership of pointer: the registered CleanAction frees it once the count reaches zero.
    */
   public SubscriptionCreditsSubscription(@NonNull Pointer pointer) {
      pointer.getClass();

      this.wasDestroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.handle = pointer;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(pointer));
   }

   public static final class Companion {

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SubscriptionCreditsSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SubscriptionCreditsSubscription$UniffiCleanAction\n*L\n58157#1:137862\n58157#1:137863,4\n*E\n")
   public static final class CleanAction implements Runnable {

      @Nullable
      public final Pointer handle;


      /**
       * Keeps only the pointer, not the owning object, and run frees that pointer through the
       * native free function.
       */
      public CleanAction(@Nullable Pointer handle) {

         this.handle = handle;
      }

      @Override
      public void run() {
         Pointer it = this.handle;
         // A null handle, as set by the BridgeConfig constructor, makes run do nothing.
         if(it != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(it, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }
      }
   }
}
