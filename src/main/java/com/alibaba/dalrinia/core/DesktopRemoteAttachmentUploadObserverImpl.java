/*
 * Wraps a handle to a native observer object and forwards upload-success notifications to the
 * native library. A call counter starts at 1 for the owner. Each call raises it while it runs, and
 * close/destroy drop the owner's share, so whichever step brings it to zero runs the cleanable.
 * The cleanable was registered with the library's cleaner and holds a UniffiCleanAction, which
 * frees the native handle. Every native call works on a handle obtained from clonePointer rather
 * than on the stored pointer directly.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.SessionFilter;
import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.alibaba.dalrinia.core.Disposable;
import unnamed.Failures;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteAttachmentUploadObserverImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n28219#1,11:137867\n28232#1,2:137883\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteAttachmentUploadObserverImpl\n*L\n28258#1:137867,11\n28258#1:137883,2\n28251#1:137862\n28251#1:137863,4\n28259#1:137878\n28259#1:137879,4\n*E\n")
public class DesktopRemoteAttachmentUploadObserverImpl implements SessionFilter, AutoCloseable, Disposable {
   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * Flipped once by destroy, so repeated destroy or close calls subtract the owner's count only
    * once.
    */
   @NonNull
   public final AtomicBoolean destroyed;
   // Running calls plus one for the owner; the native object is freed when it drops to zero.
   @NonNull
   public final AtomicLong callCounter;
   /**
    * Native handle, or null when built from the BridgeConfig constructor.
    */
   @Nullable
   public final Pointer pointer;
   /**
    * Registered with the library's cleaner against this object; clean() runs the UniffiCleanAction
    * built for the same pointer.
    */
   @NonNull
   public final CleanerFacade.Cleanable cleanable;

   /**
    * The config argument is not read; the instance holds no native handle, and its clean action
    * has nothing to free.
    */
   public DesktopRemoteAttachmentUploadObserverImpl(@NonNull BridgeConfig config) {
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   /**
    * Static accessor for the counter, equivalent to reading the field.
    */
   public static final AtomicLong callCounterOf(DesktopRemoteAttachmentUploadObserverImpl observer) {
      return observer.callCounter;
   }

   public static final CleanerFacade.Cleanable cleanableOf(DesktopRemoteAttachmentUploadObserverImpl observer) {
      return observer.cleanable;
   }

   @Override
   public void onUploadSucceeded(@NonNull String remotePath) {
      // Compare-and-set retry loop: if another thread changes the counter between the read and the
      // update, the CAS fails and the count is read again.
      while (true) {
         long count = this.callCounter.get();
         // Zero means the native object has already been released, so the loop exits to the
         // destroyed failure below.
         if (count == 0L) {
            break;
         }
         // Incrementing past Long.MAX_VALUE would wrap negative, so the call is refused before the
         // CAS.
         if (count == Long.MAX_VALUE) {
            Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
            return;
         }
         // Holding an extra count keeps a concurrent destroy from freeing the native object while
         // the call is running.
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               // Throws NullPointerException via requireNonNull when this instance has no pointer.
               Pointer clonedPointer = clonePointer();
               ErrorHandler handler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE()
                     .uniffi_qw_ffi_fn_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(clonedPointer,
                     StringConverter.INSTANCE.lower(remotePath), status);
               // Passes the call status to uniffiCheckCallStatus, which inspects the outcome of
               // the native call.
               Qw_ffiKt.uniffiCheckCallStatus(handler, status);
            } finally {
               // Releases this call's count. For example, counter 1 rises to 2 for the call,
               // destroy meanwhile drops it to 1, and this decrement reaches 0 and cleans.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return;
         }
      }
      // Reached only when the counter was seen as zero.
      Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // Only the first destroy drops the owner's count. From 1 with no calls running it reaches 0
      // and cleans at once; with one call running (2) it falls to 1, and that call's finally
      // cleans.
      if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleanable.clean();
      }
   }

   /**
    * Same counting protocol as onUploadSucceeded, but it hands a freshly cloned handle to the
    * function and returns its result.
    */
   public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> function) {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(getClass().getSimpleName().concat(" call counter would overflow"));
            // Returns null after reporting the overflow through Failures.fail.
            return null;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               return function.invoke(clonePointer());
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
         }
      }
      Failures.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
      return null;
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleanable() {
      return this.cleanable;
   }

   @Nullable
   public final Pointer getPointer() {
      return this.pointer;
   }

   /**
    * Asks the native clone function for a handle derived from the stored pointer and checks the
    * call status before returning it.
    */
   @NonNull
   public final Pointer clonePointer() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer pointer = this.pointer;
      Objects.requireNonNull(pointer);
      Pointer cloned = lib.uniffi_qw_ffi_fn_clone_desktopremoteattachmentuploadobserver(pointer, status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      return cloned;
   }

   /**
    * Takes the given handle; the clean action registered here frees that same pointer.
    */
   public DesktopRemoteAttachmentUploadObserverImpl(@NonNull Pointer pointer) {
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = pointer;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteAttachmentUploadObserverImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/DesktopRemoteAttachmentUploadObserverImpl$UniffiCleanAction\n*L\n28243#1:137862\n28243#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         Pointer pointer = this.pointer;
         // A null pointer, as from the config constructor, leaves nothing to free.
         if (pointer != null) {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_desktopremoteattachmentuploadobserver(pointer, status);
            Qw_ffiKt.uniffiCheckCallStatus(handler, status);
         }
      }
   }
}
