/*
 * Contract for a container that manages CDS instances. It offers lifecycle control (pause, resume,
 * forced destruction and a status query), global change and exception callbacks, and ways to
 * ignore or delete instances by object, id, group id or option list. It also offers lookups that
 * hand a CDS, CoMap, CoSet or CoCell to a callback, some of them while observing changes. CppProxy
 * implements each method as a single forward to a private native method, passing the nonzero
 * nativeRef first. No lookup returns a value, so callers receive results only through the callback
 * they pass.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CdsCallback;
import unnamed.ChangeListener;
import unnamed.ChangeValueListener;
import unnamed.CoCellListener;
import unnamed.CoSetListener;
import unnamed.ExceptionHelper3;
import unnamed.ExceptionListener;
import unnamed.MapLoadCallback;
import unnamed.ObserveCallback;
import unnamed.TangleCallback;

/**
 * 外部接口类
 *
 * CDS容器类
 */
public abstract class DJ2SliceableContainer {
    public DJ2SliceableContainer() {}

    /**
     * 是否已经被销毁
     */
    public abstract boolean isDestroyed();

    /**
     * 恢复容器
     */
    public abstract void resume();

    /**
     * 暂停容器
     */
    public abstract void pause();

    /**
     * 强制销毁容器
     */
    public abstract void forceDestroy();

    /**
     * 设置全局CDS回调
     */
    public abstract void setGlobalCdsCallback(ChangeValueListener callback);

    /**
    * 设置异常监听器
    */
    public abstract void setOnExceptionCallback(ExceptionListener callback);

    /**
     * 按照选项忽略一系列实例
     */
    public abstract void ignoreByOptions(ArrayList<DJ2CdsIgnoreOption> deleteOptionList);

    /**
     * 按照ID忽略一系列实例
     */
    public abstract void ignoreByCdsIds(ArrayList<String> cdsIdList);

    /**
     * 按照CDS分组忽略一系列实例
     */
    public abstract void ignoreByCdsGroupIds(ArrayList<String> cdsGroupIdList);

    /**
     * 忽略一个CDS实例
     */
    public abstract void ignore(DJ2Cds cds);

    /**
     * 按照CDS分组ID忽略实例
     */
    public abstract void ignoreByCdsGroupId(String cdsGroupId);

    /**
     * 删除一个CDS实例
     */
    public abstract void deleteCds(DJ2Cds cds);

    /**
     * 按照参数观察CDS实例
     */
    public abstract void observe(
        DJ2ObserveParam param,
        ObserveCallback callback);

    /**
     * 获取一个CDS实例
     */
    public abstract void getCds(
        String cdsId,
        DJ2CdsTypeV2 cdsType,
        DJ2GetCdsStrategy strategy,
        CdsCallback callback);

    /**
     * 获取一个CoMap实例
     */
    public abstract void getCoMap(
        String cdsId,
        DJ2GetCdsStrategy strategy,
        MapLoadCallback callback);

    /**
     * 获取一个CoSet实例
     */
    public abstract void getCoSet(
        String cdsId,
        DJ2GetCdsStrategy strategy,
        CoSetListener callback);

    /**
     * 获取一个CoCell实例
     */
    public abstract void getCoCell(
        String cdsId,
        DJ2GetCdsStrategy strategy,
        TangleCallback callback);

    /**
     * 获取一组CDS实例并监听其变化
     */
    public abstract void getAndObserveCds(
        ArrayList<DJ2CdsGroupOption> cdsGroupOptions,
        DJ2GetCdsStrategy strategy,
        ChangeListener callback);

    /**
     * 获取一组CoCell实例并监听其变化
     */
    public abstract void getAndObserveCoCell(
        ArrayList<DJ2CdsGroupOption> cdsGroupOptions,
        DJ2GetCdsStrategy strategy,
        CoCellListener callback);

