/*
 * Performs a one-shot reboot of the app. A valid start command broadcasts the reboot action to the
 * app's processes as an ordered broadcast. When that broadcast finishes, the final receiver
 * relaunches the launcher activity unless the request came from the background. Every path then
 * kills the service's own process, including start intents with a wrong action or a mismatched
 * uid.
 */
package com.alibaba.android.dingtalkbase.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ProcessRebootUtils;
import com.alibaba.doraemon.utils.CommonUtils;

import android.annotation.Nullable;

public class DDProcessRebootService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * stopSelf is called before the kill so that the service is marked stopped with the system.
     */
    private void stopAndExit() {
        stopSelf();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Any other action, or a null intent after a restart, ends the process at once.
        if (intent == null || !"com.alibaba.android.rimet.reboot.PROCESS_REBOOT".equals(intent.getAction())) {
            stopAndExit();
            return super.onStartCommand(intent, flags, startId);
        }

        int uid = intent.getIntExtra("app-uid", 0);
        int currentUid = CommonUtils.getApplicationUid(this);
        // A missing uid (0) or a uid from another app is rejected, the same rule the receivers
        // apply.
        if (uid <= 0 || uid != currentUid) {
            stopAndExit();
            return super.onStartCommand(intent, flags, startId);
        }

        // Captured as final so that the result receiver below can read it.
        final boolean rebootFromBackground = intent.getBooleanExtra("reboot-bg", false);
        Log.i("DDProcessReboot", "onStartCommand:reboot");

        // Only receivers that hold this permission get the broadcast.
        String permission = ProcessRebootUtils.getReceiverPermission(this);
        Intent exitIntent = new Intent("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
        // Both checks must hold: targeting Android 14 or higher while running on 14 or higher
        // makes the broadcast explicit to this package.
        if (CommonUtils.getTargetSdkVersion(this) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            exitIntent.setPackage(getPackageName());
        }
        // Receivers compare this uid with their own, so the broadcast only ends processes of this
        // app.
        exitIntent.putExtra("app-uid", currentUid);

        // Ordered broadcast: this result receiver runs after every registered receiver has handled
        // the reboot action.
        this.sendOrderedBroadcast(exitIntent, permission, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent resultIntent) {

                if (rebootFromBackground) {
                    Log.i("DDProcessReboot", "Reboot from background, no start main process");
                    stopAndExit();
                    return;
                }

                Log.i("DDProcessReboot", "start LaunchIntent");
                Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());

                if (intent != null) {
                    // The gray switch picks CLEAR_TASK, which drops the whole old task, over
                    // CLEAR_TOP. NEW_TASK is needed because this starts from a Service context.
                    if (BaseGrayUtil.isRebootActivityClearTaskEnabled()) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Tags the launch so the started activity can tell that it came from this
                    // service.
                    intent.putExtra("reboot-from", "reboot-service");
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("DDProcessReboot", "startActivity for main process fail", e);
                    }
                }

                // Reached even when there is no launch intent or startActivity failed, so the
                // service never outlives the reboot.
                stopAndExit();
            }
        }, null, Activity.RESULT_OK, null, null);

        return super.onStartCommand(intent, flags, startId);
    }
}
