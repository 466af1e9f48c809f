package com.alibaba.doraemon.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.alibaba.doraemon.statistics.unify.UnifyStatistics;
import com.alibaba.doraemon.statistics.unify.UnityFlow;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.Set;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Facade over statistics reporting. Constants here are implicitly public static final and are
 * inlined into callers at compile time, so a changed value only takes effect once callers are
 * recompiled.
 */
public interface Statistics {

    /**
     * Custom metric code: 0x6000 = 24576. It lies outside the 0x0100, 0x0200 and 0x0300 blocks
     * described above commitFaultEvent, so it cannot clash with the page, click or user codes.
     */
    int CUSTOM_STATISTIC = 0x6000;

    /**
     * 工作流指标内建
     */
    int PAGE_SWITCH_PERF_STATISTICS = 1;
    /**
     * Page enter and leave continue the switch-perf code as 1, 2, 3. These low values sit below
     * the 0x0100 page block, so they form a range separate from PAGE_PATH_STATISTICS (256).
     */
    int PAGE_ENTER_STATISTICS = 2;
    int PAGE_LEAVE_STATISTICS = 3;

    /**
     * 页面访问路径统计
     */
    int PAGE_PATH_STATISTICS = 0x0100;

    /**
     * 点击统计
     */
    int CLICK_CTRL_STATISTICS = 0x0201;

    /**
     * item点击
     */
    int CLICK_ITEM_STATISTICS = 0x0202;


    /**
     * 用户登录统计
     */
    int USER_LOGIN_STATISTICS = 0x0301;

    /**
     * 用户注册
     */
    int USER_REGISTER_STATISTICS = 0x0302;

    /**
     * 用户登录失败
     */
    int USER_LOGIN_FAIL_STATISTICS = 0x0303;

    String STATISTICS_ARTIFACT = "STATISTICS";

    /**
     * Values for the type argument of getUnifyStatistics(int). They run from 0 to 3, with 0 as the
     * default. A new type needs a number not yet used so the existing ones keep their meaning.
     */
    int UNIFY_STATISTICS_TYPE_DEFAULT = 0;
    int UNIFY_STATISTICS_TYPE_FULL_FLOW = 1;
    int UNIFY_STATISTICS_TYPE_FILE_UPLOAD = 2;
    int UNIFY_STATISTICS_TYPE_FILE_DOWN_LOAD = 3;

    /**
     * Nested interface, so it is implicitly public static; it is obtained through
     * getAtomStatistics(). Its start and end calls both take the same module, monitor point and
     * event name.
     */
    interface AtomStatistics {
        void startDurationStatistics(String module, String monitorPoint, String eventName);

        void endDurationStatistics(String module, String monitorPoint, String eventName);
    }

    /**
     * Fault codes passed to commitFaultEvent(int). Each has five digits. The first two pick the
     * area: 11 messaging, 12 phone conference, 13 contacts, 14 other apps, 2x support services.
     * The third picks the sub-feature and the last two the item; for example, 13603 is contacts,
     * settings group 6, item 03. Only the int reaches the reporter, so every value must stay
     * unique.
     */
    final class FaultEvent {

        /**
         * 消息通信
         */
        public final static int EXCEPTION_IMDING_TEXT_SR = 11101;
        public final static int EXCEPTION_IMDING_IMAGE_SR = 11102;
        public final static int EXCEPTION_IMDING_TEXT_STATUS = 11103;
        public final static int EXCEPTION_IMDING_SESSION_PULL = 11104;
        public final static int EXCEPTION_IMDING_GROUP_PULL = 11105;
        public final static int EXCEPTION_IMDING_SESSION_SET = 11106;

        public final static int EXCEPTION_IMDING_DING_APP = 11202;
        public final static int EXCEPTION_IMDING_DING_MESSAGE = 11203;
        public final static int EXCEPTION_IMDING_DING_PHONE = 11204;
        public final static int EXCEPTION_IMDING_DING_LIST = 11205;
        public final static int EXCEPTION_IMDING_DING_PHONE_NUMBER = 11206;

