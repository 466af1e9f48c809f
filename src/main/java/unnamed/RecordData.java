package unnamed;

import android.annotation.Nullable;
import kotlin.ULong;

/**
 * A record the core exchanges; the fields are in the order RecordDataConverter writes them: the
 * 8-byte value, the optional unsigned value and the flag.
 */
public final class RecordData {
    public final long value;
    @Nullable
    public final ULong optionalValue;
    public final boolean flag;

    public RecordData(long value, @Nullable ULong optionalValue, boolean flag) {
        this.value = value;
        this.optionalValue = optionalValue;
        this.flag = flag;
    }
}
