/*
 * Editor tool that answers module requests for the "ddfilter-panel" key with one lazily created
 * FilterPanelTab, and returns null for any other key.
 */
package unnamed;

import org.json.JSONObject;

public class FilterPanelPlugin extends EditorTool {
    public static final String FILTER_PANEL_KEY = "ddfilter-panel";
    public AnimatedEditorPage page;

    public FilterPanelPlugin(JSONObject args) {
        super(args);
    }

    @Override
    public EditorArgs createModule(String key, JSONObject args) {
        if (FILTER_PANEL_KEY.equals(key)) {
            // The page is created once and the same instance is returned on every later request.
            if (page == null) {
                page = new FilterPanelTab();
            }
            return page;
        }
        return null;
    }
}
