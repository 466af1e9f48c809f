package unnamed;

import java.util.Locale;

/**
 * Lower-cases a text by the rules of a locale.
 */
public final class LocaleStrings {

    private LocaleStrings() {
    }

    public static String toLowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }
}
