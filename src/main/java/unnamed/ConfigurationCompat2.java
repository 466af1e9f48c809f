/*
 * Reads and writes the locale list of a Configuration through LocaleListCompat, with the direct
 * platform calls held in a nested class marked for API 24.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import android.content.res.Configuration;
import android.os.LocaleList;
import androidx.annotation.RequiresApi;
import androidx.core.os.LocaleListCompat;

public final class ConfigurationCompat2 {

    @RequiresApi(24)
    public static class ConfigurationCompatApi24 {

        @DoNotInline
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }


        @DoNotInline
        public static void setLocales(@NonNull Configuration configuration, @NonNull LocaleListCompat locales) {
            // unwrap yields the platform LocaleList backing the compat wrapper, which the platform
            // setter needs.
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }


    @NonNull
    public static LocaleListCompat getLocales(@NonNull Configuration config) {
        // Calls Configuration.getLocales with no version check, so it relies on running at API 24
        // or higher.
        return LocaleListCompat.wrap(config.getLocales());
    }

    public static void setLocales(@NonNull Configuration config, @NonNull LocaleListCompat locales) {
        ConfigurationCompatApi24.setLocales(config, locales);
    }
}
