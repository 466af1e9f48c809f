/*
 * Notifier that carries one DataHolder: notifyListener hands it to the subclass's onResult
 * together with the listener, while notifyFailure closes it instead when it is non-null.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

/** Delivers an results back to callers via a {@link DataHolder}. */
public abstract class DataHolderResultCallback<L> implements ListenerCallbacks.ListenerNotifier<L> {

  public final DataHolder dataHolder;

  public DataHolderResultCallback(DataHolder dataHolder) {
    this.dataHolder = dataHolder;
  }

  public abstract void onResult(L resultListener, DataHolder dataHolder);

  @Override
  public final void notifyListener(L listener) {
    onResult(listener, dataHolder);
  }

  @Override
  public void notifyFailure() {
    if (dataHolder != null) {
      dataHolder.close();
    }
  }
}
