package unnamed;

import android.annotation.Nullable;

/**
 * A screen that owns a bottom sheet style controller (BaseUIActivity hands out its bottom sheet
 * manager through it).
 */
public interface BottomSheetStyleOwner {
    @Nullable
    BottomSheetController getBottomSheetStyle();
}
