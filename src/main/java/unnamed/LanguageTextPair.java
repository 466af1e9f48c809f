/*
 * An immutable pairing of a text with its AppLanguage, compared and hashed on both fields. The
 * same text in two languages therefore gives two distinct values.
 */
package unnamed;

import com.alibaba.dalrinia.core.AppLanguage;
import java.util.Objects;

/**
 * A text in a language.
 */
public final class LanguageTextPair {

    public final AppLanguage language;
    public final String text;

    public LanguageTextPair(AppLanguage language, String text) {
        this.language = language;
        this.text = text;
    }

    public AppLanguage getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageTextPair)) {
            return false;
        }
        LanguageTextPair other = (LanguageTextPair) obj;
        // Objects.equals lets either field be null, and a null field matches only another null.
        return Objects.equals(language, other.language) && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, text);
    }

    @Override
    public String toString() {
        // Both fields go through string concatenation, so a null field shows as "null".
        return "LanguageTextPair(" + "language=" + language + ", " + "text=" + text + ')';
    }
}
