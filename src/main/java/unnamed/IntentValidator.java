package unnamed;

import android.content.Intent;

/**
 * A page that checks the intent it was started with before it builds anything
 * (ImageMultipleEditActivity.onCreate finishes when validateIntent returns false).
 */
public interface IntentValidator {
    boolean validateIntent(Intent intent);
}
