/*
 * Registers and reports runtime network statistics through one static collector that is supplied
 * from outside. setCollector must run before init or setupMeasures, because every register and
 * report path returns without effect while the collector is null. setupMeasures declares each
 * statistic type under the "NET" namespace, with its tag names (string dimensions) and measure
 * names (numeric values). The report methods later build tag and measure maps with those same keys
 * and commit them. The static mainProcess flag, set by setupMeasures, decides which
 * process-specific types are registered and is written as the p_main tag on most reports. Each
 * collector call sits inside a catch, so its failures are printed or dropped rather than thrown to
 * callers.
 */
package com.selrovel.protocol.android.log;

import android.text.TextUtils;

import com.alibaba.dingtalk.platformagent.honor.LinkTurboConstant;
import com.alibaba.doraemon.utils.StringUtils;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.util.AndroidUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.HttpRequest2;
import unnamed.StatisticsCollector;
import unnamed.StringUtils4;

/**
 * 运行时数据统计
 */
public class StatisticsWorker {

    /**
     * Namespace passed by commitNet and by every report method; only commitCustom and commit take
     * a namespace from the caller.
     */
    public static final String NAMESPACE = "NET";

    /**
     * Stays null until setCollector is called, and every register or report method checks it
     * first, so calls made before then are silently skipped and never replayed.
     */
    public static StatisticsCollector collector;
    /**
     * Defaults to true and is overwritten by setupMeasures. Reports write it as p_main "1" or "0".
     * It also gates reportMainSuccess and reportMainFailure (non-main only) and reportPushSuccess,
     * reportPushFailure and reportDataClient (main only).
     */
    public static boolean mainProcess = true;
    /**
     * Threshold that getForegroundState compares the background duration against; 300000 ms is
     * five minutes.
     */
    public static final int BACKGROUND_TIMEOUT_MS = 300000;

    /**
     * 前台返回"0"，后台超过超时时间返回"3"，否则返回"1"
     */
    public static String getForegroundState() {
        // Foreground is checked first, so the background duration is only read while in
        // background. A duration exactly equal to the threshold still yields "1". For example,
        // 300001 gives "3" and 120000 gives "1".
        if(Foreground.getInstance().isForeground()) {
            return Constants.ZERO_TEXT;
        }else {
            long bgDuration = Foreground.getInstance().getBackgroundDuration();
            if(bgDuration > BACKGROUND_TIMEOUT_MS) {
                return Constants.THREE_TEXT;
            }
        }
        return Constants.ONE_TEXT;
    }

    /**
     * 以主进程模式设置统计项
     */
    public static void init(){
        // Shorthand for the main-process mode, which registers P_PUSH and DATA_CLIENT instead of
        // P_MAIN.
        setupMeasures(true);
    }

