package unnamed;

import org.json.JSONObject;

/**
 * The built-in music panel tool of the container editor (BuildInModuleFactory's "Music" group): it makes
 * the group's "music-panel" page once and hands the same page out again.
 */
public final class MusicModule extends EditorTool {

    public static final String PANEL = "music-panel";

    public MusicModuleBinding panel;

    public MusicModule(JSONObject config, int unused) {
        super(config);
    }

    @Override
    public EditorArgs createModule(String name, JSONObject config) {
        if (PANEL.equals(name)) {
            if (null == panel) {
                panel = new MusicModuleBinding();
            }
            return panel;
        }
        return null;
    }
}
