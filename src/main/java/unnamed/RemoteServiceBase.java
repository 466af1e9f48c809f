package unnamed;

/**
 * Marks an interface whose methods are remote calls: each takes a request model and a
 * RequestHandler for the reply. Implementations are proxies handed out by ServiceLocator2.
 */
public interface RemoteServiceBase {
}
