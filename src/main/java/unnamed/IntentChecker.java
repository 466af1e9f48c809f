package unnamed;

import android.content.Intent;

/**
 * Lets a page refuse the intent it was started with: false makes it show a toast and finish
 * (BaseActivity.onCreate), true lets it start.
 */
public interface IntentChecker {
    boolean checkIntent(Intent intent);
}
