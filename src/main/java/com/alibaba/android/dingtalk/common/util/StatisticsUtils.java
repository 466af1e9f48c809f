/*
 * Reports business results, okHttp requests and H5 jsapi HTTP requests to the Doraemon STATISTICS
 * artifact under module "dt_common". Each report method fills a DimensionValueSet and a
 * MeasureValueSet and hands them to commit. On its first call, commit registers the dimension and
 * measure schemas of all three points through registerMetrics. The static registered flag is the
 * only shared state, and when the artifact is absent, register and commit do nothing. The
 * dimension names a report method sets must be among those registered for its point, so a new
 * dimension must be added in both places.
 */
package com.alibaba.android.dingtalk.common.util;

import com.alibaba.android.dingtalk.common.device.network.NetworkUtil;
import com.alibaba.android.dingtalk.common.enumeration.BizSourceEnum;
import com.alibaba.android.dingtalk.common.enumeration.CommonModuleEnum;
import com.alibaba.android.dingtalk.common.enumeration.ErrorCodeEnum;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.selrovel.protocol.android.Foreground;

import unnamed.ContextInfo;
import unnamed.DimensionSetUtil;

/**
 * 统计类工具方法。
 *
 */
public class StatisticsUtils {

    // 模块名
    public static final String moduleName = "dt_common";
    // 业务模块测点
    public static final String bizModulePoint = "mp_biz_module";
    //okHttp
    public static final String okHttpClientPoint = "mp_ok_http_client";
    //H5 jsapi
    public static final String jsApiRequestPoint = "mp_http_request_js_api";

    // 业务模块
    public static final String dimBizModule = "biz_module";
    // 业务action
    public static final String dimBizAction = "biz_action";
    // 业务来源
    public static final String dimSource = "source";
    // 是否后台
    public static final String dimBackground = "bg";
    // 错误码
    public static final String dimErrorCode = "error_code";
    // 错误原因
    public static final String dimErrorReason = "error_reason";
    // 当前版本
    public static final String dimVersion = "ver";
    //http status code
    public static final String dimStatusCode = "status_code";
    //网络是否连接
    public static final String dimNetworkConnected = "network_is_connected";
    /**
     * Holds "1" or "0" for the success flag of the two request points.
     */
    public static final String dimSuccess = "success";

    // 指标：业务处理耗时
    public static final String measureCostTime = "costTime";
    // 指标：业务处理是否失败
    public static final String measureBizSuccess = "biz_success";

    // 是否注册了所有的埋点
    public static boolean registered = false;

