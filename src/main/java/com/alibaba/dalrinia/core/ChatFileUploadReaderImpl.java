/*
 * Wraps a native reader object behind a pointer and exposes a ranged byte read over it. Every
 * native call first raises refCount with a compare-and-set loop. It then clones the stored handle,
 * calls into UniffiLib, checks the call status and lowers the count again. refCount starts at 1
 * for the owner, and destroy or close drops that owner count once, guarded by closed. Whichever
 * step brings the count to zero calls cleaner.clean(), which was registered with a
 * UniffiCleanAction holding the same pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BlobReader;
import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IllegalStateHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadReaderImpl\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n20253#1,11:137867\n20266#1,2:137882\n315#2:137862\n275#2,4:137863\n275#2,4:137878\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadReaderImpl\n*L\n20293#1:137867,11\n20293#1:137882,2\n20285#1:137862\n20285#1:137863,4\n20294#1:137878,4\n*E\n")
public class ChatFileUploadReaderImpl implements Disposable, AutoCloseable, BlobReader {
  @NonNull
  public static final ChatFileUploadReaderImpl.Companion COMPANION = new ChatFileUploadReaderImpl.Companion(0);

  /**
   * Set once by destroy, so repeated destroy or close calls release the owner's reference only one
   * time.
   */
  @NonNull
  public final AtomicBoolean closed;

  /**
   * Holds the owner's reference plus one for each call in flight; zero means the native object has
   * been released and no new call may start.
   */
  @NonNull
  public final AtomicLong refCount;

  /**
   * Native pointer; null for instances built from a BridgeConfig.
   */
  @Nullable
  public final Pointer handle;

  /**
   * Registration returned by the shared cleaner; clean() is called on it when refCount reaches
   * zero.
   */
  @NonNull
  public final CleanerFacade.Cleanable cleaner;

  /**
   * Builds a reader with no native pointer; its clean action gets a null handle, so running it
   * does nothing.
   */
  public ChatFileUploadReaderImpl(@NonNull BridgeConfig config) {
    this.closed = new AtomicBoolean(false);
    refCount = new AtomicLong(1L);
    handle = null;
    cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
  }

  public static final AtomicLong accessRefCount(ChatFileUploadReaderImpl reader) {
    return reader.refCount;
  }

  public static final CleanerFacade.Cleanable accessCleaner(ChatFileUploadReaderImpl reader) {
    return reader.cleaner;
  }

  /**
   * Passes offset and length to the native read method on a cloned handle, checks the call status
   * with the FileReadFailure handler, and lifts the returned buffer into a byte array.
   */
  @Override
  @NonNull
  public byte[] readRange(long offset, long length) {
    FfiConverterByteArray converter = FfiConverterByteArray.INSTANCE;
    // Hold a reference while the native handle is in use.
    while (true) {
      // Re-read on each pass: the compare-and-set below fails and loops again if another thread
      // changed the count in the meantime.
      long count = refCount.get();
      // Zero means the last reference is already gone, so fall through to the destroyed error.
      if (count == 0L) {
        break;
      }
      // Stops before the count could be incremented past Long.MAX_VALUE.
      if (count == Long.MAX_VALUE) {
        IllegalStateHelper.fail(getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (refCount.compareAndSet(count, 1L + count)) {
        RustBuffer.ByValue result;
        try {
          Pointer pointer = cloneHandle();
          FileReadFailure.FileReadFailureErrorHandler errorHandler = FileReadFailure.ErrorHandler;
          UniffiRustCallStatus status = new UniffiRustCallStatus();
          UniffiLib lib = UniffiLib.Companion.getINSTANCE();
          result = lib.uniffi_qw_ffi_fn_method_chatfileuploadreader_read(pointer, offset, length, status);
          Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        } finally {
          // Runs even when the native call fails, so a destroy during the call still frees the
          // object. For example, the count is 2 during the call, destroy drops it to 1, and this
          // decrement reaches 0 and cleans.
          if (refCount.decrementAndGet() == 0L) {
            cleaner.clean();
          }
        }
        // Lifting happens after the reference is dropped; it works only on the returned buffer,
        // not on the handle.
        return (byte[]) FfiConverter.DefaultImpls.liftFromRustBuffer(converter, result);
      }
    }
    IllegalStateHelper.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @Override
  public synchronized void close() {
    destroy();
  }

  @Override
  public void destroy() {
    // The closed flag lets only the first call drop the owner's reference; if calls are still
    // running, the last one to finish triggers clean().
    if (closed.compareAndSet(false, true) && refCount.decrementAndGet() == 0L) {
      cleaner.clean();
    }
  }

  /**
   * Same reference-counting guard as readRange but generic: invokes function with a freshly cloned
   * handle and returns its result.
   */
  public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> function) {
    while (true) {
      long count = refCount.get();
      if (count == 0L) {
        break;
      }
      if (count == Long.MAX_VALUE) {
        IllegalStateHelper.fail(getClass().getSimpleName().concat(" call counter would overflow"));
        return null;
      }
      if (refCount.compareAndSet(count, 1L + count)) {
        try {
          return function.invoke(cloneHandle());
        } finally {
          if (refCount.decrementAndGet() == 0L) {
            cleaner.clean();
          }
        }
      }
    }
    IllegalStateHelper.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
    return null;
  }

  @NonNull
  public final CleanerFacade.Cleanable getCleaner() {
    return cleaner;
  }

  @Nullable
  public final Pointer getHandle() {
    return handle;
  }

  /**
   * Asks the native side for a clone of the stored pointer and returns that clone; requireNonNull
   * throws NullPointerException when handle is null.
   */
  @NonNull
  public final Pointer cloneHandle() {
    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
    UniffiRustCallStatus status = new UniffiRustCallStatus();
    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
    Pointer current = Objects.requireNonNull(handle);
    Pointer pointer = lib.uniffi_qw_ffi_fn_clone_chatfileuploadreader(current, status);
    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
    return pointer;
  }

  /**
   * Wraps an existing native pointer and registers a clean action that frees that same pointer.
   */
  public ChatFileUploadReaderImpl(@NonNull Pointer pointer) {
    this.closed = new AtomicBoolean(false);
    refCount = new AtomicLong(1L);
    handle = pointer;
    cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }

  @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadReaderImpl$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatFileUploadReaderImpl$UniffiCleanAction\n*L\n20277#1:137862\n20277#1:137863,4\n*E\n")
  public static final class UniffiCleanAction implements Runnable {
    @Nullable
    public final Pointer handle;

    public UniffiCleanAction(@Nullable Pointer handle) {
      this.handle = handle;
    }

    @Override
    public void run() {
      Pointer current = handle;
      if (current != null) {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatfileuploadreader(current, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      }
    }
  }
}
