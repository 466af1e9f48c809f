/*
 * Implements Android's ServiceConnection callbacks. Each callback logs the event through the
 * connector's logger and then posts a task to the connector's Handler, so the follow-up work runs
 * on that Handler's thread instead of inside the callback. The connector is fixed at construction,
 * and the posted tasks receive this object.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {

    public final ServiceConnector connector;

    // The second parameter is not used.
    public ServiceConnectionImpl(ServiceConnector serviceConnector, AccessMarker accessMarker) {
        this.connector = serviceConnector;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceConnector.logger(this.connector).d("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        ServiceConnector serviceConnector = this.connector;
        // The binder is handed to the posted task, and the callback itself does nothing more with
        // it.
        serviceConnector.getHandler().post(new ServiceConnectedTask(this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceConnector.logger(this.connector).d("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        ServiceConnector serviceConnector = this.connector;
        serviceConnector.getHandler().post(new ServiceDisconnectedTask(this));
    }
}
