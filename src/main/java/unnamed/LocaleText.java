package unnamed;

import java.util.Locale;

/**
 * Normalizes a language key: the text lower-cased by the rules of the locale.
 */
public final class LocaleText {

    private LocaleText() {
    }

    public static String normalize(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }
}
