/*
 * Opens the fragment's text input dialog with the argument -1 on any click, ignoring which view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelPanelFragment;

/**
 * Click listener for TextLabelPanelFragment.
 */
public final class TextLabelPanelClickListener implements View.OnClickListener {

    public final TextLabelPanelFragment fragment;

    public TextLabelPanelClickListener(TextLabelPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTextInputDialog(-1);
    }
}
