package com.taobao.taopai.business.bizrouter.transaction;

import android.app.Activity;
import android.content.Intent;

/**
 * Goes back to the workflow's first page: every page a result returns to passes the same result
 * on and finishes, until the task's root page, which keeps it.
 */
public class PopAllRouterTransaction extends RouterTransaction {

    @Override
    public void onResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (activity == null || activity.isTaskRoot()) {
            done = true;
            return;
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }
}
