package unnamed;

import org.json.JSONObject;

/**
 * One tool group of the container editor (what a SkillRegistry makes from the group's config):
 * it makes the group's modules by name and is told when the group is paused, released (its pages
 * go) and destroyed (the editor closes).
 */
public abstract class EditorTool {

    /** The group's config as EditorModuleManager read it. */
    public final JSONObject config;

    public EditorTool(JSONObject config) {
        this.config = config;
    }

    /** The module of the name (config: its own part of the group config), null for a name it lacks. */
    public abstract EditorArgs createModule(String name, JSONObject config);

    public void pause() {
    }

    public void release() {
    }

    public void destroy() {
    }
}
