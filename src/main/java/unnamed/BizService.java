package unnamed;

/**
 * A service of a conference session: the session hands out its components by this type
 * (getComponent / getService), each service interface extending it.
 */
public interface BizService {
}
