/*
 * Stand-in for the AMap location SDK's support layer, AmapContext (the maker's location engine, not
 * served). The engine's registry: the host sets each service once at start (init*), the
 * engine reads them (get*). Services not set are null, except the native library, which answers
 * as absent (see NoNativeAbility).
 */
package com.amap.location.support;

import android.content.Context;

import com.amap.location.support.common.IPlatformStatus;
import com.amap.location.support.db.IDbManager;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.log.ILog;
import com.amap.location.support.nativeability.INativeAbility;
import com.amap.location.support.nativeability.NoNativeAbility;
import com.amap.location.support.network.INetwork;
import com.amap.location.support.nl.INetworkLocator;
import com.amap.location.support.security.ISecurity;
import com.amap.location.support.signal.ISignalManager;
import com.amap.location.support.signal.ISignalProvider;
import com.amap.location.support.storage.IKeyValueStorerManager;
import com.amap.location.support.uptunnel.IUpTunnel;
import com.amap.location.support.uptunnel.UpTunnel;

public class AmapContext {
    public static boolean DEBUG = false;

    private static volatile Context sContext;
    private static volatile String sInnerWorkPath;
    private static volatile String sOuterWorkPath;
    private static volatile HandlerThreadManager sHandlerThreadManager;
    private static volatile IPlatformStatus sPlatformStatus;
    private static volatile ISecurity sSecurity;
    private static volatile IKeyValueStorerManager sKeyValueStorerManager;
    private static volatile IDbManager sDbManager;
    private static volatile ISignalProvider sSignalProvider;
    private static volatile ISignalManager sSignalManager;
    private static volatile ILog sLog;
    private static volatile AmapLooper sWorkLooper;
    private static volatile IUpTunnel sUpTunnel;
    private static volatile INetwork sNetwork;
    private static volatile INetworkLocator sNetworkLocator;
    private static volatile INativeAbility sNativeAbility;

    public static void initContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void initWorkPath(String innerPath, String outerPath) {
        sInnerWorkPath = innerPath;
        sOuterWorkPath = outerPath;
    }

    public static String getInnerWorkPath() {
        return sInnerWorkPath;
    }

    public static void initHandlerThreadManager(HandlerThreadManager manager) {
        sHandlerThreadManager = manager;
    }

    public static HandlerThreadManager getHandlerThreadManager() {
        return sHandlerThreadManager;
    }

    public static void initPlatformStatus(IPlatformStatus status) {
        sPlatformStatus = status;
    }

    public static IPlatformStatus getPlatformStatus() {
        return sPlatformStatus;
    }

    public static void initSecurity(ISecurity security) {
        sSecurity = security;
    }

    public static ISecurity getSecurity() {
        return sSecurity;
    }

    public static void initKeyValueStorerManager(IKeyValueStorerManager manager) {
        sKeyValueStorerManager = manager;
    }

    public static IKeyValueStorerManager getKeyValueStorerManager() {
        return sKeyValueStorerManager;
    }

    public static void initDB(IDbManager dbManager) {
        sDbManager = dbManager;
    }

    public static IDbManager getDbManager() {
        return sDbManager;
    }

    public static void initSignalProvider(ISignalProvider provider) {
        sSignalProvider = provider;
    }

    public static ISignalProvider getSignalProvider() {
        return sSignalProvider;
    }

    public static void initSignalManager(ISignalManager manager) {
        sSignalManager = manager;
    }

    public static ISignalManager getSignalManager() {
        return sSignalManager;
    }

    public static void initLog(ILog log) {
        sLog = log;
    }

    public static ILog getLog() {
        return sLog;
    }

    public static void initWorkLooper(AmapLooper looper) {
        sWorkLooper = looper;
        ISignalManager manager = sSignalManager;
        if (manager != null) {
            manager.setWorkLooper(looper);
        }
    }

    public static AmapLooper getWorkLooper() {
        return sWorkLooper;
    }

    public static void initUptunnel(IUpTunnel upTunnel) {
        sUpTunnel = upTunnel;
        UpTunnel.setUpTunnel(upTunnel);
    }

    public static void initNetwork(INetwork network) {
        sNetwork = network;
    }

    public static INetwork getNetwork() {
        return sNetwork;
    }

    public static void initNetworkLocator(INetworkLocator locator) {
        sNetworkLocator = locator;
    }

    public static INetworkLocator getNetworkLocator() {
        return sNetworkLocator;
    }

    public static void initNativeAbility(INativeAbility nativeAbility) {
        sNativeAbility = nativeAbility;
    }

    public static INativeAbility getNativeAbility() {
        INativeAbility ability = sNativeAbility;
        return ability != null ? ability : NoNativeAbility.INSTANCE;
    }
}
