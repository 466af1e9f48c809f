package unnamed;

import android.content.Intent;

/**
 * A page that reads its parameters from the intent it was started with
 * (ImageGalleryActivity.onCreate finishes when parseIntent returns false).
 */
public interface IntentParser {
    boolean parseIntent(Intent intent);
}
