/*
 * Wraps a native subscription object, reached through a JNA Pointer, and manages its lifetime with
 * a reference count and a cleaner. The count starts at 1 for the owner. shutdown and useHandle
 * each raise the count with a compare-and-set loop, clone the pointer for the native call, and
 * lower the count afterwards. destroy drops the owner's reference once, and whichever path brings
 * the count to 0 calls cleaner.clean().
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Failures;
import unnamed.Shutdownable;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ImConnectionsSubscription\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n45379#1,11:137867\n45392#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ImConnectionsSubscription\n*L\n45421#1:137867,11\n45421#1:137883,2\n45411#1:137862\n45411#1:137863,4\n45422#1:137878\n45422#1:137879,4\n*E\n")
public class ImConnectionsSubscription implements Disposable, AutoCloseable, Shutdownable {
   /**
    * Set once by destroy, so repeated destroy or close calls release the owner's reference only
    * one time.
    */
   @NonNull
   public final AtomicBoolean destroyed;
   /**
    * Holds the owner's reference plus one for each call in progress; 0 means cleaner.clean() has
    * already been called.
    */
   @NonNull
   public final AtomicLong refCount;
   @Nullable
   public final Pointer handle;
   @NonNull
   public final CleanerFacade.Cleanable cleaner;
   @NonNull
   public static final ImConnectionsSubscription.Companion Companion = new ImConnectionsSubscription.Companion(0);

   public ImConnectionsSubscription(@NonNull Pointer pointer) {
      super();
      this.destroyed = new AtomicBoolean(false);
      this.refCount = new AtomicLong(1L);
      this.handle = pointer;
      // Registers the free action for this pointer with the shared cleaner; clean() is called when
      // refCount reaches 0.
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, (Runnable)(new ImConnectionsSubscription.UniffiCleanAction(pointer)));
   }

   /**
    * Builds an instance with no native object; its clean action skips the free call because the
    * handle is null.
    */
   public ImConnectionsSubscription(@NonNull BridgeConfig constructorMarker) {
      super();
      this.destroyed = new AtomicBoolean(false);
      this.refCount = new AtomicLong(1L);
      this.handle = null;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, (Runnable)(new ImConnectionsSubscription.UniffiCleanAction((Pointer)null)));
   }

   @Nullable
   public final Pointer getHandle() {
      return this.handle;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleaner() {
      return this.cleaner;
   }

   @NonNull
   public final Pointer uniffiClonePointer() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer handle = this.handle;
      handle.getClass();
      // Asks the native library for a new pointer to the same object, then hands the call status
      // to Qw_ffiKt.uniffiCheckCallStatus.
      Pointer pointer = lib.uniffi_qw_ffi_fn_clone_imconnectionssubscription(handle, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return pointer;
   }

   @Override
   public void shutdown() {
      // A failed compareAndSet means another thread changed the count, so the loop reads it again.
      // Example: count 1 becomes 2 for the call and returns to 1 afterwards. If destroy runs
      // meanwhile, the count goes 2, 1, 0, and this call's finally block calls clean.
      while (true) {
         long count = this.refCount.get();
         // A count of 0 means the object was already released, so the loop exits to the failure
         // report below.
         if (count == 0L) {
            break;
         }

         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         // Holds a call reference so the native object is not freed during the call.
         if (this.refCount.compareAndSet(count, count + 1L)) {
            try {
               Pointer pointer = this.uniffiClonePointer();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_imconnectionssubscription_shutdown(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               // Releases the call reference. If destroy already dropped the owner's reference,
               // this call was the last user and triggers the free.
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
   }

   @Override
   public void destroy() {
      // Only the first call gets past compareAndSet, so the owner's reference is dropped once. If
      // calls are still running, the last of them calls clean instead.
      if (this.destroyed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0L) {
         this.cleaner.clean();
      }

   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   /**
    * Runs block with a cloned pointer while holding a call reference, using the same counting as
    * shutdown, and returns the block's result. A destroyed object, or a counter at its limit, is
    * reported through Failures.fail.
    */
   public final <R> R useHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
      while (true) {
         long count = this.refCount.get();
         if (count == 0L) {
            break;
         }

         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         // Holds a call reference so the native object is not freed while the block runs.
         if (this.refCount.compareAndSet(count, count + 1L)) {
            try {
               return block.invoke(this.uniffiClonePointer());
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   public static final AtomicLong access$getRefCount$p(ImConnectionsSubscription subscription) {
      return subscription.refCount;
   }

   public static final CleanerFacade.Cleanable access$getCleaner$p(ImConnectionsSubscription subscription) {
      return subscription.cleaner;
   }

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ImConnectionsSubscription$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ImConnectionsSubscription$UniffiCleanAction\n*L\n45403#1:137862\n45403#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer handle;

      public UniffiCleanAction(@Nullable Pointer handle) {
         super();
         this.handle = handle;
      }

      @Override
      public void run() {
         Pointer ptr = this.handle;
         if (ptr != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_imconnectionssubscription(ptr, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }

      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
