package unnamed;

/**
 * The lifecycle callbacks of isolated plug-ins (PluginIsolateConfig.policy, kept by PluginIsolateRegistry).
 */
public interface PluginPolicy {
}
