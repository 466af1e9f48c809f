package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

/**
 * Hears a rich edit toolbar button's selected state change (the toolbar forwards it to its own
 * listener).
 */
public interface RichEditButtonSelectedListener {

    void onSelected(BaseRichEditButton button, boolean selected);
}
