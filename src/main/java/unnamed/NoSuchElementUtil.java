/*
 * Throws a NoSuchElementException carrying the given message on every call.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * 工具类：提供 NoSuchElementException 的快速抛出
 */
public final class NoSuchElementUtil {

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

}