        public final static int EXCEPTION_IMDING_DING_REFUSE_ANSWER = 11207;
        public final static int EXCEPTION_IMDING_DING_SR_INCONSISTENT = 11208;
        /**
         * 11201 is declared after 11208 but still belongs to the 112xx DING group. Declaration
         * order carries no meaning; only the values do.
         */
        public final static int EXCEPTION_IMDING_DING_SR = 11201;
        public final static int EXCEPTION_IMDING_DING_REMIND = 11209;
        public final static int EXCEPTION_IMDING_DING_REMIND_TIME = 11210;
        public final static int EXCEPTION_IMDING_DING_RECEIVER_ADD = 11211;
        public final static int EXCEPTION_IMDING_DING_INPUT = 11212;

        /**
         * 通讯录
         */
        public final static int EXCEPTION_CONTACT_LOGIN = 13401;
        public final static int EXCEPTION_CONTACT_REGISTER = 13402;
        public final static int EXCEPTION_CONTACT_VERIFICATION_CODE = 13403;

        /**
         * The contacts block is not in numeric order: 131xx group, 132xx selection, 133xx member
         * info, 134xx login and registration, 135xx search, 136xx settings.
         */
        public final static int EXCEPTION_CONTACT_GROUP = 13101;

        public final static int EXCEPTION_CONTACT_SEARCH_MEMBER = 13501;
        public final static int EXCEPTION_CONTACT_SEARCH_CONTENT = 13502;
        public final static int EXCEPTION_CONTACT_SEARCH_CLOUD_DISK = 13503;

        public final static int EXCEPTION_CONTACT_SELECT_COMPONENTS = 13201;

        public final static int EXCEPTION_CONTACT_ENTERPRISE_MEMBER_INFO = 13301;
        public final static int EXCEPTION_CONTACT_FRIENDS = 13302;
        public final static int EXCEPTION_CONTACT_SHOW = 13303;

        public final static int EXCEPTION_CONTACT_SETTINGS_NOTIFICATION = 13601;
        public final static int EXCEPTION_CONTACT_SETTINGS_PERSON = 13602;
        public final static int EXCEPTION_CONTACT_SETTINGS_PASSWORD = 13603;
        public final static int EXCEPTION_CONTACT_SETTINGS_PHONE_NUMBER = 13604;

        /**
         * 电话会议
         */
        public final static int EXCEPTION_PHONE_CONFERENCE_START = 12101;
        public final static int EXCEPTION_PHONE_CONFERENCE_MEMBER_ADD = 12102;
        public final static int EXCEPTION_PHONE_CONFERENCE_ONLINE_COMMUNICATION = 12103;
        public final static int EXCEPTION_PHONE_CONFERENCE_FINISHED = 12104;
        public final static int EXCEPTION_PHONE_CONFERENCE_RECEIVED = 12105;
        public final static int EXCEPTION_PHONE_CONFERENCE_QUALITY = 12106;
        public final static int EXCEPTION_PHONE_CONFERENCE_CALL_ORDER = 12107;
        public final static int EXCEPTION_PHONE_CONFERENCE_FREE_STATISTICS = 12108;
        public final static int EXCEPTION_PHONE_CONFERENCE_CHARGE_STATISTICS = 12109;

        /**
         * 支持服务
         */
        public final static int EXCEPTION_WUKONG_WEB_REGISTER = 21201;
        /**
         * The second digit splits support services into the web side (21xxx), cloud settings and
         * user login (22xxx), push (23xxx) and sessions (24xxx).
         */
        public final static int EXCEPTION_WUKONG_WEB_LOGIN = 21301;
        public final static int EXCEPTION_WUKONG_CLOUD_SETTING = 22201;
        public final static int EXCEPTION_WUKONG_USER_LOGIN = 22101;
        public final static int EXCEPTION_WUKONG_PUSH = 23101;

