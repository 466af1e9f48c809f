/*
 * Editor page whose createFragment returns a new HubFragment on every call; both constructors have
 * empty bodies.
 */
package unnamed;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.custom.imp.TestingCustom.HubFragment;

import org.json.JSONObject;

public class HubFragmentProvider extends AnimatedEditorPage {

    public HubFragmentProvider(JSONObject page) {
    }

    @Override
    public EditorFragment createFragment() {
        return new HubFragment();
    }

    public HubFragmentProvider() {
    }

}
