package cn.dalrinia.mobile.android.biz.workspace;

import java.util.Objects;

import unnamed.NonNull3;
import unnamed.Job2;

/** Subscription whose cancellation cancels the wrapped job. */
public final class CancelDelegate implements DirectoryModel.WorkspaceSubscription {
  @NonNull3 public final Job2 delegate;

  /**
   * @param delegate cancellation handle, never {@code null}
   */
  public CancelDelegate(@NonNull3 Job2 delegate) {
    // Fails at construction, never later at cancel time.
    this.delegate = Objects.requireNonNull(delegate);
  }

  @Override
  public void cancel() {
    // Every call forwards to the job's default cancel helper; nothing else is held.
    Job2.DefaultImpl.cancelDefault(delegate, null, 1, null);
  }
}
