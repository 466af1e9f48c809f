package unnamed;

import com.alibaba.dalrinia.core.AppLanguage;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FlaggedRecordConverter writes them.
 * Compared by value.
 */
public final class SessionResult2 {
    public final AppLanguage language;
    public final String text;
    public final boolean flag;

    public SessionResult2(AppLanguage language, String text, boolean flag) {
        this.language = language;
        this.text = text;
        this.flag = flag;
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
        return Objects.equals(language, that.language) && Objects.equals(text, that.text) && flag == that.flag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, text, flag);
    }

    @Override
    public String toString() {
        return "SessionResult2(language=" + language + ", text=" + text + ", flag=" + flag + ')';
    }
}
