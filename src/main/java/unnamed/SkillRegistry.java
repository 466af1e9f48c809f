/*
 * Creates EditorTool instances from a tool id and JSON arguments, and lists the available tool
 * names.
 */
package unnamed;

import java.util.Set;

import org.json.JSONObject;

public interface SkillRegistry {
    EditorTool createTool(String toolId, JSONObject args);

    Set<String> getToolNames();
}
