/*
 * Abstract ButtonTheme base with a divider as tall as the dp3 dimension, coloured 0 in dark mode
 * and with the common hard line colour otherwise. Indent setters discard their value, so both
 * indents stay 0.
 */
package unnamed;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public abstract class DividerStyle2 implements ButtonTheme {
    public DividerStyle2() {
    }

    @Override
    public int getDividerHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp3);
    }

    @Override
    public int getDividerColor() {
        return AppSessionManager.getInstance().isDarkMode() ? 0 : ContextUtils.getColorLegacy(R.color.ui_common_line_hard_color);
    }

    @Override
    public void setIndentStart(int value) {
    }

    @Override
    public int getIndentStart() {
        return 0;
    }

    @Override
    public void setIndentEnd(int value) {
    }

    @Override
    public int getIndentEnd() {
        return 0;
    }

    public DividerStyle2(int i) {
    }
}
