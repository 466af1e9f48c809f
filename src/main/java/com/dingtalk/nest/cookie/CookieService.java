/*
 * Exposes cookie reading and writing per business name through a Java facade whose work is done in
 * native code. The static getService and registerModule forward to native statics on CppProxy.
 * Each CppProxy wraps a native handle and passes it as the first argument of every read and write
 * call. The handle is destroyed at most once, guarded by an atomic flag, either by an explicit
 * release or when the proxy is finalized.
 */
package com.dingtalk.nest.cookie;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 提供Cookie的读/写接口
 */
public abstract class CookieService {
    public static CookieService getService(long dummy) {
        return CppProxy.getService(dummy);
    }

    public static void registerModule() {
        CppProxy.registerModule();
    }

    /**
     * 读一组cookie
     * @param bizName 业务名称
     * @param cached key-value类型的列表
     * @return 读到的cookie
     */
    public abstract HashMap<String, String> read(String bizName, HashMap<String, String> cached);

    /**
     * 写一组cookie
     * @param bizName 业务名称
     * @param cookies key-value类型的列表
     * @return 是否写入成功
     */
    public abstract boolean write(String bizName, HashMap<String, String> cookies);

    public static final class CppProxy extends CookieService
    {
        /**
         * Address of the native object; it is the first argument of every native instance call and
         * never changes for this proxy.
         */
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public CppProxy(long nativeRef)
        {
            // A zero handle is refused, so every constructed proxy holds a non-zero address.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // If the fail call returns normally, throwing null raises a NullPointerException,
                // so the constructor still never finishes with a zero handle.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void release()
        {
            // getAndSet flips the flag atomically, so only the first caller of release or
            // finalize, even across threads, reaches nativeDestroy; later calls do nothing.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            release();
            super.finalize();
        }

        @Override
        public HashMap<String,String> read(String bizName, HashMap<String,String> cached)
        {
            return readNative(this.nativeRef, bizName, cached);
        }
        private native HashMap<String,String> readNative(long _nativeRef, String bizName, HashMap<String,String> cached);

        @Override
        public boolean write(String bizName, HashMap<String,String> changed)
        {
            return writeNative(this.nativeRef, bizName, changed);
        }
        private native boolean writeNative(long _nativeRef, String bizName, HashMap<String,String> changed);


        public static native CookieService getService(long dummy);
        public static native void registerModule();
    }
}