    /**
     * 设置统计项
     */
    public static void setupMeasures(boolean mainProcess) {
        // Stored before any registration so that later reports stamp p_main and apply their
        // process guards consistently with the types registered here.
        StatisticsWorker.mainProcess = mainProcess;

        //DATA
        Set<String> tags = new HashSet<String>();
        // The DATA tag set is the union of the tag keys written by reportRpc and reportData; each
        // of those reports fills only part of it. A HashSet lets repeated names collapse.
        tags.add(Constants.TYPE);
        tags.add(Constants.URI);
        tags.add(Constants.CHAN_KEY);
        tags.add(Constants.CODE);
        tags.add(Constants.BG);
        Collections.addAll(tags, Constants.FLAG, Constants.VERSION, Constants.RET, Constants.P_MAIN);
        Collections.addAll(tags, Constants.IS_SEND, Constants.NETWORK_CON, Constants.CON_STATUS, Constants.CLIENT);
        tags.add(Constants.LOCAL);
        tags.add(Constants.LAUNCH_FLAG);
        tags.add(Constants.HEADER);
        Set<String> measures = new HashSet<String>();
        // Measures for DATA likewise cover both reports. binder_recv is written only by
        // reportData, and create, pending, network, callback and total costs only by reportRpc.
        measures.add(Constants.COST);
        Collections.addAll(measures, Constants.REQ_LEN, Constants.RES_LEN, Constants.CREATE_COST, Constants.PENDING_COST);
        Collections.addAll(measures, Constants.NETWORK_COST, Constants.CALLBACK_COST, Constants.TOTAL_COST, Constants.LEN);
        measures.add(Constants.BINDER_SEND);
        measures.add(Constants.BINDER_RECV);
        measures.add(Constants.HEADER_LEN);
        // commitNet skips silently when the collector is null, so calling setupMeasures before
        // setCollector registers nothing.
        commitNet(Constants.DATA_TYPE, tags, measures);

        //FILE
        tags = new HashSet<String>();
        // FILE keys match exactly what reportFileReceived and reportFileSent write.
        tags.add(Constants.P_MAIN);
        tags.add(Constants.TYPE);
        tags.add(Constants.MIME);
        tags.add(Constants.CHAN_KEY);
        tags.add(Constants.CODE);
        tags.add(Constants.BG);
        measures = new HashSet<String>();
        measures.add(Constants.COST);
        measures.add(Constants.LEN);
        commitNet(Constants.FILE_TYPE, tags, measures);

        //CONNECT
        tags = new HashSet<String>();
        // The CONNECT tags are the union used by reportConnect, reportConnectTcp and
        // reportConnectDetail, which share this one type and each fill a different subset.
        Collections.addAll(tags, Constants.P_MAIN, Constants.TYPE, Constants.CODE, Constants.BG);
        Collections.addAll(tags, Constants.IP, Constants.IP_ADDR, Constants.STACK, Constants.STRATEGY);
        Collections.addAll(tags, Constants.IPV6, Constants.CONN, Constants.VERSION, Constants.BUILD_TYPE);
        tags.add(Constants.TAG);
        tags.add(Constants.PROTOCOL);
        measures = new HashSet<String>();
        // build is written only by reportConnect, ping and reg only by reportConnectDetail, and
        // cost, ptcp, tcp and lws by both reportConnectTcp and reportConnectDetail.
        measures.add(Constants.COST);
        measures.add(Constants.PTCP);
        Collections.addAll(measures, Constants.TCP, Constants.LWS, Constants.PING, Constants.REG);
        measures.add(Constants.BUILD);
        commitNet(Constants.CONNECT_TYPE, tags, measures);

        //QUIC
        tags = new HashSet<String>();
        // QUIC keys match the tags and measures that reportQuic writes.
        Collections.addAll(tags, Constants.P_MAIN, Constants.TYPE, Constants.URI, Constants.CHAN_KEY);
        tags.add(Constants.CODE);
        tags.add(Constants.HTTP_CODE);
        tags.add(Constants.HTTP_STATUS);
        tags.add(Constants.BG);
        measures = new HashSet<String>();
        measures.add(Constants.COST);
        measures.add(Constants.LEN);
        commitNet(Constants.QUIC_TYPE, tags, measures);

        //BACKUP
        tags = new HashSet<String>();
        // commitBackup itself only adds p_main, ver, uri and bg. The step codes, step channels and
        // chan, and every cost measure here, must come from the caller's maps.
        Collections.addAll(tags, Constants.P_MAIN, Constants.VERSION, Constants.URI, Constants.S1_CODE);
        Collections.addAll(tags, Constants.S2_CODE, Constants.S3_CHAN, Constants.S3_CODE, Constants.S4_CODE);
        Collections.addAll(tags, Constants.S4_3_CODE, Constants.S4_1_CODE, Constants.BG, Constants.CHAN_KEY);
        tags.add(Constants.S4_1_CHAN);
        tags.add(Constants.S4_3_CHAN);
        measures = new HashSet<String>();
        measures.add(Constants.S1_COST);
        measures.add(Constants.S2_COST);
        Collections.addAll(measures, Constants.S3_COST, Constants.S4_COST, Constants.S4_3_COST, Constants.S4_1_COST);
        commitNet(Constants.BACKUP_TYPE, tags, measures);

        //FLOW_CONTROL
        tags = new HashSet<String>();
        // FLOW_CONTROL keys match reportFlowControl; request_num is its only measure.
        tags.add(Constants.P_MAIN);
        tags.add(Constants.VERSION);
        Collections.addAll(tags, Constants.URI, Constants.CHAN_KEY, Constants.BG, Constants.FC_TYPE);
        tags.add(Constants.FC_DESC);
        measures = new HashSet<String>();
        measures.add(Constants.REQUEST_NUM);
        commitNet(Constants.FLOW_CONTROL_TYPE, tags, measures);

        // This branch mirrors the report guards. The main process registers P_PUSH and
        // DATA_CLIENT, which only it reports, and any other process registers P_MAIN, which only
        // non-main processes report.
        if (mainProcess) {
            //P_PUSH
            tags = new HashSet<String>();
            tags.add(Constants.RET);
            tags.add(Constants.BG);
            measures = new HashSet<String>();
            measures.add(Constants.COST);
            commitNet(Constants.P_PUSH_TYPE, tags, measures);

            //DATA_CLIENT
            tags = new HashSet<String>();
            // DATA_CLIENT keys match the tags written by reportDataClient.
            tags.add(Constants.TYPE);
            tags.add(Constants.URI);
            Collections.addAll(tags, Constants.CODE, Constants.BG, Constants.FLAG, Constants.VERSION);
            tags.add(Constants.P_MAIN);
            measures = new HashSet<String>();
            measures.add(Constants.COST);
            commitNet(Constants.DATA_CLIENT_TYPE, tags, measures);
        }
        else {
            //P_MAIN
            tags = new HashSet<String>();
            // P_MAIN has the same shape as P_PUSH (ret and bg tags, cost measure), matching
            // reportMainSuccess and reportMainFailure.
            tags.add(Constants.RET);
            tags.add(Constants.BG);
            measures = new HashSet<String>();
            measures.add(Constants.COST);
            commitNet(Constants.P_MAIN_TYPE, tags, measures);
        }

        //REG
        tags = new HashSet<String>();
        // REG keys match reportRegister, which sets con_status and auth_status from its int
        // arguments.
        tags.add(Constants.P_MAIN);
        tags.add(Constants.VERSION);
        tags.add(Constants.BG);
        tags.add(Constants.TAG);
        tags.add(Constants.CON_STATUS);
        tags.add(Constants.AUTH_STATUS);
        tags.add(Constants.CODE);
        measures = new HashSet<String>();
        measures.add(Constants.COST);
        commitNet(Constants.REG_TYPE, tags, measures);

        //SHARED_MEM
        tags = new HashSet<String>();
        // SHARED_MEM keys match reportSharedMem.
        tags.add(Constants.P_MAIN);
        tags.add(Constants.VERSION);
        tags.add(Constants.RET);
        tags.add(Constants.TYPE);
        measures = new HashSet<String>();
        measures.add(Constants.COST);
        measures.add(Constants.LEN);
        commitNet(Constants.SHARED_MEM_TYPE, tags, measures);

        //IPC_EXP
        tags = new HashSet<String>();
        tags.add(Constants.P_MAIN);
        tags.add(Constants.VERSION);
        tags.add(Constants.CLIENT);
        // Registered with an empty measure set because reportIpcExp commits only tags with an
        // empty measures map.
        commitNet(Constants.IPC_EXP_TYPE, tags, new HashSet<String>());
        // The link statistics type is registered last and in both process modes.
        setupLinkTurbo();
    }

