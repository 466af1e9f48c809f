package unnamed;

/**
 * Marker of a service interface that the service registry hands out by its class.
 */
public interface IService {
}
