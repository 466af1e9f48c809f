package unnamed;

import androidx.annotation.DoNotInline;
import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationCompat2 {

    /**
     * Configuration.getLocales and setLocales exist only from API 24. DoNotInline keeps these
     * calls out of their callers.
     */
    @ApiLevel(24)
    public static class ConfigurationCompatApi24 {

        @DoNotInline
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }


        @DoNotInline
        public static void setLocales(@NonNull4 Configuration configuration, @NonNull4 LocaleTag locales) {
            configuration.setLocales((LocaleList) locales.impl.getLocaleList());
        }
    }


    @NonNull4
    public static LocaleTag getLocales(@NonNull4 Configuration config) {
        return LocaleTag.wrap(config.getLocales());
    }

    /**
     * Delegates to the API 24 helper, so callers must be on API 24 or later.
     */
    public static void setLocales(@NonNull4 Configuration config, @NonNull4 LocaleTag locales) {
        ConfigurationCompatApi24.setLocales(config, locales);
    }
}
