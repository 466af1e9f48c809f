/*
 * Editor tool that answers createModule only for the "cut-panel" type, building one
 * CutPanelTransition on first request and returning that same instance afterwards. Any other type
 * gets null.
 */
package unnamed;

import org.json.JSONObject;

public final class CutPanelHandler extends EditorTool {

  public final static String CUT_PANEL_TYPE = "cut-panel";
  public CutPanelTransition cutPanel;

  public CutPanelHandler(JSONObject json) {
    super(json);
  }

  @Override
  public EditorArgs createModule(String type, JSONObject transJson) {
    if (CUT_PANEL_TYPE.equals(type)) {
      if (cutPanel == null) {
        cutPanel = new CutPanelTransition();
      }

      return cutPanel;
    }
    return null;
  }

  public CutPanelHandler(JSONObject json, int unused) {
    super(json);
  }
}
