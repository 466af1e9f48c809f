/*
 * Defines the card operations, whose behaviour lives on the native side. They cover fetching card
 * info lists (synchronously with a cache type, or asynchronously through a callback), preloading,
 * appear and disappear notices, actions, commands, interaction requests, cache clearing, chart
 * conversion and listener management. The nested CppProxy implements each one by passing its
 * native handle and the unchanged arguments to a matching private native method. The handle is
 * fixed at construction, must be non-zero, and is freed at most once through public_destroy or
 * finalize. ModuleWaveCard.buildService returns this type.
 */
package com.dingtalk.nest.wave_card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChartCallback;
import unnamed.ExceptionHelper;
import unnamed.NestListener;
import unnamed.WaveCardActionCallback;
import unnamed.WaveCardCallback;
import unnamed.WaveCardListener;

public abstract class ServiceWaveCard {

    public abstract void addCardListener(WaveCardListener listener);

    /**
     * The result goes to callback instead of being returned; fetchCardInfoList is the variant that
     * returns a WaveCardResult for a chosen cache type.
     */
    public abstract void asyncFetchCardInfoList(java.util.ArrayList<WaveCardParam> params,
            WaveCardCallback callback);

    public abstract void cardDidDisappear(WaveCardParam cardParam);

    public abstract void cardWillAppear(WaveCardParam cardParam);

    /**
     * Returns the boolean that native code gives back for the given cache type.
     */
    public abstract boolean clearCache(WaveCardCacheType cacheType);

    public abstract void clearCardMemoryLocalGeneratedData(WaveCardSpaceInfo spaceInfo,
            java.util.HashMap<String, String> params);

    /**
     * Synchronous counterpart of asyncFetchCardInfoList: the call returns only once native code
     * has produced the WaveCardResult.
     */
    public abstract WaveCardResult fetchCardInfoList(
            java.util.ArrayList<WaveCardParam> params,
            WaveCardCacheType cacheType);

    public abstract void parseOldToNewChart(long chartId, WaveChartModel chartModel,
            ChartCallback callback);

    /**
     * What flag means is decided on the native side; Java passes it through unchanged.
     */
    public abstract void preloadCardInfos(java.util.ArrayList<WaveCardParam> params,
            boolean flag);

    public abstract void removeCardListener(WaveCardListener listener);

    public abstract void sendAction(WaveCardActionParam param,
            WaveCardActionCallback callback);

    public abstract void sendCommand(WaveCardCommandParam param,
            NestListener listener);

    /**
     * interactionData is a plain string map passed as is; the outcome arrives on the
     * WaveCardActionCallback, just as with sendAction.
     */
    public abstract void sendInteractionRequest(WaveCardParam cardParam,
            HashMap<String, String> interactionData,
            WaveCardActionCallback callback);

    public static final class CppProxy extends ServiceWaveCard {
        /**
         * Native handle, never zero once constructed, passed as the first argument of every native
         * call below.
         */
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // Zero is rejected: if ExceptionHelper.fail returns, throw null raises a
            // NullPointerException, so construction cannot finish with a zero handle.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void public_destroy() {
            // The atomic getAndSet lets only the first caller, whether explicit or from finalize,
            // reach nativeDestroy; later calls see true and skip it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            public_destroy();
            super.finalize();
        }

        @Override
        public void addCardListener(WaveCardListener listener) {
            // Each override in this proxy has the same shape: it reads this.nativeRef and forwards
            // it with the unchanged arguments to the private native method named after it plus
            // Native. No Java-side checks or copies are made.
            addCardListenerNative(this.nativeRef, listener);
        }

        private native void addCardListenerNative(long _nativeRef, WaveCardListener listener);

        @Override
        public void asyncFetchCardInfoList(java.util.ArrayList<WaveCardParam> params,
                WaveCardCallback callback) {
            asyncFetchCardInfoListNative(this.nativeRef, params, callback);
        }

        private native void asyncFetchCardInfoListNative(long _nativeRef,
                java.util.ArrayList<WaveCardParam> params, WaveCardCallback callback);

        @Override
        public void cardDidDisappear(WaveCardParam cardParam) {
            cardDidDisappearNative(this.nativeRef, cardParam);
        }

        private native void cardDidDisappearNative(long _nativeRef, WaveCardParam cardParam);

        @Override
        public void cardWillAppear(WaveCardParam cardParam) {
            cardWillAppearNative(this.nativeRef, cardParam);
        }

        private native void cardWillAppearNative(long _nativeRef, WaveCardParam cardParam);

        @Override
        public boolean clearCache(WaveCardCacheType cacheType) {
            return clearCacheNative(this.nativeRef, cacheType);
        }

        private native boolean clearCacheNative(long _nativeRef, WaveCardCacheType cacheType);

        @Override
        public void clearCardMemoryLocalGeneratedData(WaveCardSpaceInfo spaceInfo,
                java.util.HashMap<String, String> params) {
            clearCardMemoryLocalGeneratedDataNative(this.nativeRef, spaceInfo, params);
        }

        private native void clearCardMemoryLocalGeneratedDataNative(long _nativeRef,
                WaveCardSpaceInfo spaceInfo, java.util.HashMap<String, String> params);

        @Override
        public WaveCardResult fetchCardInfoList(
                java.util.ArrayList<WaveCardParam> params,
                WaveCardCacheType cacheType) {
            // One of two calls here that return a value from native code; the other is clearCache.
            return fetchCardInfoListNative(this.nativeRef, params, cacheType);
        }

        private native WaveCardResult fetchCardInfoListNative(long _nativeRef,
                java.util.ArrayList<WaveCardParam> params, WaveCardCacheType cacheType);

        @Override
        public void parseOldToNewChart(long chartId, WaveChartModel chartModel,
                ChartCallback callback) {
            // chartId travels as a long alongside the model, and the converted chart is delivered
            // through callback rather than returned.
            parseOldToNewChartNative(this.nativeRef, chartId, chartModel, callback);
        }

        private native void parseOldToNewChartNative(long _nativeRef, long chartId,
                WaveChartModel chartModel, ChartCallback callback);

        @Override
        public void preloadCardInfos(java.util.ArrayList<WaveCardParam> params,
                boolean flag) {
            preloadCardInfosNative(this.nativeRef, params, flag);
        }

        private native void preloadCardInfosNative(long _nativeRef,
                java.util.ArrayList<WaveCardParam> params, boolean flag);

        @Override
        public void removeCardListener(WaveCardListener listener) {
            removeCardListenerNative(this.nativeRef, listener);
        }

        private native void removeCardListenerNative(long _nativeRef, WaveCardListener listener);

        @Override
        public void sendAction(WaveCardActionParam param,
                WaveCardActionCallback callback) {
            sendActionNative(this.nativeRef, param, callback);
        }

        private native void sendActionNative(long _nativeRef, WaveCardActionParam param,
                WaveCardActionCallback callback);

        @Override
        public void sendCommand(WaveCardCommandParam param,
                NestListener listener) {
            sendCommandNative(this.nativeRef, param, listener);
        }

        private native void sendCommandNative(long _nativeRef, WaveCardCommandParam param,
                NestListener listener);

        @Override
        public void sendInteractionRequest(WaveCardParam cardParam,
                HashMap<String, String> interactionData,
                WaveCardActionCallback callback) {
            sendInteractionRequestNative(this.nativeRef, cardParam, interactionData, callback);
        }

        private native void sendInteractionRequestNative(long _nativeRef, WaveCardParam cardParam,
                HashMap<String, String> interactionData, WaveCardActionCallback callback);
    }
}
