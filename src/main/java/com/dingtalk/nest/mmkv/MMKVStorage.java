/*
 * Declares a typed key-value store whose every operation runs in native code. The abstract class
 * offers static entry points for setup, shared settings and obtaining stores, plus per-type
 * getters and setters on an instance. The nested proxy implements each abstract method by
 * forwarding the arguments, prefixed by its native handle, to a private native method; the static
 * calls go to static natives that take no handle. The proxy's constructor is private, so Java code
 * outside it obtains stores through defaultMMKV or mmkvWithID.
 */
package com.dingtalk.nest.mmkv;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class MMKVStorage {

    /**
     * Passes the storage path, log level and log handler to native setup; it takes no store
     * handle, so it acts on no particular instance.
     */
    public static void initializeMMKV(String path, LogLevel logLevel, MMKVLogHandler logHandler) {
        CppProxy.initializeMMKV(path, logLevel, logHandler);
    }

    /**
     * Read from native code on every call through the proxy; nothing is cached on the Java side.
     */
    public abstract String mmapID();

    /**
     * Returns whatever store native code supplies; the declared type is the abstract class, so
     * callers see only these methods.
     */
    public static MMKVStorage defaultMMKV() {
        return CppProxy.defaultMMKV();
    }

    /**
     * Registers the handler through a static native call, with no store handle involved.
     */
    public static void registerLargeValueHandler(LargeValueHandler handler) {
        CppProxy.registerLargeValueHandler(handler);
    }

    public static String version() {
        return CppProxy.version();
    }

    /**
     * The count comes back as a long from native code, so a large number of keys is not cut down
     * to int range.
     */
    public abstract long count();

    /**
     * Each numeric and boolean getter hands its defaultValue to native code with the key; which
     * value comes back for a missing key is decided there, not in Java.
     */
    public abstract boolean getBool(String key, boolean defaultValue);

    public abstract double getDouble(String key, double defaultValue);

    public abstract int getInt(String key, int defaultValue);

    public abstract float getFloat(String key, float defaultValue);

    public abstract long getLong(String key, long defaultValue);

    /**
     * Unlike the typed getters, string and byte reads take no default, and the reference native
     * code returns is passed through as it is.
     */
    public abstract String getString(String key);

    public abstract byte[] getBytes(String key);

    /**
     * Each setter returns the boolean native code produces; Java checks neither key nor value
     * before forwarding.
     */
    public abstract boolean setBool(String key, boolean value);

    public abstract boolean setDouble(String key, double value);

    public abstract boolean setInt(String key, int value);

    public abstract boolean setFloat(String key, float value);

    public abstract boolean setLong(String key, long value);

    public abstract boolean setString(String key, String value);

    public abstract boolean setBytes(String key, byte[] value);

    public abstract void removeKey(String key);

    /**
     * The parameter is named key but holds a list of keys, passed whole to native code in a single
     * call.
     */
    public abstract void removeKeys(ArrayList<String> key);

    public abstract boolean containsKey(String key);

    /**
     * The list object comes straight from native code; Java builds nothing here.
     */
    public abstract ArrayList<String> allKeys();

    public abstract void clearAll();

    public static void setRunningMode(RunningMode mode) {
        CppProxy.setRunningMode(mode);
    }

    /**
     * String sets travel as an ArrayList, so the Java type by itself does not rule out duplicates
     * or fix an order.
     */
    public abstract ArrayList<String> getStringSet(String key);

    public abstract boolean setStringSet(String key, ArrayList<String> value);

    /**
     * Returns the store native code supplies for the given id; the id is forwarded unchanged.
     */
    public static MMKVStorage mmkvWithID(String id) {
        return CppProxy.mmkvWithID(id);
    }

    /**
     * Boxed return with no default: a null result would throw NullPointerException if
     * auto-unboxed, so callers should test it before use.
     */
    public abstract Boolean optBool(String key);

    public static final class CppProxy extends MMKVStorage
    {
        /**
         * Native handle for this store; the constructor refuses zero, and every instance method
         * passes it first to its native twin.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only this class can wrap a handle from Java; a zero handle is refused before
         * the field is assigned.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                // If fail returns normally, throw null raises a NullPointerException, so the
                // object is never built around a zero handle.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet returns the previous flag, so nativeDestroy runs once even if explicit
            // destroy and the finalizer both reach here, or two threads do.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the handle when the object is collected, unless an earlier explicit destroy
         * already did; super.finalize runs afterwards.
         */
        @Override
        public void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        /**
         * Every instance override below has the same shape: prefix the arguments with nativeRef,
         * call the private native method and return its result directly.
         */
        @Override
        public String mmapID()
        {
            return mmapIDNative(this.nativeRef);
        }
        private native String mmapIDNative(long _nativeRef);

        public static native void initializeMMKV(String path, LogLevel logLevel, MMKVLogHandler logHandler);

        public static native MMKVStorage defaultMMKV();

        public static native void registerLargeValueHandler(LargeValueHandler largeValueHandler);

        public static native String version();

        @Override
        public long count()
        {
            return countNative(this.nativeRef);
        }
        private native long countNative(long _nativeRef);

        @Override
        public boolean getBool(String key, boolean defaultValue)
        {
            return getBoolNative(this.nativeRef, key, defaultValue);
        }
        private native boolean getBoolNative(long _nativeRef, String key, boolean defaultValue);

        @Override
        public double getDouble(String key, double defaultValue)
        {
            return getDoubleNative(this.nativeRef, key, defaultValue);
        }
        private native double getDoubleNative(long _nativeRef, String key, double defaultValue);

        @Override
        public int getInt(String key, int defaultValue)
        {
            return getIntNative(this.nativeRef, key, defaultValue);
        }
        private native int getIntNative(long _nativeRef, String key, int defaultValue);

        @Override
        public float getFloat(String key, float defaultValue)
        {
            return getFloatNative(this.nativeRef, key, defaultValue);
        }
        private native float getFloatNative(long _nativeRef, String key, float defaultValue);

        @Override
        public long getLong(String key, long defaultValue)
        {
            return getLongNative(this.nativeRef, key, defaultValue);
        }
        private native long getLongNative(long _nativeRef, String key, long defaultValue);

        @Override
        public String getString(String key)
        {
            return getStringNative(this.nativeRef, key);
        }
        private native String getStringNative(long _nativeRef, String key);

        @Override
        public byte[] getBytes(String key)
        {
            return getBytesNative(this.nativeRef, key);
        }
        private native byte[] getBytesNative(long _nativeRef, String key);

        @Override
        public boolean setBool(String key, boolean value)
        {
            return setBoolNative(this.nativeRef, key, value);
        }
        private native boolean setBoolNative(long _nativeRef, String key, boolean value);

        @Override
        public boolean setDouble(String key, double value)
        {
            return setDoubleNative(this.nativeRef, key, value);
        }
        private native boolean setDoubleNative(long _nativeRef, String key, double value);

        @Override
        public boolean setInt(String key, int value)
        {
            return setIntNative(this.nativeRef, key, value);
        }
        private native boolean setIntNative(long _nativeRef, String key, int value);

        @Override
        public boolean setFloat(String key, float value)
        {
            return setFloatNative(this.nativeRef, key, value);
        }
        private native boolean setFloatNative(long _nativeRef, String key, float value);

        @Override
        public boolean setLong(String key, long value)
        {
            return setLongNative(this.nativeRef, key, value);
        }
        private native boolean setLongNative(long _nativeRef, String key, long value);

        @Override
        public boolean setString(String key, String value)
        {
            return setStringNative(this.nativeRef, key, value);
        }
        private native boolean setStringNative(long _nativeRef, String key, String value);

        @Override
        public boolean setBytes(String key, byte[] value)
        {
            return setBytesNative(this.nativeRef, key, value);
        }
        private native boolean setBytesNative(long _nativeRef, String key, byte[] value);

        @Override
        public void removeKey(String key)
        {
            removeKeyNative(this.nativeRef, key);
        }
        private native void removeKeyNative(long _nativeRef, String key);

        @Override
        public void removeKeys(ArrayList<String> key)
        {
            removeKeysNative(this.nativeRef, key);
        }
        private native void removeKeysNative(long _nativeRef, ArrayList<String> key);

        @Override
        public boolean containsKey(String key)
        {
            return containsKeyNative(this.nativeRef, key);
        }
        private native boolean containsKeyNative(long _nativeRef, String key);

        @Override
        public ArrayList<String> allKeys()
        {
            return allKeysNative(this.nativeRef);
        }
        private native ArrayList<String> allKeysNative(long _nativeRef);

        @Override
        public void clearAll()
        {
            clearAllNative(this.nativeRef);
        }
        private native void clearAllNative(long _nativeRef);

        /**
         * Static native: applies the mode without any store handle.
         */
        public static native void setRunningMode(RunningMode runningMode);

        @Override
        public ArrayList<String> getStringSet(String key)
        {
            return getStringSetNative(this.nativeRef, key);
        }
        private native ArrayList<String> getStringSetNative(long _nativeRef, String key);

        @Override
        public boolean setStringSet(String key, ArrayList<String> value)
        {
            return setStringSetNative(this.nativeRef, key, value);
        }
        private native boolean setStringSetNative(long _nativeRef, String key, ArrayList<String> value);

        public static native MMKVStorage mmkvWithID(String mmapID);

        @Override
        public Boolean optBool(String key)
        {
            return optBoolNative(this.nativeRef, key);
        }
        private native Boolean optBoolNative(long _nativeRef, String key);
    }
}
