/*
 * Asynchronous operation asking a remote uninstall service to defer removal of the given modules
 * for the session's package. execute casts the session connection's service to IUninstallService
 * and calls deferredUninstall with bundles from toModuleBundles, createOptions and a
 * ResultCallback7 bound to taskSource. The main task source goes to the superclass.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class UninstallTask extends AsyncTaskOperation
{
    public final LanguageManager session;
    public final List packageNames;
    public final TaskCompletionSource taskSource;

    public UninstallTask(LanguageManager session, TaskCompletionSource mainTaskSource, List packageNames, TaskCompletionSource taskSource) {

        super(mainTaskSource);
        this.session = session;
        this.packageNames = packageNames;
        this.taskSource = taskSource;
    }

    @Override
    public final void execute()
    {
        try
        {
            IUninstallService uninstallService = (IUninstallService) this.session.connection.service;
            uninstallService.deferredUninstall(this.session.packageName, LanguageManager.toModuleBundles(this.packageNames), LanguageManager.createOptions(),
                    new ResultCallback7(this.session, this.taskSource, 0));


        }
        catch (RemoteException e)
        {
            LanguageManager.logger().error(e, "deferredUninstall(%s)", new Object[] { this.packageNames });
            // Only a RemoteException completes taskSource here, wrapped in a RuntimeException;
            // otherwise ResultCallback7 holds it.
            this.taskSource.d(new RuntimeException(e));
        }
    }
}
