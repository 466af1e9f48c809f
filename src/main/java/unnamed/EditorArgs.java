package unnamed;

import com.taobao.taopai.business.common.model.TaopaiParams;

/**
 * A module an editor tool makes (one page of a tool group): EditorModuleManager.createPanel hands
 * it the group's editing session and the entry params; it is told when it is shown and hidden.
 */
public abstract class EditorArgs {

    public EditorContext editorContext;

    public TaopaiParams params;

    public void onEnter() {
    }

    public void onExit() {
    }
}
