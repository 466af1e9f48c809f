/*
 * Holds the log tag "BrowserRepository" as a shared constant.
 */
package unnamed;

import android.annotation.NonNull;

public final class BrowserRepositoryConstants {
    @NonNull
    public static final String TAG = "BrowserRepository";
}
