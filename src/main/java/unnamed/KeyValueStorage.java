/*
 * Declares a store addressed by namespace plus key. Every method, reads included, may throw
 * KeyValueStorageFailure, so a caller must handle failure on each call and not only when the store
 * is opened.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.KeyValueStorageFailure;

/**
 * The core's key-value store, read and written by namespace and key: strings, booleans and longs,
 * each absent as null.
 */
public interface KeyValueStorage {
    /**
     * Tests for a key without reading its value. The typed getters cannot tell a missing key from
     * a stored null, and this can.
     */
    boolean contains(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure;

    @Nullable
    String getString(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure;

    void remove(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure;

    void putBool(@NonNull String namespace, @NonNull String key, boolean value) throws KeyValueStorageFailure;

    @Nullable
    Long getLong(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure;

    @Nullable
    Boolean getBool(@NonNull String namespace, @NonNull String key) throws KeyValueStorageFailure;

    /**
     * Closing the store is also declared to throw, so a caller shutting it down must handle
     * failure here too.
     */
    void shutdown() throws KeyValueStorageFailure;

    /**
     * The value is non-null, so a string cannot be cleared by storing null; a key is cleared
     * through remove.
     */
    void putString(@NonNull String namespace, @NonNull String key, @NonNull String value) throws KeyValueStorageFailure;

    void putLong(@NonNull String namespace, @NonNull String key, long value) throws KeyValueStorageFailure;
}
