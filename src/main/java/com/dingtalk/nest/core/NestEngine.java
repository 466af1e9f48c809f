/*
 * Front end of a natively implemented engine. Process-wide setup goes through static methods:
 * registering an async-init callback, creating, fetching or releasing the engine, and setting
 * logging. Each of these forwards to a native static on CppProxy. The engine instance is a
 * CppProxy around a non-zero native handle and forwards every call with that handle. These calls
 * cover the app and thread context, per-uid manager creation, lookup and release, start, the
 * platform thread service, foreground and background transitions, and user registration or offline
 * events.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.LogListener;
import unnamed.NestSessionListener;
import unnamed.AsyncInitCallback;

/**
 * NestEngine负责初始化应用环境变量，产生NestManager(每个用户独立一个mgr)，
 * 最后要调用它的start接口，启动Nest。
 **/
public abstract class NestEngine {

    /**
     * 注册异步初始化的回调
     * @param callback 状态变化通道
     */
    public static void registerAsyncInitCallback(AsyncInitCallback callback) {
        // Nothing is kept on the Java side; the callback object goes straight to the native
        // registration.
        CppProxy.registerAsyncInitCallback(callback);
    }

    /**
     * 初始化当前SDK
     */
    public static NestEngine createNestEngine() {
        // The engine comes straight from native code and no Java field stores it, so getNestEngine
        // and releaseNestEngine act on state kept natively.
        return CppProxy.createNestEngine();
    }

    /**
     * @return 当前已经创建的engine，有可能返回null
     */
    public static NestEngine getNestEngine() {
        return CppProxy.getNestEngine();
    }

    /**
     * 释放当前SDK实例
     */
    public static void releaseNestEngine() {
        // Static and argument-free, so native code picks what to free; a CppProxy obtained earlier
        // keeps its handle, and its destroyed flag is not set by this call.
        CppProxy.releaseNestEngine();
    }

    /***
     * 设置日志等级和日志处理函数
     *
     * @param logLevel 日志等级
     * @param logListener 日志处理函数
     */
    public static void setLogHandler(NestLogLevel logLevel,
                                     LogListener logListener) {
        // Level and listener reach native code together in one call.
        CppProxy.setLogHandler(logLevel, logListener);
    }


    /**
     * 该函数可以用来刷新当前的AppContext
     * @param appContext 需要设置的参数
     */
    public abstract void setAppContext(NestAppContext appContext);

    /**
     * @return 当前的appContext
     */
    public abstract NestAppContext getAppContext();

    /**
     * 在初始化当前的SDK之前，可以提前通知SDK需要开启的线程数量。
     *
     * @param threadContext 初始期望开启的环境。
     */
    public abstract void preInit(NestThreadContext threadContext);


    /**
     * 该函数根据用户的uid来创建一个Manager
     * @param uid 用户的uid
     * @param userContext 该用户的上下文
     * @return 生成的NestManager
     */
    public abstract NestManager createManagerForUser(long uid, NestUserContext userContext);

    /**
     * 根据uid找到对应的manager
     * @param uid 用户的uid
     * @return 找到的Manager
     */
    public abstract NestManager getManager(long uid);

    /**
     * 释放uid对应的manager
     * @param uid 需要释放的引用的manager的uid
     */
    public abstract void releaseManager(long uid);

    /**
     * 在调用了@createNestEngine之后，调用该函数，开始启动Nest
     * @param syncok 启动状况的回调
     */
    public abstract void start(NestSessionListener syncok);

    /**
     * NestEngine注册平台线程接口
     */
    public abstract void setPlatformThreadService(NestPlatformThreadService psService);

    /**
     * 应用即将进入前台时调用。
     */
    public abstract void onAppWillEnterForeground();

    /**
     * 应用进入后台时调用。
     */
    public abstract void onAppDidEnterBackground();

    /**
     * 该函数标记用户注册成功。
     * @param uid 用户标记
     */
    public abstract void onUserRegSucceed(long uid);

