/*
 * Wraps a native object handle so its native method can be called only while the handle is still
 * alive. callCounter starts at 1 for the object's own reference, and each call adds one while it
 * runs. A call clones the handle, makes the native call, checks the call status, then removes its
 * count. destroy or close removes the base reference once. Whichever of destroy or a running call
 * brings the counter to zero runs the cleanable, which frees the handle through UniffiCleanAction.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.ChatUploadConcurrencyCapability;
import unnamed.Failures;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

/**
 * destroy and close do the same work, so the object can be released through either the Disposable
 * interface or try-with-resources.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatUploadConcurrencyCapabilityImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n22935#1,11:137867\n22948#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatUploadConcurrencyCapabilityImpl\n*L\n22977#1:137867,11\n22977#1:137883,2\n22967#1:137862\n22967#1:137863,4\n22978#1:137878\n22978#1:137879,4\n*E\n")
public class ChatUploadConcurrencyCapabilityImpl implements Disposable, AutoCloseable, ChatUploadConcurrencyCapability {
   /**
    * Null when the object is built from a BridgeConfig; clonePointer then throws on
    * requireNonNull, and the clean action frees nothing.
    */
   @Nullable
   public final Pointer pointer;
   @NonNull
   public final CleanerFacade.Cleanable cleanable;
   /**
    * Makes destroy remove the base reference only once, so repeated destroy or close calls can't
    * take away counts that belong to calls still running.
    */
   @NonNull
   public final AtomicBoolean destroyed;
   /**
    * Holds 1 for the object itself plus one per call in flight; 0 means the handle is already
    * cleaned and no new call may start.
    */
   @NonNull
   public final AtomicLong callCounter;
   @NonNull
   public static final Companion Companion = new Companion(0);

   /**
    * Registers a clean action that holds the same pointer, so cleanable.clean() frees exactly this
    * handle.
    */
   public ChatUploadConcurrencyCapabilityImpl(@NonNull Pointer objValue) {
      super();
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = objValue;
      CleanerFacade cleaner = UniffiLib.Companion.getCLEANER();
      Object owner = this;
      Pointer target = this.pointer;
      CleanerFacade.Cleanable registered = cleaner.register(owner, new UniffiCleanAction(target));
      this.cleanable = registered;
   }

   public static final AtomicLong callCounterOf(ChatUploadConcurrencyCapabilityImpl impl) {
      return impl.callCounter;
   }

   public static final CleanerFacade.Cleanable cleanableOf(ChatUploadConcurrencyCapabilityImpl impl) {
      return impl.cleanable;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleaner() {
      return this.cleanable;
   }

   @Nullable
   public final Pointer getPointer() {
      return this.pointer;
   }

   /**
    * Registers a clean action with a null pointer, so cleaning does nothing and every method that
    * clones the pointer fails.
    */
   public ChatUploadConcurrencyCapabilityImpl(@NonNull BridgeConfig objValue) {
      super();
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = null;
      CleanerFacade cleaner = UniffiLib.Companion.getCLEANER();
      Object owner = this;
      Pointer target = this.pointer;
      CleanerFacade.Cleanable registered = cleaner.register(owner, new UniffiCleanAction(target));
      this.cleanable = registered;
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // Example: with one call in flight the counter is 2; destroy sets the flag and lowers it to
      // 1, so the free waits until that call's finally block reaches 0.
      if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleanable.clean();
      }

   }

   @Override
   public int maxConcurrentUploads() {
      // Retries whenever another thread changes the counter between get and compareAndSet.
      while(true) {
         long count = this.callCounter.get();
         // A count of 0 means the handle was freed, so the loop exits to the destroyed failure
         // below.
         if (count == 0L) {
            break;
         }

         // Stops count + 1 from wrapping around to a negative value.
         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
            return 0;
         }

         if (this.callCounter.compareAndSet(count, count + 1L)) {
            int result;
            try {
               // The native call gets its own cloned handle, and the status is checked so a native
               // error is reported through ErrorHandler before the result is used.
               Pointer it = this.clonePointer();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               result = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatuploadconcurrencycapability_max_concurrent_uploads(it, status);
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               // Releases this call's count; if destroy ran during the call, this is the last
               // reference and the handle is freed here.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }

            return result;
         }
      }

      Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
      return 0;
   }

   /**
    * Uses the same acquire and release steps as maxConcurrentUploads, but runs the caller's block
    * with a cloned pointer and returns the block's result. It returns null after Failures.fail
    * once the object is destroyed or the counter is at Long.MAX_VALUE. The outer loop never
    * repeats, because the try block always returns.
    */
   public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
      while(true) {
         long variable;
         do {
            variable = this.callCounter.get();
            if (variable == 0L) {
               Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
               return null;
            }

            if (variable == Long.MAX_VALUE) {
               Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
               return null;
            }
         } while(!this.callCounter.compareAndSet(variable, variable + 1L));

         try {
            return block.invoke(this.clonePointer());
         } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
               this.cleanable.clean();
            }

         }
      }
   }

   /**
    * Asks the native library for a second handle to the same object. The caller must already hold
    * a count, or the original handle could be freed during the call.
    */
   @NonNull
   public final Pointer clonePointer() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer it = this.pointer;
      Objects.requireNonNull(it);
      Pointer cloned = lib.uniffi_qw_ffi_fn_clone_chatuploadconcurrencycapability(it, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return cloned;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int $constructor_marker) {
         this();
      }
   }

   /**
    * Holds only the pointer, not the owning object, and runs the native free for that handle.
    */
   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatUploadConcurrencyCapabilityImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatUploadConcurrencyCapabilityImpl$UniffiCleanAction\n*L\n22959#1:137862\n22959#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         Pointer it = this.pointer;
         // A null pointer, from the BridgeConfig constructor, skips the native free.
         if (it != null) {
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiLib lib = UniffiLib.Companion.getINSTANCE();
            lib.uniffi_qw_ffi_fn_free_chatuploadconcurrencycapability(it, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }

      }
   }
}
