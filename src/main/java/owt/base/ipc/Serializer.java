package owt.base.ipc;

import java.lang.reflect.Type;

/**
 * Turns a value of the declared type into what crosses the process boundary (a value a Parcel can
 * write) and back.
 */
public interface Serializer {
    Object serialize(Object value, Type type);

    Object deserialize(Object value, Type type);
}
