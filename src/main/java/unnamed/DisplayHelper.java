/*
 * Thin wrapper that looks up the system DisplayManager from the held context on every call and
 * returns all displays, one display by id, or displays filtered by category.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayHelper {

    /**
     * This string equals DisplayManager.DISPLAY_CATEGORY_PRESENTATION, so it can be passed to
     * getPresentationDisplays.
     */
    public static final String PRESENTATION_CATEGORY = "android.hardware.display.category.PRESENTATION";

    public final Context context;

    public DisplayHelper(Context context) {
        this.context = context;
    }

    @NonNull
    public static DisplayHelper of(@NonNull Context context) {
        return new DisplayHelper(context);
    }

    @NonNull
    public Display[] getDisplays4() {
        // "display" is the Context.DISPLAY_SERVICE name.
        return ((DisplayManager) context.getSystemService("display")).getDisplays();
    }

    @Nullable
    public Display getDisplay2(int displayId) {
        // DisplayManager returns null when no display has this id.
        return ((DisplayManager) context.getSystemService("display")).getDisplay(displayId);
    }

    /**
     * Returns the displays in the given category, or every display when the category is null.
     */
    @NonNull
    public Display[] getPresentationDisplays(@Nullable String category) {
        return ((DisplayManager) this.context.getSystemService("display")).getDisplays(category);
    }
}