        public final static int EXCEPTION_WUKONG_SESSION_TEXT = 24101;
        public final static int EXCEPTION_WUKONG_SESSION_IMAGE = 24102;
        public final static int EXCEPTION_WUKONG_SESSION_MESSAGE_STATUS = 24103;
        public final static int EXCEPTION_WUKONG_SESSION_LIST_PULL = 24104;
        public final static int EXCEPTION_WUKONG_SESSION_GROUP_LIST = 24105;
        public final static int EXCEPTION_WUKONG_SESSION_SETTING = 24106;

        /**
         * The web back-office codes 21101 to 21104 take the 211xx slot. By value they come before
         * web register 21201 and web login 21301, though they are declared after them.
         */
        public final static int EXCEPTION_WUKONG_WEB_BG_APP_CONFIG = 21101;
        public final static int EXCEPTION_WUKONG_WEB_BG_PUSH_CERTIFICATE = 21102;
        public final static int EXCEPTION_WUKONG_WEB_BG_ACCOUNT_MANAGE = 21103;
        public final static int EXCEPTION_WUKONG_WEB_BG_STATISTICS = 21104;

        public final static int EXCEPTION_WUKONG_WEB_HOME_PAGE = 21401;

        public final static int EXCEPTION_WUKONG_WEB_SDK_PUBLISH = 21501;

        /**
         * 其他应用
         */
        public final static int EXCEPTION_OTHER_WEB_DOWNLOAD = 14101;
        public final static int EXCEPTION_OTHER_WEB_HOME_PAGE = 14102;
        // 企业购
        public final static int EXCEPTION_OTHER_ENTERPRISE_REGISTER = 14201;
        public final static int EXCEPTION_OTHER_ENTERPRISE_CONTACT_MANAGER = 14202;
        public final static int EXCEPTION_OTHER_ENTERPRISE_TURNOVER_MANAGER = 14203;
        public final static int EXCEPTION_OTHER_ENTERPRISE_FG_BG_INCONSISTENT = 14204;
        public final static int EXCEPTION_OTHER_ENTERPRISE_IMPORT = 14205;
        // 微应用
        public final static int EXCEPTION_OTHER_MICRO_APP_ENTRANCE = 14301;
        public final static int EXCEPTION_OTHER_MICRO_APP_DEFAULT = 14302;
        // Api
        public final static int EXCEPTION_OTHER_MICRO_API_CORE = 14401;
        public final static int EXCEPTION_OTHER_MICRO_API_NON_CORE = 14402;
    }

    /**
     * 初始化TBS，用于定时上传ut日志
     *
     * @param appkey            应用的appkey
     * @param appSecret         应用的appsecret
     * @param channel           渠道
     * @param ttid              应用的ttid
     * @param appVersion        应用版本
     * @param openTbsLog        是否开启Tbs的日志
     * @param enableCrashReport 是否开启crash上报
     * @param crashListener     crash数据发送的回调
     */
    void initMotu(String appkey, String appSecret, int channel, String ttid, String appVersion, boolean openTbsLog, boolean enableCrashReport, ICrashReportSendListener crashListener);

    /**
     * 初始化TBS，用于定时上传ut日志
     *
     * @param appkey        应用的appkey
     * @param appSecret     应用的appsecret
     * @param channel       渠道
     * @param ttid          应用的ttid
     * @param appVersion    应用版本
     * @param openTbsLog    是否开启Tbs的日志
     * @param crashListener crash数据发送的回调
     */
    void initMotu(String appkey, String appSecret, int channel, String ttid, String appVersion, boolean openTbsLog, ICrashReportSendListener crashListener);

    /**
     * 初始化TBS，用于定时上传ut日志
     *
     * @param appkey     appkey
     * @param appSecret  appSecret
     * @param channel    渠道
     * @param ttid       应用的ttid
     * @param appVersion 应用版本
     * @param openTbsLog 是否开启Tbs的日志
     */
    void initMotu(String appkey, String appSecret, int channel, String ttid, String appVersion, boolean openTbsLog);

