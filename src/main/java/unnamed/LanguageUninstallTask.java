/*
 * Asks the uninstall service held by the manager's connection to remove the listed modules for the
 * manager's package. The service reports through a callback built around the stored completion
 * source. A RemoteException is logged and handed to that same completion source, wrapped in a
 * RuntimeException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class LanguageUninstallTask extends AsyncTaskOperation {

    public final LanguageManager manager;
    public final TaskCompletionSource taskSource;
    public final List moduleNames;

    /**
     * The second argument goes to the superclass; the last one is the source this task stores and
     * completes.
     */
    public LanguageUninstallTask(LanguageManager manager, TaskCompletionSource taskSource, List moduleNames, TaskCompletionSource completionSource) {
        super(taskSource);
        this.manager = manager;
        this.moduleNames = moduleNames;
        this.taskSource = completionSource;
    }

    @Override
    public final void run() {
        try {
            LanguageManager manager = this.manager;
            ((IUninstallService) manager.connection.service).uninstall(manager.packageName, LanguageManager.toArray(this.moduleNames), LanguageManager.getSplitVersion(), new TaskResultCallback2(this.manager, this.taskSource, 0));
        } catch (RemoteException e) {
            LanguageManager.getLogger().error(e, "deferredLanguageUninstall(%s)", new Object[]{this.moduleNames});
            this.taskSource.d(new RuntimeException(e));
        }
    }
}
