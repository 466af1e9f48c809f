package unnamed;

import com.dingtalk.nestwrap.mmkv.large.LargeValueType;

/**
 * A value too large for the key-value store, kept in a file of LargeValueFileStore instead: its
 * kind and its bytes as written to that file.
 */
public abstract class LargeValue<T> {
    public final Object value;

    public LargeValue(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) value;
    }

    public abstract LargeValueType getValueType();

    public abstract byte[] toBytes();
}
