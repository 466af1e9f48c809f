package unnamed;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * Base of the tag view's colour themes (widget/tag/theme): each names its colours and the
 * shared corner radius SHAPE.
 */
public abstract class TagTheme implements DimensionSpec {
    /** The tags' corner radius in pixels (GUESS: 2dp, the tag's horizontal padding). */
    public static final int SHAPE = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp2);

    public TagTheme() {
    }

    public TagTheme(int i) {
    }
}
