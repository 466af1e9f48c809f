/*
 * Turns a file-transfer model into one monitoring record under a module and monitor point that
 * each subclass supplies. The constructor registers the dimension and measure schema. commit
 * rejects the call if statistics are disabled or the model has the wrong type, registers again if
 * the shared flag is still false, then fills a dimension set and a measure set from the model's
 * fields. Both sets go out through the inherited sStatistics. The failure-only dimensions (network
 * state, URL domain, error message) are filled only when the result is not "Y".
 */
package com.alibaba.doraemon.impl.statistics.unify;

import android.content.Context;

import com.alibaba.doraemon.impl.statistics.StatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.model.FileUnifyStatisticsModel;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import unnamed.DimensionSetUtil;

/**
 * 多媒体统计组件
 */
public abstract class FileUnifyStatisticsImpl extends UnifyStatisticsImpl implements UnifyStatistics {
    /**
     * 集团id
     */
    protected static final String DIMENSION_KEY_ORG_ID = "org_id";

    /**
     * 请求域名对应的机房
     */
    protected static final String DIMENSION_KEY_IDC = "idc";

    /**
     * 是否走LWS接入
     */
    protected static final String DIMENSION_KEY_LWS_ACCESS = "lws_access";

    /**
     * 端口
     */
    protected static final String DIMENSION_KEY_PORT = "port";

    /**
     * 切后台次数
     */
    protected static final String DIMENSION_KEY_BACKGROUND_CNT = "background_cnt";

    /**
     * 是否是断点续传
     */
    protected static final String DIMENSION_KEY_RESUME = "resume";

    /**
     * 是否走VPN
     */
    protected static final String DIMENSION_KEY_VPN = "vpn";

    /**
     * 上传失败时，开始网络状态，结束网络状态
     */
    protected static final String DIMENSION_KEY_NETWORK_STATE = "n_s";

    /**
     * URL的domain（不带参数）
     */
    protected static final String DIMENSION_KEY_URL_DOMAIN = "u_d";

    /**
     * 错误详细信息
     */
    protected static final String DIMENSION_KEY_ERROR_MSG = "e_msg";

    /**
     * 整体耗时
     */
    protected static final String MEASURE_KEY_COST = "cost";

    /**
     * 切后台耗时
     */
    protected static final String MEASURE_KEY_BACKGROUND_TIME = "background_time";

    /**
     * 因大文件上传等待其他上传结束的耗时（因大文件上传等待其他上传结束的耗时）
     */
    protected static final String MEASURE_KEY_WAIT_TIME = "wait_time";

    /**
     * 重试次数
     */
    protected static final String MEASURE_KEY_RETRY_COUNT = "retry_count";

    /**
     * 文件分片的个数
     */
    protected static final String MEASURE_KEY_FRAG = "frag";

    /**
     * Static, so one flag is shared by every subclass and instance: once any instance finishes
     * register(), commit in all of them skips re-registering.
     */
    protected static boolean sIsRegistered = false;

    /**
     * register() runs here, inside this constructor, so a subclass's getModule and getMonitorPoint
     * are called before that subclass's own field initializers and constructor body have run; they
     * must not depend on instance state.
     */
    public FileUnifyStatisticsImpl(Context context) {
        super(context);
        register();
    }

    /**
     * Used by both register and commit, so it must return the same value each time for the
     * committed record to match the registered schema.
     */
    public abstract String getModule();

    public abstract String getMonitorPoint();

