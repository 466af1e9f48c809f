/*
 * Wraps one XcdnEngine instance: it starts and cancels downloads and switches the engine's peer
 * upload on or off as app state, network and remote config change. The constructor installs the
 * engine logger first, then creates the engine, then wires up three triggers that all go through
 * toggleUpload: background and foreground from the LIFECYCLE artifact, network type from the
 * NETWORKSTATUS artifact, and the force_close_xcdn_upload_android switch. Within this class,
 * upload is turned on only on Wi-Fi, outside the background and with force-close off, and each
 * trigger can turn it off. download turns a CdnP2PDownloadParam into the engine's config map and
 * maps engine event codes to CdnP2PListener callbacks.
 */
package com.alibaba.doraemon.impl.p2p;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.IDoraemonSwitchProvider;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.stats.NetworkStatusChangeListener;
import com.alibaba.doraemon.stats.NetworkStatusMonitor;
import com.youku.phone.xcdnengine.XcdnEngine;

import java.util.HashMap;

/**
 * cdn P2P下载器
 */
public class CdnP2PDownloader {

    /**
     * Assigned in the constructor before any listener is registered, so the state triggers never
     * run before it exists.
     */
    private XcdnEngine mDownloader;

    public static final String LOG_TAG = "xcdn";

    public CdnP2PDownloader(Context context) {
        // 设置log传输层
        XcdnEngine.setLogger(new XcdnEngine.e(){
            @Override
            public void log(String key, String log) {
                // Forwards each engine log line to DoraemonLog at error level, under the key the
                // engine supplies.
                DoraemonLog.outLogError(key, log);
            }
        });

        // 创建下载引擎
        mDownloader = new XcdnEngine(context);
        DoraemonLog.outLogError(LOG_TAG, "init");

        // 设置P2P状态控制
        final LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // Either artifact may be null; each missing one is logged and its trigger is skipped.
        final NetworkStatusMonitor networkStatusMonitor = (NetworkStatusMonitor) Doraemon.getArtifact("NETWORKSTATUS");

        // This switch defaults to true, so background-driven toggling is on unless it is remotely
        // disabled.
        if (lifecycleMonitor != null && DoraemonSwitch.getBooleanSwitchValue("general",
                "xcdn_background_change_turn_upload_v2_android", true, false)) {
            lifecycleMonitor.registerAppStateListener(new APPStateListener() {

                @Override
                public void onEnterBackground() {
                    toggleUpload(false);
                }

                @Override
                public void onEnterForeground() {
                    if (networkStatusMonitor != null) {
                        // Only Wi-Fi with force-close off turns upload back on; on any other
                        // network it stays as the background event left it.
                        if (networkStatusMonitor.getNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI
                                && !DoraemonSwitch.getBooleanSwitchValue("general",
                                "force_close_xcdn_upload_android", false, false)) {
                            toggleUpload(true);
                        }
                    }
                }
            });
            // Syncs the initial state when the app is already in the background at construction,
            // instead of waiting for the next background event.
            if (lifecycleMonitor.isBackground()) {
                toggleUpload(false);
            }
        } else {
            DoraemonLog.outLogError(LOG_TAG, "lifecycleMonitor fetch failed");
        }
        if (networkStatusMonitor != null) {
            networkStatusMonitor.registerNetworkStatusChangeListener(new NetworkStatusChangeListener() {
                @Override
                public void onNetworkStatusChanged(NetworkStatusMonitor.NetworkStatus networkStatus) {
                    // This switch defaults to false, so network-driven toggling does nothing
                    // unless it is remotely enabled; null statuses are ignored.
                    if (networkStatus == null || !DoraemonSwitch.getBooleanSwitchValue("general",
                            "xcdn_network_change_turn_upload_android", false, false)) {
                        return;
                    }

                    if (networkStatus.isMobile()) {
                        toggleUpload(false);
                    } else if (networkStatus.isWifi()) {
                        // Turning upload back on needs the lifecycle monitor, so without one a
                        // switch to Wi-Fi never enables it.
                        if (lifecycleMonitor != null && !lifecycleMonitor.isBackground()
                                && !DoraemonSwitch.getBooleanSwitchValue("general",
                                "force_close_xcdn_upload_android", false, false)) {
                            toggleUpload(true);
                        }
                    }
                }
            });
        } else {
            DoraemonLog.outLogError(LOG_TAG, "networkStatusMonitor fetch failed");
        }

        /**
         * 强制关闭P2P上传
         */
        DoraemonSwitch.registerConfigChangeListener("general", "force_close_xcdn_upload_android",
                new IDoraemonSwitchProvider.ConfigSwitchListener() {
                    @Override
                    public void onConfigChange(String namespace, String key) {
                        // Runs on every change of the key, but it can only turn upload off.
                        disableUploadWhenSwitchClose();
                    }
                });
        // Applies the switch's current value at startup; the listener above handles later changes.
        disableUploadWhenSwitchClose();
    }

