package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType;

/**
 * Told when a part of the rich input panel (a toolbar button, the quote, the edit box) is
 * clicked, with the part's type and view. {@link #onViewClick} is the same call under the name some
 * panels implement; by default it hands on to {@link #onRichInputClick}.
 */
public interface OnRichInputClickListener {

    void onRichInputClick(RichInputViewType type, View view);

    default void onViewClick(RichInputViewType type, View view) {
        onRichInputClick(type, view);
    }
}
