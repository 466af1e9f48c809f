package unnamed;

import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelOverlayFragment;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import org.json.JSONObject;

/**
 * The text-label overlay page: holds the text-label tool (the editor tool of the same simple name in
 * modules.textlabel, which creates this page as its TextLabelOverlayPage) and shows it through
 * TextLabelOverlayFragment.
 */
public final class TextLabelModule extends AnimatedEditorPage {

    public com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule textLabel;

    /**
     * The JSONObject is not read. With either constructor, textLabel stays null until setTextLabel
     * is called.
     */
    public TextLabelModule(JSONObject object) {
        super(object);
    }

    @Override
    public EditorFragment<TextLabelModule> createFragment() {
        return new TextLabelOverlayFragment();
    }

    public com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule getTextLabel() {
        return textLabel;
    }

    public void setTextLabel(com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule textLabel) {
        this.textLabel = textLabel;
    }

    public TextLabelModule() {
        super(null);
    }
}
