/*
 * Callback through which rich-edit toolbar buttons report, by button type, when a view is bound,
 * clicked or reset.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

public interface RichEditButtonCallback {
    void onButtonBound(View view, RichEditButtonTypeEnum typeEnum);

    void onButtonClick(RichEditButtonTypeEnum typeEnum);

    void onButtonReset(RichEditButtonTypeEnum typeEnum);
}
