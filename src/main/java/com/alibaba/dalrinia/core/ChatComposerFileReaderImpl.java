/*
 * Wraps a native chat-composer reader handle so Java code can read byte ranges from it and release
 * it exactly once. callCounter starts at 1 for the owner. read and withHandle each add 1 while
 * they run, and destroy drops the owner's 1, so cleanable.clean runs when the count reaches zero.
 * Each native call works on a fresh clone from uniffiClonePointer rather than on the stored
 * pointer, and the returned call status is checked after every native call. Once the count is
 * zero, any later call fails with the "already been destroyed" message.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.UploadOptions;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.NoPointer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatComposerFileReaderImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n18227#1,11:137867\n18240#1,2:137882\n315#2:137862\n275#2,4:137863\n275#2,4:137878\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatComposerFileReaderImpl\n*L\n18267#1:137867,11\n18267#1:137882,2\n18259#1:137862\n18259#1:137863,4\n18268#1:137878,4\n*E\n")
public class ChatComposerFileReaderImpl implements Disposable, AutoCloseable, UploadOptions {
   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * Null for instances built from NoPointer; for those, uniffiClonePointer throws
    * NullPointerException and the clean action frees nothing.
    */
   @Nullable
   public final Pointer pointer;
   /**
    * Makes destroy drop the owner's reference at most once, even when close and destroy are both
    * called or are called repeatedly.
    */
   @NonNull
   public final AtomicBoolean wasDestroyed;
   /**
    * Live reference count: 1 for the owner plus one per call in progress. Zero means the native
    * object has been released, and no new call may start.
    */
   @NonNull
   public final AtomicLong callCounter;
   /**
    * Registered at construction with an action that holds the same pointer, and invoked by
    * whichever path brings callCounter to zero.
    */
   @NonNull
   public final CleanerFacade.Cleanable cleanable;

   /**
    * Builds a handle-less instance; its clean action gets null, so cleaning is a no-op.
    */
   public ChatComposerFileReaderImpl(@NonNull NoPointer noPointer) {
      Intrinsics.checkNotNullParameter(noPointer, "noPointer");
      this.wasDestroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   public ChatComposerFileReaderImpl(@NonNull Pointer pointer) {
      Intrinsics.checkNotNullParameter(pointer, "pointer");
      this.pointer = pointer;
      this.wasDestroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      // UniffiCleanAction is a static class that captures only the pointer, never this, so the
      // registered action does not keep the wrapper reachable.
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
   }

   public static final AtomicLong callCounterOf(ChatComposerFileReaderImpl reader) {
      return reader.callCounter;
   }

   public static final CleanerFacade.Cleanable cleanableOf(ChatComposerFileReaderImpl reader) {
      return reader.cleanable;
   }

   @Nullable
   public final Pointer getPointer() {
      return this.pointer;
   }

   /**
    * Passes limit and offset unchanged to the native read and lifts the returned buffer into a
    * byte array. The lift happens only after this call's reference has been released.
    */
   @Override
   @NonNull
   public byte[] read(long limit, long offset) {
      FfiConverterByteArray byteArrayConverter = FfiConverterByteArray.INSTANCE;
      // Retry until the call counter is incremented or the object turns out to be destroyed
      while (true) {
         long count = this.callCounter.get();
         // Zero means destroy already dropped the last reference, so leave the loop and report the
         // object as destroyed.
         if (count == 0L) {
            break;
         }
         // Stops at Long.MAX_VALUE because adding 1 there would wrap the count negative.
         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }
         // If another thread changed the count since the get, the CAS fails and the loop re-reads
         // it.
         if (this.callCounter.compareAndSet(count, count + 1L)) {
            RustBuffer.ByValue value;
            try {
               Pointer handle = this.uniffiClonePointer();
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               value = lib.uniffi_qw_ffi_fn_method_chatcomposerfilereader_read(handle, limit, offset, status);
               // A failing status is turned into an exception through
               // ChatComposerFailure.ErrorHandler; the finally block still releases this call's
               // reference.
               Qw_ffiKt.uniffiCheckCallStatus(ChatComposerFailure.ErrorHandler, status);
            } finally {
               // If destroy ran during the call, this decrement frees the object. For example, the
               // count goes 1, then 2 when the call starts, then 1 after destroy, then 0 here, so
               // clean runs now.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }

            return (byte[]) FfiConverter.DefaultImpls.liftFromRustBuffer(byteArrayConverter, value);
         }
      }
      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // Only the first destroy subtracts the owner's 1. If calls are still running the count stays
      // above zero, and the last call to finish does the cleaning.
      if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleanable.clean();
      }

   }

   /**
    * Uses the same counting protocol as read but hands a cloned pointer to block and returns
    * block's result. The reference is released even if block throws.
    */
   public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      // Retry until the call counter is incremented or the object turns out to be destroyed
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }
         if (this.callCounter.compareAndSet(count, count + 1L)) {
            try {
               return block.invoke(this.uniffiClonePointer());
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

   @NonNull
   public final CleanerFacade.Cleanable getCleanable() {
      return this.cleanable;
   }

   /**
    * Asks the native side for a new reference to the stored handle and checks the status with
    * ErrorHandler.INSTANCE before returning it.
    */
   @NonNull
   public final Pointer uniffiClonePointer() {
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer handle = this.pointer;
      if (handle == null) {
         throw new NullPointerException();
      }

      Pointer clone = lib.uniffi_qw_ffi_fn_clone_chatcomposerfilereader(handle, status);
      Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
      return clone;
   }

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatComposerFileReaderImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatComposerFileReaderImpl$UniffiCleanAction\n*L\n18251#1:137862\n18251#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         Pointer ptr = this.pointer;
         if (ptr != null) {
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatcomposerfilereader(ptr, status);
            Qw_ffiKt.uniffiCheckCallStatus(ErrorHandler.INSTANCE, status);
         }

      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
