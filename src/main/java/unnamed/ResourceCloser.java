package unnamed;

import android.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;

import javax.annotation.CheckForNull;

/**
 * Closes registered closeables last-registered first; the first failure is thrown and later ones
 * go to the suppressor.
 */
@PlatformIncompatible
@IncompatibleApi
@NonNullByDefault
public final class ResourceCloser implements Closeable {

  // Holds the closeables, with the most recently added first.
  public final Deque<Closeable> stack = new ArrayDeque<>(4);
  @VisibleForTesting
  public final Suppressor suppressor;

  @CheckForNull
  public Throwable thrown;


  public static void addSuppressedOrLog(
      Closeable closeable, Throwable throwable, Throwable throwable2) {
    // addSuppressed rejects self-suppression, so the same throwable is never attached to itself.
    if (throwable == throwable2) {
      return;
    }
    try {
      throwable.addSuppressed(throwable2);
    } catch (Throwable t) {
      // If addSuppressed itself fails, the close failure is only logged as a warning.
      VrsLoader.logger
          .log(
              Level.WARNING,
              "Suppressing exception thrown when closing " + closeable,
              throwable2);
      return;
    }
  }

  public static ResourceCloser create() {
    return new ResourceCloser(DEFAULT_SUPPRESSOR);
  }

  @VisibleForTesting
  public ResourceCloser(Suppressor suppressor) {
    // Null check: a null suppressor fails here, not on the first suppressed close failure.
    suppressor.getClass();
    this.suppressor = suppressor;
  }

  @Override
  public void close() throws IOException {
    // Starts from the throwable stored by a rethrow method, if any, so every close failure is then
    // suppressed onto it.
    Throwable throwable = this.thrown;
    while (!this.stack.isEmpty()) {
      Closeable closeable = this.stack.removeFirst();
      // Every closeable is closed even when an earlier one throws; the first failure becomes the
      // primary throwable.
      try {
        closeable.close();
      } catch (Throwable exception) {
        if (throwable == null) {
          throwable = exception;
        } else {
          this.suppressor.suppress(closeable, throwable, exception);
        }
      }
    }

    // Nothing is thrown when a rethrow method already ran, because that throwable is already
    // leaving the caller. IOException and unchecked throwables are thrown as they are.
    if (this.thrown == null && throwable != null) {
      ThrowableChecks.throwIfInstanceOf(throwable, IOException.class);
      ThrowableChecks.throwIfUnchecked(throwable);
      ReflectionUtil.propagate(throwable);
    }
  }


  @Nullable
  @CanIgnoreReturnValue
  public <C extends Closeable> C register(@Nullable C closeable) {
    // Null is ignored and returned, so register can wrap a call that may yield null; addFirst puts
    // the newest entry first in closing order.
    if (closeable != null) {
      this.stack.addFirst(closeable);
    }
    return closeable;
  }

  /**
   * Stores the given throwable and rethrows it.
   *
   * @return this method does not return; it always throws
   */
  public RuntimeException rethrow(Throwable throwable)
      throws IOException {
    throwable.getClass();
    // Recorded before throwing so a later close() only suppresses close failures instead of
    // replacing this throwable. The return type lets callers write throw closer.rethrow(e).
    this.thrown = throwable;
    ThrowableChecks.throwIfInstanceOf(throwable, IOException.class);
    ThrowableChecks.throwIfUnchecked(throwable);
    throw new RuntimeException(throwable);
  }

  /**
   * Stores the given throwable and rethrows it, also as the given declared type.
   *
   * @return this method does not return; it always throws
   */
  public <X extends Exception> RuntimeException rethrowIfDeclared(
      Throwable throwable, Class<X> declaredType)
      throws IOException, X {
    throwable.getClass();
    this.thrown = throwable;
    ThrowableChecks.throwIfInstanceOf(throwable, IOException.class);
    // Thrown unwrapped if it is an IOException or a declaredType; other checked exceptions are
    // wrapped in RuntimeException.
    ThrowableChecks.throwIfInstanceOf(throwable, declaredType);
    ThrowableChecks.throwIfUnchecked(throwable);
    throw new RuntimeException(throwable);
  }

  /**
   * Stores the given throwable and rethrows it, also as either of the given declared types.
   *
   * @return this method does not return; it always throws
   */
  public <X1 extends Exception, X2 extends Exception> RuntimeException rethrowIfDeclaredTwo(
      Throwable throwable, Class<X1> declaredType1, Class<X2> declaredType2)
      throws IOException, X1, X2 {
    throwable.getClass();
    this.thrown = throwable;
    ThrowableChecks.throwIfInstanceOf(throwable, IOException.class);
    ThrowableChecks.throwIfInstanceOf(throwable, declaredType1);
    ThrowableChecks.throwIfInstanceOf(throwable, declaredType2);
    ThrowableChecks.throwIfUnchecked(throwable);
    throw new RuntimeException(throwable);
  }

  public static final Suppressor DEFAULT_SUPPRESSOR = new SuppressingCloser(0);

  /** Suppression strategy interface. */
  @VisibleForTesting
  public interface Suppressor {
    /**
     * Suppresses the given exception ({@code suppressed}) that was thrown when attempting to close
     * {@code closeable}. {@code thrown} is the exception that is actually being thrown from the
     * method.
     */
    void suppress(Closeable closeable, Throwable thrown, Throwable suppressed);
  }
}
