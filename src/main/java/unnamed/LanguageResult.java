package unnamed;

import com.alibaba.dalrinia.core.AppLanguage;
import java.util.Objects;

/**
 * The account's language: the language in use, the one chosen to apply (if any), and the revision number.
 */
public final class LanguageResult {

    public final AppLanguage language;
    public final AppLanguage optionalLanguage;
    public final long number;

    public LanguageResult(AppLanguage language, AppLanguage optionalLanguage, long number) {
        this.language = language;
        this.optionalLanguage = optionalLanguage;
        this.number = number;
    }

    public AppLanguage getLanguage() {
        return language;
    }

    public AppLanguage getOptionalLanguage() {
        return optionalLanguage;
    }

    public long getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageResult)) {
            return false;
        }
        LanguageResult other = (LanguageResult) obj;
        return Objects.equals(language, other.language) && Objects.equals(optionalLanguage, other.optionalLanguage) && number == other.number;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, optionalLanguage, number);
    }

    @Override
    public String toString() {
        return "LanguageResult(" + "language=" + language + ", " + "optionalLanguage=" + optionalLanguage + ", " + "number=" + number + ')';
    }
}
