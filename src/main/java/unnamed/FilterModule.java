package unnamed;

import org.json.JSONObject;

/**
 * The built-in filter panel tool of the container editor (BuildInModuleFactory's "Filter" group): it makes
 * the group's "filter-panel" page once and hands the same page out again.
 */
public final class FilterModule extends EditorTool {

    public static final String PANEL = "filter-panel";

    public FilterModuleBinding panel;

    public FilterModule(JSONObject config, int unused) {
        super(config);
    }

    @Override
    public EditorArgs createModule(String name, JSONObject config) {
        if (PANEL.equals(name)) {
            if (null == panel) {
                panel = new FilterModuleBinding();
            }
            return panel;
        }
        return null;
    }
}
