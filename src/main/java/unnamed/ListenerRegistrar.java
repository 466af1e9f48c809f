/*
 * Static helpers that add or remove a SplitInstallStateListener on the listener registry that
 * ServiceProvider returns for the given Context.
 */
package unnamed;

import android.content.Context;

public final class ListenerRegistrar {

  public static void addListener(Context context, SplitInstallStateListener listener) {
    ServiceProvider.get(context).getListenerRegistry().registerListener(listener);
  }

  public static void removeListener(Context context, SplitInstallStateListener listener) {
    ServiceProvider.get(context).getListenerRegistry().unregisterListener(listener);
  }

}
