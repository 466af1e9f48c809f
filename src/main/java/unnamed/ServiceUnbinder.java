/*
 * Releases a ServiceConnector's service binding once no other calls still need it.
 */
package unnamed;

public final class ServiceUnbinder extends AsyncTaskOperation {
    public final ServiceConnector connector;

    public ServiceUnbinder(ServiceConnector client) {
        super();
        connector = client;
    }

    @Override
    public final void unbindIfUnused() {
        synchronized (ServiceConnector.getLock(connector)) {
            // The short-circuit keeps the count from going below zero: at 2 it drops to 1 and the
            // connection stays open, at 1 it drops to 0 and the service is unbound.
            if (connector.activeCalls.get() <= 0 || connector.activeCalls.decrementAndGet() <= 0) {
                if (connector.service != null) {
                    connector.logger.debug("Unbind from service.");
                    connector.context.unbindService(connector.serviceConnection);
                    connector.bound = false;
                    connector.service = null;
                    connector.serviceConnection = null;
                }
                // Runs even when no service was bound.
                connector.onUnbound();
            } else {
                connector.logger.debug("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
