package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The host's link opener registered on ServiceLocator3 (setConfig): the pay-wall banner and
 * widget open their action links through it.
 */
public interface ContextListener {

    void openUrl(Context context, String url);

    /** Another name for openUrl, as the pay-wall widget calls it. */
    default void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }
}
