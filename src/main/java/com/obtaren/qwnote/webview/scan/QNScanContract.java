/*
 * Adapts the scan screen to the Activity Result API: the request's prompt goes into the launch
 * intent, and the returned string is the scanned text.
 */
package com.obtaren.qwnote.webview.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNScanContract extends ActivityResultContract<QNScanRequest, String> {
    @Override // androidx.activity.result.contract.ActivityResultContract
    @NonNull
    public Intent createIntent(@NonNull Context context, @NonNull QNScanRequest input) {
        return QNScanActivity.Companion.createIntent(context, input.getPrompt());
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    @Nullable
    public String parseResult(int resultCode, @Nullable Intent intent) {
        // A cancel or any other non-OK code yields null, as does an OK result with no intent or
        // without the qn_scan_result extra.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (intent != null) {
            return intent.getStringExtra("qn_scan_result");
        }
        return null;
    }
}
