package unnamed;

/**
 * The common type of the config listeners; ConfigUpdateListener extends it with onConfigUpdate.
 */
public interface ConfigListenerBase {
}
