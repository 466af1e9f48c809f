package unnamed;

import java.util.List;

/**
 * An activity hosting the photo browser that brings its own button bar tools.
 */
public interface BrowserPluginProvider {

    List<BrowserPlugin> getPlugins();
}
