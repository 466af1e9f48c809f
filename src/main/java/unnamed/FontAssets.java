package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The font files shipped in the app's assets "fonts" folder, as asset paths ("fonts/x.ttf").
 * Empty when the folder is missing or cannot be listed.
 */
public final class FontAssets {

    private static final String FONT_DIR = "fonts";

    private FontAssets() {
    }

    public static List<String> listFonts(Context context) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(FONT_DIR);
            if (names != null) {
                for (String name : names) {
                    paths.add(FONT_DIR + "/" + name);
                }
            }
        } catch (IOException e) {
            // an unreadable folder gives no fonts; the caller then walks the whole asset tree
        }
        return paths;
    }
}
