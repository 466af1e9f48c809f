package unnamed;

import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.SessionStorageFailure;

/**
 * The storage the native session layer keeps the signed-in session in, one record per
 * environment. The native callbacks call it load, save and clear; those hand on to the
 * operations the storage implements.
 */
public interface CallbackData {

    /** The stored session of the environment, or null when there is none. */
    StoredSession readSession(Environment environment) throws SessionStorageFailure;

    void writeSession(Environment environment, StoredSession session) throws SessionStorageFailure;

    void clearSession(Environment environment) throws SessionStorageFailure;

    default StoredSession load(Environment environment) throws SessionStorageFailure {
        return readSession(environment);
    }

    default void save(Environment environment, StoredSession session) throws SessionStorageFailure {
        writeSession(environment, session);
    }

    default void clear(Environment environment) throws SessionStorageFailure {
        clearSession(environment);
    }
}
