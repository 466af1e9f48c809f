/*
 * Push-process counterpart of MainInfoProvider: every ContentProvider operation except call
 * throws. setupAuthority must run with a non-null Context before authority or authorityUri are
 * read. call refuses callers that MultiUtils.isOtherProcess flags by uid, answers get_pid itself
 * and hands every other method to the base ContentProvider.call.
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

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.multiprocess.utils.MultiUtils;

import unnamed.BridgeKeys;

public class PushInfoProvider extends ContentProvider implements BridgeKeys{

    public static String authority;
    public static Uri authorityUri;

    public static void setupAuthority(Context context) {
        if (context == null) {
            return;
        }
        authority = context.getPackageName() + ".push_process.info";
        authorityUri = Uri.parse("content://" + authority);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Nullable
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

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {

        {
            // A flagged caller is logged and reported, then gets the base ContentProvider.call
            // result, which is null by default.
            int appUid = Binder.getCallingUid();
            if (MultiUtils.isOtherProcess(getContext(), appUid)) {
                TraceLogger.infoFormatted("Call %s from the other app: %d", method, appUid);

                StatisticsWorker.reportIpcExp(appUid);
                return super.call(method, arg, extras);
            }
        }

        if("get_pid".equals(method))
        {
            TraceLogger.infoFormatted("Call %s with arg: %s ", method, arg);
            // The caller's extras Bundle is reused when present, so the reply carries back the
            // keys the caller sent, along with p_pid holding the pid as a String.
            Bundle bundle = extras != null ? extras : new Bundle();
            int pid = android.os.Process.myPid();
            bundle.putString("p_pid", String.valueOf(pid));
            return bundle;
        }



        else
        {
            // Any other method, including an empty one, goes to the base implementation without
            // logging.
            return super.call(method, arg, extras);
        }

    }

}
