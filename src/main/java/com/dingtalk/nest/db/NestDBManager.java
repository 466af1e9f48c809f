/*
 * Defines the operations on one database: synchronous and asynchronous queries, asynchronous
 * execution with or without a timeout, and three full-text calls that take a query object and
 * return either a result or a string. CppProxy implements each method by passing its stored native
 * handle plus the arguments to a matching native method, so what every call does is decided on the
 * native side. The proxy owns that handle: destroy releases it once, and finalize calls destroy as
 * a fallback. NestDBService.getDBManager returns this type.
 */
package com.dingtalk.nest.db;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.NestCallback2;

/*
 * DB Manager API
*/
public abstract class NestDBManager {
    /**
     * The timeout is given in seconds as an int, whereas NestDBService's constant is in
     * milliseconds.
     */
    public abstract void queryAsync(NestCallback2 task, int timeoutSecs);
    public abstract void querySync(NestCallback2 task);
    /**
     * Takes no timeout argument; execAsyncWithTimeout is the variant that carries one.
     */
    public abstract void execAsync(NestCallback2 task);
    public abstract void execAsyncWithTimeout(NestCallback2 task, int timeoutSecs);
    /**
     * ftsQuery returns a structured NestFtsSearchResult, while ftsQueryPhrases and
     * ftsQueryRelation return a String that the native side builds from their input object.
     */
    public abstract NestFtsSearchResult ftsQuery(NestFtsQueryInput input);
    public abstract String ftsQueryPhrases(NestFtsQueryPhrases phrases);
    public abstract String ftsQueryRelation(NestFtsQueryRelation relation);

    public static final class CppProxy extends NestDBManager {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(final long nativeRef) {
            // Zero is refused before assignment. throw null makes sure the constructor ends in an
            // exception even if fail returned.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // fail() always throws
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void queryAsync(final NestCallback2 task, final int timeoutSecs)
        {
            queryAsyncNative(this.nativeRef, task, timeoutSecs);
        }
        private native void queryAsyncNative(long _nativeRef, NestCallback2 task, int timeoutSecs);

        @Override
        public void querySync(final NestCallback2 task)
        {
            querySyncNative(this.nativeRef, task);
        }
        private native void querySyncNative(long _nativeRef, NestCallback2 task);

        @Override
        public void execAsync(final NestCallback2 task)
        {
            execAsyncNative(this.nativeRef, task);
        }
        private native void execAsyncNative(long _nativeRef, NestCallback2 task);

        @Override
        public void execAsyncWithTimeout(final NestCallback2 task, final int timeoutSecs)
        {
            execAsyncWithTimeoutNative(this.nativeRef, task, timeoutSecs);
        }
        private native void execAsyncWithTimeoutNative(long _nativeRef, NestCallback2 task, int timeoutSecs);

        @Override
        public NestFtsSearchResult ftsQuery(final NestFtsQueryInput input)
        {
            return ftsQueryNative(this.nativeRef, input);
        }
        private native NestFtsSearchResult ftsQueryNative(long _nativeRef, NestFtsQueryInput input);

        @Override
        public String ftsQueryPhrases(final NestFtsQueryPhrases phrases)
        {
            return ftsQueryPhrasesNative(this.nativeRef, phrases);
        }
        private native String ftsQueryPhrasesNative(long _nativeRef, NestFtsQueryPhrases phrases);

        @Override
        public String ftsQueryRelation(final NestFtsQueryRelation relation)
        {
            return ftsQueryRelationNative(this.nativeRef, relation);
        }
        private native String ftsQueryRelationNative(long _nativeRef, NestFtsQueryRelation relation);

        public void destroy()
        {
            // Only the first caller to flip destroyed from false to true frees the handle, so an
            // explicit destroy followed by finalization does not free it twice.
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
