/*
 * Provides a subscription handle whose cancel call has no effect, shared through one static
 * instance or made with either constructor.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import android.annotation.NonNull;

/** Subscription whose cancellation does nothing. */
public final class NoOpCancel implements DirectoryModel.WorkspaceSubscription {
  @NonNull public static final NoOpCancel INSTANCE = new NoOpCancel(0);

  public NoOpCancel() {}

  @Override
  public void cancel() {}

  public NoOpCancel(int i) {}
}
