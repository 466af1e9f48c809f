package unnamed;

import java.util.Locale;

/** Lower-cases a name under a locale. */
public final class CaseFolder {

    private CaseFolder() {
    }

    public static String toLowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }
}
