/*
 * Wires server push message types to their handlers. registerConfPushFull builds one
 * ConfPushDelegateHandler per message type, optionally with a duplicate filter. It attaches the
 * delegate to the channel handler and to the receiver and sync helpers that its flags ask for, and
 * caches it in quicDelegates when the multi-RPC-channel gray key is on.
 * registerAllQuicSyncHandlers must run after those registrations to hook every cached delegate to
 * a QuicClient. The other static methods each construct one feature-specific push handler.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.content.Context;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.mozi.idl.minutes.ConfMinutesLicensePushHandler;
import com.alibaba.android.mozisdk.mozi.idl.minutes.ConfMinutesSummaryPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.minutes.ConfMinutesTextPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.android.mozisdk.mozi.idl.push.subtitle.SubtitleVoicePrintResultPushHandler;
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfPushChannelHandler;
import unnamed.ConfPushDelegateHandler;
import unnamed.ListCallback;
import unnamed.MoziConfPushReceiver;
import unnamed.MoziConfPushSync;
import unnamed.PushCallback;
import unnamed.SubtitlePushHandler;
import unnamed.WorkerPushHandler;

public class ConfPushRegister {
    public static final String TAG = "ConfPushRegister";
    /** 按 push type 缓存 ConfPushDelegateHandler，QUIC 注册时取出。 */
    public static final Map<Integer, ConfPushDelegateHandler>
        quicDelegates = new ConcurrentHashMap<>();

    /**
     * 将所有已注册 ConfPushDelegateHandler 的 QUIC request handler 补注册到 QuicClient 上。
     */
    public static void registerAllQuicSyncHandlers(QuicClient quicClient) {
        if (quicClient == null) {
            DDLog.warning(TAG, "registerAllQuicSyncHandlers: quicClient is null, skip");
            return;
        }
        DDLog.info(TAG,
            "registerAllQuicSyncHandlers: delegateCount=" + quicDelegates.size());
        // Only delegates cached before this call are hooked up, so a type registered afterwards
        // needs another call. Calling twice issues the QUIC requests again for every cached
        // delegate.
        for (Map.Entry<Integer, ConfPushDelegateHandler> entry : quicDelegates.entrySet()) {
            registerQuicHandler(quicClient, entry.getValue());
        }
    }

    /**
     * 注册推送处理及相关补偿推送处理
     */
    public static void registerConfPush(Context context, int msgType, boolean isFailOver) {
        // isFailOver becomes the duplicate-filter flag, which also decides whether
        // MoziConfPushReceiver is attached. Immediate query and QUIC sync stay off, and no
        // listener is set.
        registerConfPushFull(context, msgType, isFailOver, false, false, null);
    }

    /**
     * 注册推送处理
     * @param msgType 服务端的业务消息类型
     * @param enableDuplicatePushFilter 是否消重
     */
    public static void registerConfPushFull(Context context,
                                            int msgType,
                                            boolean enableDuplicatePushFilter,
                                            boolean enableQueryPushAtOnce,
                                            boolean enableQuicSync,
                                            PushCallback listener) {

        // The filter exists only when deduplication is on; otherwise the delegate gets null.
        DuplicateMessageFilter filter = enableDuplicatePushFilter
            ? new DuplicateMessageFilter(context)
            : null;
        ConfPushDelegateHandler delegate = new ConfPushDelegateHandler(filter, enableQuicSync);
        // With a null listener, the delegate's listener field stays as its constructor left it.
        if (listener != null) {
            delegate.listener = listener;
        }
        // The handler objects here and below are created and their references dropped. Each call
        // to this method creates all of them again, so registering two message types constructs
        // the feature handlers below twice.
        new ConfPushChannelHandler(msgType, delegate);

        if (enableDuplicatePushFilter) {
            new MoziConfPushReceiver(msgType, delegate);
        }

        if (enableQueryPushAtOnce) {
            new MoziConfPushSync(msgType, delegate);
        }

        //QUIC 补偿（请求/响应）通道
        boolean useQuic = ConfEngine.InstanceHolder.getInstance().getEngineConfig()
            .getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL);
        // The failOver label in this log prints enableDuplicatePushFilter.
        DDLog.info(TAG, "registerConfPush: type=" + msgType
            + ", failOver=" + enableDuplicatePushFilter
            + ", paraEnable=" + enableQueryPushAtOnce
            + ", enableMultiRpcChannel=" + useQuic);
        // enableQuicSync only configures the delegate; caching depends solely on the gray key, so
        // a delegate built with enableQuicSync false is still cached when the key is on.
        if (useQuic) {
            //仅缓存 delegate，由 registerAllQuicSyncHandlers 注册
            ConfPushRegister.quicDelegates.put(msgType, delegate);
            DDLog.info(TAG, "registerConfPush: delegate cached for QUIC, type=" + msgType
                + ", totalCached=" + ConfPushRegister.quicDelegates.size());
        }

        //注册会议录制文本同步通道
        new ConfMinutesTextPushHandler();

        //注册会议录制许可变更通道
        new ConfMinutesLicensePushHandler();

        //注册会议纪要总结同步通道
        new ConfMinutesSummaryPushHandler();

        //注册第三方应用消息同步通道
        new ConfThirdPartyDispatchHandler();

        //注册会议字幕ASR同步通道
        new ConfAIAsrPushHandler();

        //注册声纹识别结果同步通道
        new SubtitleVoicePrintResultPushHandler();

        //注册业务相关推送监听器
        new ConfBusinessPushHandler();

        //灰度开启时注册高级控制推送通道
        if (ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_ADVANCED_CONTROL_PUSH)  ) {
            // Constructed only if ENABLE_ADVANCED_CONTROL_PUSH is on when this method runs;
            // turning the key on later has no effect until the method runs again.
            new AdvancedControlPushHandler();
        }
    }

    public static void registerLicenseInfoPush() {
        //注册大会license信息同步通道
        new ConfLicenseInfoPushHandler();
    }

    /**
     * Creates a new WorkerPushHandler on every call, with no check for a type that is already
     * registered.
     */
    public static void registerWorkerPush(int type) {
        new WorkerPushHandler(type);
    }

    public static void registerQuicHandler(QuicClient quicClient, ConfPushDelegateHandler handler) {
        // Issues two requests on the same id, one per numeric code, and both callbacks do the same
        // thing. Each forwards the loaded list to the delegate's channel entry point with null as
        // the second argument and the source tag "quic".
        quicClient.request("67", 1001, MoziConfPushModel.class,
            new ListCallback<MoziConfPushModel>() {
                @Override
                public void onItemsLoaded(List<MoziConfPushModel> items) {
                    handler.onReceivedFromChannel(items, null, "quic");
                }
            });

        quicClient.request("67", 1002, MoziConfPushModel.class,
            new ListCallback<MoziConfPushModel>() {
                @Override
                public void onItemsLoaded(List<MoziConfPushModel> items) {
                    handler.onReceivedFromChannel(items, null, "quic");
                }
            });
    }

    public static void registerRemoteControlPush() {
        //注册远程控制命令通道
        new ConfRemoteControlPushHandler();
    }

    public static void registerPushTask(int msgType) {
        new SubtitlePushHandler(msgType);
    }

    public static void registerTextToImagePush() {
        //注册AI文生图消息同步通道
        new TextToImageTaskPushHandler();
    }

    public static void registerPushType(int type) {
        new LivePushDispatchHandler(type);
    }
}
