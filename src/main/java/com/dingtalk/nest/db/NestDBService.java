/*
 * Entry point for the database layer. The static initializeDB builds a service from a NestManager,
 * a priority, a NestDBConfig and a callback, and resetAllData takes a user id and a path; both go
 * through static native methods. The service returned hands out a NestDBManager per database name,
 * reports whether initialization has finished, can add tables at runtime, and can close. As in the
 * other proxies, CppProxy holds one native handle and frees it once through destroy or finalize.
 */
package com.dingtalk.nest.db;

import com.dingtalk.nest.core.NestManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.NestCallback1;

public abstract class NestDBService {

    /** Returned values must be released explicitly via destroy() or when GCed */
    public static NestDBService initializeDB(NestManager nestManager, int priority, NestDBConfig config, NestCallback1 callback) {
        return CppProxy.initializeDB(nestManager, priority, config, callback);
    }
    /**
     * This method is static, so it can be called without holding a service instance.
     */
    public static void resetAllData(NestManager nestManager, String userId, String dbCustomPath) {
        CppProxy.resetAllData(nestManager, userId, dbCustomPath);
    }

    public abstract NestDBManager getDBManager(String dbName);
    public abstract void close();
    public abstract boolean isInitialized();
    /**
     * Returns nothing. Any outcome reaches the caller only through callback, and how that callback
     * is used is decided on the native side.
     */
    public abstract void createTableInRuntime(String dbName, ArrayList<NestDBTable> dbTables, NestCallback1 callback);
    
    /**
     * 3 * 1000 = 3000, a three-second span expressed in milliseconds.
     */
    public static final long timeoutMillis = 3 * 1000;
    
    public static final class CppProxy extends NestDBService {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(final long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // fail() always throws
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public NestDBManager getDBManager(final String dbName)
        {
            return getDBManagerNative(this.nativeRef, dbName);
        }
        private native NestDBManager getDBManagerNative(long _nativeRef, String dbName);

        @Override
        public void close()
        {
            // close does not set destroyed, so a later destroy or finalize still calls
            // nativeDestroy on the same handle.
            closeDBNative(this.nativeRef);
        }
        private native void closeDBNative(long _nativeRef);

        @Override
        public boolean isInitialized()
        {
            return isInitializedNative(this.nativeRef);
        }
        private native boolean isInitializedNative(long _nativeRef);

        @Override
        public void createTableInRuntime(final String dbName, final ArrayList<NestDBTable> dbTables, final NestCallback1 callback)
        {
            createTableInRuntimeNative(this.nativeRef, dbName, dbTables, callback);
        }
        private native void createTableInRuntimeNative(long _nativeRef, String dbName, ArrayList<NestDBTable> dbTables, NestCallback1 callback);

        public static native NestDBService initializeDB(NestManager nestManager, int priority, NestDBConfig config, NestCallback1 callback);

        public static native void resetAllData(NestManager nestManager, String userId, String dbCustomPath);

        public void destroy()
        {
            // The atomic test-and-set limits nativeDestroy to a single call, even when destroy and
            // finalize run close together.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
        private native void nativeDestroy(long _nativeRef);

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }
    }
}
