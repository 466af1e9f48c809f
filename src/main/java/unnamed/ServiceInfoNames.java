/*
 * Picks a display name for an MBMS ServiceInfo in the device's preferred locale. Below API 28 it
 * returns null. From API 28 the nested class turns the service's named-content locales into
 * language tags and asks the configuration's locale list for the first match. It returns the name
 * for that locale, or null when the service has no locales or none matches.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.content.Context;
import android.os.Build;
import android.telephony.mbms.ServiceInfo;

import java.util.Locale;
import java.util.Set;

public final class ServiceInfoNames {

    @Nullable
    public static CharSequence getLocalizedName(@NonNull Context context, @NonNull ServiceInfo serviceInfo) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return LocalizedNameApi28.getLocalizedName(context, serviceInfo);
        }
        return null;
    }

    /**
     * Kept in its own class so that the API 28 calls are reached only behind the SDK check.
     */
    @RequiresApi(28)
    public static class LocalizedNameApi28 {

        public static CharSequence getLocalizedName(Context context, ServiceInfo serviceInfo) {
            Locale match;
            Set<Locale> namedContentLocales = serviceInfo.getNamedContentLocales();
            if (namedContentLocales.isEmpty()) {
                return null;
            }
            // The array is sized from the first set and filled from a second
            // getNamedContentLocales call, so both calls must return sets of the same size.
            String[] languageTags = new String[namedContentLocales.size()];
            int i = 0;
            for (Locale locale : serviceInfo.getNamedContentLocales()) {
                languageTags[i] = locale.toLanguageTag();
                i++;
            }
            match = context.getResources().getConfiguration().getLocales().getFirstMatch(languageTags);
            if (match == null) {
                return null;
            }
            return serviceInfo.getNameForLocale(match);
        }
    }
}
