package unnamed;

/**
 * A screen that owns a bottom sheet style controller (BaseUIActivity hands out its bottom sheet
 * manager through it).
 */
public interface BottomSheetStyleOwner {
    @Nullable3
    BottomSheetController getBottomSheetStyle();
}
