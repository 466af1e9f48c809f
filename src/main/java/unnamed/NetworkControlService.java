package unnamed;

/**
 * The session's network control service (IConfSession.getNetworkControl), looked up among the
 * session's services by this type; null while no such service is registered.
 */
public interface NetworkControlService extends BizService {
}
