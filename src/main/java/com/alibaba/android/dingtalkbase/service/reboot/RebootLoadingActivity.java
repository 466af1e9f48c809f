/*
 * Gives the reboot activity a loading layout; the reboot broadcast already starts inside
 * super.onCreate, before the view is set.
 */
package com.alibaba.android.dingtalkbase.service.reboot;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalkbase.R;

public class RebootLoadingActivity extends BaseRebootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reboot_loading);
        Log.i("DDProcessReboot", "RebootLoadingActivity onCreate");
    }

    @Override
    public void onDestroy() {
        // Logs before super because the parent's onDestroy exits the process.
        Log.i("DDProcessReboot", "RebootLoadingActivity onDestroy");
        super.onDestroy();
    }
}
