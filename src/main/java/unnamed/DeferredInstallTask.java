/*
 * Asynchronous operation that asks a bound service to defer installing a list of modules for the
 * manager's package.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class DeferredInstallTask extends AsyncTaskOperation {
  public final List moduleNames;

  public final LanguageManager manager;
  public final TaskCompletionSource completionSource;

  public DeferredInstallTask(LanguageManager manager, TaskCompletionSource parentSource, List moduleNames, TaskCompletionSource completionSource) {
    super(parentSource);
    this.manager = manager;
    this.moduleNames = moduleNames;
    this.completionSource = completionSource;
  }

  @Override
  public final void execute() {
    // The module names are converted with toBundles, and the outcome arrives through a
    // DeferredInstallCallback bound to completionSource. Only RemoteException is caught; it is
    // logged, wrapped and handed to completionSource.
    try {
     ((IUninstallService)this.manager.connection.service).deferredInstall(this.manager.packageName, LanguageManager.toBundles(this.moduleNames), LanguageManager.createOptions(), new DeferredInstallCallback(this.manager, this.completionSource, 0));
    } catch (RemoteException e) {
      LanguageManager.getLogger().error(e, "deferredInstall(%s)", this.moduleNames);
      this.completionSource.d(new RuntimeException(e));
    }

  }
}
