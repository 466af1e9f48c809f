/*
 * Throttles hot-patch downloads triggered by a push. downloadByRandom runs a download task after a
 * random delay. isPassTireControl decides whether a given patch may proceed: it must parse, target
 * the installed app version, and not have passed for the same md5 within the interval. Both
 * methods read an optional minute setting from JSON, fall back to 10 minutes, and are synchronized
 * on the class. The time of the last pass is kept in preferences per patch md5.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceLocator;
import unnamed.MainHandler;

public class PatchPushPolicyController {
    public static final long defaultRanMinutes = 10;
    public static final long defaultTireMinutes = 10;
    public static final long minuteMillis = 60000;
    public static final String randomMinKey = "dtReqRanMin";
    public static final String tireMinKey = "dtReqTireMin";

    // Runs the task after a random delay within the configured number of minutes.
    public static synchronized void downloadByRandom(String extraInfo, final Runnable task) {
        if (task == null) {
            return;
        }
        long reqRandomMinutes = 10;
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                JSONObject extraJson = new JSONObject(extraInfo);
                // A missing key or malformed JSON keeps the default of 10 minutes.
                reqRandomMinutes = extraJson.optLong(randomMinKey, 10L);
                HotPatchTraceUtil.trace("[InstantPatchManager] downloadByRandom:reqRandomMinutes ", reqRandomMinutes + " min, source: gaea_push");
            } catch (JSONException e) {
            }
        }
        // The delay is uniform in [0, minutes × 60000) ms; with 5 minutes and Math.random() at 0.5
        // it is 0.5 × 5 × 60000 = 150000 ms.
        long randomMills = Double.valueOf(Math.random() * reqRandomMinutes * minuteMillis).longValue();
        String[] concatStrings = new String[2];
        concatStrings[0] = "[InstantPatchManager] downloadByRandom:randomMills ";
        concatStrings[1] = randomMills + " mills; randomMin " + ((randomMills * 1.0d) / 60000.0d) + " min, source: gaea_push";
        HotPatchTraceUtil.trace(concatStrings);
        // The task runs later on the handler from MainHandler.get(), outside the class lock, which
        // covers only the scheduling.
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                HotPatchTraceUtil.trace("[InstantPatchManager] downloadByRandom:random time is ready, do download, source: gaea_push");
                task.run();
            }
        }, randomMills);
    }

    // Lets the same patch (by md5) through at most once per configured interval.
    public static synchronized boolean isPassTireControl(String patchInfoStr) {
        Context ctx = ServiceLocator.getInstance().getApplication();
        if (ctx == null) {
            HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, application is null, source: gaea_push");
            return false;
        }
        if (TextUtils.isEmpty(patchInfoStr)) {
            HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, patchInfoStr is empty, source: gaea_push");
            return false;
        }
        // The parsed info supplies only the base version and md5; the interval is read from the
        // raw string below.
        InstantUpdateInfo parseV2 = InstantUpdateInfo.parseV2(patchInfoStr);
        if (parseV2 == null) {
            HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, patchInfo is null, source: gaea_push");
            return false;
        }
        long minutesTireTime;
        try {
            String packageName = ctx.getPackageName();
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null || TextUtils.isEmpty(packageName)) {
                HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, packageInfo is null, source: gaea_push");
                return false;
            }
            // The versions must match exactly; a null base version throws here and is reported
            // through the exception branch as false.
            if (!parseV2.getBaseVersion().equals(packageInfo.versionName)) {
                HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, patch AppVersion not match packageInfo AppVersion, source: gaea_push");
                return false;
            }
            minutesTireTime = 10;
        } catch (Exception e2) {
            HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, exception, " + e2.getMessage() + ", source: gaea_push");
            return false;
        }
        try {
            JSONObject extraJson = new JSONObject(patchInfoStr);
            // A string that parsed as patch info but not as a JSONObject keeps the 10-minute
            // default.
            long minutesTireTime2 = extraJson.optLong(tireMinKey, 10L);
            HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, minutesTireTime: ", minutesTireTime2 + ", source: gaea_push");
            minutesTireTime = minutesTireTime2;
        } catch (JSONException e) {
        }
        String md5 = parseV2.getMd5();
        long currentMills = SystemClock.elapsedRealtime();
        // The md5 itself is the preference key, and the stored value is an elapsedRealtime reading
        // from the last pass.
        long lastMills = PreferenceUtils.getLongWithDefault(ctx, md5, 0L);
        // With the 10-minute default, a stored 1000000 and a current 1500000 differ by 500000 ms,
        // which is not above 600000, so the check fails.
        HotPatchTraceUtil.trace("[InstantPatchManager] currentMills: " + currentMills + " ,lastMills: " + lastMills + ", source: gaea_push");
        // Passes when strictly more than the interval has elapsed, so 10 minutes needs a gap
        // above 600000 ms, or when a reboot has put the clock below the stored time. An md5 seen
        // for the first time reads 0. On a pass the current time is saved, and the next check
        // measures from it.
        if (currentMills < lastMills || currentMills - lastMills > minutesTireTime * minuteMillis) {
            PreferenceUtils.setLong(ctx, md5, currentMills);
            HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:true, go on next step, source: gaea_push");
            return true;
        }
        HotPatchTraceUtil.trace("[InstantPatchManager] isPassTireControl:false, function ending, source: gaea_push");
        return false;
    }
}
