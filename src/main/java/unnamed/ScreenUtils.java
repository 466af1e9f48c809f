package unnamed;

/**
 * Width classes of the login pages: a width of 600dp or more (the app's wide-screen threshold,
 * as the settings sheet uses it) is wide.
 */
public final class ScreenUtils {
    private static final float WIDE_MIN_WIDTH_DP = 600f;

    private ScreenUtils() {
    }

    /** Whether a page widthPx pixels wide, at density pixels per dp, gets the wide layout. */
    public static boolean isWideLayout(int widthPx, float density) {
        return isWideWidth(widthPx, density);
    }

    public static boolean isWideWidth(int widthPx, float density) {
        return density > 0f && widthPx / density >= WIDE_MIN_WIDTH_DP;
    }
}
