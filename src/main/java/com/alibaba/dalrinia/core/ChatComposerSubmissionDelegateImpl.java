/*
 * Wraps a native chat-composer submission delegate behind a reference count, so that the native
 * object is freed only after calls in progress have finished. callCounter starts at 1 for the
 * object's own reference. Each delegate method raises it by one for the length of its native call
 * and lowers it afterward, and destroy drops the initial reference once. Whichever decrement
 * reaches zero runs the cleaner, whose UniffiCleanAction frees the native pointer. Each of the
 * three delegate methods passes a freshly cloned pointer and an argument lowered into a
 * RustBuffer, then checks the returned call status with an error handler.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.ChatComposerStopCommand;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.CreatedChatSession;
import com.alibaba.dalrinia.core.Disposable;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResourceManager;
import unnamed.Submission;

public class ChatComposerSubmissionDelegateImpl implements ResourceManager, AutoCloseable, Disposable {
   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * Set once by destroy, so a second destroy or close does not drop the initial count again.
    */
   @NonNull
   public final AtomicBoolean destroyed;
   /**
    * Count of live calls plus one for the object itself; zero means the native object has been
    * freed and no more calls are admitted.
    */
   @NonNull
   public final AtomicLong callCounter;
   /**
    * Native handle used for cloning and freeing; null when the instance is built from a
    * BridgeConfig.
    */
   @Nullable
   public final Pointer pointer;
   /**
    * Its clean() runs the UniffiCleanAction built in the constructor, and is invoked by whichever
    * decrement brings callCounter to zero.
    */
   @NonNull
   public final CleanerFacade.Cleanable cleaner;

   /**
    * Builds an instance with no native pointer; its clean action holds null, so freeing does
    * nothing.
    */
   public ChatComposerSubmissionDelegateImpl(@NonNull BridgeConfig config) {
      config.getClass();
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = null;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   /**
    * Adopts an existing native pointer; the clean action captures the same pointer so that clean()
    * frees it.
    */
   public ChatComposerSubmissionDelegateImpl(@NonNull Pointer pointer) {
      pointer.getClass();
      this.destroyed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.pointer = pointer;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
   }

   public static final AtomicLong callCounterOf(ChatComposerSubmissionDelegateImpl delegate) {
      return delegate.callCounter;
   }

   public static final CleanerFacade.Cleanable cleanerOf(ChatComposerSubmissionDelegateImpl delegate) {
      return delegate.cleaner;
   }

   /**
    * Lowers the listener with CommandConverter and passes it, with a cloned handle, to the native
    * stop function, then checks the call status with ChatComposerFailure's error handler.
    */
   @Override
   public void addListener(@NonNull ChatComposerStopCommand listener) {
      listener.getClass();

      // Take a call slot; a counter of zero means the object is already destroyed.
      while (true) {
         long copy = this.callCounter.get();
         if (copy == 0L) {
            break;
         }

         // Refuses to increment past Long.MAX_VALUE, which would wrap the count negative and break
         // the zero test.
         if (copy == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         // A failed compareAndSet means another thread changed the count, so the loop rereads and
         // retries; for example, a count of 1 becomes 2 for the length of this call.
         if (this.callCounter.compareAndSet(copy, copy + 1L)) {
            try {
               Pointer handle = this.clonePointer();
               ChatComposerFailure.ErrorHandler errorHandler = ChatComposerFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               CommandConverter converter = CommandConverter.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_stop(handle, converter.lowerToRustBuffer(listener), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               // Releases this call's slot. If destroy ran meanwhile (2 to 1 by destroy, then 1 to
               // 0 here), this call frees the native object.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }

            }
            return;
         }
      }

      // Reached only after the loop reads a count of zero.
      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
   }

   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // compareAndSet lets only the first destroy lower the count. With no call in flight the
      // count goes from 1 to 0 and cleans at once; otherwise the last call to finish cleans.
      if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleaner.clean();
      }

   }

   @Override
   @NonNull
   public CreatedChatSession createResource(@NonNull Submission request) {
      request.getClass();
      KeyValuePairConverter converter = KeyValuePairConverter.INSTANCE;

      while (true) {
         long copy = this.callCounter.get();
         if (copy == 0L) {
            break;
         }

         if (copy == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         if (this.callCounter.compareAndSet(copy, copy + 1L)) {
            RustBuffer.ByValue result;
            try {
               Pointer handle = this.clonePointer();
               ChatComposerFailure.ErrorHandler errorHandler = ChatComposerFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               result = lib.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_create_session(handle, SubmissionConverter.INSTANCE.lowerToRustBuffer(request), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }

            }

            // Lifting happens after the slot is released, using the KeyValuePairConverter fetched
            // before the loop.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
      return null;
   }

   @Override
   public void releaseResource(@NonNull Submission request) {
      request.getClass();

      while (true) {
         long copy = this.callCounter.get();
         if (copy == 0L) {
            break;
         }

         if (copy == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return;
         }

         if (this.callCounter.compareAndSet(copy, copy + 1L)) {
            try {
               Pointer handle = this.clonePointer();
               ChatComposerFailure.ErrorHandler errorHandler = ChatComposerFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               SubmissionConverter converter = SubmissionConverter.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_send_follow_up(handle, converter.lowerToRustBuffer(request), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }

            }
            return;
         }
      }

      Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
   }

   /**
    * Runs block with a cloned native pointer while holding a call slot, so the count cannot reach
    * zero while block runs; returns block's result.
    */
   public final <R> R withPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
      block.getClass();

      while (true) {
         long copy = this.callCounter.get();
         if (copy == 0L) {
            break;
         }

         if (copy == Long.MAX_VALUE) {
            Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
            return null;
         }

         if (this.callCounter.compareAndSet(copy, copy + 1L)) {
            try {
               // The finally block still runs after the return, so the slot is released even if
               // block throws.
               return block.invoke(this.clonePointer());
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

   @NonNull
   public final CleanerFacade.Cleanable getCleaner() {
      return this.cleaner;
   }

   @Nullable
   public final Pointer getPointer() {
      return this.pointer;
   }

   @NonNull
   public final Pointer clonePointer() {
      // Asks the native clone function for a pointer derived from the stored one; every delegate
      // call and withPointer goes through here rather than using pointer directly.
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer current = this.pointer;
      current.getClass();
      Pointer cloned = lib.uniffi_qw_ffi_fn_clone_chatcomposersubmissiondelegate(current, status);
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      return cloned;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }
   }

   /**
    * Frees the captured native pointer through the native free function when run; a null pointer
    * makes it a no-op.
    */
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         Pointer current = this.pointer;
         if (current != null) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatcomposersubmissiondelegate(current, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
         }

      }
   }
}
