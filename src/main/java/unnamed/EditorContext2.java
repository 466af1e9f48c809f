package unnamed;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.custom.videoedit.module.DDVideoEditHubFragment;

/**
 * The hub page of the "dingding" video editor: DDVideoEditorCustomizer hands it out for
 * "customizer_hub", and its fragment is a new DDVideoEditHubFragment.
 */
public class EditorContext2 extends AnimatedEditorPage {

    @Override
    public EditorFragment createFragment() {
        return new DDVideoEditHubFragment();
    }
}
