/*
 * Holds the multi-window state from a mode change and, when it was built with the two-argument
 * constructor, the new Configuration. newConfig is null for instances made with the one-argument
 * constructor. getNewConfig does not return that null; it hands an explanatory message to
 * Failures.fail instead.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.Configuration;
import androidx.annotation.RequiresApi;

public final class MultiWindowModeChangedInfo {
    public final boolean inMultiWindowMode;

    @RequiresApi(26)
    @Nullable
    public Configuration newConfig;

    /**
     * Rejects a null configuration through getClass.
     */
    @RequiresApi(26)
    public MultiWindowModeChangedInfo(boolean z, @NonNull Configuration configuration) {
        this(z);
        configuration.getClass();
        this.newConfig = configuration;
    }

    public final boolean isInMultiWindowMode() {
        return this.inMultiWindowMode;
    }

    @NonNull
    @RequiresApi(26)
    public final Configuration getNewConfig() {
        Configuration configuration = this.newConfig;
        if (configuration != null) {
            return configuration;
        }
        // The return of null below is reached only if Failures.fail returns normally.
        Failures.fail("MultiWindowModeChangedInfo must be constructed with the constructor that takes a Configuration to access the newConfig. Are you running on an API 26 or higher device that makes this information available?");
        return null;
    }

    public MultiWindowModeChangedInfo(boolean z) {
        this.inMultiWindowMode = z;
    }
}
