package unnamed;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class ToolbarStyle implements ImageInfo {

    public ToolbarStyle() {
    }

    public ToolbarStyle(int i) {
    }

    /**
     * Always false; each getter below calls ContextUtils.getDimensionPixelSize with a dimension resource on every call
     * and caches nothing.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.ui_common_footnote_text_size);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp11);
    }

    @Override
    public int getRotation() {
        return ContextUtils.getDimensionPixelSize(R.dimen.ui_common_tab_height_S);
    }

    @Override
    public boolean isFlipped() {
        // Always true.
        return true;
    }
}