    @Override
    public void commit(UnifyStatisticsModel model) {
        // Returns silently in three cases: statistics are disabled for mContext, the model is
        // null, or the model is not a FileUnifyStatisticsModel.
        if (!StatisticsImpl.enableStat(mContext) || model == null || !(model instanceof FileUnifyStatisticsModel)) {
            return;
        }

        FileUnifyStatisticsModel file = (FileUnifyStatisticsModel)model;

        // Registers again if no instance has completed register() yet, for example because an
        // earlier call threw before the flag was set.
        if (!sIsRegistered) {
            register();
        }

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // Every key written here must also be declared in register(); the literal names
        // ("version", "vip_flag" and so on) have to be spelled the same in both methods.
        dimensionValueSet.setValue("version", file.version);
        // orgId is turned into text with String.valueOf, so a numeric id of 12 becomes "12".
        dimensionValueSet.setValue(DIMENSION_KEY_ORG_ID, String.valueOf(file.orgId));
        dimensionValueSet.setValue(DIMENSION_KEY_IDC, file.idc);
        dimensionValueSet.setValue(DIMENSION_KEY_LWS_ACCESS, file.lwsAccess);
        dimensionValueSet.setValue(DIMENSION_KEY_PORT, file.port);
        dimensionValueSet.setValue("vip_flag", file.vipFlag);
        dimensionValueSet.setValue("biztype", file.bizType);
        dimensionValueSet.setValue("subtype", file.subType);
        dimensionValueSet.setValue("mime", file.mime);
        dimensionValueSet.setValue("channel_type", file.channelType);
        dimensionValueSet.setValue("result", file.result);
        dimensionValueSet.setValue("statuscode", file.statusCode);
        dimensionValueSet.setValue("err_code", file.errorCode);
        dimensionValueSet.setValue(DIMENSION_KEY_BACKGROUND_CNT, file.backgroundCnt);
        dimensionValueSet.setValue(DIMENSION_KEY_RESUME, file.resume);
        dimensionValueSet.setValue(DIMENSION_KEY_VPN, file.vpn);

        // The comparison is exact and case-sensitive, so a null or "y" result also counts as a
        // failure. The start and end network types are joined with an underscore: for example, 1
        // and 0 give "1_0".
        if (!"Y".equals(file.result)) {
            dimensionValueSet.setValue(DIMENSION_KEY_NETWORK_STATE, file.startNetWorkType + "_" + file.endNetWorkType);
            dimensionValueSet.setValue(DIMENSION_KEY_URL_DOMAIN, file.urlDomain);
            dimensionValueSet.setValue(DIMENSION_KEY_ERROR_MSG, file.errorMsg);
        }

        // Each numeric field of the model is wrapped by MeasureValue.create under one of the eight
        // measure names declared in register().
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("rate", MeasureValue.create(file.rate));
        measureValueSet.setValue("total_size", MeasureValue.create(file.totalSize));
        measureValueSet.setValue("transfer_size", MeasureValue.create(file.transferSize));
        measureValueSet.setValue(MEASURE_KEY_COST, MeasureValue.create(file.cost));
        measureValueSet.setValue(MEASURE_KEY_BACKGROUND_TIME, MeasureValue.create(file.backgroundTime));
        measureValueSet.setValue(MEASURE_KEY_WAIT_TIME, MeasureValue.create(file.waitTime));
        measureValueSet.setValue(MEASURE_KEY_RETRY_COUNT, MeasureValue.create(file.retryCount));
        measureValueSet.setValue(MEASURE_KEY_FRAG, MeasureValue.create(file.frag));
        
        // The record is sent under the same module and monitor point that register() used.
        sStatistics.commit(getModule(), getMonitorPoint(), dimensionValueSet, measureValueSet);
    }

    @Override
    public void register() {
        // The schema always declares n_s, u_d and e_msg, even though commit sets them only when
        // the result is not "Y".
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("version");
        dimensionSet.addDimension(DIMENSION_KEY_ORG_ID);
        dimensionSet.addDimension(DIMENSION_KEY_IDC);
        dimensionSet.addDimension(DIMENSION_KEY_LWS_ACCESS);
        dimensionSet.addDimension(DIMENSION_KEY_PORT);
        DimensionSetUtil.addDimensions(dimensionSet, "vip_flag", "biztype",
            "subtype", "mime");
        DimensionSetUtil.addDimensions(dimensionSet, "channel_type", "result",
            "statuscode", "err_code");
        DimensionSetUtil.addDimensions(dimensionSet, DIMENSION_KEY_BACKGROUND_CNT, DIMENSION_KEY_RESUME,
            DIMENSION_KEY_VPN, DIMENSION_KEY_NETWORK_STATE);
        dimensionSet.addDimension(DIMENSION_KEY_URL_DOMAIN);
        dimensionSet.addDimension(DIMENSION_KEY_ERROR_MSG);

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("rate");
        measureSet.addMeasure("total_size");
        measureSet.addMeasure("transfer_size");
        measureSet.addMeasure(MEASURE_KEY_COST);
        measureSet.addMeasure(MEASURE_KEY_BACKGROUND_TIME);
        measureSet.addMeasure(MEASURE_KEY_WAIT_TIME);
        measureSet.addMeasure(MEASURE_KEY_RETRY_COUNT);
        measureSet.addMeasure(MEASURE_KEY_FRAG);

        // sIsRegistered is set only after this call returns, so if the call throws, the flag stays
        // false and the next commit tries again.
        sStatistics.register(getModule(), getMonitorPoint(), dimensionSet, measureSet, true);
        sIsRegistered = true;
    }

}