    /**
     * Registers one LINK_TURBO type that serves three reports: reportLinkTurboRegister, reportQoe
     * and reportFence. Each fills only its own subset, and the scene tag separates them ("reg" for
     * registration, caller-supplied for the others). It can also be called on its own to register
     * just this type.
     */
    public static void setupLinkTurbo() {
        Set<String> tags = new HashSet<String>();
        tags.add(LinkTurboKeys.SCENE);
        tags.add(LinkTurboKeys.RET);
        // QoE 字段
        tags.add(LinkTurboKeys.QOE_NET_ID);
        tags.add(LinkTurboKeys.QOE_REASON);
        // Fence 字段
        tags.add(LinkTurboKeys.FENCE_SCENE);
        tags.add(LinkTurboKeys.FENCE_ACTION);

        Set<String> measures = new HashSet<String>();
        // QoE 字段
        measures.add(LinkTurboKeys.QOE_LEVEL);
        // Fence 字段
        measures.add(LinkTurboKeys.FENCE_ES_INTERVAL);
        measures.add(LinkTurboKeys.FENCE_ES_LAGS_DURATION);
        measures.add(LinkTurboKeys.FENCE_PROB);

        commitNet(LinkTurboKeys.LINK_TURBO_TYPE, tags, measures);
    }

    public static class DidUpdateType {
        public static final String INIT = "init";
        public static final String RETRY = "retry";
        public static final String FINAL_STATE = "final";
    }

    /**
     * Key names, statistic type names and the string flag values written into tags. Several
     * entries share the same text, such as ZERO_TEXT and ONE_STR-style pairs, so values compare
     * equal whichever constant produced them.
     */
    public static class Constants {
        /**
         * Flag strings used as tag values: "1" and "0" for boolean tags, and "3" only from
         * getForegroundState for a long background.
         */
        public static final String ZERO_TEXT = "0";
        public static final String ONE_TEXT = "1";
        public static final String THREE_TEXT = "3";

        public static final String P_MAIN = "p_main";
        public static final String TYPE = "type";
        public static final String URI = "uri";
        public static final String CHAN_KEY = "chan";
        public static final String CODE = "code";
        public static final String BG = "bg";
        public static final String VERSION = "ver";
        public static final String RET = "ret";

        //DATA
        public static final String FLAG = "flag";
        public static final String IS_SEND = "is_send";
        public static final String NETWORK_CON = "network_con";
        public static final String CON_STATUS = "con_status";
        public static final String AUTH_STATUS = "auth_status";
        public static final String CLIENT = "client";
        public static final String LOCAL = "local";
        public static final String LAUNCH_FLAG = "launch_flag";
        public static final String HEADER = "header";

        public static final String COST = "cost";
        public static final String LEN = "len";
        public static final String REQ_LEN = "req_len";
        public static final String RES_LEN = "res_len";
        public static final String CREATE_COST = "create_cost";
        public static final String PENDING_COST = "pending_cost";
        public static final String NETWORK_COST = "network_cost";
        public static final String CALLBACK_COST = "callback_cost";
        public static final String TOTAL_COST = "total_cost";
        public static final String BINDER_SEND = "binder_send";
        public static final String BINDER_RECV = "binder_recv";
        public static final String HEADER_LEN = "header_len";

        public static final int ZERO = 0;
        public static final int ONE = 1;
        public static final int STATE_ONE = 1;
        public static final int STATE_TWO = 2;
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int STEP_ONE = 1;
        public static final int STEP_TWO = 2;
        public static final int STEP_THREE = 3;
        public static final int STEP_FOUR = 4;
        public static final int INVALID = -1;
        public static final int MINUS_ONE = -1;
        public static final int MINUS_TWO = -2;
        public static final int MINUS_THREE = -3;
        public static final int HTTP_OK = 200;
        public static final int HTTP_TIMEOUT = 408;

