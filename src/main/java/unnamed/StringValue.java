package unnamed;

import com.dingtalk.nestwrap.mmkv.large.LargeValueType;

import java.nio.charset.StandardCharsets;

/** A large string; written to its file as UTF-8, as LargeValueFileUtils reads it back. */
public class StringValue extends LargeValue<String> {
    public StringValue(String value) {
        super(value);
    }

    @Override
    public LargeValueType getValueType() {
        return LargeValueType.STRING;
    }

    @Override
    public byte[] toBytes() {
        return ((String) value).getBytes(StandardCharsets.UTF_8);
    }
}
