package unnamed;

import java.lang.reflect.Type;

/**
 * Turns request and reply models into the bytes of the long-link protocol and back. Which format
 * is used is chosen by StrategyRegistry.
 */
public interface Serializer2 {
    /** The bytes of obj; asSingleValue writes it as one value rather than as an argument list. */
    byte[] serialize(Object obj, boolean asSingleValue) throws Exception;

    Object deserialize(byte[] bytes, Type type) throws Exception;

    Object[] deserializeArray(byte[] bytes, Type[] types) throws Exception;

    /** Another name for serialize. */
    default byte[] encode(Object obj, boolean asSingleValue) throws Exception {
        return serialize(obj, asSingleValue);
    }
}
