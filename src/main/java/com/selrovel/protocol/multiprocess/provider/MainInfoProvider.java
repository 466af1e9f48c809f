/*
 * Serves requests aimed at the main process through ContentProvider.call. insert, update, delete
 * and getType throw, and query returns null. setupAuthority must run with a non-null Context
 * before authority or authorityUri are read, because both static fields stay null until then. Each
 * call first rejects callers that MultiUtils.isOtherProcess flags by uid. Then, inside the main
 * process only, it dispatches on the method name: getters copy values from IPCShareProxy into the
 * reply Bundle, and event methods forward arguments to the PlayerCallback taken from
 * PushProcessManager.
 */
package com.selrovel.protocol.multiprocess.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.multiprocess.utils.MultiUtils;
import com.selrovel.protocol.util.AndroidUtils;

import java.util.Map;

import unnamed.BridgeKeys;
import unnamed.PlayerCallback;
import unnamed.PushProcessManager;

public class MainInfoProvider extends ContentProvider implements BridgeKeys{

    public static String authority;
    public static Uri authorityUri;

    public static void setupAuthority(Context context) {
        if (context == null) {
            return;
        }
        authority = context.getPackageName() + ".main_process.info";
        authorityUri = Uri.parse("content://" + authority);
    }

    @Override
    public boolean onCreate() {
        Log.e("Provider","MainInfoProvider.onCreate");

        return true;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every query gets a null cursor, because data flows only through call.
        TraceLogger.info("Call query for main process, but no result");
        return null;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        {
            // The uid check runs before any dispatch, so a flagged caller gets null and is
            // reported to StatisticsWorker whatever method it named.
            int appUid = Binder.getCallingUid();
            boolean isOtherProcess = MultiUtils.isOtherProcess(getContext(), appUid);
            if (isOtherProcess) {
                TraceLogger.infoFormatted("Call %s from the other app: %d", method, appUid);

                StatisticsWorker.reportIpcExp(appUid);
                return null;
            }
        }

        // Stays null when method is empty or this is not the main process, so a refused request
        // replies null; once created, this Bundle is returned empty by any branch whose
        // precondition fails and by any unknown method.
        Bundle bundle = null;
        if (!TextUtils.isEmpty(method) && AndroidUtils.isMainProcess()) {
            TraceLogger.infoFormatted("Call %s with arg: %s ", method, arg);
            bundle = new Bundle();
            // get_pid stores the pid as a String under m_pid, while the onTokenInvalid,
            // onTokenRequired and onNetChanged branches store an int under the same key, so
            // readers must use the getter that matches the method they called.
            if ("get_pid".equals(method)) {
                int pid = android.os.Process.myPid();
                bundle.putString("m_pid", String.valueOf(pid));
                return bundle;
            } else if ("get_auth_context".equals(method)) {
                byte[] data = IPCShareProxy.getExtensionPayload();
                // Only a non-empty payload is sent; null or zero-length data yields an empty
                // reply.
                if (data != null && data.length > 0) {
                    bundle.putByteArray("auth_context", data);
                    return bundle;
                }
            } else if ("get_auth_headers".equals(method)) {
                Map<String, String> data = IPCShareProxy.getExtensionHeaders();
                if (data != null && !data.isEmpty()) {
                    // putSerializable needs a Serializable value, so the map goes through
                    // BundleMap; null or empty headers leave the reply empty.
                    BundleMap map = new BundleMap(data);
                    bundle.putSerializable("auth_headers", map);
                    return bundle;
                }
            } else if ("get_org_id".equals(method)) {
                // Written without any emptiness check, unlike the map and byte-array getters.
                long data = IPCShareProxy.getExtensionTime();
                bundle.putLong("org_id",data);
                return bundle;
            } else if ("receive_response".equals(method)) {
                // Both arg and extras are required, and the whole extras Bundle is handed to
                // onMessage; if the core is absent, or lookup or onMessage throws, the exception
                // is printed and the empty Bundle is still returned.
                if (!TextUtils.isEmpty(arg) && extras != null) {
                    try{
                        PushProcessManager processManager = PushProcessManager.getInstance(getContext());
                        final PlayerCallback core = processManager.getCoreService();
                        if (core != null) {
                            TraceLogger.infoFormatted("%s msg %s " ,method,arg);
                            core.onMessage(arg, extras);
                            return bundle;
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            else if ("get_extras".equals(method)) {
                Map<String, String> data = IPCShareProxy.getExtensionStats();
                if (data != null && !data.isEmpty()) {
                    BundleMap map = new BundleMap(data);
                    bundle.putSerializable("extras", map);
                    return bundle;
                }
            }


            else if("get_xpn_flag".equals(method)) {
                int xpnFlag = IPCShareProxy.getExtensionMode();
                bundle.putInt("xpn_flag",xpnFlag);
                return bundle;
            }


            else if("cache_headers".equals(method))
            {
                if (!TextUtils.isEmpty(arg)) {
                    // arg is parsed to an int and passed to getExtensionData; a non-empty result
                    // is wrapped like the auth headers.
                    int bu = MultiUtils.parseIntSafe(arg);
                    Map<String, String> data = IPCShareProxy.getExtensionData(bu);
                    if (data != null && !data.isEmpty()) {
                        BundleMap map = new BundleMap(data);
                        bundle.putSerializable("cache_headers", map);
                        return bundle;
                    }
                }

            }


            else if("onTokenInvalid".equals(method)) {
                if (!TextUtils.isEmpty(arg) ) {
                    int resCode = MultiUtils.parseIntSafe(arg);
                    // Only a positive code reaches onStateChanged, and the m_pid int is added even
                    // when the core is null or throws, so its presence shows that the main process
                    // took the code, not that the callback ran.
                    if (resCode > 0) {
                        try {
                            final PlayerCallback core = PushProcessManager.getInstance(getContext()).getCoreService();
                            if (core != null) {
                                core.onStateChanged(resCode);

                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        // feedback pid
                        bundle.putInt("m_pid", android.os.Process.myPid());
                    }

                }
            }


            else if("onTokenRequired".equals(method))
            {
                if (!TextUtils.isEmpty(arg) ) {
                    // Same steps as onTokenInvalid, but the positive value goes to onError.
                    int bu = MultiUtils.parseIntSafe(arg);
                    if (bu > 0) {
                        try {
                            final PlayerCallback core = PushProcessManager.getInstance(getContext()).getCoreService();
                            if (core != null) {
                                core.onError(bu);

                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        // feedback pid
                        bundle.putInt("m_pid", android.os.Process.myPid());
                    }

                }

            }

            else if("onNetChanged".equals(method)) {

                if (!TextUtils.isEmpty(arg) && extras != null) {
                    int netStatus = MultiUtils.parseIntSafe(arg);
                    // A missing info entry passes null to onEvent, and unlike the token branches
                    // the parsed status is forwarded without a sign check.
                    Bundle infoBundle = extras.getBundle("info");
                    try {
                        final PlayerCallback core = PushProcessManager.getInstance(getContext()).getCoreService();
                        if (core != null) {
                            core.onEvent(netStatus, infoBundle);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // feedback pid
                    bundle.putInt("m_pid", android.os.Process.myPid());
                }

            }

            else if("onGaeaSdkReset".equals(method)) {
                PushProcessManager pm = PushProcessManager.getInstance(getContext());
                // No try block here, so an exception from getInstance or downgradeFromGaea
                // propagates out of call.
                pm.downgradeFromGaea();
                return bundle;
            }
            else if("get_a_token".equals(method)) {
                // Both token getters use the same key token, so a null value from IPCShareProxy is
                // sent as a null entry.
                String aToken = IPCShareProxy.getAToken();
                bundle.putString("token", aToken);
                return bundle;
            }
            else if("get_r_token".equals(method)) {
                String rToken = IPCShareProxy.getRToken();
                bundle.putString("token", rToken);
                return bundle;
            }

        }
        return bundle;
    }

}
