package unnamed;

/**
 * A plugin listener that can veto a service: PluginRegistry asks each registered filter before it
 * resolves a service for a request, and any filter answering false makes the service unresolvable
 * for that request.
 */
public interface ServiceFilter {
    boolean accept(String[] names, ServiceRequest request);
}