    /**
     * 该函数标记用户下线。
     * @param uid 用户标识
     */
    public abstract void onUserOffline(long uid);

    /**
     * Java view of one native engine object: each instance method passes nativeRef to a matching
     * native method, and the static natives back NestEngine's static methods.
     */
    public static final class CppProxy extends NestEngine {
        /**
         * Non-zero address of the native engine, fixed for this proxy's lifetime.
         */
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void release() {
            // Atomic getAndSet ensures nativeDestroy runs once even if release and finalize race
            // or release is called repeatedly.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            // Frees the native object when the proxy is collected, unless release already did;
            // super.finalize runs afterwards.
            release();
            super.finalize();
        }

        @Override
        public void setAppContext(NestAppContext appContext) {
            setAppContextNative(this.nativeRef, appContext);
        }

        private native void setAppContextNative(long _nativeRef,
                                                NestAppContext appContext);

        @Override
        public NestAppContext getAppContext() {
            return getAppContextNative(this.nativeRef);
        }

        private native NestAppContext getAppContextNative(long _nativeRef);

        @Override
        public void preInit(NestThreadContext threadContext) {
            preInitNative(this.nativeRef, threadContext);
        }

        private native void preInitNative(long _nativeRef, NestThreadContext threadContext);

        @Override
        public NestManager createManagerForUser(long uid, NestUserContext uctx) {
            // The parameter is named uctx here and userContext on the abstract method; either way
            // it reaches native code unchanged with the uid.
            return createManagerForUserNative(this.nativeRef, uid, uctx);
        }

        private native NestManager createManagerForUserNative(long _nativeRef, long uid, NestUserContext uctx);

        @Override
        public NestManager getManager(long uid) {
            // The lookup by uid happens in native code on every call; no manager map exists on the
            // Java side.
            return getManagerNative(this.nativeRef, uid);
        }

        private native NestManager getManagerNative(long _nativeRef, long uid);

        @Override
        public void releaseManager(long uid) {
            // Only the uid crosses over; a NestManager proxy the caller already holds keeps its
            // own handle and destroyed flag, which this call does not touch.
            releaseManagerNative(this.nativeRef, uid);
        }

        private native void releaseManagerNative(long _nativeRef, long uid);

        @Override
        public void start(NestSessionListener syncok) {
            // The session listener is handed to native code together with the engine handle.
            startNative(this.nativeRef, syncok);
        }

        private native void startNative(long _nativeRef, NestSessionListener syncok);

        @Override
        public void setPlatformThreadService(NestPlatformThreadService psService) {
            setPlatformThreadServiceNative(this.nativeRef, psService);
        }

        private native void setPlatformThreadServiceNative(long _nativeRef, NestPlatformThreadService psService);

        @Override
        public void onAppWillEnterForeground() {
            // The lifecycle hooks pass only the handle; the engine's reaction is decided natively.
            onAppWillEnterForegroundNative(this.nativeRef);
        }

        private native void onAppWillEnterForegroundNative(long _nativeRef);

        @Override
        public void onAppDidEnterBackground() {
            onAppDidEnterBackgroundNative(this.nativeRef);
        }

        private native void onAppDidEnterBackgroundNative(long _nativeRef);

        @Override
        public void onUserRegSucceed(long uid) {
            onUserRegSucceedNative(this.nativeRef, uid);
        }

        private native void onUserRegSucceedNative(long _nativeRef, long uid);

        @Override
        public void onUserOffline(long uid) {
            onUserOfflineNative(this.nativeRef, uid);
        }

        private native void onUserOfflineNative(long _nativeRef, long uid);


        /**
         * These natives take no handle, so they work on engine state held in native code rather
         * than on any proxy instance.
         */
        public static native void registerAsyncInitCallback(AsyncInitCallback callback);
        public static native NestEngine createNestEngine();
        public static native NestEngine getNestEngine();
        public static native void releaseNestEngine();
        public static native void setLogHandler(NestLogLevel logLevel,
                                                LogListener logListener);
    }
}
