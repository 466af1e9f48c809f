/*
 * Exposes values from a process-wide WKManager.CustomInterface through ContentProvider.call, so
 * code holding the provider's URI can ask for them by method name. initCustomUri and
 * setCustomInterface fill the two static fields. call then answers each named method with a Bundle
 * whose result sits under the key "res". Row-based operations are not served: query, getType,
 * insert, delete and update all throw UnsupportedOperationException.
 */
package com.alibaba.wukong.ipc;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.MapHolder;
import com.alibaba.wukong.utils.Utils;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.UtdidProvider;

public class CustomInterfaceProvider extends ContentProvider {

    /**
     * While this is null, call answers every method through the base ContentProvider.call.
     */
    public static WKManager.CustomInterface customInterface;
    public static Uri customUri;

    public static void initCustomUri(Context context) {
        if (context == null) {
            return;
        }
        customUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName() + ".custom.wk");
    }

    public static void setCustomInterface(WKManager.CustomInterface customInterface) {
        CustomInterfaceProvider.customInterface = customInterface;
    }
    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Only calls coming from this app's uid are served
        int callerUid = Binder.getCallingUid();
        // A caller under a different uid gets the base ContentProvider.call result instead of a
        // value.
        if (callerUid != CommonUtils.getApplicationUid(getContext())) {
            return super.call(method, arg, extras);
        } else if (customInterface != null) {
            Bundle bundle = new Bundle();
            // Methods are matched by this case list, not by the interface method's name: for
            // example, getCustomLocale answers with getLanguage, and getLowPowerMode answers with
            // the int from getProcessCount.
            switch (method) {
                case "getUserAgent":
                    bundle.putString("res", customInterface.getUserAgent());
                    return bundle;
                case "getCustomLocale":
                    bundle.putString("res", customInterface.getLanguage());
                    return bundle;
                case "getAppKey":
                    bundle.putString("res", customInterface.getAppKey());
                    return bundle;
                case "getCustomUA":
                    bundle.putString("res", customInterface.getUserAgentSuffix());
                    return bundle;
                case "isBeta":
                    bundle.putBoolean("res", customInterface.isCustomFlag());
                    return bundle;
                case "getLowPowerMode":
                    bundle.putInt("res", customInterface.getProcessCount());
                    return bundle;
                case "getDeviceId":
                    // The device id comes from UtdidProvider, not from customInterface, although
                    // customInterface must still be set to reach this case.
                    bundle.putString("res", UtdidProvider.getUtdid(getContext()));
                    return bundle;
                case "getCustomCacheHeaders":
                    Map<String, String> map = customInterface.getCustomParams();
                    // The map is wrapped in MapHolder so it can travel in the Bundle as one
                    // Serializable.
                    MapHolder holder = new MapHolder(map);
                    bundle.putSerializable("res", holder);
                    return bundle;
                case "reportFlowAlarm":
                    // Reads a MapHolder stored under "res" in the caller's extras and hands its
                    // map to reportParams. Without extras or a holder the bundle comes back empty,
                    // and a value of another type makes the cast throw.
                    if (extras != null) {
                        MapHolder holder1 = (MapHolder) extras.getSerializable("res");
                        if (holder1 != null) {
                            customInterface.reportParams(holder1.getMap());
                            bundle.putBoolean("res", true);
                        }
                    }
                    break;
                default:
            }
            // Unknown methods and a skipped report both return an empty Bundle, not null.
            return bundle;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded; no state is set up here.
        Log.e("Provider", "CustomInterfaceProvider.onCreate");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