    /**
     * Registration is attempted once. The flag is set after registerMetrics returns even if the
     * artifact was missing at that moment, so later commits do not retry it.
     */
    public static void commit(String moduleName, String point, DimensionValueSet valueSet, MeasureValueSet measureValueSet) {
        if (!registered) {
            registerMetrics();
            registered = true;
        }
        // The artifact is fetched on every call, and the record is dropped when it is null.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commit(moduleName, point, valueSet, measureValueSet);
        }
    }


    /**
     * 上报业务错误。
     *
     * @param module 业务模块
     * @param action 业务action
     * @param source 业务来源
     * @param code   错误代码
     * @param cost   耗时
     */
    public static void reportBizFailure(CommonModuleEnum module, String action, BizSourceEnum source, ErrorCodeEnum code, double cost) {
        // Fills the seven dimensions registered for mp_biz_module. bg is "1" when Foreground
        // reports the app in the background, and the version is fixed at "1.0".
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue(dimBizModule, module.getBiz());
        valueSet.setValue(dimBizAction, action);
        valueSet.setValue(dimSource, source.getSource());
        valueSet.setValue(dimBackground, Foreground.getInstance().isBackground() ? "1" : "0");

        valueSet.setValue(dimErrorCode, code.getErrorCode());
        valueSet.setValue(dimErrorReason, code.getErrorReason());
        valueSet.setValue(dimVersion, "1.0");

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // biz_success 0 marks a failure; reportBizSuccess sends 1 to the same point.
        measureValueSet.setValue(measureBizSuccess, 0);
        measureValueSet.setValue(measureCostTime, cost);

        commit(moduleName, bizModulePoint, valueSet, measureValueSet);
    }

    /**
     * 上报业务成功。
     *
     * @param module 业务模块
     * @param action 业务action
     * @param source 业务来源
     * @param cost   耗时
     */
    public static void reportBizSuccess(CommonModuleEnum module, String action, BizSourceEnum source, double cost) {
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue(dimBizModule, module.getBiz());
        valueSet.setValue(dimBizAction, action);
        valueSet.setValue(dimSource, source.getSource());
        valueSet.setValue(dimBackground, Foreground.getInstance().isBackground() ? "1" : "0");

        // Success still fills the error dimensions, with "0" and an empty reason, so every record
        // carries the same dimension set.
        valueSet.setValue(dimErrorCode, "0");
        valueSet.setValue(dimErrorReason, "");
        valueSet.setValue(dimVersion, "1.0");

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(measureBizSuccess, 1);
        measureValueSet.setValue(measureCostTime, cost);

        commit(moduleName, bizModulePoint, valueSet, measureValueSet);
    }

    /**
     * 组装场景耗时的维度与指标
     *
     * @param scene      自定义的场景
     * @param costMillis 耗时，单位毫秒
     */
    public static void reportScene(String scene, long costMillis) {
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue("scene", scene);
        valueSet.setValue(dimVersion, "1.0");

        MeasureValueSet.create().setValue(measureCostTime, costMillis);
    }

    /**
     * 上报H5 jsapi的http请求。
     *
     * @param source    业务来源
     * @param errorCode 错误代码
     * @param success   是否成功
     */
    public static void reportHttpRequest(String source, int statusCode, String errorCode, String errorReason, boolean success) {
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue(dimSource, source);
        // The status code goes in as text, e.g. 404 becomes "404". Network state is read at report
        // time, "1" when connected.
        valueSet.setValue(dimStatusCode, String.valueOf(statusCode));
        valueSet.setValue(dimNetworkConnected, NetworkUtil.isNetworkConnected(ContextInfo.getInstance()) ? "1" : "0");
        valueSet.setValue(dimErrorCode, errorCode);
        valueSet.setValue(dimErrorReason, errorReason);
        valueSet.setValue(dimSuccess, success ? "1" : "0");
        valueSet.setValue(dimVersion, "1.0");

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // Only biz_success is measured for this point; no cost time is recorded.
        measureValueSet.setValue(measureBizSuccess, success ? 1 : 0);

        commit(moduleName, jsApiRequestPoint, valueSet, measureValueSet);
    }

    /**
     * Same dimensions as reportHttpRequest without source, matching the okHttp schema declared in
     * registerMetrics.
     */
    public static void reportOkHttpRequest(int statusCode, String errorCode, String errorReason, boolean success) {
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue(dimStatusCode, String.valueOf(statusCode));
        valueSet.setValue(dimNetworkConnected, NetworkUtil.isNetworkConnected(ContextInfo.getInstance()) ? "1" : "0");
        valueSet.setValue(dimErrorCode, errorCode);
        valueSet.setValue(dimErrorReason, errorReason);
        valueSet.setValue(dimSuccess, success ? "1" : "0");
        valueSet.setValue(dimVersion, "1.0");

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(measureBizSuccess, success ? 1 : 0);

        commit(moduleName, okHttpClientPoint, valueSet, measureValueSet);
    }

    /**
     * Declares three schemas. mp_biz_module has seven dimensions and the measures biz_success and
     * costTime. mp_ok_http_client has status_code, network_is_connected, error_code, error_reason,
     * success and ver. mp_http_request_js_api has those plus source. Both request points measure
     * biz_success only.
     */
    public static void registerMetrics() {
        DimensionSet bizModuleDims = DimensionSet.create();
        bizModuleDims.addDimension(dimBizModule);
        bizModuleDims.addDimension(dimBizAction);
        bizModuleDims.addDimension(dimSource);
        bizModuleDims.addDimension(dimBackground);
        bizModuleDims.addDimension(dimErrorCode);
        bizModuleDims.addDimension(dimErrorReason);
        bizModuleDims.addDimension(dimVersion);

        MeasureSet measureSet = MeasureSet.create();
        // 是否失败
        measureSet.addMeasure(measureBizSuccess);
        // 耗时
        measureSet.addMeasure(measureCostTime);

        register(moduleName, bizModulePoint, bizModuleDims, measureSet);

        DimensionSet okHttpDims = DimensionSet.create();
        okHttpDims.addDimension(dimStatusCode);
        // Adds several names in one call; together with the lines around it, the set must cover
        // every dimension reportOkHttpRequest fills.
        DimensionSetUtil.addDimensions(okHttpDims, dimNetworkConnected, dimErrorCode, dimErrorReason, dimSuccess);
        okHttpDims.addDimension(dimVersion);

        MeasureSet measureOkHttpSet = MeasureSet.create();
        // 是否失败
        measureOkHttpSet.addMeasure(measureBizSuccess);
        register(moduleName, okHttpClientPoint, okHttpDims, measureOkHttpSet);

        DimensionSet jsApiDims = DimensionSet.create();
        jsApiDims.addDimension(dimSource);
        DimensionSetUtil.addDimensions(jsApiDims, dimStatusCode, dimNetworkConnected, dimErrorCode, dimErrorReason);
        jsApiDims.addDimension(dimSuccess);
        jsApiDims.addDimension(dimVersion);

        MeasureSet jsApiSet = MeasureSet.create();
        // 是否失败
        jsApiSet.addMeasure(measureBizSuccess);

        register(moduleName, jsApiRequestPoint, jsApiDims, jsApiSet);
    }


    /**
     * Same null guard as commit: without the STATISTICS artifact, the schema is not registered.
     */
    public static void register(String moduleName, String point, DimensionSet valueSet, MeasureSet measureSet) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.register(moduleName, point, valueSet, measureSet);
        }
    }

}
