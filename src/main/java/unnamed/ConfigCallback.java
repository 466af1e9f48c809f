package unnamed;

/**
 * The callback GaeaServiceInterface.getConfigVersion takes for a module's config key (its default
 * answers -1 at once and never calls it). No caller shows its members, so it declares none.
 */
public interface ConfigCallback {
}
