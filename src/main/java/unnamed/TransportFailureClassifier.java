/*
 * Maps exceptions from file transport work onto three DocumentFileTransportFailure outcomes:
 * Cancelled, InsufficientSpace and Unavailable. runUnlessCancelled checks a cancellation callback
 * before running a block. It passes IOException, SecurityException and ErrnoException from the
 * block through classify and rethrows all other throwables unchanged. rethrow lets both paths
 * throw any Throwable without wrapping it.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.functions.Function0;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.alibaba.dalrinia.core.DocumentFileTransportFailure;

import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class TransportFailureClassifier {
  @NonNull
  public static final TransportFailureClassifier DEFAULT = new TransportFailureClassifier(0);

  public TransportFailureClassifier() {}

  @NonNull
  public final DocumentFileTransportFailure classify(@NonNull Throwable error, boolean isCancelled) {
    // An explicit cancellation flag takes precedence over whatever the error chain contains.
    if (isCancelled) {
      return new DocumentFileTransportFailure.Cancelled();
    }
    // Walk the cause chain, guarding against cycles
    Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    boolean enospc = false;
    // A cancellation anywhere in the chain returns at once, even after ENOSPC was seen on an
    // earlier cause. For example, an IOException caused by ErrnoException(ENOSPC), itself caused
    // by CancellationException, yields Cancelled.
    for (Throwable cause = error; cause != null && seen.add(cause); cause = cause.getCause()) {
      if (cause instanceof CancellationException || cause instanceof DocumentFileTransportFailure.Cancelled) {
        return new DocumentFileTransportFailure.Cancelled();
      }
      if (cause instanceof ErrnoException && ((ErrnoException) cause).errno == OsConstants.ENOSPC) {
        enospc = true;
      }
    }
    // Any chain without cancellation or ENOSPC, such as a plain IOException, ends up as
    // Unavailable.
    if (enospc) {
      return new DocumentFileTransportFailure.InsufficientSpace();
    } else {
      return new DocumentFileTransportFailure.Unavailable();
    }
  }

  public final <T> T runUnlessCancelled(@NonNull Function0<Boolean> isCancelled, @NonNull Function0<? extends T> block) {
    // isCancelled is called again when a classified exception occurs, so a cancellation that
    // arrives while the block runs turns an I/O error into Cancelled.
    if (isCancelled.invoke().booleanValue()) {
      throw rethrow(new DocumentFileTransportFailure.Cancelled());
    }
    try {
      return block.invoke();
    } catch (Throwable error) {
      // The block may throw checked exceptions it does not declare
      if (error instanceof IOException || error instanceof SecurityException || error instanceof ErrnoException) {
        throw rethrow(classify(error, isCancelled.invoke().booleanValue()));
      }
      // Other throwables, including unchecked exceptions and Errors, pass through as they are.
      throw rethrow(error);
    }
  }

  public TransportFailureClassifier(int i) {}

  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException rethrow(Throwable thrown) throws X {
    throw (X) thrown;
  }
}
