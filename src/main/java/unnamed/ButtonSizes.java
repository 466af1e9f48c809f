package unnamed;

import com.alibaba.android.dingtalkui.widget.button.size.LargeSize;
import com.alibaba.android.dingtalkui.widget.button.size.MediumSize;
import com.alibaba.android.dingtalkui.widget.button.size.SmallSize;

/**
 * DtButton's size codes (its ui_buttonSize attribute): 0 large, 1 medium, 2 small, the order the text
 * button's SIZE_LARGE/SIZE_MEDIUM/SIZE_SMALL constants give; any other code is medium.
 */
public final class ButtonSizes {
    private ButtonSizes() {
    }

    public static ButtonSizeSpec fromSize(int size) {
        switch (size) {
            case 0:
                return new LargeSize();
            case 2:
                return new SmallSize();
            case 1:
            default:
                return new MediumSize();
        }
    }
}
