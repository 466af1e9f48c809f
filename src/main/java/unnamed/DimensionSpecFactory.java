package unnamed;

import com.alibaba.android.dingtalkui.widget.tag.theme.BlueTheme;
import com.alibaba.android.dingtalkui.widget.tag.theme.GrayTheme;
import com.alibaba.android.dingtalkui.widget.tag.theme.GreenTheme;
import com.alibaba.android.dingtalkui.widget.tag.theme.OrangeTheme;
import com.alibaba.android.dingtalkui.widget.tag.theme.RedTheme;

/**
 * The tag view's theme from its tagTheme attribute (GUESS: the themes in the order DtTagView's
 * table lists them; 0, the attribute's default, is blue).
 */
public class DimensionSpecFactory {
    public static final int BLUE = 0;

    public static final int GRAY = 1;

    public static final int GREEN = 2;

    public static final int ORANGE = 3;

    public static final int RED = 4;

    /** Any other type falls back to BlueTheme, as BLUE. Each call returns a new instance. */
    public static DimensionSpec createDimensionSpec(int type) {
        switch (type) {
            case GRAY:
                return new GrayTheme();
            case GREEN:
                return new GreenTheme();
            case ORANGE:
                return new OrangeTheme();
            case RED:
                return new RedTheme();
            default:
                return new BlueTheme();
        }
    }
}
