package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The host's page navigation, as the media editor uses it: pages are opened by their URL, with
 * extras, and for a result when a request code is given.
 */
public interface NavAdapter {

    /** Starts a navigation from the given context (an Activity gets the result). */
    Navigation from(Context context);

    /** Opens the url; false when no page handles it. */
    boolean navigate(Context context, String url);

    boolean openForResult(Activity activity, String url, int requestCode);

    /** Opens a weex page for a result; the bundle carries its options (e.g. "wxUrl"). */
    boolean openWeexForResult(Activity activity, String url, Bundle extras, int requestCode);

    /** One navigation being built. */
    interface Navigation {

        Navigation withExtras(Bundle extras);

        Navigation forResult(int requestCode);

        Navigation withRequestCode(int requestCode);

        boolean toUri(String url);

        boolean navigate(String url);
    }
}
