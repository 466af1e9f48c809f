/*
 * Turns an incoming intent into a workflow page launch. It reads the scene from the intent's data
 * URI, looks that scene up in an entry-point table from OrangeUtil, lays the table's values over
 * the URI's query parameters, and asks TaopaiParams for the page URL. The resulting URI is started
 * for result in this package with the original extras. Whatever result comes back is passed on as
 * this activity's own result before it finishes.
 */
package com.taobao.taopai.business.workflow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.UriSupport;
import com.taobao.taopai.logging.Log;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The entry point for the workflows
 */
public class WorkflowLauncherActivity extends Activity {
    public static final String ENTRY_POINT_TAG = "WorkflowEntryPoint";

    public static void launchWorkflow(@NonNull Activity activity, @NonNull Intent intent) throws Exception {
        Uri sourceUri = intent.getData();

        String scheme = TaopaiParams.getScene(sourceUri);
        Map<String, ? extends Map<String, Object>> table = OrangeUtil.getEntryPointTable(activity);

        Uri targetUri = buildTargetUri(table, scheme, sourceUri);

        startWorkflow(activity, targetUri, intent);
    }

    public static void startWorkflow(Activity activity, Uri targetUri, @NonNull Intent intent) {
        // A null target starts nothing and does not finish this activity.
        if (targetUri == null) {
            return;
        }

        // just forward arguments
        Intent targetIntent = new Intent();

        Bundle extras = intent.getExtras();
        if (extras != null) {
            targetIntent.putExtras(extras);
        }

        // Pinning the package keeps the target URI from resolving to another app.
        targetIntent.setPackage(activity.getPackageName());
        targetIntent.setData(targetUri);
        activity.startActivityForResult(targetIntent, 0);
    }

    @Nullable
    public static Uri buildTargetUri(@NonNull Map<String, ? extends Map<String, Object>> table,
                                      @NonNull String scheme, Uri sourceUri) throws Exception {
        Map<String, String> parameters = UriSupport.getParameters(sourceUri);

        // A scene with no table entry keeps only the source URI's parameters; table entries
        // replace source parameters that have the same key, converted to strings.
        Map<String, Object> map = table.get(scheme);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                parameters.put(entry.getKey(), entry.getValue().toString());
            }
        }

        // translate the ensemble into a target url
        String targetUriString = TaopaiParams.getPageUrl(parameters);

        Uri targetUri = Uri.parse(targetUriString);
        Uri.Builder builder = targetUri.buildUpon();

        // fall back to the source authority when ensemble does not provide one
        if (TextUtils.isEmpty(targetUri.getAuthority())) {
            builder.authority(sourceUri.getAuthority());
        }

        // fall back to the source scheme when ensemble does not provide one
        if (TextUtils.isEmpty(targetUri.getScheme())) {
            builder.scheme(sourceUri.getScheme());
        }

        // Every merged parameter is appended, including those used to choose the page; keys
        // already in the page URL are not removed, so a key can appear twice.
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The workflow's result code and data become this activity's result unchanged.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the workflow has already been started, so it is not launched again.
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = getIntent();

        // Failures are logged and this activity finishes with a cancelled result.
        try {
            launchWorkflow(this, intent);
        } catch (Exception e) {
            Log.e(ENTRY_POINT_TAG, "failed to match entry point", e);
            setResult(RESULT_CANCELED);
            finish();
        }

    }
}
