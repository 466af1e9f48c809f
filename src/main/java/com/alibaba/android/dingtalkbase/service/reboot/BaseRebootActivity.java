/*
 * Runs a short-lived activity that restarts the app's main process and then ends its own. onCreate
 * makes a Handler and calls restartDDMainProcess, which checks the intent, sends an ordered reboot
 * broadcast and arms a three-second timeout. Whichever of the broadcast result or the timeout
 * comes first finishes the activity, and onDestroy then exits the process.
 */
package com.alibaba.android.dingtalkbase.service.reboot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.ProcessRebootUtils;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.doraemon.utils.CommonUtils;

public abstract class BaseRebootActivity extends BaseUIActivity {

    private static final long DESTROY_DELAY = 3000L;
    private Handler mHandler;

    /**
     * Finishes the activity if no broadcast result arrives within DESTROY_DELAY; the result
     * receiver removes it first.
     */
    private final Runnable mDestroyDelay = new Runnable() {
        @Override
        public void run() {
            Log.i("DDProcessReboot", "Reboot loading activity finish");
            finish();
        }
    };

    private void restartDDMainProcess() {
        Intent intent = getIntent();
        if (intent != null && "com.alibaba.android.rimet.reboot.PROCESS_REBOOT".equals(intent.getAction())) {
            int intentUid = intent.getIntExtra("app-uid", 0);
            int selfUid = CommonUtils.getApplicationUid(this);
            // Needs a positive uid equal to this app's own; a missing extra reads as 0 and falls
            // to the failure path.
            if (intentUid > 0 && intentUid == selfUid) {
                final boolean isOptRebootLaunchFlag = intent.getBooleanExtra("reboot-opt-launch-flag", false);
                Log.i("DDProcessReboot", "handleIntent:reboot");
                String permission = ProcessRebootUtils.getRebootPermission(this);
                Intent startMainIntent = new Intent("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
                // The broadcast is tied to this package only when both the target SDK and the
                // device are API 34 or higher.
                if (CommonUtils.getTargetSdkVersion(this) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startMainIntent.setPackage(getPackageName());
                }
                startMainIntent.putExtra("app-uid", selfUid);
                // The final receiver below runs after all permitted receivers have handled the
                // broadcast.
                sendOrderedBroadcast(startMainIntent, permission, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent resultIntent) {
                        Log.i("DDProcessReboot", "start LaunchIntent from loading activity: " + isOptRebootLaunchFlag);
                        if (mHandler != null) {
                            mHandler.removeCallbacks(mDestroyDelay);
                        }
                        try {
                            PackageManager pm = getPackageManager();
                            Intent launchIntent = pm.getLaunchIntentForPackage(getApplication().getPackageName());
                            if (launchIntent != null) {
                                // With the opt flag, CLEAR_TASK empties the target task before the
                                // launch; otherwise only NEW_TASK joins REORDER_TO_FRONT.
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                if (isOptRebootLaunchFlag) {
                                    ProcessRebootUtils.log("start LaunchIntent from loading activity with clear task flag", false);
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                } else {
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                launchIntent.putExtra("reboot-from", "reboot-activity");
                                startActivity(launchIntent);
                            }
                        } catch (Exception e) {
                            Log.e("DDProcessReboot", "startActivity for main process fail", e);
                        }
                        // Reached even if the launch fails. It comes after startActivity so the
                        // launch is requested before onDestroy exits the process.
                        finish();
                    }
                }, null, -1, null, null);
                if (mHandler != null) {
                    mHandler.postDelayed(mDestroyDelay, DESTROY_DELAY);
                }
                return;
            }
        }
        // Every failed check ends here, which also ends the process through onDestroy.
        ProcessRebootUtils.log("restartDDMainProcess failed", false);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DDProcessReboot", "Reboot loading activity onCreate");
        mHandler = new Handler();
        restartDDMainProcess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("DDProcessReboot", "Reboot loading activity  onDestroy and exit");
        // Ends the process once the activity is gone, on both the success and the failure paths.
        System.exit(0);
    }
}
