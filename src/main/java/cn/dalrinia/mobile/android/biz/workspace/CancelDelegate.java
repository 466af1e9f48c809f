package cn.dalrinia.mobile.android.biz.workspace;

import java.util.Objects;

import android.annotation.NonNull;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

/** Subscription whose cancellation cancels the wrapped job. */
public final class CancelDelegate implements DirectoryModel.WorkspaceSubscription {
  @NonNull public final Job delegate;

  /**
   * @param delegate cancellation handle, never {@code null}
   */
  public CancelDelegate(@NonNull Job delegate) {
    // Fails at construction, never later at cancel time.
    this.delegate = Objects.requireNonNull(delegate);
  }

  @Override
  public void cancel() {
    // Every call forwards to the job's default cancel helper; nothing else is held.
    delegate.cancel((CancellationException) null);
  }
}
