package owt.base.ipc;

import java.lang.reflect.Type;

/**
 * The serializer of every type that has no other: the value is handed on as it is, and
 * Parcel.writeValue/readValue carry it (primitives, strings, Parcelables, Serializables, lists,
 * maps).
 */
public class DefaultSerializer implements Serializer {
    public static final DefaultSerializer INSTANCE = new DefaultSerializer();

    @Override
    public Object serialize(Object value, Type type) {
        return value;
    }

    @Override
    public Object deserialize(Object value, Type type) {
        return value;
    }
}
