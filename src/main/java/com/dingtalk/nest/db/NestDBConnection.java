/*
 * Wraps a natively held connection handle so Java code can pass a SQL string to execute and get an
 * int back. CppProxy keeps the native pointer and forwards each call, together with that pointer,
 * to a native method. It frees the native side once, through destroy or through finalization.
 */
package com.dingtalk.nest.db;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/*
 * DB Connection API
*/
public abstract class NestDBConnection {
    /**
     * Returns whatever int the native side produces; this class gives the value no meaning.
     */
    public abstract int execute(String sql);

    public static final class CppProxy extends NestDBConnection {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(final long nativeRef) {
            // A zero handle is rejected at construction. If fail returns, throw null still raises
            // a NullPointerException, so no proxy can exist with a zero nativeRef.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // fail() always throws
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public int execute(final String sql)
        {
            return execNative(this.nativeRef, sql);
        }
        private native int execNative(long _nativeRef, String sql);

        public void destroy()
        {
            // getAndSet flips the flag atomically, so whichever comes first of an explicit destroy
            // call and the later finalize call is the only one that reaches nativeDestroy.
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
