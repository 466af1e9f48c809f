package unnamed;

import kotlin.ULong;

/**
 * A record the core exchanges; the fields are in the order RecordDataConverter writes them: the
 * 8-byte value, the optional unsigned value and the flag.
 */
public final class RecordData {
    public final long value;
    @Nullable2
    public final ULong optionalValue;
    public final boolean flag;

    public RecordData(long value, @Nullable2 ULong optionalValue, boolean flag) {
        this.value = value;
        this.optionalValue = optionalValue;
        this.flag = flag;
    }
}
