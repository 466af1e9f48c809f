package unnamed;

/**
 * The resource loader of isolated plug-ins (PluginIsolateConfig.resolver, kept by PluginIsolateRegistry).
 */
public interface PluginResolver {
}
