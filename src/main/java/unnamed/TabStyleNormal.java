package unnamed;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * The large tab size (TabSizeFactory.SIZE_LARGE), the step above TabMediumSize: subhead text size,
 * 16dp icons, on the tab height the medium size uses (no large tab height dimension stands).
 * Resolved on every call, as the other sizes are.
 */
public class TabStyleNormal implements ImageInfo {

    public TabStyleNormal() {
    }

    public TabStyleNormal(int i) {
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getWidth() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_subhead_text_size);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16);
    }

    @Override
    public int getRotation() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_tab_height_M);
    }

    @Override
    public boolean isFlipped() {
        return true;
    }
}
