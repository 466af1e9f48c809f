/*
 * Defines operations on a Durbo keyed by WaveDurboParam. They cover fetching it (with a cache
 * type, or asynchronously through a WaveCallback), page enter and leave notices, appear and
 * disappear notices, commands with their own callback, and listener management. The nested
 * CppProxy forwards each call, together with its native handle, to a private native method.
 * ModuleWaveCard.buildDurboService returns this type, and resetDurboService takes the same
 * instance value. The handle must be non-zero and is freed at most once.
 */
package com.dingtalk.nest.wave_card;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;
import unnamed.WaveCallback;
import unnamed.WaveDurboCommandCallback;
import unnamed.WaveDurboListener;

public abstract class ServiceWaveDurbo {

    public abstract void addDurboListener(WaveDurboListener listener);

    public abstract void asyncFetchDurbo(WaveDurboParam durboParam,
            WaveCallback callback);

    public abstract void durboDidDisappear(WaveDurboParam durboParam);

    public abstract void durboWillAppear(WaveDurboParam durboParam);

    public abstract void enterPage(WaveDurboParam durboParam);

    /**
     * The only method here that returns a value; asyncFetchDurbo delivers its result through the
     * callback instead.
     */
    public abstract WaveDurboResult fetchDurbo(WaveDurboParam durboParam,
            WaveDurboCacheType durboCacheType);

    public abstract void leavePage(WaveDurboParam durboParam);

    public abstract void removeDurboListener(WaveDurboListener listener);

    public abstract void sendCommand(WaveDurboCommandParam durboCommandParam,
            WaveDurboCommandCallback callback);

    public static final class CppProxy extends ServiceWaveDurbo {
        /**
         * Native handle, checked non-zero at construction and passed first to every native call.
         */
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // If ExceptionHelper.fail returns, throw null raises a NullPointerException, so no
            // proxy exists with handle 0.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void public_destroy() {
            // Atomic getAndSet means only the first caller, including finalize, frees the native
            // object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            public_destroy();
            super.finalize();
        }

        /**
         * Every override below reads this.nativeRef and passes it, with the unchanged arguments,
         * to its matching private native method; there are no Java-side checks.
         */
        @Override
        public void addDurboListener(WaveDurboListener listener) {
            addDurboListenerNative(this.nativeRef, listener);
        }

        private native void addDurboListenerNative(long _nativeRef, WaveDurboListener listener);

        @Override
        public void asyncFetchDurbo(WaveDurboParam durboParam,
                WaveCallback callback) {
            asyncFetchDurboNative(this.nativeRef, durboParam, callback);
        }

        private native void asyncFetchDurboNative(long _nativeRef, WaveDurboParam durboParam,
                WaveCallback callback);

        @Override
        public void durboDidDisappear(WaveDurboParam durboParam) {
            durboDidDisappearNative(this.nativeRef, durboParam);
        }

        private native void durboDidDisappearNative(long _nativeRef, WaveDurboParam durboParam);

        @Override
        public void durboWillAppear(WaveDurboParam durboParam) {
            durboWillAppearNative(this.nativeRef, durboParam);
        }

        private native void durboWillAppearNative(long _nativeRef, WaveDurboParam durboParam);

        @Override
        public void enterPage(WaveDurboParam durboParam) {
            enterPageNative(this.nativeRef, durboParam);
        }

        private native void enterPageNative(long _nativeRef, WaveDurboParam durboParam);

        @Override
        public WaveDurboResult fetchDurbo(WaveDurboParam durboParam,
                WaveDurboCacheType durboCacheType) {
            return fetchDurboNative(this.nativeRef, durboParam, durboCacheType);
        }

        private native WaveDurboResult fetchDurboNative(long _nativeRef,
                WaveDurboParam durboParam, WaveDurboCacheType durboCacheType);

        @Override
        public void leavePage(WaveDurboParam durboParam) {
            leavePageNative(this.nativeRef, durboParam);
        }

        private native void leavePageNative(long _nativeRef, WaveDurboParam durboParam);

        @Override
        public void removeDurboListener(WaveDurboListener listener) {
            removeDurboListenerNative(this.nativeRef, listener);
        }

        private native void removeDurboListenerNative(long _nativeRef, WaveDurboListener listener);

        @Override
        public void sendCommand(WaveDurboCommandParam durboCommandParam,
                WaveDurboCommandCallback callback) {
            sendCommandNative(this.nativeRef, durboCommandParam, callback);
        }

        private native void sendCommandNative(long _nativeRef,
                WaveDurboCommandParam durboCommandParam, WaveDurboCommandCallback callback);
    }
}