    /** CppProxy */
    public static final class CppProxy extends DJ2SliceableContainer {
        /**
         * Identifies the native container; every forwarding method passes it first, and none
         * checks destroyed before doing so.
         */
        public final long nativeRef;
        /**
         * Records only whether this Java proxy released its handle; isDestroyed() does not read
         * it.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is rejected before the field is assigned, so a constructed proxy
            // always carries a nonzero reference.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // fail() never returns normally
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet(true) returns the previous value, so only the first caller sees false and
            // calls nativeDestroy; later calls from finalize() or other threads skip it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs when the proxy is garbage collected, calling destroy() before the superclass
         * finalizer; if destroy() already ran, no second native release happens.
         */
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        // abstract
        @Override
        public boolean isDestroyed()
        {
            // Queries native state, which is separate from the proxy's destroyed flag; after
            // forceDestroy(), for example, that flag is still false.
            return isDestroyedNative(this.nativeRef);
        }
        private native boolean isDestroyedNative(long _nativeRef);

        // abstract
        @Override
        public void resume()
        {
            // No pause state is kept in Java, so repeated or out-of-order resume and pause calls
            // reach native code unchanged.
            resumeNative(this.nativeRef);
        }
        private native void resumeNative(long _nativeRef);

        // abstract
        @Override
        public void pause()
        {
            pauseNative(this.nativeRef);
        }
        private native void pauseNative(long _nativeRef);

        // abstract
        @Override
        public void forceDestroy()
        {
            // Calls the native teardown but neither sets the destroyed flag nor calls
            // nativeDestroy; only destroy() releases nativeRef.
            forceDestroyNative(this.nativeRef);
        }
        private native void forceDestroyNative(long _nativeRef);

        // abstract
        @Override
        public void setGlobalCdsCallback(ChangeValueListener callback)
        {
            // The listener is forwarded unchecked, so a null callback reaches native code as null.
            setGlobalCdsCallbackNative(this.nativeRef,callback);
        }
        private native void setGlobalCdsCallbackNative(long _nativeRef, ChangeValueListener callback);

        // abstract
        @Override
        public void setOnExceptionCallback(ExceptionListener callback)
        {
            // Like the global CDS callback, the exception listener is forwarded as given.
            setOnExceptionCallbackNative(this.nativeRef,callback);
        }
        private native void setOnExceptionCallbackNative(long _nativeRef, ExceptionListener callback);

        // abstract
        @Override
        public void ignoreByOptions(ArrayList<DJ2CdsIgnoreOption> deleteOptionList)
        {
            // The list reference is forwarded unchanged, with no null or empty check on the Java
            // side.
            ignoreByOptionsNative(this.nativeRef,deleteOptionList);
        }
        private native void ignoreByOptionsNative(long _nativeRef, ArrayList<DJ2CdsIgnoreOption> deleteOptionList);

        // abstract
        @Override
        public void ignoreByCdsIds(ArrayList<String> cdsIdList)
        {
            // The id list is forwarded as the same reference, and duplicate ids are not filtered
            // here.
            ignoreByCdsIdsNative(this.nativeRef,cdsIdList);
        }
        private native void ignoreByCdsIdsNative(long _nativeRef, ArrayList<String> cdsIdList);

        // abstract
        @Override
        public void ignoreByCdsGroupIds(ArrayList<String> cdsGroupIdList)
        {
            // Same forwarding as ignoreByCdsGroupIds' single-id counterpart ignoreByCdsGroupId,
            // but with a list of group ids.
            ignoreByCdsGroupIdsNative(this.nativeRef,cdsGroupIdList);
        }
        private native void ignoreByCdsGroupIdsNative(long _nativeRef, ArrayList<String> cdsGroupIdList);

        // abstract
        @Override
        public void ignore(DJ2Cds cds)
        {
            // ignore and deleteCds both take a DJ2Cds but reach different native methods.
            ignoreNative(this.nativeRef,cds);
        }
        private native void ignoreNative(long _nativeRef, DJ2Cds cds);

        // abstract
        @Override
        public void ignoreByCdsGroupId(String cdsGroupId)
        {
            ignoreByCdsGroupIdNative(this.nativeRef,cdsGroupId);
        }
        private native void ignoreByCdsGroupIdNative(long _nativeRef, String cdsGroupId);

