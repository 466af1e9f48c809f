/*
 * Editor page whose createFragment returns a new HubFragment on every call; both constructors do
 * nothing, and the JSONObject config is ignored.
 */
package unnamed;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub.HubFragment;

import org.json.JSONObject;

public class HubPageFragment extends AnimatedEditorPage {
    public HubPageFragment(JSONObject config) {
    }

    @Override
    public EditorFragment createFragment() {
        return new HubFragment();
    }

    public HubPageFragment() {
    }
}
