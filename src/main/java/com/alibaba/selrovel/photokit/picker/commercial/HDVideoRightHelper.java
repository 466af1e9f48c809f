/*
 * Finds out whether the user has the high-definition video right and whether to show the upgrade
 * note, and caches both flags with a fetch time in shared preferences. requestHdRights checks the
 * uid first. It then either calls sendRequest, whose success path stores the reply through
 * saveResponse before the callback, or answers at once from the cached flags when the last fetch
 * is under five minutes old. hasHdRight and shouldShowUpgradeNote read the same preferences and
 * default to false.
 */
package com.alibaba.selrovel.photokit.picker.commercial;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.selrovel.photokit.browser.MediaService;
import com.alibaba.wukong.CallbackUtils;

import unnamed.ResultCallback;
import unnamed.ServiceLocator2;

/**
 * 请求是否具有高清视频权益 rpc 的帮助类
 */
public class HDVideoRightHelper {

    public static final String PREFS_NAME = "sp_dt_hd_video_right";
    public static final String KEY_HAVE_HD_RIGHT = "pref_key_is_have_hd_right";
    public static final String KEY_SHOW_UPGRADE_NOTE = "pref_key_should_show_upgrade_note";
    public static final String KEY_REQUEST_TIME = "pref_key_request_hd_right_last_time";
    /**
     * Five minutes, which is 300000 ms; requestHdRights compares this against the stored fetch
     * time.
     */
    public static final long REQUEST_INTERVAL_MS = 5 * 60 * 1000L;

    /**
     * 视频大小限制，单位字节
     */
    public static class VideoSizeLimitsDataclass {
        /**
         * These are byte counts. 50 MB is 52428800 and 1 GB is 1073741824, both within int range.
         * The 2 GB and 4 GB values end with a long literal, so the last multiplication is done in
         * long, e.g. 4194304 * 1024L = 4294967296.
         */
        public long limit50Mb = 50 * 1024 * 1024;
        public long limit1Gb = 1 * 1024 * 1024 * 1024;
        public long limit2Gb = 2 * 1024 * 1024 * 1024L;
        public long limit4Gb = 4 * 1024 * 1024 * 1024L;
        /**
         * The limits the picker checks, each replaced by the launching bundle's value when it has
         * one: with the HD right (origin, compressed), then without it. GUESS: which size each
         * is, from the statistics' names (a compressed video over 50 MB and an original over 2 GB
         * need the upgrade).
         */
        public long videoSizeLimit = limit4Gb;
        public long videoCompressSizeLimit = limit1Gb;
        public long normalVideoSizeLimit = limit2Gb;
        public long normalVideoCompressSizeLimit = limit50Mb;
    }

    /**
     * 距上次请求不足 REQUEST_INTERVAL_MS 时直接返回 sp 中的数据，否则异步请求并更新 sp
     */
    public static void requestHdRights(final Activity activity, Long uid, final ResultCallback<GetHDVideoRightsResponse> callback) {
        // Errors reach the callback with code "400" here, "401" for an empty reply and "402" for
        // any RPC failure, whatever the server's own code.
        if (uid == null || uid <= 0) {
            CallbackUtils.notifyException(callback, "400", "illegal user id");
            return;
        }
        // The default of -1 means nothing was stored yet, which forces a request. A stored time
        // later than the current clock gives a negative difference and so takes the cached branch.
        final long lastRequestTime = PreferenceUtilsV2.getLong(PREFS_NAME, KEY_REQUEST_TIME, -1L);
        if (lastRequestTime <= 0L || System.currentTimeMillis() - lastRequestTime >= REQUEST_INTERVAL_MS) {
            // 超过 REQUEST_INTERVAL_MS 则重新请求
            final GetHDVideoRightsRequest request = new GetHDVideoRightsRequest();
            request.uid = uid;
            // Only uid and bizType are set; authInfos and bizEntity stay null.
            request.bizType = "im";

            HDVideoRightHelper.sendRequest(request, DoraemonTools.wrapListener(new ApiEventListener<GetHDVideoRightsResponse>() {
                @Override
                public void onSuccess(GetHDVideoRightsResponse result) {
                    if (result != null) {
                        // Saving before notifying also resets KEY_REQUEST_TIME, so calls within
                        // the next five minutes get these flags without a request.
                        HDVideoRightHelper.saveResponse(result);
                        CallbackUtils.notifySuccess(callback, result);
                    } else {
                        CallbackUtils.notifyException(callback, "401", "getHDVideoRightsResponse is empty");
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    CallbackUtils.notifyException(callback, "402", "request getHDVideoRights wrong");
                }

                @Override
                public void onProgress(Object o, int i) {
                }
            }, ApiEventListener.class, activity));
        } else {
            // 在 REQUEST_INTERVAL_MS 中则直接从 sp 中读取
            GetHDVideoRightsResponse response = new GetHDVideoRightsResponse();
            // Unset keys read as false, but this branch runs only after a positive request time
            // was stored, and both save methods write that time together with the flags.
            response.haveHdRight = hasHdRight();
            response.showUpgradeNote = shouldShowUpgradeNote();
            CallbackUtils.notifySuccess(callback, response);
        }
    }


    public static void sendRequest(GetHDVideoRightsRequest request, ApiEventListener<GetHDVideoRightsResponse> listener) {
        // convertDo passes the reply through unchanged, so the listener receives the service's
        // GetHDVideoRightsResponse object as it came.
        ServiceLocator2.get(MediaService.class).getHDVideoRights(request, new RPCRequsetHandlerExt<GetHDVideoRightsResponse, GetHDVideoRightsResponse>(listener) {
            @Override
            public GetHDVideoRightsResponse convertDo(GetHDVideoRightsResponse getHDVideoRightsResponse) {
                return getHDVideoRightsResponse;
            }
        });
    }


    public static void saveResponse(GetHDVideoRightsResponse response) {
        if (response == null) {
            return;
        }
        PreferenceUtilsV2.putBoolean(HDVideoRightHelper.PREFS_NAME, KEY_HAVE_HD_RIGHT, response.haveHdRight);
        PreferenceUtilsV2.putBoolean(HDVideoRightHelper.PREFS_NAME, KEY_SHOW_UPGRADE_NOTE, response.showUpgradeNote);
        PreferenceUtilsV2.putLong(HDVideoRightHelper.PREFS_NAME, KEY_REQUEST_TIME, System.currentTimeMillis());
    }

    /**
     * Makes the same three writes as saveResponse from plain booleans, so flags set here also
     * count as fresh for five minutes.
     */
    public static void saveRights(boolean haveHdRight, boolean showUpgradeNote) {
        PreferenceUtilsV2.putBoolean(HDVideoRightHelper.PREFS_NAME, KEY_HAVE_HD_RIGHT, haveHdRight);
        PreferenceUtilsV2.putBoolean(HDVideoRightHelper.PREFS_NAME, KEY_SHOW_UPGRADE_NOTE, showUpgradeNote);
        PreferenceUtilsV2.putLong(HDVideoRightHelper.PREFS_NAME, KEY_REQUEST_TIME, System.currentTimeMillis());
    }

    /**
     * 应该显示高清视频的权益引导
     */
    public static boolean shouldShowUpgradeNote() {
        return PreferenceUtilsV2.getBoolean(PREFS_NAME, KEY_SHOW_UPGRADE_NOTE, false);
    }

    /**
     * 具有高清视频权益
     */
    public static boolean hasHdRight() {
        return PreferenceUtilsV2.getBoolean(PREFS_NAME, KEY_HAVE_HD_RIGHT, false);
    }
}
