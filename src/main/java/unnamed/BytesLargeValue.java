package unnamed;

import com.dingtalk.nestwrap.mmkv.large.LargeValueType;

/** A large byte array; written to its file as it is. */
public class BytesLargeValue extends LargeValue<byte[]> {
    public BytesLargeValue(byte[] value) {
        super(value);
    }

    @Override
    public LargeValueType getValueType() {
        return LargeValueType.BYTES;
    }

    @Override
    public byte[] toBytes() {
        return (byte[]) value;
    }
}
