package unnamed;

/**
 * Another name for RemoteServiceBase: marks an interface of remote calls.
 */
public interface RemoteInterface extends RemoteServiceBase {
}
