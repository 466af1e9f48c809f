package unnamed;

import android.content.res.Resources;

import java.util.List;

/**
 * Builds the photo editor's colour palette: addColor appends the colour of a resource to the list
 * and hands the resources back for the next call.
 */
public final class ColorListUtils {

    private ColorListUtils() {
    }

    @SuppressWarnings("deprecation")
    public static Resources addColor(Resources res, int colorResId, List<Integer> colors) {
        colors.add(res.getColor(colorResId));
        return res;
    }
}