    /**
     * 初始化TBS，用于定时上传ut日志
     *
     * @param appkey     应用的appkey
     * @param appSecret  应用的appsecret
     * @param channel    渠道
     * @param ttid       应用的ttid
     * @param appVersion 应用版本
     */
    void initMotu(String appkey, String appSecret, int channel, String ttid, String appVersion);

    /**
     * 初始化TBS，用于定时上传ut日志
     *
     * @param application 当前application
     * @param appkey      应用的appkey
     * @param channel     渠道
     * @param ttid        应用的ttid
     * @param appVersion  应用版本
     */
    void initTBS(Application application, String appkey, int channel, String ttid, String appVersion);

    /**
     * 停止TBS的上传任务，但不会把缓存的ut日志清空
     *
     * @deprecated use initMotu instread
     */
    @Deprecated
    void uninitTBS();

    /**
     * 设置是否输出统计日志
     *
     * @param debugStatistics2Log 是否将统计日志输出到Console控制台
     */
    void setDebugStatistics2Log(boolean debugStatistics2Log);

    /**
     * 获取debug状态值
     *
     * @return debug状态值
     */
    boolean getDebugStatistics2Log();

    /**
     * 获取统计设备的UId
     *
     * @return 统计设备UId
     */
    String getUid();

    /**
     * 设置用户设备的UId
     *
     * @param uid 统计设备UId
     */
    void setUid(String uid);

    /**
     * 全局获取离线指标
     *
     * @param type 指标分类
     * @return 返回ut离线业务对象
     */
    UnifyStatistics getUnifyStatistics(int type);

    /**
     * 创建全流程数据采集对象
     *
     * @return 创建全流程数据采集对象
     */
    UnityFlow createUnityFlow();

    /**
     * 获取全流程性能离线指标
     *
     * @param featureCode 指标特征
     * @param failMsg     失败错误信息
     * @return 返回带入参数的全流程对象
     */
    UnifyStatistics getFullFlowUnifyStatistics(String featureCode, String failMsg);


    /**
     * 注册统计事件
     *
     * @param dimensionSet The dimension set that describe the statistics point
     * @param measureSet   The measure set that describe the statistics point
     */
    void register(String module, String monitorPoint, DimensionSet dimensionSet, MeasureSet measureSet);

    /**
     * 注册统计事件
     *
     * @param measureSet The measure set that describe the count statistics,such as rate statistics
     */
    void register(String module, String monitorPoint, MeasureSet measureSet);

    /**
     * 注册统计事件
     *
     * @param measureSet The measure set that describe the count statistics,such as rate statistics
     * @param cacheable  in case of offline, cache statistics data
     */
    void register(String module, String monitorPoint, DimensionSet dimensionSet, MeasureSet measureSet, boolean cacheable);

    /**
     * 单独注定增加需要统计的的 measure属性
     *
     * @param measure measure 属性
     */
    void registerMeasure(String module, String monitorPoint, String measure);

    /**
     * 注册统计事件
     *
     * @param dimensionSetStrings The dimension set that describe the statistics point
     * @param measureSetStrings   The measure set that describe the statistics point
     */
    void registerStatEvent(String module, String monitorPoint, Set<String> dimensionSetStrings, Set<String> measureSetStrings);

    /**
     * 统计相关的指标
     *
     * @param module       统计模块
     * @param monitorPoint 统计指标
     * @param measureValue 统计点的值
     */
    void commit(String module, String monitorPoint, double measureValue);

    /**
     * 统计相关的指标
     *
     * @param module           统计模块
     * @param monitorPoint      统计指标
     * @param dimensionValueSet 对象
     * @param measureValue     统计点的值
     */
    void commit(String module, String monitorPoint, DimensionValueSet dimensionValueSet, double measureValue);

