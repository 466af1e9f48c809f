/*
 * Wraps a native chat-model-selection object reached through a JNA pointer and forwards each
 * interface method to the matching native function. Every call follows the same path: claim a slot
 * on callCounter, clone the pointer, lower the arguments, call the native function, check the
 * returned status, release the slot, then lift the returned buffer or byte into a Java value.
 * callCounter and closed together decide when CleanAction frees the native object. The wrapper's
 * own reference and every in-flight call each hold one count, and whichever release brings the
 * count to zero runs the cleaner. Instances come from the storage constructor, the pointer
 * constructor, the BridgeConfig constructor or withoutPersistence.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.UInt;
import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.ChatModelPanelCloseFact;
import unnamed.ChatModelSelectionBridgeInterface;
import unnamed.ChatModelSelectionResult;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.LoginEvent;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelSelectionBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n21192#1,11:137872\n21205#1,2:137888\n21192#1,11:137890\n21205#1,2:137906\n21192#1,11:137908\n21205#1,2:137924\n21192#1,11:137926\n21205#1,2:137942\n21192#1,11:137944\n21205#1,2:137960\n21192#1,11:137962\n21205#1,2:137978\n21192#1,11:137980\n21205#1,2:137996\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n315#2:137883\n275#2,4:137884\n315#2:137901\n275#2,4:137902\n315#2:137919\n275#2,4:137920\n315#2:137937\n275#2,4:137938\n315#2:137955\n275#2,4:137956\n315#2:137973\n275#2,4:137974\n315#2:137991\n275#2,4:137992\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelSelectionBridge\n*L\n21235#1:137872,11\n21235#1:137888,2\n21251#1:137890,11\n21251#1:137906,2\n21271#1:137908,11\n21271#1:137924,2\n21290#1:137926,11\n21290#1:137942,2\n21314#1:137944,11\n21314#1:137960,2\n21329#1:137962,11\n21329#1:137978,2\n21346#1:137980,11\n21346#1:137996,2\n21160#1:137862\n21160#1:137863,4\n21224#1:137867\n21224#1:137868,4\n21236#1:137883\n21236#1:137884,4\n21252#1:137901\n21252#1:137902,4\n21272#1:137919\n21272#1:137920,4\n21291#1:137937\n21291#1:137938,4\n21315#1:137955\n21315#1:137956,4\n21330#1:137973\n21330#1:137974,4\n21347#1:137991\n21347#1:137992,4\n*E\n")
public class ChatModelSelectionBridge implements Disposable, AutoCloseable, ChatModelSelectionBridgeInterface {
  @NonNull
  public final CleanerFacade.Cleanable cleaner;
  @Nullable
  public final Pointer pointer;
  @NonNull
  public final AtomicBoolean closed;
  @NonNull
  public final AtomicLong callCounter;
  @NonNull
  public static final ChatModelSelectionBridge.Companion Companion = new ChatModelSelectionBridge.Companion(0);

  // Builds the native object from a storage handle and an optional login callback, then sets up
  // counting and cleanup through the pointer constructor.
  public ChatModelSelectionBridge(@NonNull KeyValueStorageBridge storage, @Nullable LoginEvent bearerLogin) {
    this(construct(storage, bearerLogin));
  }

  // Creates the native object; the status is checked before the pointer is wrapped.
  private static Pointer construct(KeyValueStorageBridge storage, LoginEvent bearerLogin) {
    ErrorHandler handler = ErrorHandler.INSTANCE;
    UniffiRustCallStatus status = new UniffiRustCallStatus();
    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
    // A clone of the storage handle is passed rather than the storage bridge's own pointer field.
    Pointer storagePointer = storage.clonePointer();
    // bearerLogin may be null; the optional converter lowers either case into a buffer.
    Pointer pointer = lib.uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(
            storagePointer, FfiConverterOptionalCallbackInterface3.INSTANCE.lowerToRustBuffer(bearerLogin), status
    );
    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
    return pointer;
  }

  // Takes an already created native pointer and starts the count at 1 for this wrapper's own
  // reference.
  public ChatModelSelectionBridge(@NonNull Pointer pointer) {
    super();
    this.closed = new AtomicBoolean(false);
    this.callCounter = new AtomicLong(1L);
    this.pointer = pointer;
    // CleanAction captures only the pointer and not this wrapper, so the wrapper can still become
    // unreachable while it is registered.
    this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(pointer));
  }

  public ChatModelSelectionBridge(@NonNull BridgeConfig config) {
    this.closed = new AtomicBoolean(false);
    this.callCounter = new AtomicLong(1L);
    this.pointer = null;
    // With a null pointer, the registered CleanAction has nothing to free when it runs.
    this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
  }

  // Static accessors returning a given bridge's callCounter and cleaner, the same values as the
  // public fields.
  public static final AtomicLong access$getCallCounter$p(ChatModelSelectionBridge bridge) {
    return bridge.callCounter;
  }

  public static final CleanerFacade.Cleanable access$getCleaner$p(ChatModelSelectionBridge bridge) {
    return bridge.cleaner;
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
    ErrorHandler handler = ErrorHandler.INSTANCE;
    UniffiRustCallStatus status = new UniffiRustCallStatus();
    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
    // Asks the native side for another handle to the same object; each forwarded method works on
    // this clone.
    Pointer cloned = lib.uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(this.pointer, status);
    Qw_ffiKt.uniffiCheckCallStatus(handler, status);
    return cloned;
  }

  @Override
  public synchronized void close() {
    this.destroy();
  }

  @Override
  public void destroy() {
    // Drops the reference held since construction; the native object is freed once no call is running
    if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
      // Example: with one call in flight the counter is 2, and destroy sets closed and drops it to
      // 1. That call's finally block then takes it to 0 and runs the cleaner. With no calls in
      // flight the counter goes from 1 to 0 here and the cleaner runs at once.
      this.cleaner.clean();
    }
  }

  @Override
  @NonNull
  public ChatModelSelectionResult select(@NonNull String modelId, @Nullable AnalyticsEventSourceBridge derivedEvents) {
    FfiConverterTypeBlockState converter = FfiConverterTypeBlockState.INSTANCE;

    // Claim loop that retries until compare-and-set bumps the counter, so a concurrent destroy or
    // call between the read and the update just causes another pass.
    while (true) {
      long counter = this.callCounter.get();
      // Zero means the last count is already released; leaving the loop reports the object as
      // destroyed.
      if (counter == 0L) {
        break;
      }
      // Refuses to increment past Long.MAX_VALUE, which would wrap the count to a negative value.
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          UniffiLib lib = UniffiLib.Companion.getINSTANCE();
          // The model id string is lowered into a RustBuffer before the native call.
          RustBuffer.ByValue loweredModelId = FfiConverterString.INSTANCE.lower(modelId);
          result = lib.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(
                  pointer, loweredModelId,
                  FfiConverterOptionalTypeAnalyticsEventSourceBridge.INSTANCE.lower(derivedEvents), status
          );
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          // Runs even when the native call or the status check fails, so a failed call still
          // releases its count. If destroy ran in the meantime, this release is the one that frees
          // the object.
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        // Lifting happens after the count is released because it reads only the returned buffer,
        // not the native object.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    // Reached only after the loop saw a zero counter.
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @Override
  public boolean startupStorageFailed() {
    BooleanConverter converter = BooleanConverter.INSTANCE;

    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        // When Failures.fail returns, these failure paths yield false, so a false result alone
        // does not show that the native function ran.
        return false;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        byte result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          // The native function returns its boolean as a single byte, which liftByte turns into a
          // Java boolean once the count is released.
          result = UniffiLib.Companion.getINSTANCE()
                  .uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(pointer, status);
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        return converter.liftByte(result);
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return false;
  }

  @Override
  @Nullable
  public UInt openPanel() {
    FfiConverterOptionalUInt converter = FfiConverterOptionalUInt.INSTANCE;

    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          // The returned buffer is lifted by the optional converter into a nullable UInt.
          result = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(pointer, status);
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @Override
  @Nullable
  public ChatModelPanelCloseFact closePanel(int closeReason) {
    OptionalChatModelPanelCloseFactConverter converter = OptionalChatModelPanelCloseFactConverter.INSTANCE;

    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          UniffiLib lib = UniffiLib.Companion.getINSTANCE();
          // closeReason is passed through as a plain int without lowering.
          result = lib.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(pointer, closeReason, status);
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @Override
  @Nullable
  public String selectedMode() {
    StringConverter converter = StringConverter.INSTANCE;

    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          // The result buffer is lifted to a String by StringConverter after the count is
          // released.
          result = UniffiLib.Companion.getINSTANCE()
                  .uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(pointer, status);
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @Override
  @Nullable
  public String resolvedMode(@NonNull List<String> physicalModes) {
    StringConverter converter = StringConverter.INSTANCE;

    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          UniffiLib lib = UniffiLib.Companion.getINSTANCE();
          // physicalModes is serialized as one buffer holding a sequence of strings.
          result = lib.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(
                  pointer, FfiConverterSequenceString.INSTANCE.lowerToRustBuffer(physicalModes), status
          );
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @Override
  @NonNull
  public ChatModelSelectionResult reconcile(@NonNull List<String> physicalModes) {
    FfiConverterTypeBlockState converter = FfiConverterTypeBlockState.INSTANCE;

    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = this.clonePointer();
          ErrorHandler handler = ErrorHandler.INSTANCE;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          UniffiLib lib = UniffiLib.Companion.getINSTANCE();
          // Takes the same list input as resolvedMode, but its result is lifted with the same
          // converter that select uses.
          result = lib.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(
                  pointer, FfiConverterSequenceString.INSTANCE.lowerToRustBuffer(physicalModes), status
          );
          Qw_ffiKt.uniffiCheckCallStatus(handler, status);
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }

        return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> function) {
    // Keeps the native object alive while the function uses a cloned pointer
    while (true) {
      long counter = this.callCounter.get();
      if (counter == 0L) {
        break;
      }
      if (counter == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (this.callCounter.compareAndSet(counter, counter + 1L)) {
        try {
          // The function's result is returned only after the finally block runs, so the count that
          // kept the object alive is released as soon as the function returns.
          return function.invoke(this.clonePointer());
        } finally {
          if (this.callCounter.decrementAndGet() == 0L) {
            this.cleaner.clean();
          }
        }
      }
    }
    Failures.fail(this.getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelSelectionBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelSelectionBridge$UniffiCleanAction\n*L\n21216#1:137862\n21216#1:137863,4\n*E\n")
  public static final class CleanAction implements Runnable {
    @Nullable
    public final Pointer pointer;

    public CleanAction(@Nullable Pointer pointer) {
      super();
      this.pointer = pointer;
    }

    @Override
    public void run() {
      Pointer pointer = this.pointer;
      if (pointer != null) {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatmodelselectionbridge(pointer, status);
        // A failed free is reported through the same status check as every other native call.
        Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      }
    }
  }

  // Kotlin callers take the transient runtime as ChatModelSelectionBridge::withoutPersistence.
  @NonNull
  public static ChatModelSelectionBridge withoutPersistence() {
    return Companion.createWithoutPersistence();
  }

  @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelSelectionBridge$Companion\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatModelSelectionBridge$Companion\n*L\n21365#1:137862\n21365#1:137863,4\n*E\n")
  public static final class Companion {
    public Companion() {
      super();
    }

    /**
     * Builds a native object without storage and wraps its pointer.
     */
    @NonNull
    public final ChatModelSelectionBridge createWithoutPersistence() {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer pointer = lib.uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(status);
      Qw_ffiKt.uniffiCheckCallStatus(handler, status);
      // Goes through the pointer constructor, so the new wrapper starts with a count of 1 and is
      // registered with the cleaner.
      return new ChatModelSelectionBridge(pointer);
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int i) {
    }
  }
}
