/*
 * Declares a key-value store split into named namespaces holding typed items (bool, long, string
 * and byte values), with a static factory that hands a NestKvStorageConfig to native code and
 * returns the proxy it builds. Every proxy operation passes its arguments, preceded by the stored
 * native handle, to a matching private native method, so the Java side adds no logic of its own.
 * Each typed get, set and remove of a single item comes in a pair: a synchronous form that returns
 * the result and an Async form that returns void and hands a callback to native code.
 */
package com.dingtalk.nest.storage;

import com.dingtalk.nest.core.NestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BoolValueCallback;
import unnamed.ByteValueCallback;
import unnamed.ExceptionHelper;
import unnamed.IntValueCallback;
import unnamed.ResultCallback;
import unnamed.StringValueCallback;

public abstract class NestKvStorage {
    /**
     * Hands the config object to the native factory unchanged and returns whatever proxy native
     * code creates for it.
     */
    public static NestKvStorage createNestKvStorage(NestKvStorageConfig config) {
        return CppProxy.createNestKvStorage(config);
    }

    /**
     * The proxy's close forwards to its own native method and never touches the destroyed flag, so
     * closing a store does not release the handle; destroy is still needed for that.
     */
    public abstract void close();

    /**
     * The whole list of namespace names goes to native code in one call, and a single boolean
     * comes back for all of them.
     */
    public abstract boolean createNamespace(ArrayList<String> namespaces);

    public abstract boolean deleteDBFile();

    /**
     * doInit reports its result only as a boolean; getInitError is the member that returns a
     * NestError object.
     */
    public abstract boolean doInit();

    /**
     * Unlike getBoolItem, which returns its boolean, this variant returns nothing and hands
     * defValue and the callback to native code, so the value reaches the caller only through the
     * callback.
     */
    public abstract void getBoolItemAsync(String namespace, String key, boolean defValue, BoolValueCallback callback);

    public abstract boolean getBoolItem(String namespace, String key, boolean defValue);

    /**
     * Unlike the other typed getters, the byte getters take no default value; the synchronous form
     * returns a NestByteValue produced on the native side.
     */
    public abstract void getByteItemAsync(String namespace, String key, ByteValueCallback callback);

    public abstract NestByteValue getByteItem(String namespace, String key);

    /**
     * Returns values only, without their keys; getKeys is the member that lists the keys of a
     * namespace.
     */
    public abstract ArrayList<NestByteValue> getByteValues(String namespace);

    public abstract NestError getInitError();

    /**
     * Integer items travel as Java long in both directions: the default, the stored value and the
     * result.
     */
    public abstract void getIntItemAsync(String namespace, String key, long defValue, IntValueCallback callback);

    public abstract long getIntItem(String namespace, String key, long defValue);

    public abstract ArrayList<String> getKeys(String namespace);

    public abstract void getStringItemAsync(String namespace, String key, String defValue, StringValueCallback callback);

    public abstract String getStringItem(String namespace, String key, String defValue);

    /**
     * hasItem, like getKeys, getByteValues and listStringItems, has no Async counterpart.
     */
    public abstract boolean hasItem(String namespace, String key);

    /**
     * offset and limit are passed on as given with no range check on the Java side; the result
     * comes back as a HashMap from key to string value.
     */
    public abstract HashMap<String, String> listStringItems(String namespace, int offset, int limit);

    /**
     * Reports through a ResultCallback, the same callback type used by every Async setter and by
     * the batch write.
     */
    public abstract void removeItemAsync(String namespace, String key, ResultCallback callback);

    public abstract boolean removeItem(String namespace, String key);

    public abstract void setBoolItemAsync(String namespace, String key, boolean value, ResultCallback callback);

    public abstract boolean setBoolItem(String namespace, String key, boolean value);

    /**
     * The NestByteValue passed here carries its own size field next to the array, and both reach
     * native code as one object.
     */
    public abstract void setByteItemAsync(String namespace, String key, NestByteValue value, ResultCallback callback);

    public abstract boolean setByteItem(String namespace, String key, NestByteValue value);

    public abstract void setIntItemAsync(String namespace, String key, long value, ResultCallback callback);

    public abstract boolean setIntItem(String namespace, String key, long value);

    public abstract void setStringItemAsync(String namespace, String key, String value, ResultCallback callback);

    public abstract boolean setStringItem(String namespace, String key, String value);

