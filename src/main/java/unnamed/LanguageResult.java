/*
 * An immutable snapshot of the account's language state. language is what is applied,
 * pendingLanguage is what has been chosen but not yet applied, and revision numbers the snapshot.
 * All three take part in equals and hashCode, so two snapshots that differ only in revision are
 * different values.
 */
package unnamed;

import com.alibaba.dalrinia.core.AppLanguage;
import java.util.Objects;

/**
 * The account's language: the language in use, the one chosen to apply (if any), and the revision number.
 */
public final class LanguageResult {

    public final AppLanguage language;
    /**
     * This is null when nothing is waiting to be applied. Objects.equals and Objects.hash both
     * accept null.
     */
    public final AppLanguage pendingLanguage;
    public final long revision;

    public LanguageResult(AppLanguage language, AppLanguage pendingLanguage, long revision) {
        this.language = language;
        this.pendingLanguage = pendingLanguage;
        this.revision = revision;
    }

    public AppLanguage getLanguage() {
        return language;
    }

    public AppLanguage getPendingLanguage() {
        return pendingLanguage;
    }

    public long getRevision() {
        return revision;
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
        // The revision compares as a primitive long. The AppLanguage fields compare through
        // AppLanguage's own equals.
        return Objects.equals(language, other.language) && Objects.equals(pendingLanguage, other.pendingLanguage) && revision == other.revision;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, pendingLanguage, revision);
    }

    @Override
    public String toString() {
        return "LanguageResult(" + "language=" + language + ", " + "pendingLanguage=" + pendingLanguage + ", " + "revision=" + revision + ')';
    }
}
