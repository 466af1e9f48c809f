/*
 * Builds and reads intents for the upload manager activity, carrying a flag that says whether the
 * page runs as a workflow.
 */
package com.taobao.taopai.business.session;

import android.content.Context;
import android.content.Intent;

import com.taobao.taopai.business.BuildConfig;

public class PageContract {

    public static final String IS_WORKFLOW_EXTRA = "taopai-is-workflow";

    public static boolean isWorkflow(Intent intent) {
        // An intent without the extra counts as a workflow, the same value createWorkflowIntent
        // puts in.
        return intent.getBooleanExtra(IS_WORKFLOW_EXTRA, true);
    }

    public static Intent createWorkflowIntent(Context context) {
        return createIntent(context, true);
    }

    public static Intent createIntent(Context context, boolean isWorkflow) {
        return new Intent(context, BuildConfig.UPLOAD_MANAGER_ACTIVITY)
            .putExtra(IS_WORKFLOW_EXTRA, isWorkflow);
    }
}
