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
import unnamed.Shutdownable9;

/**
 * callCounter starts at 1, which stands for the object itself, and gains 1 for each call in
 * flight. The cleaner runs when the count reaches 0. That happens either in destroy or at the end
 * of the last call still running after destroy.
 */
public class LoginStartupSubscription implements Disposable, AutoCloseable, Shutdownable9 {

  @NonNull
  public final AtomicBoolean destroyed = new AtomicBoolean(false);
  @NonNull
  public final AtomicLong callCounter = new AtomicLong(1);
  @Nullable
  public final Pointer handle;
  @NonNull
  public final CleanerFacade.Cleanable cleaner;

  /**
   * close is synchronized but destroy is not. Repeated calls are harmless because of the destroyed
   * flag.
   */
  @Override
  public synchronized void close() {
    this.destroy();
  }

  public static final AtomicLong getCallCounterOf(LoginStartupSubscription subscription) {
    return subscription.callCounter;
  }

  public static final CleanerFacade.Cleanable getCleanerOf(LoginStartupSubscription subscription) {
    return subscription.cleaner;
  }

  @NonNull
  public final CleanerFacade.Cleanable getCleanable() {
    return cleaner;
  }

  public LoginStartupSubscription(@NonNull BridgeConfig config) {
    Pointer handle = null;
    this.handle = handle;
    // The clean action holds only the handle, never this object, so registering it does not keep
    // the wrapper reachable.
    this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
  }

  /**
  * Create an instance from a raw handle.
  */
  public LoginStartupSubscription(@NonNull Pointer handle) {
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
      // A count of 0 means destroy ran and no call is still running. The handle may already have
      // been freed.
      if (c1 == 0L) {
        Failures.fail(this.getClass().getSimpleName() + " object has already been destroyed");
        return null;
      }
      // Refuses the call instead of letting the increment wrap into a negative count.
      if (c1 == Long.MAX_VALUE) {
        Failures.fail(this.getClass().getSimpleName() + " call counter would overflow");
        return null;
      }
      long c2 = c1 + 1;
      // compareAndSet is used instead of incrementAndGet so that a count that has reached 0 can
      // never climb back to 1 and reuse a freed handle.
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
        // If destroy ran while this call was running, this decrement is the one that frees the
        // handle.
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
    // The flag lets only the first destroy or close drop the initial count. Example: with the
    // count at 1, destroy takes it to 0 and cleans; a second destroy does nothing.
    if (this.destroyed.compareAndSet(false, true)) {
      // This decrement always matches the initial count of 1 given at creation time.
      if (this.callCounter.decrementAndGet() == 0L) {
        cleaner.clean();
      }
    }
  }

  /**
   * Static, so it cannot capture the wrapper. A null handle is skipped, so there is nothing to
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
        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_loginstartupsubscription(handle, status);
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
    // requireNonNull makes this throw NullPointerException on an instance built from a
    // BridgeConfig, because its handle is null.
    Pointer pointer = lib.uniffi_qw_ffi_fn_clone_loginstartupsubscription(Objects.requireNonNull(handle), status);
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

  @Override
  public void shutdown() {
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
      // The native method gets a fresh clone of the handle, not the stored handle.
      UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(pointer, status);
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
    } finally {
      // This decrement always matches the increment we performed above.
      if (callCounter.decrementAndGet() == 0L) {
        cleaner.clean();
      }
    }
  }

}