    /**
     * The only batch operation, and it exists only in Async form: all entries of the map go to
     * native code in one call, with one callback for the whole batch.
     */
    public abstract void batchSetStringItemsAsync(String namespace, HashMap<String, String> items, ResultCallback callback);

    /**
     * Binds the abstract API to one native object; each override reads the final nativeRef and
     * calls a private native method named after it with Native appended.
     */
    public static final class CppProxy extends NestKvStorage
    {
        /**
         * Set once in the constructor and never changed, so every call made through one proxy
         * reaches the same native object.
         */
        public final long nativeRef;
        /**
         * Records whether nativeDestroy has already run; shared by destroy and finalize.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is refused before the field is set; if ExceptionHelper.fail returns,
            // throw null still ends the constructor with a NullPointerException.
            if (nativeRef == 0) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // The atomic swap lets only the first of several destroy calls, including the one from
            // finalize, reach nativeDestroy; later calls see true and do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native handle before the superclass finalizer runs, so a proxy
            // collected without an explicit destroy still frees it.
            destroy();
            super.finalize();
        }

        /**
         * Native factory behind createNestKvStorage; it receives the caller's config object
         * itself, not a copy made in Java.
         */
        public static native NestKvStorage createNestKvStorage(NestKvStorageConfig config);

        @Override
        public void close()
        {
            closeNative(this.nativeRef);
        }
        private native void closeNative(long _nativeRef);

        @Override
        public boolean createNamespace(ArrayList<String> nameSpaces)
        {
            return createNamespaceNative(this.nativeRef, nameSpaces);
        }
        private native boolean createNamespaceNative(long _nativeRef, ArrayList<String> nameSpaces);

        @Override
        public boolean deleteDBFile()
        {
            return deleteDBFileNative(this.nativeRef);
        }
        private native boolean deleteDBFileNative(long _nativeRef);

        @Override
        public boolean doInit()
        {
            return doInitNative(this.nativeRef);
        }
        private native boolean doInitNative(long _nativeRef);

        @Override
        public void getBoolItemAsync(String namespace, String key, boolean defValue, BoolValueCallback callback)
        {
            // The callback object is handed to native code along with the arguments; nothing in
            // Java waits for it or keeps a reference to it.
            getBoolItemAsyncNative(this.nativeRef, namespace, key, defValue, callback);
        }
        private native void getBoolItemAsyncNative(long _nativeRef, String namespace, String key, boolean defValue, BoolValueCallback callback);

        @Override
        public boolean getBoolItem(String namespace, String key, boolean defValue)
        {
            return getBoolItemNative(this.nativeRef, namespace, key, defValue);
        }
        private native boolean getBoolItemNative(long _nativeRef, String namespace, String key, boolean defValue);

        @Override
        public void getByteItemAsync(String namespace, String key, ByteValueCallback callback)
        {
            getByteItemAsyncNative(this.nativeRef, namespace, key, callback);
        }
        private native void getByteItemAsyncNative(long _nativeRef, String namespace, String key, ByteValueCallback callback);

        @Override
        public NestByteValue getByteItem(String namespace, String key)
        {
            return getByteItemNative(this.nativeRef, namespace, key);
        }
        private native NestByteValue getByteItemNative(long _nativeRef, String namespace, String key);

        @Override
        public ArrayList<NestByteValue> getByteValues(String namespace)
        {
            return getByteValuesNative(this.nativeRef, namespace);
        }
        private native ArrayList<NestByteValue> getByteValuesNative(long _nativeRef, String namespace);

        @Override
        public NestError getInitError()
        {
            return getInitErrorNative(this.nativeRef);
        }
        private native NestError getInitErrorNative(long _nativeRef);

        @Override
        public void getIntItemAsync(String namespace, String key, long defValue, IntValueCallback callback)
        {
            getIntItemAsyncNative(this.nativeRef, namespace, key, defValue, callback);
        }
        private native void getIntItemAsyncNative(long _nativeRef, String namespace, String key, long defValue, IntValueCallback callback);

        @Override
        public long getIntItem(String namespace, String key, long defValue)
        {
            return getIntItemNative(this.nativeRef, namespace, key, defValue);
        }
        private native long getIntItemNative(long _nativeRef, String namespace, String key, long defValue);

        @Override
        public ArrayList<String> getKeys(String namespace)
        {
            return getKeysNative(this.nativeRef, namespace);
        }
        private native ArrayList<String> getKeysNative(long _nativeRef, String namespace);

