/*
 * Connects the app's RPC layer to the security guard SDK through a lazily created singleton. The
 * private constructor obtains the FC and unified security components once. getHeaders then asks
 * buildSecurityFactors and getSecurityFactors for signing factors, adds WebView cookies, the
 * resend marker and the FC plugin version, and returns the header map that BxRequestCallback
 * attaches. handleBxIntercept hands URLs that the FC component flags over to it. The duration of
 * each security call can be reported to a statistics module that is registered once. Failures are
 * traced and become null values or false results instead of exceptions.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.UserTrackTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionTracer;
import unnamed.ServiceLocator;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class BxManager {
    public static final String TAG = "BxManager";

    public static final String KEY_GATEWAY_BLOCKED = "GATEWAY_BLOCKED_BY_X5";

    /**
     * Stays null if the SDK lookup fails; both methods that use it check for null first.
     */
    public IFCComponent fcComponent;
    /**
     * Stays null if setting up fcComponent or looking this up fails, which makes
     * buildSecurityFactors return null.
     */
    public IUnifiedSecurityComponent securityComponent;
    /**
     * Flips to true on the first registerStatistics call, across all threads.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    /*** 未开启 ***/
    public static final int STATE_OFF = 0;

    /*** 已开启 ***/
    public static final int STATE_ON = 1;

    public static final String DIMENSION_URL = "url";
    public static final String DIMENSION_USE_WUA = "useWua";
    public static final String MEASURE_COST = "cost";
    public static final String MODULE_SECURITY_COST = "security_cost";

    /**
     * Components are looked up in order and every Throwable is caught, so construction always
     * completes; a failure leaves the later component fields null.
     */
    private BxManager() {
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceLocator.getInstance().getApplication());
            fcComponent = securityGuardManager.getInterface(IFCComponent.class);
            fcComponent.setUp(ServiceLocator.getInstance().getApplication(), new HashMap<String, Object>() {{
                put("key_login_module", true);
            }});
            securityComponent = securityGuardManager.getInterface(IUnifiedSecurityComponent.class);
            securityComponent.init(new HashMap<String, Object>() {{
                put("authCode", "");
            }});
        } catch (SecException e) {
            TraceUtils.trace("baxia", TAG, "[BXManager] init fail: " + e.getErrorCode());
        } catch (Throwable throwable) {
            ExceptionTracer.traceException(throwable, new StringBuilder("[BXManager] init fail: "), "baxia", TAG);
        }
    }

    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, which JVM class initialization makes happen
         * once.
         */
        public static final BxManager INSTANCE = new BxManager();

        public static BxManager getInstance() {
            return INSTANCE;
        }
    }

    public static BxManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void registerStatistics(Statistics statistics) {
        // compareAndSet lets only the first caller go on, so concurrent callers never register the
        // module twice.
        if (!registered.compareAndSet(false, true)) {
            return;
        }

        // 注册Dimension
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_URL);
        dimensionSet.addDimension(DIMENSION_USE_WUA);

        // 注册Measure
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(MEASURE_COST);
        // 执行注册
        statistics.register("baxia", MODULE_SECURITY_COST, dimensionSet, measureSet);
    }

    public static void reportSecurityCost(String url, boolean useWua, long cost) {
        // Returns without reporting when BaseCoreGrayUtil disables cost reporting, when no
        // Doraemon context exists, or when no Statistics instance is available.
        if (!BaseCoreGrayUtil.isSecurityFactorCostReportEnabled()  || Doraemon.getContext() == null) {
            return;
        }
        Statistics statistics = DoraemonTools.getStatistics();
        if (statistics == null) {
            return;
        }
        // 注册appmonitor
        registerStatistics(statistics);
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue(DIMENSION_URL, url);
        dimensions.setValue(DIMENSION_USE_WUA, useWua ? "1" : "0");
        // 配置度量信息
        MeasureValueSet values = MeasureValueSet.create();
        values.setValue(MEASURE_COST, cost);
        // 执行appmonitor计数
        statistics.commit("baxia", MODULE_SECURITY_COST, dimensions, values);
        TraceUtils.trace("baxia", TAG, "reportGetSecurityFactorCost=" + url
                + ", useWua=" + useWua + ", cost = " + cost);
    }

    public HashMap<String, String> getHeaders(String url, String content, boolean useWua, String bxResend) {
        // Factors are null when the security component is missing or its call fails. The header
        // then carries only cookies, the resend marker and the version.
        HashMap<String, String> securityFactors = buildSecurityFactors(url, content, useWua);
        BxLwpHeader.BxLwpHeaderBuilder builder = new BxLwpHeader.BxLwpHeaderBuilder();
        if (securityFactors != null) {
            // The wua factor is used only when requested, so a call with useWua false never sends
            // x5-wua.
            builder.setSign(securityFactors.get("x-sign"))
                    .setMiniWua(securityFactors.get("x-mini-wua"))
                    .setUmidToken(securityFactors.get("x-umt"))
                    .setSgext(securityFactors.get("x-sgext"))
                    .setWua(useWua ? securityFactors.get("wua") : null);
        }
        builder.setCookies(BxCookies.getX5Cookies(BxConst.getHost()))
                .setBxResend(bxResend);
        try {
            if (fcComponent != null) {
                // Left unset when fcComponent is null or the version call throws; the caught
                // exception does not stop the headers from being returned.
                builder.setBxVersion(fcComponent.getFCPluginVersion());
            }
        } catch (SecException e) {
            TraceUtils.trace("baxia", TAG, "[BXManager] getHeaders fail: " + e.getErrorCode());
        } catch (Throwable throwable) {
            ExceptionTracer.traceException(throwable, new StringBuilder("[BXManager] getHeaders fail:"), "baxia", TAG);
        }
        // Only key names are traced, never values; the builder is built twice, once for this trace
        // and once for the result.
        TraceUtils.trace("baxia", TAG, "[BXManager] lwpHeader: " + builder.build().toMap().keySet().toString());
        return builder.build().toMap();
    }

    public final HashMap<String, String> buildSecurityFactors(String url, String content, boolean useWua) {
        // IUnifiedSecurityComponent未初始化时直接返回null
        if (securityComponent == null) {
            return null;
        }
        BxSecurityHeader.BxSecurityHeaderBuilder builder = new BxSecurityHeader.BxSecurityHeaderBuilder();
        // The url becomes the api entry and content the data entry; the env code from BxConst and
        // an empty extendParas map always go in.
        builder.setApi(url)
                .setData(content)
                .setEnv(BxConst.getEnvType())
                .setAppkey(UserTrackTools.getAppkey(ServiceLocator.getInstance().getApplication()))
                .setExtendParas(new HashMap<String, String>())
                .setUseWua(useWua);
        return getSecurityFactors(url, builder.build().toMap(), useWua);
    }

    public boolean isGatewayBlockedByX5(String errorCode) {
        // TextUtils.equals handles null, so a null error code returns false.
        return TextUtils.equals(KEY_GATEWAY_BLOCKED, errorCode);
    }

    /**
     * 校验请求是否拿到wua
     * @param url 请求url
     * @param content 内容
     * @param useWua 是否需要wua
     * @param bxResend 重放标识
     * @return 不需要wua或已拿到wua时为true
     */
    public boolean checkWuaHeader(String url, String content, boolean useWua, String bxResend) {
         // With useWua false this returns true without building any headers. Otherwise it builds
         // the full header set, including a security call, only to check x5-wua.
         return !useWua || BxLwpHeader.hasWua(getHeaders(url, content, useWua, bxResend));
    }

    @Nullable
    public final HashMap<String, String> getSecurityFactors(String url, HashMap<String, Object> securityHeader, boolean useWua) {
        HashMap<String, String> securityFactors = null;
        // The start trace is skipped when the running mode is 4; the end trace below runs in every
        // mode.
        if (4 != Doraemon.getRunningMode()) {
            TraceUtils.trace("baxia", TAG, "[BXManager] getSecurityFactors, start, api = " + url);
        }
        try {
            // Timing covers only the SDK call; if that call throws, no cost is reported and null
            // is returned.
            long start = System.currentTimeMillis();
            securityFactors = securityComponent.getSecurityFactors(securityHeader);
            reportSecurityCost(url, useWua, System.currentTimeMillis() - start);
        } catch (Throwable e) {
            TraceUtils.trace("baxia", TAG, "[BXManager] getSecurityFactors fail: " + Log.getStackTraceString(e));
        }
        TraceUtils.trace("baxia", TAG, "[BXManager] getSecurityFactors, end, api = " + url + ", securityHeader: " + (securityFactors != null ? securityFactors.keySet().toString() : ""));
        return securityFactors;
    }

    public boolean handleBxIntercept(String url, @NonNull IFCActionCallback callback) {
        try {
            // Returns true only when the FC component reports that this url needs processing and
            // the hand-off to processFCContentV2 does not throw; otherwise it returns false.
            if (fcComponent != null && fcComponent.needFCProcessOrNotV2(1, url)) {
                fcComponent.processFCContentV2(url, callback);
                return true;
            }
        } catch (SecException e) {
            TraceUtils.trace("baxia", TAG, "[BXManager] handleBxInterceptError fail: " + e.getErrorCode());
        } catch (Throwable throwable) {
            ExceptionTracer.traceException(throwable, new StringBuilder("[BXManager] handleBxInterceptError fail: "), "baxia", TAG);
        }
        return false;
    }
}
