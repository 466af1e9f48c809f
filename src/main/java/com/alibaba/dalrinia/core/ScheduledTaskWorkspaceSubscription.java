package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShutdownHook;

/**
 * callCounter starts at 1 for the object itself and goes up by 1 for each call in flight.
 * Whichever decrement brings it to 0 triggers the cleaner: either destroy or the last call still
 * running.
 */
public class ScheduledTaskWorkspaceSubscription implements Disposable, AutoCloseable, ShutdownHook {

  @NonNull
  public final AtomicBoolean destroyed = new AtomicBoolean(false);
  @NonNull
  public final AtomicLong callCounter = new AtomicLong(1);
  @Nullable
  public final Pointer handle;
  @NonNull
  public final CleanerFacade.Cleanable cleaner;

  /**
   * Only close is synchronized. Repeated close or destroy calls are made harmless by the destroyed
   * flag, not by the lock.
   */
  @Override
  public synchronized void close() {
    this.destroy();
  }

  public static final AtomicLong getCallCounterOf(ScheduledTaskWorkspaceSubscription subscription) {
    return subscription.callCounter;
  }

  public static final CleanerFacade.Cleanable getCleanerOf(ScheduledTaskWorkspaceSubscription subscription) {
    return subscription.cleaner;
  }

  @NonNull
  public final CleanerFacade.Cleanable getCleanable() {
    return cleaner;
  }

  public ScheduledTaskWorkspaceSubscription(@NonNull BridgeConfig config) {
    Pointer handle = null;
    this.handle = handle;
    // The clean action keeps the handle but not this object, so the cleaner cannot keep the
    // wrapper alive.
    this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
  }

  /**
  * Create an instance from a raw handle.
  */
  public ScheduledTaskWorkspaceSubscription(@NonNull Pointer handle) {
    this.handle = handle;
    this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
  }

  /**
   * This may be used to perform an action while the handle is guaranteed to be alive
   * by temporarily inhibiting the cleaner.
   */
  public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> block) {
    // Check and increment the call counter, to keep the object alive.
    // This needs a compare-and-set retry loop in case of concurrent updates.
    do {
      long c1 = callCounter.get();
      // Zero means the object is destroyed and idle, so the handle may already be freed.
      if (c1 == 0L) {
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
        return null;
      }
      // Stops the counter before the increment would wrap to a negative value.
      if (c1 == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
        return null;
      }
      long c2 = c1 + 1;
      // A plain increment could bring a count of 0 back to 1. The compareAndSet loop only ever
      // increments a positive value.
      if (callCounter.compareAndSet(c1, c2)) {
        break;
      }
    } while (true);

    try {
      // Now we can safely do the method call without the handle being freed concurrently.
      return block.invoke(this.clonePointer());
    } finally {
      // This decrement always matches the increment we performed above.
      if (callCounter.decrementAndGet() == 0L) {
        // Frees the handle here when destroy ran while this call was still running.
        cleaner.clean();
      }
    }
  }

  /**
   * Destroy this instance, releasing any native resources.
   * Calling this method or `close()` is optional, but may be useful to
   * eagerly release resources. However,
   * **calling any method on this object after `destroy()` has been called
   * will fail. **
   */
  @Override
  public void destroy() {
    // Only the first destroy or close gets past this flag. Example: the count goes from 1 to 0 and
    // the cleaner runs; later calls change nothing.
    if (this.destroyed.compareAndSet(false, true)) {
      // This decrement always matches the initial count of 1 given at creation time.
      if (this.callCounter.decrementAndGet() == 0L) {
        cleaner.clean();
      }
    }
  }

  /**
   * Being static, it keeps no reference to the wrapper. A null handle means there is nothing to
   * free.
   */
  public static final class UniffiCleanAction implements java.lang.Runnable {
    @Nullable
    public final Pointer handle;

    public UniffiCleanAction(@Nullable Pointer handle) {
      this.handle = handle;
    }

    @Override
    public void run() {
      if (handle != null) {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(handle, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      }
    }
  }

  @NonNull
  public static final Companion Companion = new Companion(0);

  /**
  * Clone a handle for this object.
  */
  @NonNull
  public final Pointer clonePointer() {
    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
    UniffiRustCallStatus status = new UniffiRustCallStatus();
    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
    // Throws NullPointerException through requireNonNull when the instance was built from a
    // BridgeConfig and its handle is null.
    Pointer pointer = lib.uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(Objects.requireNonNull(handle), status);
    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
    return pointer;
  }

  /**
  * The raw handle, or null when created from a {@link BridgeConfig}.
  */
  @Nullable
  public final Pointer getHandle() {
    return handle;
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }

  /**
   * Runs the native close_owner method while the counter keeps the handle alive.
   */
  @Override
  public void onTrigger() {
    // Check and increment the call counter, to keep the object alive.
    // This needs a compare-and-set retry loop in case of concurrent updates.
    do {
      long c1 = callCounter.get();
      if (c1 == 0L) {
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
        return;
      }
      if (c1 == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
        return;
      }
      long c2 = c1 + 1;
      if (callCounter.compareAndSet(c1, c2)) {
        break;
      }
    } while (true);

    try {
      // Now we can safely do the method call without the handle being freed concurrently.
      Pointer pointer = clonePointer();
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib.Companion.getINSTANCE()
          .uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(pointer, status);
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
    } finally {
      // This decrement always matches the increment we performed above.
      if (callCounter.decrementAndGet() == 0L) {
        cleaner.clean();
      }
    }
  }

}
