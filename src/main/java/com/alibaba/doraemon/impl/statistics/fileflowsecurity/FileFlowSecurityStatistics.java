/*
 * Records per-key file-flow statistics in FullFlowStatisticsManager under the biz type each
 * subclass returns from getBizType. Events are addressed by biz type plus uniqueKey. Most methods
 * first start the event through checkStarted if it is not running yet. They then fetch its
 * statistics and either write a dimension into the shared FullFlowUnifyStatisticsModel or forward
 * a step, error, alias or end call. start registers every event of every subclass under the same
 * module and point names, so all of them report to one monitor point.
 */
package com.alibaba.doraemon.impl.statistics.fileflowsecurity;

import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;

import android.annotation.NonNull;

public abstract class FileFlowSecurityStatistics {

    /**
     * 监控点所属模块名
     */
    private static final String MONITOR_MODULE = "file_flow_security";
    /**
     * 监控点名
     */
    private static final String MONITOR_PONIT = "file_flow_security";

    /**
     * Lets callers begin with any writer method instead of calling start first.
     */
    private void checkStarted(@NonNull String uniqueKey) {
        if (!isStarted(uniqueKey)) {
            start(uniqueKey);
        }
    }

    /**
     *  提供给子类重写,定义具体的业务场景
     */
    public abstract String getBizType();

    /**
     * 给统计事件添加apiName
     * 
     * @param uniqueKey 统计事件唯一key
     * @param apiName api接口名
     */
    public void addApiName(@NonNull String uniqueKey, String apiName) {
        checkStarted(uniqueKey);

        UnifyStatisticsModel unifyStatisticsModel =
                FullFlowStatisticsManager.getInstance()
                        .getStatistics(getBizType(), uniqueKey)
                        .getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel != null) {
            // apiName goes to dimenRes2; dimenRes1 holds the file biz type, dimenRes3 the space
            // type and dimenRes4 the copy flag.
            unifyStatisticsModel.dimenRes2 = apiName;
        }
    }

    /**
     * 给统计事件添加channelType
     * 
     * @param uniqueKey 统计事件唯一key
     */
    public void addChannelType(@NonNull String uniqueKey, ChannelType channelType) {
        // A null enum is ignored without starting the event, unlike the String overload, which
        // starts it and stores the value as given, null included.
        if (channelType != null) {
            checkStarted(uniqueKey);
            UnifyStatisticsModel unifyStatisticsModel =
                    FullFlowStatisticsManager.getInstance()
                            .getStatistics(getBizType(), uniqueKey)
                            .getFullFlowUnifyStatisticsModel();
            if (unifyStatisticsModel != null) {
                unifyStatisticsModel.channelType = channelType.getValue();
            }
        }
    }
    
    public void addChannelType(@NonNull String uniqueKey,String channelType) {
        checkStarted(uniqueKey);
        UnifyStatisticsModel unifyStatisticsModel =
                FullFlowStatisticsManager.getInstance()
                        .getStatistics(getBizType(), uniqueKey)
                        .getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel != null) {
            unifyStatisticsModel.channelType = channelType;
        }
    }

    /**
     * 增加文件业务类型
     *
     * @param uniqueKey 统计事件唯一key
     * @param fileBizType 文件业务类型
     */
    public void addFileBizName(@NonNull String uniqueKey, String fileBizType) {
        checkStarted(uniqueKey);

        UnifyStatisticsModel unifyStatisticsModel =
                FullFlowStatisticsManager.getInstance()
                        .getStatistics(getBizType(), uniqueKey)
                        .getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel != null) {
            unifyStatisticsModel.dimenRes1 = fileBizType;
        }

    }

    /**
     * 增加是否是复制上传标识
     */
    public void addIsCopy(@NonNull String uniqueKey, boolean isCopy) {
        checkStarted(uniqueKey);

        UnifyStatisticsModel unifyStatisticsModel =
                FullFlowStatisticsManager.getInstance()
                        .getStatistics(getBizType(), uniqueKey)
                        .getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel != null) {
            // Stored as the string "1" or "0".
            unifyStatisticsModel.dimenRes4 = isCopy ? "1" : "0";
        }
    }

    public void addSpaceType(@NonNull String uniqueKey, String spaceType) {
        checkStarted(uniqueKey);

        UnifyStatisticsModel unifyStatisticsModel =
                FullFlowStatisticsManager.getInstance()
                        .getStatistics(getBizType(), uniqueKey)
                        .getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel != null) {
            unifyStatisticsModel.dimenRes3 = spaceType;
        }
    }

    /**
     * 绑定其他的请求id
     * 
     * @param uniqueKey 统计事件唯一key
     * @param otherUniqueKey 其他请求id
     */
    public void bindAlias(@NonNull String uniqueKey, @NonNull String otherUniqueKey) {
        checkStarted(uniqueKey);

        FullFlowStatisticsManager.getInstance().bindAlias(getBizType(), uniqueKey, otherUniqueKey);

    }

    /**
     * 标记统计结束
     * 
     * @param uniqueKey 统计事件唯一key
     */
    public void end(@NonNull String uniqueKey) {
        checkStarted(uniqueKey);

        // Ending an event that was never started first starts it.
        FullFlowStatisticsManager.getInstance().getStatistics(getBizType(), uniqueKey).end();
    }

    /**
     * 标记统计错误
     * 
     * @param uniqueKey 统计事件唯一key
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public void error(@NonNull String uniqueKey, String errCode, String errMsg) {
        checkStarted(uniqueKey);
        FullFlowStatisticsManager.getInstance()
                .getStatistics(getBizType(), uniqueKey)
                .error(errCode, errMsg);

    }

    /**
     * 获取fileBizName
     */
    public String getFileBizName(@NonNull String uniqueKey) {
        // Unlike the writer methods, reading does not start the event.
        String fileBizName = null;
        UnifyStatisticsModel unifyStatisticsModel =
                FullFlowStatisticsManager.getInstance()
                        .getStatistics(getBizType(), uniqueKey)
                        .getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel != null) {
            fileBizName = unifyStatisticsModel.dimenRes1;
        }
        return fileBizName;
    }

    /**
     * 获取当前的统计model
     * 
     * @param uniqueKey 统计事件唯一key
     */
    public FullFlowUnifyStatisticsModel getFullFlowUnifyStatisticsModel(@NonNull String uniqueKey) {
        // The returned model may be null, as the null checks in the writer methods allow for.
        checkStarted(uniqueKey);

        return FullFlowStatisticsManager.getInstance().getStatistics(getBizType(), uniqueKey).getFullFlowUnifyStatisticsModel();
    }

    /**
     * 判断事件是否已经开始
     */
    public boolean isStarted(@NonNull String uniqueKey) {
        return FullFlowStatisticsManager.getInstance().isStarted(getBizType(), uniqueKey);
    }

    /**
     * 开始统计
     */
    public void start(@NonNull String uniqueKey) {
        FullFlowStatisticsManager.getInstance().startWithMonitorModuleAndPoint(MONITOR_MODULE,
                                                                               MONITOR_PONIT,
                                                                               getBizType(),
                                                                               uniqueKey);
    }

    /**
     * 标记统计步骤
     * 
     * @param uniqueKey 统计事件唯一key
     * @param step 步骤定义
     */
    public void startStep(@NonNull String uniqueKey, @NonNull String step) {
        checkStarted(uniqueKey);
        FullFlowStatisticsManager.getInstance()
                .getStatistics(getBizType(), uniqueKey)
                .startStep(step);
    }

}
