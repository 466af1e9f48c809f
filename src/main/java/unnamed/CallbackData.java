package unnamed;

import com.alibaba.dalrinia.core.Environment;

/**
 * The storage the native session layer keeps the signed-in session in, one record per
 * environment. The native callbacks call it load, save and clear; those hand on to the
 * operations the storage implements.
 */
public interface CallbackData {

    /** The stored session of the environment, or null when there is none. */
    StoredSession readSession(Environment environment);

    void writeSession(Environment environment, StoredSession session);

    void clearSession(Environment environment);

    default StoredSession load(Environment environment) {
        return readSession(environment);
    }

    default void save(Environment environment, StoredSession session) {
        writeSession(environment, session);
    }

    default void clear(Environment environment) {
        clearSession(environment);
    }
}