        @Override
        public void getStringItemAsync(String namespace, String key, String defValue, StringValueCallback callback)
        {
            getStringItemAsyncNative(this.nativeRef, namespace, key, defValue, callback);
        }
        private native void getStringItemAsyncNative(long _nativeRef, String namespace, String key, String defValue, StringValueCallback callback);

        @Override
        public String getStringItem(String namespace, String key, String defValue)
        {
            return getStringItemNative(this.nativeRef, namespace, key, defValue);
        }
        private native String getStringItemNative(long _nativeRef, String namespace, String key, String defValue);

        @Override
        public boolean hasItem(String namespace, String key)
        {
            return hasItemNative(this.nativeRef, namespace, key);
        }
        private native boolean hasItemNative(long _nativeRef, String namespace, String key);

        @Override
        public HashMap<String, String> listStringItems(String namespace, int offset, int limit)
        {
            return listStringItemsNative(this.nativeRef, namespace, offset, limit);
        }
        private native HashMap<String, String> listStringItemsNative(long _nativeRef, String namespace, int offset, int limit);

        @Override
        public void removeItemAsync(String namespace, String key, ResultCallback callback)
        {
            removeItemAsyncNative(this.nativeRef, namespace, key, callback);
        }
        private native void removeItemAsyncNative(long _nativeRef, String namespace, String key, ResultCallback callback);

        @Override
        public boolean removeItem(String namespace, String key)
        {
            return removeItemNative(this.nativeRef, namespace, key);
        }
        private native boolean removeItemNative(long _nativeRef, String namespace, String key);

        @Override
        public void setBoolItemAsync(String namespace, String key, boolean value, ResultCallback callback)
        {
            setBoolItemAsyncNative(this.nativeRef, namespace, key, value, callback);
        }
        private native void setBoolItemAsyncNative(long _nativeRef, String namespace, String key, boolean value, ResultCallback callback);

        @Override
        public boolean setBoolItem(String namespace, String key, boolean value)
        {
            return setBoolItemNative(this.nativeRef, namespace, key, value);
        }
        private native boolean setBoolItemNative(long _nativeRef, String namespace, String key, boolean value);

        @Override
        public void setByteItemAsync(String namespace, String key, NestByteValue value, ResultCallback callback)
        {
            setByteItemAsyncNative(this.nativeRef, namespace, key, value, callback);
        }
        private native void setByteItemAsyncNative(long _nativeRef, String namespace, String key, NestByteValue value, ResultCallback callback);

        @Override
        public boolean setByteItem(String namespace, String key, NestByteValue value)
        {
            return setByteItemNative(this.nativeRef, namespace, key, value);
        }
        private native boolean setByteItemNative(long _nativeRef, String namespace, String key, NestByteValue value);

        @Override
        public void setIntItemAsync(String namespace, String key, long value, ResultCallback callback)
        {
            setIntItemAsyncNative(this.nativeRef, namespace, key, value, callback);
        }
        private native void setIntItemAsyncNative(long _nativeRef, String namespace, String key, long value, ResultCallback callback);

        @Override
        public boolean setIntItem(String namespace, String key, long value)
        {
            return setIntItemNative(this.nativeRef, namespace, key, value);
        }
        private native boolean setIntItemNative(long _nativeRef, String namespace, String key, long value);

        @Override
        public void setStringItemAsync(String namespace, String key, String value, ResultCallback callback)
        {
            setStringItemAsyncNative(this.nativeRef, namespace, key, value, callback);
        }
        private native void setStringItemAsyncNative(long _nativeRef, String namespace, String key, String value, ResultCallback callback);

        @Override
        public boolean setStringItem(String namespace, String key, String value)
        {
            return setStringItemNative(this.nativeRef, namespace, key, value);
        }
        private native boolean setStringItemNative(long _nativeRef, String namespace, String key, String value);

        @Override
        public void batchSetStringItemsAsync(String namespace, HashMap<String, String> items, ResultCallback callback)
        {
            // The map is handed over as the caller's own HashMap object, not as a snapshot taken
            // in Java.
            batchSetStringItemsAsyncNative(this.nativeRef, namespace, items, callback);
        }
        private native void batchSetStringItemsAsyncNative(long _nativeRef, String namespace, HashMap<String, String> items, ResultCallback callback);
    }
}
