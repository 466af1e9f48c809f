package unnamed;

import com.alibaba.dalrinia.core.AppLanguage;

import java.util.Objects;

/**
 * The app language state the core reports: the language, its tag and whether the model side is
 * in step with it, in the order FlaggedRecordConverter writes them. Compared by value.
 */
public final class SessionResult2 {
    public final AppLanguage language;
    public final String tag;
    public final boolean synced;

    public SessionResult2(AppLanguage language, String tag, boolean synced) {
        this.language = language;
        this.tag = tag;
        this.synced = synced;
    }

    public AppLanguage component1() {
        return language;
    }

    public String component2() {
        return tag;
    }

    public boolean component3() {
        return synced;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionResult2)) {
            return false;
        }
        SessionResult2 that = (SessionResult2) other;
        return Objects.equals(language, that.language) && Objects.equals(tag, that.tag) && synced == that.synced;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, tag, synced);
    }

    @Override
    public String toString() {
        return "SessionResult2(language=" + language + ", tag=" + tag + ", synced=" + synced + ')';
    }
}