        //CONNECT
        public static final String IP = "ip";
        public static final String IP_ADDR = "ip_addr";
        public static final String STACK = "stack";
        public static final String STRATEGY = "strategy";
        public static final String IPV6 = "ipv6";
        public static final String CONN = "conn";
        public static final String TAG = "tag";
        public static final String PROTOCOL = "protocol";
        public static final String PTCP = "ptcp";
        public static final String TCP = "tcp";
        public static final String LWS = "lws";
        public static final String BUILD = "build";
        public static final String PING = "ping";
        public static final String REG = "reg";
        public static final String BUILD_TYPE = "build_type";

        //QUIC
        public static final String HTTP_CODE = "http_code";
        public static final String HTTP_STATUS = "http_status";

        //BACKUP
        public static final String S1_CODE = "s_1_code";
        public static final String S2_CODE = "s_2_code";
        public static final String S3_CODE = "s_3_code";
        public static final String S4_CODE = "s_4_code";
        public static final String S4_1_CODE = "s_4_1_code";
        public static final String S4_3_CODE = "s_4_3_code";
        public static final String S1_COST = "s_1_cost";
        public static final String S2_COST = "s_2_cost";
        public static final String S3_COST = "s_3_cost";
        public static final String S4_COST = "s_4_cost";
        public static final String S4_1_COST = "s_4_1_cost";
        public static final String S4_3_COST = "s_4_3_cost";
        /**
         * Has the same text as CHAN_KEY, so a tag put under either constant lands in the same map
         * entry. setupMeasures registers the BACKUP channel key through CHAN_KEY.
         */
        public static final String BACKUP_CHAN = "chan";
        public static final String S3_CHAN = "s_3_chan";
        public static final String S4_1_CHAN = "s_4_1_chan";
        public static final String S4_3_CHAN = "s_4_3_chan";

        //FILE
        public static final String MIME = "mime";

        //FLOW_CONTROL
        public static final String REQUEST_NUM = "request_num";
        public static final String FC_TYPE = "fc_type";
        public static final String FC_DESC = "fc_desc";

        public static final int CHANNEL_ONE = 1;
        public static final int CHANNEL_TWO = 2;
        public static final int CHANNEL_THREE = 3;
        public static final int CHANNEL_FOUR = 4;
        public static final int CHANNEL_FIVE = 5;
        public static final int CHANNEL_SIX = 6;
        public static final String ONE_STR = "1";
        public static final String TWO_STR = "2";
        public static final String THREE_STR = "3";
        public static final String FOUR_STR = "4";
        public static final String FIVE_STR = "5";
        public static final String S1 = "s_1";
        public static final String S2 = "s_2";
        public static final String S3 = "s_3";
        public static final String S4 = "s_4";
        public static final String S4_1 = "s_4_1";
        public static final String S4_3 = "s_4_3";
        /**
         * Each type name is used both when setupMeasures registers it and when a report commits
         * it, so changing one constant keeps both sides in step.
         */
        public static final String CONNECT_TYPE = "CONNECT";
        public static final String DATA_TYPE = "DATA";
        public static final String FILE_TYPE = "FILE";
        public static final String QUIC_TYPE = "QUIC";
        public static final String BACKUP_TYPE = "BACKUP";
        public static final String FLOW_CONTROL_TYPE = "FLOW_CONTROL";
        public static final String P_PUSH_TYPE = "P_PUSH";
        public static final String P_MAIN_TYPE = "P_MAIN";
        public static final String REG_TYPE = "REG";
        public static final String SHARED_MEM_TYPE = "SHARED_MEM";
        public static final String DATA_CLIENT_TYPE = "DATA_CLIENT";
        public static final String IPC_EXP_TYPE = "IPC_EXP";
        /**
         * IPC_GET, GAEA_DID and GAEA_RESET are not registered in setupMeasures; they are used only
         * with commitCount, commitRateSuccess and commitRateFail.
         */
        public static final String IPC_GET_TYPE = "IPC_GET";
        public static final String GAEA_DID_TYPE = "GAEA_DID";
        public static final String GAEA_RESET_TYPE = "GAEA_RESET";
    }

    /**
     * Keys for the LINK_TURBO type. RET has the same text "ret" as Constants.RET.
     */
    public static class LinkTurboKeys {
        public static final String LINK_TURBO_TYPE = "LINK_TURBO";
        public static final String SCENE = "scene";
        public static final String RET = "ret";
        // QoE 字段
        public static final String QOE_NET_ID = "qoe_net_id";
        public static final String QOE_REASON = "qoe_reason";
        public static final String QOE_LEVEL = "qoe_level";
        // Fence 字段
        public static final String FENCE_SCENE = "fence_scene";
        public static final String FENCE_ACTION = "fence_action";
        public static final String FENCE_ES_INTERVAL = "fence_es_interval";
        public static final String FENCE_ES_LAGS_DURATION = "fence_es_lags_duration";
        public static final String FENCE_PROB = "fence_prob";
    }

