/*
 * Supplies the content-provider authority string that belongs to this provider, built as the app
 * package name plus a fixed suffix, and logs when the provider is created.
 */
package com.alibaba.android.dingtalkbase.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

public class DingtalkFileProvider extends FileProvider {

    private static String sPackageName;

    private static final String TAG = "DingtalkFileProvider";

    /**
     * For a null context this returns an empty string; otherwise, for a package com.example.app
     * the result is com.example.app.dingtalk.file.provider.
     */
    public static String getDingtalkFileProviderAuthorities(Context context) {
        if (context == null) {
            return "";
        }
        // The package name is read once and kept in a static field for later calls.
        if (TextUtils.isEmpty(sPackageName)) {
            sPackageName = context.getPackageName();
        }
        return StringUtils.concat(sPackageName, ".dingtalk.file.provider");
    }


    @Override
    public boolean onCreate() {
        HLog.traceOrLog("dingtalkbase", TAG, TAG + " onCreate");
        // Only logs and then reports success, without calling FileProvider's own onCreate.
        return true;
    }
}
