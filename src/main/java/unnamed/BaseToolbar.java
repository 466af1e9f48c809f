package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub toolbar of the rich edit toolbar (the literal/format row): its buttons sit in their own
 * container and scroll row, shown in place of the main row while the sub toolbar is expanded; the
 * main row's own buttons (buttonList) hide meanwhile. The editor view hears each switch.
 */
public abstract class BaseToolbar implements View.OnClickListener {

    public final Context context;
    public final RichEditorView editorView;
    public final View toolBar;
    public final List<? extends View> buttonList;
    public final View moreButton;
    public final LinearLayout moreLinearLayout;
    public final List<BaseRichEditButton> buttons = new ArrayList<>();
    public boolean expanded;

    /**
     * @param toolBar          the main toolbar row
     * @param buttonList       main-row views hidden while the sub toolbar shows
     * @param moreButton       the sub toolbar's row
     * @param moreLinearLayout the container the sub toolbar's buttons are added to
     */
    public BaseToolbar(Context context, RichEditorView editorView, View toolBar, List<? extends View> buttonList, View moreButton, LinearLayout moreLinearLayout) {
        this.context = context;
        this.editorView = editorView;
        this.toolBar = toolBar;
        this.buttonList = buttonList;
        this.moreButton = moreButton;
        this.moreLinearLayout = moreLinearLayout;
    }

    public final void addButton(BaseRichEditButton button) {
        buttons.add(button);
    }

    /** Puts the added buttons in the container, in order, each reporting its clicks here. */
    public final void setupButtons() {
        moreLinearLayout.removeAllViews();
        for (BaseRichEditButton button : buttons) {
            if (button.getParent() == null) {
                moreLinearLayout.addView(button, BaseRichEditButton.getDefaultLayoutParams(context));
            }
            button.setOnClickListener(this);
        }
    }

    public final void toggle() {
        setExpanded(!expanded);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        moreButton.setVisibility(expanded ? View.VISIBLE : View.GONE);
        toolBar.setVisibility(expanded ? View.GONE : View.VISIBLE);
        for (View view : buttonList) {
            view.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
        editorView.onSubToolbarVisibilityChanged(expanded);
    }

    @Override
    public void onClick(View v) {
    }
}
