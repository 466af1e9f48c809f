/*
 * Wraps a list of strings as a large value tagged STRING_SET and turns it into bytes through
 * NestUtils.marshallStringList.
 */
package unnamed;

import com.dingtalk.nestwrap.mmkv.large.LargeValueType;
import com.dingtalk.nestwrap.utils.NestUtils;

import java.util.ArrayList;
import java.util.List;

public class StringSetValue extends LargeValue<ArrayList<String>> {
    public StringSetValue(ArrayList<String> value) {
        super(value);
    }

    @Override
    public LargeValueType getValueType() {
        return LargeValueType.STRING_SET;
    }

    @Override
    public byte[] toBytes() {
        return NestUtils.marshallStringList((List<String>) value);
    }

    /**
     * Accepts an untyped value, so the caller must make sure it is a string list before toBytes
     * casts it.
     */
    public StringSetValue(Object value) {
        super(value);
    }
}
