/*
 * Wraps a native key-value store held through a JNA Pointer and forwards contains, the get and put
 * calls, remove and shutdown to UniffiLib native functions. String arguments are lowered with
 * FfiConverterString, and results are lifted with a matching converter. Every forwarded call
 * shares one guard on callCounter. The counter starts at 1 for the bridge itself, each running
 * call adds one, and destroy removes the initial one. The native object is released through
 * cleanable.clean() only when the count reaches zero. New native instances come from
 * Companion.initialize.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.ClassNameUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.KeyValueStorage;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/KeyValueStorageBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n45665#1,11:137867\n45678#1,2:137882\n45665#1,11:137884\n45678#1,2:137899\n45665#1,11:137901\n45678#1,2:137916\n45665#1,11:137918\n45678#1,2:137933\n45665#1,11:137935\n45678#1,2:137950\n45665#1,11:137952\n45678#1,2:137967\n45665#1,11:137969\n45678#1,2:137984\n45665#1,11:137986\n45678#1,2:138001\n45665#1,11:138003\n45678#1,2:138018\n315#2:137862\n275#2,4:137863\n275#2,4:137878\n275#2,4:137895\n275#2,4:137912\n275#2,4:137929\n275#2,4:137946\n275#2,4:137963\n275#2,4:137980\n275#2,4:137997\n275#2,4:138014\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/KeyValueStorageBridge\n*L\n45708#1:137867,11\n45708#1:137882,2\n45724#1:137884,11\n45724#1:137899,2\n45740#1:137901,11\n45740#1:137916,2\n45756#1:137918,11\n45756#1:137933,2\n45772#1:137935,11\n45772#1:137950,2\n45787#1:137952,11\n45787#1:137967,2\n45802#1:137969,11\n45802#1:137984,2\n45817#1:137986,11\n45817#1:138001,2\n45832#1:138003,11\n45832#1:138018,2\n45697#1:137862\n45697#1:137863,4\n45709#1:137878,4\n45725#1:137895,4\n45741#1:137912,4\n45757#1:137929,4\n45773#1:137946,4\n45788#1:137963,4\n45803#1:137980,4\n45818#1:137997,4\n45833#1:138014,4\n*E\n")
public class KeyValueStorageBridge implements Disposable, AutoCloseable, KeyValueStorage {
   @NonNull
   public static final KeyValueStorageBridge.Companion Companion = new KeyValueStorageBridge.Companion(0);
   /**
    * Runs UniffiCleanAction for this bridge's handle. It is invoked by destroy or by whichever
    * finishing call drops callCounter to zero.
    */
   @NonNull
   private final CleanerFacade.Cleanable cleanable;
   /**
    * Address of the native object. It is null only when the bridge is built from a BridgeConfig.
    */
   @Nullable
   private final Pointer handle;
   /**
    * Live reference count: 1 for the bridge itself plus one per call in progress. Zero means the
    * native object has been released, and every later call is refused.
    */
   @NonNull
   private final AtomicLong callCounter;
   /**
    * Flipped once by destroy, so the bridge gives up its own reference at most one time however
    * often destroy or close is called.
    */
   @NonNull
   private final AtomicBoolean closed;

   /**
    * Creates a bridge with no native handle. The BridgeConfig is not read, and the clean action is
    * given a null pointer, so running it frees nothing.
    */
   public KeyValueStorageBridge(@NonNull BridgeConfig bridgeConfig) {
      this.closed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.handle = null;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   /**
    * Takes an existing native handle. The registered UniffiCleanAction frees this same handle when
    * cleanable.clean() runs.
    */
   public KeyValueStorageBridge(@NonNull Pointer handle) {
      this.closed = new AtomicBoolean(false);
      this.callCounter = new AtomicLong(1L);
      this.handle = handle;
      this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
   }

   /**
    * Static accessors expose the private counter and cleanable to code outside the class that
    * repeats the same counter guard.
    */
   public static final AtomicLong access$getCallCounter$p(KeyValueStorageBridge bridge) {
      return bridge.callCounter;
   }

   public static final CleanerFacade.Cleanable access$getCleanable$p(KeyValueStorageBridge bridge) {
      return bridge.cleanable;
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
    * Gets a native clone of the handle for one call and checks the status with the generic
    * ErrorHandler rather than KeyValueStorageFailure's. When handle is null,
    * Objects.requireNonNull throws NullPointerException before any native call is made.
    */
   @NonNull
   public final Pointer clonePointer() {
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer current = this.handle;
      Objects.requireNonNull(current);
      Pointer pointer = lib.uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(current, status);
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      return pointer;
   }

   /**
    * The synchronized keyword only serializes concurrent close calls. The real one-time guard is
    * the atomic flag in destroy.
    */
   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // With no call running the counter is 1, so the first destroy takes it to 0 and frees the
      // object at once. If one call is in progress the count goes from 2 to 1, and that call's
      // finally block does the freeing. A second destroy fails compareAndSet and changes nothing.
      if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
         this.cleanable.clean();
      }
   }

   /**
    * Asks the native store whether the key exists in the namespace. The counter guard here is the
    * pattern every native method in this class repeats.
    */
   @Override
   public boolean contains(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure {
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      // Loops because compareAndSet can lose a race with another thread that changed the counter.
      // On failure it rereads the count and tries again.
      while (true) {
         long count = this.callCounter.get();
         // A count of zero means the object has already been released. The loop then exits to the
         // "already destroyed" failure below.
         if (count == 0L) {
            break;
         }
         // Refuses to increment at Long.MAX_VALUE, because adding one there would wrap to a
         // negative count.
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return false;
         }
         // Taking a reference before touching the pointer stops a concurrent destroy from freeing
         // the native object during this call.
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            byte result;
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               result = lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(pointer,
                       stringConverter.lower(namespace), stringConverter.lower(key), status);
               // The status is checked inside the try block, so a native error still reaches the
               // finally block and releases the reference.
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               // If destroy ran while this call was active, this decrement is the last one, and
               // the native object is freed here.
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            // The native side returns a byte, which BooleanConverter turns into the boolean
            // result. The lift happens after the reference has been released, because it no longer
            // needs the handle.
            return booleanConverter.lift(result);
         }
      }
      // Reached only when the counter was already zero on entry.
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
      return false;
   }

   /**
    * Uses the same counter guard as contains. The returned RustBuffer is lifted with
    * StringConverter into the result after the reference has been released.
    */
   @Override
   @Nullable
   public String getString(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure {
      StringConverter uriConverter = StringConverter.INSTANCE;
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return null;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            RustBuffer.ByValue value;
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               value = lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(pointer,
                       stringConverter.lower(namespace), stringConverter.lower(key), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(uriConverter, value);
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
      return null;
   }

   /**
    * Uses the same counter guard as contains and deletes the key in the namespace. Nothing is
    * returned, so there is no value to lift.
    */
   @Override
   public void remove(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(pointer,
                       stringConverter.lower(namespace), stringConverter.lower(key), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return;
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
   }

   /**
    * Uses the same counter guard as contains. Both strings are lowered to locals before the native
    * call.
    */
   @Override
   public void putBool(@NonNull String namespace, @NonNull String key, boolean value) throws KeyValueStorageFailure {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               RustBuffer.ByValue loweredNamespace = stringConverter.lower(namespace);
               RustBuffer.ByValue loweredKey = stringConverter.lower(key);
               // Booleans cross the native boundary as one byte: 1 for true and 0 for false.
               lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(pointer, loweredNamespace, loweredKey,
                       value ? (byte) 1 : (byte) 0, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return;
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
   }

   /**
    * Uses the same counter guard. The native function returns a RustBuffer that
    * NullableLongConverter lifts into a Long that may be null.
    */
   @Override
   @Nullable
   public Long getLong(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure {
      NullableLongConverter longConverter = NullableLongConverter.INSTANCE;
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return null;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            RustBuffer.ByValue value;
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               value = lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(pointer,
                       stringConverter.lower(namespace), stringConverter.lower(key), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return (Long) FfiConverter.DefaultImpls.liftFromRustBuffer(longConverter, value);
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
      return null;
   }

   /**
    * Uses the same counter guard. The RustBuffer result is lifted with NullableBooleanConverter
    * into a Boolean that may be null.
    */
   @Override
   @Nullable
   public Boolean getBool(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure {
      NullableBooleanConverter boolConverter = NullableBooleanConverter.INSTANCE;
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return null;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            RustBuffer.ByValue value;
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               value = lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(pointer,
                       stringConverter.lower(namespace), stringConverter.lower(key), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return (Boolean) FfiConverter.DefaultImpls.liftFromRustBuffer(boolConverter, value);
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
      return null;
   }

   /**
    * Uses the same counter guard with only the pointer as argument. It does not call destroy, so
    * the closed flag and the counter's base reference are left as they were.
    */
   @Override
   public void shutdown() throws KeyValueStorageFailure {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return;
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
   }

   /**
    * Uses the same counter guard. The namespace, key and value are all lowered through
    * FfiConverterString.
    */
   @Override
   public void putString(@NonNull String namespace, @NonNull String key, @NonNull String value) throws KeyValueStorageFailure {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(pointer, stringConverter.lower(namespace),
                       stringConverter.lower(key), stringConverter.lower(value), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return;
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
   }

   /**
    * Uses the same counter guard. The long goes to the native put_i64 call as it is; only the two
    * strings are lowered.
    */
   @Override
   public void putLong(@NonNull String namespace, @NonNull String key, long value) throws KeyValueStorageFailure {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return;
         }
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               Pointer pointer = this.clonePointer();
               KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               RustBuffer.ByValue loweredNamespace = stringConverter.lower(namespace);
               RustBuffer.ByValue loweredKey = stringConverter.lower(key);
               lib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(pointer, loweredNamespace, loweredKey, value, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
            return;
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
   }

   /**
    * Runs any function on a cloned pointer under the same counter guard and returns the function's
    * result. The null returns follow Failures.fail for a destroyed bridge or a counter at its
    * limit.
    */
   public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> function) {
      while (true) {
         long count = this.callCounter.get();
         if (count == 0L) {
            break;
         }
         if (count == Long.MAX_VALUE) {
            Failures.fail(ClassNameUtils.withClassName(this, " call counter would overflow"));
            return null;
         }
         // the counter keeps the native object alive until the call has finished
         if (this.callCounter.compareAndSet(count, 1L + count)) {
            try {
               return function.invoke(this.clonePointer());
            } finally {
               if (this.callCounter.decrementAndGet() == 0L) {
                  this.cleanable.clean();
               }
            }
         }
      }
      Failures.fail(ClassNameUtils.withClassName(this, " object has already been destroyed"));
      return null;
   }

   // Kotlin callers take the storage's constructor as KeyValueStorageBridge::initialize.
   @NonNull
   public static KeyValueStorageBridge initialize(@NonNull String config) throws KeyValueStorageFailure {
      // Forwards to the Companion singleton, so both entry points create the bridge the same way.
      return Companion.initialize(config);
   }

   /**
    * Companion holds the factory that creates a native store from a config string.
    */
   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/KeyValueStorageBridge$Companion\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n275#2,4:137862\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/KeyValueStorageBridge$Companion\n*L\n45851#1:137862,4\n*E\n")
   public static final class Companion {
      public Companion() {
      }

      /**
       * Lowers config to a RustBuffer and calls the native constructor. The status is checked with
       * KeyValueStorageFailure's handler, matching the declared throws. The returned pointer is
       * then wrapped through FfiConverterPointerHandle4.liftPointer.
       */
      @NonNull
      public final KeyValueStorageBridge initialize(@NonNull String config) throws KeyValueStorageFailure {
         FfiConverterPointerHandle4 bridgeConverter = FfiConverterPointerHandle4.INSTANCE;
         KeyValueStorageFailure.ErrorHandler errorHandler = KeyValueStorageFailure.ErrorHandler;
         UniffiRustCallStatus status = new UniffiRustCallStatus();
         Pointer pointer = UniffiLib.Companion.getINSTANCE()
                 .uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(FfiConverterString.INSTANCE.lower(config), status);
         Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
         return bridgeConverter.liftPointer(pointer);
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }

   /**
    * UniffiCleanAction frees the native handle when run. It holds only the pointer, not the bridge
    * that registered it.
    */
   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/KeyValueStorageBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/KeyValueStorageBridge$UniffiCleanAction\n*L\n45689#1:137862\n45689#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer handle;

      public UniffiCleanAction(@Nullable Pointer handle) {
         this.handle = handle;
      }

      @Override
      public void run() {
         Pointer current = this.handle;
         // The handle is null for bridges built from a BridgeConfig, so those have nothing to
         // free.
         if (current != null) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            // The free call's status is checked with the generic ErrorHandler, like
            // clonePointer's.
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_keyvaluestoragebridge(current, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
         }
      }
   }
}