    /**
     * 提交自定义统计项
     */
    public static void commitCustom(String namespace, String type, Set<String> tags, Set<String> measures){
        // Lets callers register a type under any namespace. TextUtils.isEmpty is true for both
        // null and "", so either one skips the call, while tags and measures are passed through
        // unchecked.
        if(collector == null || TextUtils.isEmpty(namespace) || TextUtils.isEmpty(type)){
            return;
        }
        try {
            collector.register(namespace, type, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the namespace to NAMESPACE; setupMeasures and setupLinkTurbo register every type
     * through here.
     */
    public static void commitNet(String type, Set<String> tags, Set<String> measures) {
        if(collector == null || TextUtils.isEmpty(type)){
            return;
        }
        try {
            collector.register(NAMESPACE, type, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据收集器,该属性由外部实现
     */
    public static void setCollector(StatisticsCollector collector) {
        // Plain static assignment with no check. Passing null turns all registration and reporting
        // back into no-ops.
        StatisticsWorker.collector = collector;
    }

    /**
     * 提交真够统计项
     */
    public static void commit(String namespace, String type, Map<String, String> tags, Map<String, Double> measures){
        // Generic commit: the caller builds both maps and nothing is added, unlike commitBackup,
        // which stamps common tags.
        if(collector == null || TextUtils.isEmpty(namespace) || TextUtils.isEmpty(type)){
            return;
        }
        try {
            collector.commit(namespace, type, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires non-null maps and writes four tags into the caller's own map, replacing any values
     * already under those keys, so the map stays changed after return. For example, with
     * {s_1_code: "200"} in a foreground main process, it gains p_main "1", uri, ver and bg "0".
     */
    public static void commitBackup(String version, String uri, Map<String, String> tags, Map<String, Double> measures) {
        if (collector == null || tags == null || measures == null) {
            return;
        }

        try {
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.URI, uri);
            tags.put(Constants.VERSION, version);
            // Uses the three-valued foreground state, so a background stay past the timeout
            // appears as "3".
            tags.put(Constants.BG, getForegroundState());

            collector.commit(NAMESPACE, Constants.BACKUP_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void commitBackupDefault(Map<String, String> tags, Map<String, Double> measures) {
        // Fills version "1.0" and an empty uri; the caller still supplies the step tags and costs.
        commitBackup("1.0", "", tags, measures);
    }

    /**
     * Reports one connection build. type becomes "1" or "0", host goes under conn, code under
     * build_type, flag under tag, and build is the single measure. Its version "1.4" separates
     * these records from reportConnectDetail's "1.3" within the shared CONNECT type.
     */
    public static void reportConnect(boolean type, String host, long build, int code, int flag) {
        if(collector == null ){
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.4");
            tags.put(Constants.TYPE, type ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.CONN, host);
            // bg here is only "1" or "0" from isBackground, so the "3" long-background value never
            // appears in connect reports.
            tags.put(Constants.BG, Foreground.getInstance().isBackground() ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.BUILD_TYPE, String.valueOf(code));
            tags.put(Constants.TAG, String.valueOf(flag));
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.BUILD, (double) build);
            collector.commit(NAMESPACE, Constants.CONNECT_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports TCP-stage timings with no version tag. That leaves ver unset in these CONNECT
     * records, unlike the other two connect reports.
     */
    public static void reportConnectTcp(long cost, long ptcp, long tcp, long lws, String code, boolean type) {
        if(collector == null) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.TYPE, type ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.CODE, code);
            tags.put(Constants.BG, Foreground.getInstance().isBackground() ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            measures.put(Constants.PTCP, (double) ptcp);
            measures.put(Constants.TCP, (double) tcp);
            measures.put(Constants.LWS, (double) lws);
            collector.commit(NAMESPACE, Constants.CONNECT_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fullest connect record: the timings plus ping and reg as measures, and routing details as
     * tags. Int and boolean arguments are turned into strings, for example ip 4 becomes "4" and
     * ipv6 true becomes "1".
     */
    public static void reportConnectDetail(long cost, long ptcp, long tcp, long lws, String code, boolean type, int ip, int stack,
            int strategy, boolean ipv6, long ping, long reg, int tag, String ipaddress, String protocol) {
        if (collector == null) {
            return;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.3");
            tags.put(Constants.TYPE, type ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.CODE, code);
            tags.put(Constants.BG, Foreground.getInstance().isBackground() ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.IP, String.valueOf(ip));
            tags.put(Constants.STACK, String.valueOf(stack));
            tags.put(Constants.STRATEGY, String.valueOf(strategy));
            tags.put(Constants.IPV6, ipv6 ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.TAG, String.valueOf(tag));
            tags.put(Constants.IP_ADDR, ipaddress);
            // The protocol tag is added only when non-empty, so a null or "" protocol leaves the
            // key absent rather than present with an empty value.
            if (!TextUtils.isEmpty(protocol)) {
                tags.put(Constants.PROTOCOL, protocol);
            }

            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            measures.put(Constants.PTCP, (double) ptcp);
            measures.put(Constants.TCP, (double) tcp);
            measures.put(Constants.LWS, (double) lws);
            measures.put(Constants.PING, (double) ping);
            measures.put(Constants.REG, (double) reg);
            collector.commit(NAMESPACE, Constants.CONNECT_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration result with three-valued bg; con, auth and code are each stringified into their
     * tags.
     */
    public static void reportRegister(int tag, int con, int auth, int code, long cost) {
        if(collector == null) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.0");
            tags.put(Constants.BG, getForegroundState());
            tags.put(Constants.TAG, String.valueOf(tag));
            tags.put(Constants.CON_STATUS, String.valueOf(con));
            tags.put(Constants.AUTH_STATUS, String.valueOf(auth));
            tags.put(Constants.CODE, String.valueOf(code));
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            collector.commit(NAMESPACE, Constants.REG_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGaeaDid(String type) {
        // Adds a count of 1.0 under the GAEA_DID type, labelled by type. Any exception is dropped
        // without printing, unlike reportGaeaReset.
        if(collector != null) {
            try {
                collector.commitCount(NAMESPACE, Constants.GAEA_DID_TYPE, type, 1.0);
            } catch (Exception e) {
            }
        }
    }

    public static void reportGaeaReset(boolean session) {
        if(collector == null) {
            return ;
        }
        try {
            // The label is "s" when session is true and "m" otherwise, each counted once.
            collector.commitCount(NAMESPACE, Constants.GAEA_RESET_TYPE, session ? "s" : "m", 1.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type true is tagged "e" and false "d"; ret is "1" or "0", and size is recorded as len.
     */
    public static void reportSharedMem(boolean ret, boolean type, long cost, long size) {
        if(collector == null) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.0");
            tags.put(Constants.TYPE, type ? "e" : "d");
            tags.put(Constants.RET, ret ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            measures.put(Constants.LEN, (double) size);
            collector.commit(NAMESPACE, Constants.SHARED_MEM_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The long argument becomes the client tag. The measures map is left empty, matching the empty
     * measure set registered for IPC_EXP.
     */
    public static void reportIpcExp(long type) {
        if(collector == null) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.0");
            tags.put(Constants.CLIENT, String.valueOf(type));
            Map<String, Double> measures = new HashMap<String, Double>();
            collector.commit(NAMESPACE, Constants.IPC_EXP_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportIpcGet(String uri, boolean ret) {
        if(collector == null) {
            return ;
        }
        // The uri is combined with "_new" through StringUtils4.concat before the try, so this step
        // runs outside the exception guard. The rate statistics are then keyed by the combined
        // string, for example "/a" becomes "/a_new".
        uri = StringUtils4.concat(uri, "_new");
        try {
            if(ret) {
                collector.commitRateSuccess(NAMESPACE, Constants.IPC_GET_TYPE, uri);
            }
            else {
                // A failed get is recorded with the fixed code "-1000" and null as the last
                // argument.
                collector.commitRateFail(NAMESPACE, Constants.IPC_GET_TYPE, uri, "-1000", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always records a failure, with the int c as the code string; there is no success path here.
     */
    public static void reportIpcGetCode(String uri, int c) {
        if(collector == null) {
            return ;
        }
        uri = StringUtils4.concat(uri, "_new");
        try {
            collector.commitRateFail(NAMESPACE, Constants.IPC_GET_TYPE, uri, String.valueOf(c), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报IPC调用耗时
     */
    public static void reportDataClient(String url, int code, double cost, String background, int flag, boolean quic) {
        // Runs only in the main process. After this guard mainProcess is true, so the p_main tag
        // below is always "1".
        if (collector == null || !mainProcess) {
            return;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.0");
            // quic true is tagged "1" and otherwise "5".
            tags.put(Constants.TYPE, quic ? Constants.ONE_TEXT : Constants.FIVE_STR);
            tags.put(Constants.URI, url);
            tags.put(Constants.CODE, String.valueOf(code));
            tags.put(Constants.BG, background);
            tags.put(Constants.FLAG, String.valueOf(flag));
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, cost);
            // The trace line is written only when AndroidUtils.isModeFour() is false. It comes
            // before the commit, so it is logged even if the commit then throws.
            if (!AndroidUtils.isModeFour()) {
                TraceLogger.info(StringUtils.getAppendString("[IPC] url=", url, ",code=", String.valueOf(code), ",measures=", measures.toString()));
            }
            collector.commit(NAMESPACE, Constants.DATA_CLIENT_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a DATA record from a finished request, and req must be non-null. The tags come from
     * the arguments and the request, and the stage costs come from the request's timestamps. The
     * result is logged under the same mode check as reportDataClient and then committed.
     */
    public static void reportRpc(HttpRequest2 req, long size, long readLen, long writeLen, int code, double cost, String background, int flag, boolean runOnMainThread, boolean networkConnected, int connType, String stack, long headerLen) {
        if(collector == null || req == null) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.4");
            tags.put(Constants.TYPE, Constants.ONE_TEXT);
            tags.put(Constants.URI, req.getUrl());
            tags.put(Constants.CHAN_KEY, String.valueOf(Constants.ONE_STR));
            tags.put(Constants.CODE, String.valueOf(code));
            tags.put(Constants.BG, background);
            tags.put(Constants.FLAG, String.valueOf(flag));
            // ret is "1" only for code 200; every other code, including other 2xx codes, gives
            // "0".
            tags.put(Constants.RET, code == Constants.HTTP_OK ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.IS_SEND, runOnMainThread ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.NETWORK_CON, networkConnected ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.CON_STATUS, String.valueOf(connType));
            // launch_flag carries the request's retryCount.
            tags.put(Constants.LAUNCH_FLAG, String.valueOf(req.retryCount));
            // The stack text is stored under the header key, and only when it is not blank.
            if (!StringUtils.isBlank(stack)) {
                tags.put(Constants.HEADER, stack);
            }
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.LEN, (double) size);
            measures.put(Constants.COST, cost);
            measures.put(Constants.REQ_LEN, (double) readLen);
            measures.put(Constants.RES_LEN, (double) writeLen);
            // header_len is added only for a positive length, so 0 or a negative value leaves it
            // absent.
            if (headerLen > 0) {
                measures.put(Constants.HEADER_LEN, (double) headerLen);
            }
            // When totalTimeMillis is set, it serves as the earliest start. binder_send becomes
            // send minus total, and total_cost runs from total to net. For example, total=1000,
            // send=1010, start=1030, end=1080, parse=1200 and net=1210 give binder_send 10, create
            // 20, pending 50, network 120, callback 10 and total 210, which is the sum of the
            // five. Without totalTimeMillis, binder_send is absent and total_cost is net minus
            // send.
            long totalCost = req.netTimeMillis - req.sendTimeMillis;
            if (req.totalTimeMillis > 0) {
                long binderSend = req.sendTimeMillis - req.totalTimeMillis;
                measures.put(Constants.BINDER_SEND, (double) binderSend);
                totalCost = req.netTimeMillis - req.totalTimeMillis;
            }
            long createCost = req.startTimeMillis - req.sendTimeMillis;
            long endTime = req.endTimeMillis;

            // An end time of 0 falls back to the parse time, which makes network_cost 0 and lets
            // pending_cost cover start to parse.
            if(endTime == 0) {
                endTime = req.parseTimeMillis;
            }
            long pendingCost = endTime - req.startTimeMillis;
            long networkCost = req.parseTimeMillis - endTime;
            long callbackCost = req.netTimeMillis - req.parseTimeMillis;

            measures.put(Constants.CREATE_COST, (double) createCost);
            measures.put(Constants.PENDING_COST, (double) pendingCost);
            measures.put(Constants.NETWORK_COST, (double) networkCost);
            measures.put(Constants.CALLBACK_COST, (double) callbackCost);
            measures.put(Constants.TOTAL_COST, (double) totalCost);

            if (!AndroidUtils.isModeFour()) {
                TraceLogger.info(StringUtils.getAppendString("[Rpc] url=", req.getUrl(), ",code=", String.valueOf(code), ",measures=", measures.toString()));
            }

            collector.commit(NAMESPACE, Constants.DATA_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportFlowControl(String url, String type, int requestNum, String desc) {
        if(collector == null ){
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.1");
            tags.put(Constants.URI, url);
            // chan is "1" here, from the int ONE; it has the same text as reportRpc's channel
            // value.
            tags.put(Constants.CHAN_KEY, String.valueOf(Constants.ONE));
            tags.put(Constants.BG, getForegroundState());
            tags.put(Constants.FC_TYPE, type);
            tags.put(Constants.FC_DESC, desc);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.REQUEST_NUM, (double) requestNum);
            collector.commit(NAMESPACE, Constants.FLOW_CONTROL_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only non-main processes report this. ret "0" marks success here and "1" marks failure in
     * reportMainFailure, the reverse of reportRpc and reportLinkTurboRegister, where "1" means
     * success.
     */
    public static void reportMainSuccess(long cost) {
        if(collector == null || mainProcess) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.RET, Constants.ZERO_TEXT);
            tags.put(Constants.BG, getForegroundState());
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            collector.commit(NAMESPACE, Constants.P_MAIN_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportMainFailure(long cost) {
        if(collector == null || mainProcess) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.RET, Constants.ONE_TEXT);
            tags.put(Constants.BG, getForegroundState());
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            collector.commit(NAMESPACE, Constants.P_MAIN_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the main process reports push results. It uses the same ret encoding as
     * reportMainSuccess: "0" for success and "1" for failure.
     */
    public static void reportPushSuccess(long cost) {
        if(collector == null || !mainProcess) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.RET, Constants.ZERO_TEXT);
            tags.put(Constants.BG, getForegroundState());
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            collector.commit(NAMESPACE, Constants.P_PUSH_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPushFailure(long cost) {
        if(collector == null || !mainProcess) {
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.RET, Constants.ONE_TEXT);
            tags.put(Constants.BG, getForegroundState());
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.COST, (double) cost);
            collector.commit(NAMESPACE, Constants.P_PUSH_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both file reports build the same FILE record, and they differ only in the type tag: "3" here
     * and "4" in reportFileSent.
     */
    public static void reportFileReceived(int code, String type, long len, int cost, double speed, String background) {
        if(collector == null ){
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.TYPE, Constants.THREE_STR);
            tags.put(Constants.MIME, type);
            tags.put(Constants.CHAN_KEY, String.valueOf(code));
            tags.put(Constants.CODE, String.valueOf(cost));
            tags.put(Constants.BG, background);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.LEN, (double) len);
            measures.put(Constants.COST, speed);
            collector.commit(NAMESPACE, Constants.FILE_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportFileSent(int code, String type, long len, int cost, double speed, String background) {
        if(collector == null ){
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.TYPE, Constants.FOUR_STR);
            tags.put(Constants.MIME, type);
            tags.put(Constants.CHAN_KEY, String.valueOf(code));
            tags.put(Constants.CODE, String.valueOf(cost));
            tags.put(Constants.BG, background);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.LEN, (double) len);
            measures.put(Constants.COST, speed);
            collector.commit(NAMESPACE, Constants.FILE_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QUIC record with the type tag fixed at "1" and chan fixed at "3".
     */
    public static void reportQuic(String type, long len, String status, String httpCode, String code, double speed, String background) {
        if(collector == null ){
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.TYPE, Constants.ONE_TEXT);
            tags.put(Constants.URI, type);
            tags.put(Constants.CHAN_KEY, String.valueOf(Constants.THREE_STR));
            tags.put(Constants.CODE, String.valueOf(code));
            tags.put(Constants.BG, background);
            tags.put(Constants.HTTP_CODE, httpCode);
            tags.put(Constants.HTTP_STATUS, status);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.LEN, (double) len);
            measures.put(Constants.COST, speed);
            collector.commit(NAMESPACE, Constants.QUIC_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DATA record with type "2". chan is "1" when quic is true and "3" otherwise. Unlike
     * reportRpc, both binder costs are passed in rather than derived from timestamps, and this is
     * the only report that writes binder_recv.
     */
    public static void reportData(String url, long len, long readLen, long writeLen, int code, double cost, double binderRecvCost, double binderSendCost, String background, boolean quic, int flag, boolean client, boolean local) {
        if(collector == null ){
            return ;
        }
        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(Constants.P_MAIN, mainProcess ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.VERSION, "1.4");
            tags.put(Constants.TYPE, Constants.TWO_STR);
            tags.put(Constants.URI, url);
            tags.put(Constants.FLAG, String.valueOf(flag));
            tags.put(Constants.CHAN_KEY, quic ? String.valueOf(Constants.CHANNEL_ONE) : String.valueOf(Constants.CHANNEL_THREE));
            tags.put(Constants.CODE, String.valueOf(code));
            tags.put(Constants.BG, background);
            tags.put(Constants.CLIENT, client ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            tags.put(Constants.LOCAL, local ? Constants.ONE_TEXT : Constants.ZERO_TEXT);
            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(Constants.LEN, (double) len);
            measures.put(Constants.REQ_LEN, (double) readLen);
            measures.put(Constants.RES_LEN, (double) writeLen);
            measures.put(Constants.COST, cost);
            measures.put(Constants.BINDER_SEND, binderSendCost);
            measures.put(Constants.BINDER_RECV, binderRecvCost);
            collector.commit(NAMESPACE, Constants.DATA_TYPE, tags, measures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----------------------------- Link Turbo Start -----------------------------

    public static void reportLinkTurboRegister(boolean success) {
        // Registration outcome under scene "reg", with ret "1" or "0" and an empty measures map.
        // Any exception is dropped without printing.
        if (collector == null) {
            return;
        }

        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(LinkTurboKeys.SCENE, "reg");
            tags.put(LinkTurboKeys.RET, success ? Constants.ONE_TEXT : Constants.ZERO_TEXT);

            Map<String, Double> measures = new HashMap<String, Double>();

            collector.commit(NAMESPACE, LinkTurboKeys.LINK_TURBO_TYPE, tags, measures);
        }
        catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * ret is always "1". info must be non-null; otherwise reading its fields throws, the catch
     * drops the exception, and nothing is reported.
     */
    public static void reportQoe(String scene, LinkTurboConstant.QoeInfo info) {
        if (collector == null) {
            return;
        }

        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(LinkTurboKeys.SCENE, scene);
            tags.put(LinkTurboKeys.RET, Constants.ONE_TEXT);
            tags.put(LinkTurboKeys.QOE_NET_ID, String.valueOf(info.netIfaceId));
            tags.put(LinkTurboKeys.QOE_REASON, String.valueOf(info.reason));

            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(LinkTurboKeys.QOE_LEVEL, (double) info.qoeLevel);

            collector.commit(NAMESPACE, LinkTurboKeys.LINK_TURBO_TYPE, tags, measures);
        }
        catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * Fence record with ret "1". Its three estimate fields are cast to double as measures, and a
     * null info is dropped by the catch just as in reportQoe.
     */
    public static void reportFence(String scene, LinkTurboConstant.FenceInfo info) {
        if (collector == null) {
            return;
        }

        try {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put(LinkTurboKeys.SCENE, scene);
            tags.put(LinkTurboKeys.RET, Constants.ONE_TEXT);
            tags.put(LinkTurboKeys.FENCE_SCENE, String.valueOf(info.eventScene));
            tags.put(LinkTurboKeys.FENCE_ACTION, String.valueOf(info.action));

            Map<String, Double> measures = new HashMap<String, Double>();
            measures.put(LinkTurboKeys.FENCE_ES_INTERVAL, (double) info.estimatedInterval);
            measures.put(LinkTurboKeys.FENCE_ES_LAGS_DURATION, (double) info.estimatedLagsDuration);
            measures.put(LinkTurboKeys.FENCE_PROB, (double) info.probability);

            collector.commit(NAMESPACE, LinkTurboKeys.LINK_TURBO_TYPE, tags, measures);
        }
        catch (Exception e) {
            // Do nothing.
        }
    }

    // ----------------------------- Link Turbo  End  -----------------------------
}