        // abstract
        @Override
        public void deleteCds(DJ2Cds cds)
        {
            // The DJ2Cds is forwarded unchecked to the native delete.
            deleteCdsNative(this.nativeRef,cds);
        }
        private native void deleteCdsNative(long _nativeRef, DJ2Cds cds);

        // abstract
        @Override
        public void observe(DJ2ObserveParam param, ObserveCallback callback)
        {
            // Because DJ2ObserveParam accepts null collections, either field may arrive null; no
            // check is made here.
            observeNative(this.nativeRef,param, callback);
        }
        private native void observeNative(long _nativeRef, DJ2ObserveParam param, ObserveCallback callback);

        // abstract
        @Override
        public void getCds(
            String cdsId,
            DJ2CdsTypeV2 cdsType,
            DJ2GetCdsStrategy strategy,
            CdsCallback callback)
        {
            // A strategy built with no policy, or with a null one, carries LOCAL_FIRST; cdsType,
            // strategy and callback are all passed through unchecked.
            getCdsNative(this.nativeRef,cdsId,cdsType,strategy,callback);
        }
        private native void getCdsNative(long _nativeRef, String cdsId, DJ2CdsTypeV2 cdsType, DJ2GetCdsStrategy strategy, CdsCallback callback);

        // abstract
        @Override
        public void getCoMap(
            String cdsId,
            DJ2GetCdsStrategy strategy,
            MapLoadCallback callback)
        {
            // Typed lookup without a cdsType argument; the result can reach the caller only
            // through the MapLoadCallback.
            getCoMapNative(this.nativeRef,cdsId,strategy,callback);
        }
        private native void getCoMapNative(long _nativeRef, String cdsId, DJ2GetCdsStrategy strategy, MapLoadCallback callback);

        // abstract
        @Override
        public void getCoSet(
            String cdsId,
            DJ2GetCdsStrategy strategy,
            CoSetListener callback)
        {
            // Typed lookup whose result can reach the caller only through the CoSetListener.
            getCoSetNative(this.nativeRef,cdsId,strategy,callback);
        }
        private native void getCoSetNative(long _nativeRef, String cdsId, DJ2GetCdsStrategy strategy, CoSetListener callback);

        // abstract
        @Override
        public void getCoCell(
            String cdsId,
            DJ2GetCdsStrategy strategy,
            TangleCallback callback)
        {
            // Typed lookup whose result can reach the caller only through the TangleCallback.
            getCoCellNative(this.nativeRef,cdsId,strategy,callback);
        }
        private native void getCoCellNative(long _nativeRef, String cdsId, DJ2GetCdsStrategy strategy, TangleCallback callback);

        // abstract
        @Override
        public void getAndObserveCds(
            ArrayList<DJ2CdsGroupOption> cdsGroupOptions,
            DJ2GetCdsStrategy strategy,
            ChangeListener callback)
        {
            // Takes a list of group options rather than one id; the ChangeListener is the only
            // channel for both the fetched instances and later changes.
            getAndObserveCdsNative(this.nativeRef,cdsGroupOptions,strategy,callback);
        }
        private native void getAndObserveCdsNative(long _nativeRef, ArrayList<DJ2CdsGroupOption> cdsGroupOptions, DJ2GetCdsStrategy strategy, ChangeListener callback);

        // abstract
        @Override
        public void getAndObserveCoCell(
            ArrayList<DJ2CdsGroupOption> cdsGroupOptions,
            DJ2GetCdsStrategy strategy,
            CoCellListener callback)
        {
            // The CoCell counterpart of getAndObserveCds, reporting through a CoCellListener.
            getAndObserveCoCellNative(this.nativeRef,cdsGroupOptions,strategy,callback);
        }
        private native void getAndObserveCoCellNative(long _nativeRef, ArrayList<DJ2CdsGroupOption> cdsGroupOptions, DJ2GetCdsStrategy strategy, CoCellListener callback);

    }
}
