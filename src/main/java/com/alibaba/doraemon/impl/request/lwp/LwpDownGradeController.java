/*
 * Decides whether an LWP failure with one of two specific codes should go straight back to the
 * caller as an HTTP error instead of falling back to HTTP. checkNeedNotDownGradeToHttp is the
 * entry point. It checks a feature switch, records a statistic for every matching code, then reads
 * a switch for that code. If that switch is on, postError builds a NetworkResponse and posts it
 * through the given ResponseDelivery. A true result means the error has already been delivered;
 * false leaves the caller to go on with its downgrade.
 */
package com.alibaba.doraemon.impl.request.lwp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import android.annotation.NonNull;
import unnamed.StringConcat;

public class LwpDownGradeController {
    /**
     * Codes are offset by 0x000F4240, so this one is 1000400 and the 404 counterpart is 1000404;
     * the set below holds their decimal strings.
     */
    private static final int LWP_CODE_400 = 0x000F4240 + 400;
    private static final int LWP_CODE_404 = 0x000F4240 + 404;
    private static String TAG = "LwpDownGradeController";
    /**
     * Matching is by exact string, so a caller code such as " 1000400" or "01000400" is not
     * recognised and yields false.
     */
    private static Set<String> sCodeSet = new HashSet<>();

    static {
        sCodeSet.add(String.valueOf(LWP_CODE_400));
        sCodeSet.add(String.valueOf(LWP_CODE_404));
    }

    /**
     * 400、404条件下是否降级。
     *
     * @param inputStreamRequest 代理请求
     * @param delivery           响应处理
     * @return 直接返回错误
     */
    public static boolean checkNeedNotDownGradeToHttp(InputStreamRequest inputStreamRequest,
                                                      ResponseDelivery delivery, String code, String errorDesc) {
        // Each of these conditions returns false before tracking, so no statistic is recorded; a
        // null code is simply not contained in the set.
        if (!isCheckNeedNotDownGrade() || inputStreamRequest == null
                || delivery == null || !sCodeSet.contains(code)) {
            return false;
        }
        try {
            // Tracking runs for both codes once the first check passes, even when the switch for
            // that code is off and the method still returns false.
            trackLwpDownGrade(inputStreamRequest, code, errorDesc);
            // Cannot fail here, because the code already matched one of the two decimal strings in
            // sCodeSet.
            int statusCode = Integer.parseInt(code);
            if (statusCode == LWP_CODE_400 && isDisableLwp400DownGrade()) {
                //lwp failed, not need down grade http;
                postError(inputStreamRequest, delivery, HttpURLConnection.HTTP_BAD_REQUEST, errorDesc, statusCode);
                return true;
            }
            if (statusCode == LWP_CODE_404 && isDisableLwp404DownGrade()) {
                //lwp failed, not need down grade http;
                postError(inputStreamRequest, delivery, HttpURLConnection.HTTP_NOT_FOUND, errorDesc, statusCode);
                return true;
            }
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, "checkNeedNotDownGradeToHttp error:" + Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 是否检测降级开关
     *
     * @return 是否开启
     */
    private static boolean isCheckNeedNotDownGrade() {
        // The third argument is whether the running mode differs from 4; both per-code switches
        // below follow the same pattern.
        return DoraemonSwitch.isFeatureOpen("general", "lwp_check_down_grade_opt_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * 是否禁止LWP 400响应降级。
     *
     * @return 是否禁止
     */
    private static boolean isDisableLwp400DownGrade() {
        return DoraemonSwitch.isFeatureOpen("general", "lwp_disable_400_down_grade_opt_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * 是否禁止LWP 404响应降级。
     *
     * @return 是否禁止
     */
    private static boolean isDisableLwp404DownGrade() {
        return DoraemonSwitch.isFeatureOpen("general", "lwp_disable_404_down_grade_opt_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * post错误信息
     *
     * @param inputStreamRequest 代理请求
     * @param delivery           响应处理
     * @param statusCode         状态码
     * @param message            提示语
     */
    private static void postError(InputStreamRequest inputStreamRequest, ResponseDelivery delivery, int statusCode, String message, int code) {
        if (TextUtils.isEmpty(message)) {
            // An empty or null description is replaced with text built from the HTTP status, so
            // the response body is never empty.
            message = StringConcat.concatWithInt("errorDesc:", statusCode);
        }
        PooledByteBuffer responseContentsBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(message.getBytes());
        NetworkResponse networkResponse = new NetworkResponse(statusCode, false, responseContentsBuffer, code, null);
        DoraemonLog.outLogError(TAG, "lwp need not grade down,post error, url:" + inputStreamRequest.getUrl() + ", code:" + code + ", desc:" + message);
        // The request receives a VolleyError wrapping the built response rather than any data.
        delivery.postError(inputStreamRequest, new VolleyError(networkResponse));
    }

    /**
     * 埋点降级处理
     *
     * @param httpUrlRequest 请求
     * @param errorCode      错误code
     * @param errorDesc      错误信息
     */
    private static void trackLwpDownGrade(@NonNull InputStreamRequest httpUrlRequest, String errorCode, String errorDesc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uri", httpUrlRequest.getUrl());
        params.put("code", errorCode);
        // Empty descriptions are recorded as "blank"; the measure map is empty because only
        // dimensions are reported.
        params.put("desc", TextUtils.isEmpty(errorDesc) ? "blank" : errorDesc);
        DoraemonSwitch.safeStatistic("Doraemon", "lwpDownGrade", params, new HashMap<String, Double>());
    }
}
