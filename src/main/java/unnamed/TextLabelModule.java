package unnamed;

import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelOverlayFragment;
import com.taobao.taopai.container.edit.impl.modules.textlabel.a_2;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import org.json.JSONObject;

/**
 * Editor page that holds one a_2 text label and shows it through TextLabelOverlayFragment.
 */
public final class TextLabelModule extends AnimatedEditorPage {

    public a_2 textLabel;

    /**
     * The JSONObject is not read. With either constructor, textLabel stays null until setTextLabel
     * is called.
     */
    public TextLabelModule(JSONObject object) {
    }

    @Override
    public EditorFragment<TextLabelModule> createFragment() {
        return new TextLabelOverlayFragment();
    }

    public a_2 getTextLabel() {
        return textLabel;
    }

    public void setTextLabel(a_2 textLabel) {
        this.textLabel = textLabel;
    }

    public TextLabelModule() {
    }
}
