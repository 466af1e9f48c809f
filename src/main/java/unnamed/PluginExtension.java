package unnamed;

/**
 * 标记接口
 */
@ExperimentalMarker2
public interface PluginExtension {
}
