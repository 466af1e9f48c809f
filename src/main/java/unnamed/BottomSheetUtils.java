package unnamed;

import com.alibaba.android.dingtalkbase.widgets.bottomsheet.BottomSheet;

import java.util.List;

/**
 * Helpers over the bottom sheets a host activity keeps.
 */
public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    /**
     * The tallest of the sheets, 0 when there are none.
     */
    public static int getMaxHeight(List<BottomSheet> sheets) {
        int max = 0;
        if (sheets != null) {
            for (BottomSheet sheet : sheets) {
                if (sheet != null) {
                    max = Math.max(max, sheet.getHeight());
                }
            }
        }
        return max;
    }
}
