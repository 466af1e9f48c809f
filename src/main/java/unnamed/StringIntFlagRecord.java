package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

/**
 * One markdown list item as the core sends it: its text, its number (the raw 32-bit value the
 * core writes unsigned) and a flag.
 */
public final class StringIntFlagRecord {
    @NonNull
    public final String text;
    public final int number;
    public final boolean flag;

    public StringIntFlagRecord(@NonNull String text, int number, boolean flag) {
        this.text = text;
        this.number = number;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringIntFlagRecord)) {
            return false;
        }
        StringIntFlagRecord that = (StringIntFlagRecord) other;
        return number == that.number && flag == that.flag && text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, number, flag);
    }
}
