/*
 * Writes an int straight into a Configuration's colorMode field.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationCompat {
    public static void setColorMode(Configuration configuration, int vaule) {
        configuration.colorMode = vaule;
    }
}
