package unnamed;

/**
 * A tool the host activity adds to the photo browser's button bar (BrowserPluginProvider): once
 * attached it hands the bar a view factory on each update (the bar, BrowserPluginContainerLayout,
 * adds the view).
 */
public interface BrowserPlugin {

    void attach(UpdateListener listener);
}
