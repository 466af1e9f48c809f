package unnamed;

import org.json.JSONObject;

/**
 * The built-in effects panel tool of the container editor (BuildInModuleFactory's "Effect" group): it makes
 * the group's "effect-panel" page once and hands the same page out again.
 */
public final class EffectModule extends EditorTool {

    public static final String PANEL = "effect-panel";

    public EffectModuleBinding panel;

    public EffectModule(JSONObject config, int unused) {
        super(config);
    }

    @Override
    public EditorArgs createModule(String name, JSONObject config) {
        if (PANEL.equals(name)) {
            if (null == panel) {
                panel = new EffectModuleBinding();
            }
            return panel;
        }
        return null;
    }
}
