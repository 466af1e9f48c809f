package unnamed;

import android.content.Context;

/** The language the app's resources are shown in. */
public final class AppLocale {

    private AppLocale() {
    }

    /** The language code ("zh", "en", ...) of the first locale of the context's configuration. */
    public static String languageOf(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
