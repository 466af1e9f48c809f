package unnamed;

import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule;
import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelPanelFragment;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

/**
 * The text label tool's panel page (the tool makes it as "label-panel"): the tool it belongs to,
 * shown through TextLabelPanelFragment.
 */
public final class TextLabelPanelPage extends AnimatedEditorPage {

    public TextLabelModule module;

    @Override
    public EditorFragment<TextLabelPanelPage> createFragment() {
        return new TextLabelPanelFragment();
    }
}
