/*
 * Static pass-through layer over the UC WebView engine: network delegates, devtools, core events,
 * HTTP cache lookups, extraction paths, core setup, player updates and logging. The methods with
 * bodies forward their arguments unchanged to UCCore, U4Engine, StorageUtils or
 * INetworkDelegate.Instance and hand back the engine's result, so behaviour, threading and
 * exceptions are the engine's. SetupOptions gathers the string keys and int values callers use to
 * build the options object given to setupCore.
 */
package com.alibaba.lightapp.runtime.ddweb;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.INetworkDelegate;
import com.uc.webview.export.extension.StorageUtils;
import com.uc.webview.export.extension.U4Engine;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.utility.SetupTask;

import java.util.Map;
import java.util.concurrent.Callable;

public class DDUCCore {
    /**
     * The members are compile-time constants, so they are read as DDUCCore.SetupOptions.NAME
     * without any DDUCCore instance even though this inner class is not static.
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public class SetupOptions {
        public static final String CONTEXT_KEY = "CONTEXT";
        public static final String LOG_CONF_OPTION = "log_conf";
        public static final String VERIFY_POLICY_KEY = "VERIFY_POLICY";
        public static final String AC_KEY = "AC";
        public static final String VIDEO_AC_KEY = "VIDEO_AC";
        public static final String SYSTEM_WEBVIEW_KEY = "SYSTEM_WEBVIEW";
        public static final String LOAD_POLICY_KEY = "loadPolicy";
        public static final String DELETE_CORE_OPTION = "delete_core";
        public static final String PROVIDED_KEYS_KEY = "provided_keys";
        public static final String DISABLE_MULTI_UNKNOWN_CRASH_OPTION = "disable_multi_unknown_crash";
        public static final String WEBVIEW_POLICY_KEY = "WEBVIEW_POLICY";
        public static final String SPECIFIED_ONLY_KEY = "SPECIFIED_ONLY";
        public static final String ZIP_FILE_KEY = "ucmZipFile";
        public static final String MULTI_CORE_TYPE_KEY = "MULTI_CORE_TYPE";
        public static final String INIT_SETUP_THREAD_KEY = "init_setup_thread";

        // These names only restate their literal, so the calling code has to be read to learn
        // which option key each value goes with.
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_6 = 6;
        public static final int VALUE_8 = 8;
        public static final int VALUE_13 = 13;
        public static final int VALUE_14 = 14;
        public static final int VALUE_15 = 15;
        public static final int VALUE_16 = 16;
        public static final int VALUE_32 = 32;
        public static final int VALUE_63 = 63;
        public static final int VALUE_0_FLAG = 0;
        public static final int VALUE_1_FLAG = 1;
        public static final int VALUE_2_FLAG = 2;
        public static final int VALUE_1_GIB = 1073741824;
        public static final int VALUE_0_DELETE_CORE = 0;
    }

    /**
     * Stores the delegate in INetworkDelegate.Instance under the fixed id 7 instead of going
     * through UCCore. Use setNetworkDelegate when the caller must choose the id.
     */
    public static void setGlobalNetworkDelegate(INetworkDelegate delegate) {
        INetworkDelegate.Instance.set(7, delegate);
    }

    public static void setNetworkDelegate(int id, INetworkDelegate delegate) {
        UCCore.setNetworkDelegate(id, delegate);
    }

    public static void startTCPDevtools(String address, int flags) {
        UCCore.startTCPDevtools(address, flags);
    }

    public static Object notifyCoreEvent(int id, Object event) {
        return UCCore.notifyCoreEvent(id, event);
    }

    /**
     * Uses the three-argument UCCore.notifyCoreEvent overload so the engine can report back
     * through the callback; the immediate return value is still handed back.
     */
    public static Object notifyCoreEventWithCallback(int id, Object event, ValueCallback<Object> callback) {
        return UCCore.notifyCoreEvent(id, event, callback);
    }

    @DDWebSettings.ApiMarker
    public static void prefetchResource(String res, int type, int flags, ValueCallback<WebResourceResponse> callback) {
    }

    @DDWebSettings.ApiMarker
    public static void prefetchResourceWithResponse(String res, int type, int flags, ValueCallback<android.webkit.WebResourceResponse> callback) {
    }

    /**
     * The lookup result reaches the caller only through the callback, not as a return value.
     */
    public static void getResourceFromHttpCache(String res, ValueCallback<WebResourceResponse> callback) {
        StorageUtils.getResourceFromHttpCache(res, callback);
    }

    /**
     * One of two getExtractDirPath overloads: this one keys the directory on a name plus version
     * string, the next on a Context plus name.
     */
    public static String getExtractDirPathByName(String name, String versionName) {
        return UCCore.getExtractDirPath(name, versionName);
    }

    public static String getExtractDirPath(Context context, String name) {
        return UCCore.getExtractDirPath(context, name);
    }

    /**
     * options is passed as a plain Object, so nothing here checks its type; the returned SetupTask
     * is the engine's handle on the setup.
     */
    public static SetupTask setupCore(String zipFilePath, Object options) {
        return UCCore.setup(zipFilePath, options);
    }

    /**
     * A UCSetupException from the engine propagates unchanged, and the progress Callable goes to
     * the engine as given.
     */
    public static void updateUCPlayer(Context context, String zipPath, Callable<Boolean> progressCallback) throws UCSetupException {
        UCCore.updateUCPlayer(context, zipPath, progressCallback);
    }

    /**
     * Same update as updateUCPlayer, plus a map of named callbacks handed to the engine's
     * four-argument overload.
     */
    public static void updateUCPlayerWithOptions(Context context, String zipPath, Callable<Boolean> progressCallback, Map<String, ValueCallback> options) throws UCSetupException {
        UCCore.updateUCPlayer(context, zipPath, progressCallback, options);
    }

    /**
     * Switches engine logging through U4Engine rather than UCCore.
     */
    public static void enableLog(boolean enable) {
        U4Engine.enableLog(enable);
    }
}
