/*
 * Process-wide singleton that caches the latest device status list pushed by the IM engine.
 * registerListener subscribes to IMEngine status notifications. Each accepted push replaces the
 * in-memory list and is saved as an encoded string in user preferences through a DeviceStatusCodec
 * from ServiceLocator. Each query first restores the list from preferences if memory is empty,
 * then answers from the list, treating its first entry as the primary device. clearStatuses resets
 * only the memory state on the main thread, and unregisterListener detaches the listener.
 */
package com.alibaba.android.dingtalkbase.models;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.IMStatus;
import com.alibaba.wukong.im.StatusNotifyListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThreadHandler;
import unnamed.DeviceStatusCodec;
import unnamed.ServiceLocator;

/**
 * 设备状态
 */
public class DeviceStatusModel {
    /**
     * User-preference key under which the codec-encoded status list is stored and read back.
     */
    private static final String DEVICE_STATUS_LIST_KEY = "device_status_list";

    private static DeviceStatusModel instance;
    private StatusNotifyListener statusListener;
    private List<DeviceStatus> statuses;
    /**
     * Set only after the stored string was decoded. If preferences are empty or no codec is found,
     * it stays false and each query tries again while statuses is null.
     */
    private boolean loaded;

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static DeviceStatusModel getInstance() {
        if (instance == null) {
            //获取DeviceStatusModel的实例
            synchronized (DeviceStatusModel.class) {
                if (instance == null) {
                    instance = new DeviceStatusModel();
                }
            }
        }
        return instance;
    }

    /**
     * The reset is posted to the main thread, so it happens after work already queued there. The
     * stored preference string is kept, so the next query decodes it again.
     */
    public void clearStatuses() {
        //清空device状态信息
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statuses = null;
                loaded = false;
            }
        });
    }

    public void unregisterListener() {
        //解注册device状态变更
        if (statusListener != null) {
            IMEngine.removeStatusNotifyListener(statusListener);
            statusListener = null;
        }
    }

    /**
     * Unknown codes map to DEVICE_TYPE_DEFAULT via DeviceType.valueOf.
     */
    public DeviceType toDeviceType(int type) {
        return DeviceType.valueOf(type);
    }
    @Deprecated
    public DeviceType getPrimaryDeviceType() {
        //获取主设备类型
        loadStatusesFromPrefs();
        // The first list entry is taken as the primary device; with no entries the result is
        // DEVICE_TYPE_DEFAULT.
        if (statuses != null && statuses.size() > 0) {
            return DeviceType.valueOf(statuses.get(0).deviceType());
        }
        return DeviceType.DEVICE_TYPE_DEFAULT;
    }

    public List<DeviceType> getOnlineDeviceTypes() {
        //获取在线设备列表
        loadStatusesFromPrefs();
        // Returns null when nothing is cached, but an empty list when entries exist and none is
        // online. Null entries are skipped.
        if (statuses == null || statuses.isEmpty()) {
            return null;
        }
        List<DeviceType> deviceTypes = new ArrayList<>();
        for (DeviceStatus status : statuses) {
            if (status == null) {
                continue;
            }
            if (status.status() == STATUS_ONLINE) {
                deviceTypes.add(DeviceType.valueOf(status.deviceType()));
            }
        }
        return deviceTypes;
    }

    public void registerListener() {
        //注册device状态变更
        if (statusListener == null) {
            statusListener = new StatusNotifyListener() {
                @Override
                public void onDeviceStatus(List<DeviceStatus> list) {
                    // The first push is taken unconditionally. Later ones go through the timestamp
                    // check below.
                    if (statuses == null) {
                        statuses = list;
                    } else {
                        DeviceStatus local = statuses != null && statuses.size() > 0 ? statuses.get(0) : null;
                        DeviceStatus remote = list != null && list.size() > 0 ? list.get(0) : null;
                        //有可能推送乱序对更新出现设备被踢或离线的情况，所以通过最新设备的时间戳过滤掉比本地保存设备更早的推送
                        if (local == null || (remote != null && remote.time() >= local.time())) {
                            statuses = list;
                        } else {
                            return;
                        }
                    }
                    // Without a codec the accepted list lives only in memory and is lost after
                    // clearStatuses.
                    DeviceStatusCodec codec = ServiceLocator.getInstance().getService(DeviceStatusCodec.class);
                    if (codec != null) {
                        PreferenceUtils.setUserString(DEVICE_STATUS_LIST_KEY, codec.encode(statuses));
                    }
                }

                @Override
                public void onIMStatus(IMStatus imStatus) {

                }
            };
            IMEngine.addStatusNotifyListener(statusListener);
        }
    }
    @Deprecated
    public boolean isPrimaryOnline() {
        //主设备是否在线
        loadStatusesFromPrefs();
        return statuses != null
                && statuses.size() > 0
                && statuses.get(0).status() == STATUS_ONLINE;
    }

    public boolean isDeviceOnline(int deviceType) {
        //某device端是否在线
        loadStatusesFromPrefs();
        if (statuses == null) {
            return false;
        }
        // The first entry with a matching type decides the result, and later duplicates are
        // ignored. No entry for that type means offline.
        for (DeviceStatus status : statuses) {
            if (status == null) {
                continue;
            }
            if (status.deviceType() == deviceType) {
                return status.status() == STATUS_ONLINE;
            }
        }
        return false;
    }


    /**
     * Decodes only when nothing was loaded and memory is empty, so a list already received from a
     * push is never overwritten by the stored one.
     */
    private void loadStatusesFromPrefs() {
        if (!loaded && statuses == null) {
            String list = PreferenceUtils.getUserString(DEVICE_STATUS_LIST_KEY);
            if (!TextUtils.isEmpty(list)) {
                DeviceStatusCodec codec = ServiceLocator.getInstance().getService(DeviceStatusCodec.class);
                if (codec != null) {
                    statuses = codec.decode(list, false);
                    loaded = true;
                }
            }
        }
    }


    /**
     * Values compared with DeviceStatus.status() to decide whether a device is online.
     */
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;

    /**
     * 设备type
     */
    public enum DeviceType {

        DEVICE_TYPE_DEFAULT(0, R.string.device_default),
        DEVICE_TYPE_WEB(1, R.string.device_web),
        DEVICE_TYPE_ANDROID(2, R.string.device_android),
        DEVICE_TYPE_IOS(3, R.string.device_ios),
        DEVICE_TYPE_MAC(4, R.string.device_mac),
        DEVICE_TYPE_WIN(5, R.string.device_win),
        DEVICE_TYPE_IPAD(6, R.string.dt_device_ipad),
        DEVICE_TYPE_APAD(7, R.string.dt_device_apad);

        private int mCode;
        private int mStringRes;

        DeviceType(int code, int res) {
            this.mCode = code;
            mStringRes = res;
        }

        public int getCode() {
            return mCode;
        }

        public int getNameRes() {
            return mStringRes;
        }
        
        /**
         * The code is used as an index into the declared order, which matches the codes 0 to 7.
         * For example, 3 gives DEVICE_TYPE_IOS, and -1 or 8 gives DEVICE_TYPE_DEFAULT.
         */
        public static DeviceType valueOf(int code) {
            if (code >= 0 && code < values().length) {
                return values()[code];
            } else {
                return values()[0];
            }
        }
    }

}