    /**
     * 统计
     *
     * @param module            统计模块
     * @param monitorPoint       统计指标
     * @param dimensionValueSet 维度对象
     * @param measureValueSet   指标对象
     */
    void commit(String module, String monitorPoint, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet);

    /**
     * 统计成功
     *
     * @param module       统计模块
     * @param monitorPoint 统计指标
     */
    void commitRateSuccess(String module, String monitorPoint);

    /**
     * 统计成功
     *
     * @param module       统计模块
     * @param monitorPoint 统计指标
     * @param arg          参数
     */
    void commitRateSuccess(String module, String monitorPoint, String arg);

    /**
     * 统计失败
     *
     * @param module       统计模块
     * @param monitorPoint 统计指标
     * @param errorCode    错误code
     * @param errorMessage 失败信息
     */
    void commitRateFail(String module, String monitorPoint, String errorCode, String errorMessage);

    /**
     * 统计失败
     *
     * @param module       统计模块
     * @param monitorPoint 统计指标
     * @param errorCode    错误code
     * @param errorMessage 失败信息
     * @param arg          参数
     */
    void commitRateFail(String module, String monitorPoint, String errorCode, String errorMessage, String arg);

    /**
     * 自定义维度事件
     *
     * @param module          模块名
     * @param monitorPoint     事件
     * @param dimensionValues 维度对象
     * @param measureValues   指标对象
     */
    void commitStatEvent(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> measureValues);

    /**
     * 提交计数类型的埋点
     *
     * @param module      统计的model，比如wx_im
     * @param monitorPoint 统计的点，如信息接收成功
     * @param count       根据业务逻辑来决定
     */
    void commitCountEvent(String module, String monitorPoint, double count);

    /**
     * 提交计数类型的埋点
     *
     * @param module      统计的model，比如wx_im
     * @param monitorPoint 统计的点，如信息接收成功
     * @param arg         预留的参数
     * @param count       根据业务逻辑来决定
     */
    void commitCountEvent(String module, String monitorPoint, String arg, double count);


    /*
     * *************************************************************
     * 以下是主动在关键主流程进行上报
     * 0x0100段为页面
     * 0x0200段为点击
     * 0x0300段为用户行为流程
     * 0x6000为自定义指标
     * *************************************************************
     */

    /**
     * 故障事件上报
     *
     * @param faultCode 故障编码
     */
    void commitFaultEvent(int faultCode);

    /**
     * 跳出页面，不带入参数
     *
     * @param page 页面
     */
    void skipPage(Object page);

    /**
     * 页面前进返回标记
     *
     * @param page 页面
     */
    void skipPageBack(Activity page);

    /**
     * 进入页面，不带入参数
     *
     * @param page     页面
     * @param pageName 带入的页面别名
     */
    void enterPage(Object page, String pageName);

    /**
     * 进入页面
     *
     * @param page     页面
     * @param pageName 带入的页面别名
     * @param kvs      带入的参数
     */
    void enterPage(Object page, String pageName, Map<String, String> kvs);

    /**
     * 离开页面，不带入参数
     *
     * @param page     页面
     * @param pageName 页面别名
     */
    void leavePage(Object page, String pageName);

    /**
     * 跳出页面，带入参数
     *
     * @param page     页面
     * @param pageName 页面别名
     * @param kvs      带入的参数
     */
    void leavePage(Object page, String pageName, Map<String, String> kvs);

    /**
     * 自定义事件统计
     *
     * @param eventId   事件id
     * @param labelCode 标签code
     * @param params    标签入参
     */
    void customEvent(String eventId, String labelCode, Map<String, String> params);

    /**
     * 自定义事件统计
     *
     * @param eventId 事件id
     * @param params  标签入参
     */
    void customEvent(String eventId, Map<String, String> params);

    /**
     * 点击控件
     *
     * @param controlName 控件名称
     */
    void ctrlClicked(String controlName);

    /**
     * 点击控件，可以带入参数
     *
     * @param labelCode   标签编号
     * @param controlName 控件名称
     * @param kvs         带入的参数
     */
    void ctrlClicked(String labelCode, String controlName, Map<String, String> kvs);

