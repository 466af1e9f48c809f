package unnamed;

import com.alibaba.android.dingtalkui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Text sizes of the rich editor's paragraph styles: the dimension each style's text takes in the
 * editor, and the size (dp) a stored heading level stands for in rich text.
 */
public final class TextSizeStyles {

    private static final int BODY_SIZE = 14;
    private static final int[] HEADING_SIZES = {20, 17, 16};

    /** Each paragraph style's default text size, as a dimension resource. */
    public static final Map<FontFamily, Integer> styleToSize = new HashMap<>();

    static {
        styleToSize.put(FontFamily.Body.INSTANCE, R.dimen.ui_common_body_text_size);
        styleToSize.put(FontFamily.Heading1.INSTANCE, R.dimen.ui_common_headline2_text_size);
        styleToSize.put(FontFamily.Heading2.INSTANCE, R.dimen.ui_common_title_text_size);
        styleToSize.put(FontFamily.Heading3.INSTANCE, R.dimen.dt_rich_edit_heading3_text_size);
    }

    private TextSizeStyles() {
    }

    /** The text size (dp) of a heading level; body size for 0 or a level past the three headings. */
    public static int getLevelCode(int heading) {
        return heading >= 1 && heading <= HEADING_SIZES.length ? HEADING_SIZES[heading - 1] : BODY_SIZE;
    }
}