    public void disableUploadWhenSwitchClose() {
        boolean isForceClose = DoraemonSwitch.getBooleanSwitchValue("general",
                "force_close_xcdn_upload_android", false, false);
        // Clearing the switch does not re-enable upload; that waits for a foreground or Wi-Fi
        // event.
        if (isForceClose) {
            DoraemonLog.outLogError(LOG_TAG, "force close");
            toggleUpload(false);
        }
    }


    /**
     * 启动下载
     *
     * @param cdnUuid      cdn地址
     * @param storagePath  文件最终存储路径
     * @param cfgExtend    可选扩展配置类
     * @param cdnP2PListener 回调
     * @return 下载任务ID
     */
    public long download(String cdnUuid, String storagePath, CdnP2PDownloadParam cfgExtend,
                         final CdnP2PListener cdnP2PListener) {
        DoraemonLog.outLogError(LOG_TAG, "download:" + cdnUuid);
        // toMap turns a null cfgExtend into an empty map; the returned task ID is the value cancel
        // expects.
        return mDownloader.xcdnDownload(cdnUuid, storagePath, CdnP2PDownloadParam.toMap(cfgExtend),
                new XcdnEngine.c() {
            @Override
            public void onEvent(long taskId, int eventCode, int progress, String msg) {
                // 7: 任务开始, 9: 下载进度, 8: 下载结束
                if (eventCode == 7) {
                    if (cdnP2PListener != null) {
                        cdnP2PListener.onStart();
                    }
                } else if (eventCode == 9) {
                    if (cdnP2PListener != null) {
                        cdnP2PListener.onProgress(progress);
                    }
                } else if (eventCode == 8) {
                    // For event 8 the progress argument carries the result code:
                    // XCDN_DOWNLOAD_SUCCESS (32) means success, and anything else, e.g.
                    // XCDN_CHECKSUM_FAILED (35), is passed to onDownloadError.
                    if (progress == MsgCode.XCDN_DOWNLOAD_SUCCESS) {
                        if (cdnP2PListener != null) {
                            cdnP2PListener.onDownloadSuccess();
                        }
                    } else {
                        if (cdnP2PListener != null) {
                            cdnP2PListener.onDownloadError(progress);
                        }
                    }
                }
            }
        });
    }

    /**
     * 取消下载
     *
     * @param taskId 任务ID
     */
    public void cancel(long taskId) {
        // taskId is the value returned by download.
        mDownloader.cancelDownload(taskId);
    }


    /**
     * 开启或关闭上传
     */
    public void toggleUpload(boolean enableUpload) {
        DoraemonLog.outLogError(LOG_TAG, "enable_upload:" + enableUpload);
        HashMap <String, String> configMap = new HashMap<String, String>();
        // The engine receives "1" or "0" in a new map that holds only this key on every call.
        configMap.put("upload_enable", enableUpload ? "1" : "0");
        if (mDownloader != null) {
            mDownloader.setGlobalConfigs(configMap);
        }
    }

    /**
     * xcdn内部定义的错误代码
     */
    public static interface MsgCode {

        // socket error
        public static final int XCDN_SOCKET_ERR_START = 1000;
        /**
         * Socket failure codes are offsets from the 1000 base, e.g. a connect failure is 1003.
         */
        public static final int XCDN_SOCKET_CREATE_FAILED = XCDN_SOCKET_ERR_START + 2;
        public static final int XCDN_SOCKET_CONNECT_FAILED = XCDN_SOCKET_ERR_START + 3;
        public static final int XCDN_SOCKET_READ_HEADER_FAILED = XCDN_SOCKET_ERR_START + 6;
        public static final int XCDN_SOCKET_READ_CONTENT_FAILED = XCDN_SOCKET_ERR_START + 7;

        /**
         * HTTP, edge and peer failure groups start at 2000, 3000 and 4000.
         */
        public static final int XCDN_HTTP_ERR_START = 2000;

        public static final int XCDN_EDGE_ERR_START = 3000;

        public static final int XCDN_PEER_ERR_START = 4000;

        // 文件校验失败
        public static final int XCDN_CHECKSUM_FAILED = 35;
        // 文件重命名失败
        public static final int XCDN_RENAME_FAILED = 36;
        // 文件打开失败
        public static final int XCDN_OPEN_FAILED = 37;

        // 下载成功
        public static final int XCDN_DOWNLOAD_SUCCESS = 32;
    }
}
