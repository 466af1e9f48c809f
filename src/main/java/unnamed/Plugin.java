package unnamed;

/**
 * Marks an IM extension that the host registers with the plugin injector; each base plugin class
 * adds the hooks of its own kind.
 */
public interface Plugin {
}