    /**
     * 点击控件，可以带入参数
     *
     * @param controlName 控件名称
     * @param kvs         带入的参数
     */
    void ctrlClicked(String controlName, Map<String, String> kvs);

    /**
     * item点击
     *
     * @param labelCode 标签编号
     * @param itemName  item名称
     * @param kvs       带入的参数
     */
    void itemClicked(String labelCode, String itemName, Map<String, String> kvs);

    /**
     * 用户登录统计
     *
     * @param tag 用户id
     */
    void userLogin(String tag);

    /**
     * 用户注册
     *
     * @param tag 用户id
     */
    void userRegister(String tag);

    /**
     * 用户登录失败
     *
     * @param failCode 错误码
     * @param failMsg  失败信息
     */
    void userLoginFail(String failCode, String failMsg);

    /**
     * @param failCode 错误码
     * @param failMsg  失败信息
     * @param labelId  标签id系
     * @param kvs      带入的参数
     */
    void userLoginFail(String failCode, String failMsg, String labelId, Map<String, String> kvs);


    /**
     * 注册页面统计变量
     */
    void trackPageEnter(Object page, String spmCnt, Bundle args, boolean isOpenEnter);

    /**
     * 不进入页面，只更新页面参数
     */
    void trackUpdatePageProperties(Object page, Map<String, String> props);

    /**
     * 更新页面spm或spm-cnt上传
     */
    void updatePageSpmCnt(Object page, String spmCnt, @Nullable Map<String, String> ext);

    /**
     * 开始AutoExposure的点击和曝光的链路追踪
     *
     * @return 用于表示是否注册了Listener
     */
    boolean startAutoExposureTrack(Activity activity);

    /**
     * 点击，在onClick中调用
     *
     * @param clickLogName
     * @param v
     * @param params       非必填
     */
    void uploadClickProps(View v, String clickLogName, Map<String, String> params, String pageSpmUrl);

    /**
     * 点击，在onClick中调用，用于SPMD系统XPage
     *
     * @param clickLogName
     * @param v
     * @param params       非必填
     * @param spmD         spm-d
     */
    void uploadClickPropsWithSpmD(View v, String clickLogName, Map<String, String> params, String spmD);

    /**
     * 点击，在onClick中调用，用于SPMD系统XPage
     *
     * @param clickLogName
     */
    void uploadClickPropsWithSpmD(String clickLogName);

    /**
     * 点击，在onClick中调用，用于SPMD系统XPage
     *
     * @param clickLogName
     * @param params       非必填
     */
    void uploadClickPropsWithSpmD(String clickLogName, Map<String, String> params);

    /**
     * Combines the two click variants above by taking both the page spm URL and an explicit spm-d.
     */
    void uploadClickPropsWithSpmCD(View v, String clickLogName, Map<String, String> params, String pageSpmUrl, String spmD);

    /**
     * Tags a view for exposure using the page spm-cnt. The next two overloads take spm-d instead,
     * or both spm-cnt and spm-d, and the params map always comes last.
     */
    void setExposureTag(View view, String clickLogName, String spmCnt, Map<String, String> params);

    void setExposureTagWithSpmD(View view, String clickLogName, String spmD, Map<String, String> params);

    void setExposureTagWithSpmCD(View view, String clickLogName, String spmCnt, String spmD, Map<String, String> params);

    /**
     * 手动曝光，调用该接口可以手动主动触发曝光事件
     */
    void exposureManual(@NonNull String logName, @Nullable String clickLogName, @Nullable Map<String, String> params);

    /**
     * 手动曝光，调用该接口可以手动主动触发曝光事件，并携带自定义的spmD
     */
    void exposureManual(@NonNull String logName, @Nullable String operationType, @Nullable String clickLogName, @Nullable String spmD, @Nullable Map<String, String> params);

