package com.selrovel.idl;

import com.selrovel.idl.msgpacklite.unpacker.StreamInput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.IntegerValue;
import org.msgpack.value.Value;

/**
 * Reads the top-level MessagePack values of the long link's "p" bodies (msgpack-core does the
 * wire work) as plain values: null, Boolean, Long (BigInteger past long), Double, String, byte[],
 * List and Map. An IDL model arrives as a map from its field indexes to its field values;
 * Converter turns plain values into the types the callers ask for.
 */
public class MessageReader {
    private final MessageUnpacker unpacker;

    public MessageReader(StreamInput input) {
        this.unpacker = MessagePack.newDefaultUnpacker(input);
    }

    public boolean hasMore() throws IOException {
        return unpacker.hasNext();
    }

    public Object getNextValue() throws IOException {
        return toPlain(unpacker.unpackValue());
    }

    private static Object toPlain(Value value) {
        switch (value.getValueType()) {
            case BOOLEAN:
                return value.asBooleanValue().getBoolean();
            case INTEGER:
                IntegerValue integer = value.asIntegerValue();
                return integer.isInLongRange() ? (Object) integer.toLong() : integer.toBigInteger();
            case FLOAT:
                return value.asFloatValue().toDouble();
            case STRING:
                return value.asStringValue().asString();
            case BINARY:
                return value.asBinaryValue().asByteArray();
            case ARRAY:
                List<Object> list = new ArrayList<Object>();
                for (Value element : value.asArrayValue()) {
                    list.add(toPlain(element));
                }
                return list;
            case MAP:
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                for (Map.Entry<Value, Value> entry : value.asMapValue().entrySet()) {
                    map.put(toPlain(entry.getKey()), toPlain(entry.getValue()));
                }
                return map;
            case EXTENSION:
                return value.asExtensionValue().getData();
            default:
                return null;
        }
    }
}