    /**
     * CPU分析辅助
     * 启动离线指标耗时计算
     *
     * @param monitorPoint      统计的监控点
     * @param argsKeyAndValue   开放参数
     * @param categoryAndMetric 指标类型
     */
    void startDurationStatistics(String monitorPoint, String argsKeyAndValue, String categoryAndMetric);

    /**
     * CPU分析辅助
     * 终止离线指标耗时计算
     *
     * @param monitorPoint      统计的监控点
     * @param argsKeyAndValue   开放参数
     * @param categoryAndMetric 指标类型
     */
    void endDurationStatistics(String monitorPoint, String argsKeyAndValue, String categoryAndMetric);

    void setAppMonitorCustomArgs(AppMonitorCustomArgsFetcher fetcher);

    /**
     * 监听utTracker的相关数据
     *
     * @param utEventListener
     */
    void setUtEventListener(UtEventListener utEventListener);

    /**
     * 拦截utTracker的相关数据
     */
    void setUtEventInterceptor(UtEventInterceptListener listener);

    /**
     * 设置Ut计数事件自定义kv的接口
     */
    void setUtEventCustomArgsFetcher(UtEventCustomArgsFetcher utEventCustomArgsFetcher);

    /**
     * CPU分析辅助
     * 启动离线指标耗时计算
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     */
    void startOffLineDurationStatistics(String requestId);

    /**
     * Two-String overload with key first. startOffLineSubDurationStatistics(String, String) takes
     * requestId first instead. Both are plain Strings, so swapped arguments compile without error.
     */
    void startOffLineDurationStatistics(String key, String requestId);

    /**
     * CPU分析辅助
     * 终止离线指标耗时计算
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     */
    void endOffLineDurationStatistics(String requestId);

    /**
     * CPU分析辅助
     * 终止离线指标耗时计算
     *
     * @param requestId    请求id,这个需要业务方自己保证唯一性
     * @param monitorPoint 统计的监控点
     */
    void endOffLineDurationStatistics(String requestId, String monitorPoint);

    /**
     * CPU分析辅助
     * 上传上传耗时指标
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     * @param duration  耗时
     */
    void reportOffLineDurationStatistics(String requestId, long duration);

    /**
     * CPU分析辅助
     * 终止离线成功失败指标耗时计算
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     */
    void removeOffLineDurationStatistics(String requestId);

    /**
     * 启动一个子耗时分析模块
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     * @param key       子模块名称
     */
    void startOffLineSubDurationStatistics(String requestId, String key);

    /**
     * 启动一个子耗时分析模块
     *
     * @param keys      子模块名称
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     */
    void startOffLineSubDurationStatistics(String[] keys, String requestId);

    /**
     * 启动一个双层子耗时分析模块
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     * @param key       子模块名称
     * @param keys      子模块名称
     */
    void startOffLineSubDurationStatistics(String requestId, String key, String keys);

    /**
     * Closes the two-level sub timing opened by the three-argument
     * startOffLineSubDurationStatistics, with requestId, key and keys in the same order as there.
     */
    void endOffLineSubDurationStatistics(String requestId, String key, String keys);

    /**
     * 结束一个子耗时分析模块
     *
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     * @param key       子模块名称
     */
    void endOffLineSubDurationStatistics(String requestId, String key);

    /**
     * 结束一个子耗时分析模块
     *
     * @param keys      子模块名称
     * @param requestId 请求id,这个需要业务方自己保证唯一性
     */
    void endOffLineSubDurationStatistics(String[] keys, String requestId);

    /**
     * 设置监听器
     *
     * @param listener
     */
    void registerStatisticsListener(StatisticsListener listener);

    /**
     * 取消监听器
     *
     * @param listener
     */
    void unregisterStatisticsListener(StatisticsListener listener);

    /**
     * Returns the AtomStatistics view, whose start and end calls are keyed by module, monitor
     * point and event name rather than by a request id.
     */
    AtomStatistics getAtomStatistics();

}
