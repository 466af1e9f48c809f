/*
 * Keeps one process-wide cache that maps each DtChannel to the NotificationChannel registered with
 * the system, plus a map from caller keys to custom channel ids, and builds channels on demand
 * through NotificationChannelUtils. The creating and deleting methods do nothing below Android O,
 * then call checkChannelEnabled and stop when the app's target SDK is below O. The first request
 * for a channel creates it, registers it and stores the result. Later calls return the cached
 * object without touching the system until clearCache or removeChannel drops it. Cache access is
 * guarded by the instance monitor; shouldVibrate takes it only for the lookup.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.util.HashMap;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;

/**
 * 通知channel管理器
 */
public class NotificationChannelManager {
    /**
     * Created lazily by getInstance; volatile plus the synchronized accessor keep a single
     * instance across threads.
     */
    public static volatile NotificationChannelManager instance = null;
    /**
     * Taken from the service locator once at construction and used only to read the app's target
     * SDK version.
     */
    public Application application = null;

    /**
     * channel缓存
     */
    public HashMap<DtChannel, NotificationChannel> channelCache;

    /**
     * channel id缓存
     */
    public HashMap<String, String> channelIdCache;

    /**
     * elapsedRealtime of the last sound trace in getOrCreateChannel; starting at 0 lets the first
     * call log.
     */
    public long lastSoundLogTime = 0;

    public NotificationChannelManager() {
        this.application = ServiceLocator3.getInstance().getApplication();
        this.channelCache = new HashMap<DtChannel, NotificationChannel>(16);
        this.channelIdCache = new HashMap<String, String>(8);
    }

    /**
     * 获取NotificationChannelManager实例
     */
    public synchronized static NotificationChannelManager getInstance() {
        if (instance == null) {
            instance = new NotificationChannelManager();
        }
        return instance;
    }

    /**
     * 获取对应的回话渠道
     */
    @Nullable
    public synchronized NotificationChannel getOrCreateChannel(@NonNull DtChannel channel) {
        if (channel == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        // Version 2 channels branch off before the target-SDK check here because ensureChannelV2
        // repeats those checks itself; the monitor is reentrant, so calling it while holding the
        // lock is fine.
        if (channel.version == 2) {// V2通知通道专门处理
            return ensureChannelV2(channel);
        }

        checkChannelEnabled();
        if (CommonUtils.getTargetSdkVersion(application) < Build.VERSION_CODES.O) {
            return null;
        }

        // The channel the system already holds under the legacy name, or null if none or if the
        // lookup failed; used only for the sound trace and to decide whether old settings are
        // migrated.
        NotificationChannel existingChannel = NotificationChannelUtils.getChannel(channel);
        if (existingChannel != null) {
            long now = SystemClock.elapsedRealtime();
            // Example: last log at 5000 ms, now 5800 skips; now 6100 logs and lastSoundLogTime
            // becomes 6100.
            if (now - lastSoundLogTime > 1000) { // 每秒最多打印一次
                lastSoundLogTime = now;
                Uri sound = existingChannel.getSound();
                DtChannelUtils.traceChannel(StringUtils.concat(channel.name(), " sound: ", sound == null ? "null" : sound.toString()));
            }
        }

        DtChannelCompat.initChannel(channel);
        // A hit returns the stored object without rechecking the system, so a channel deleted
        // elsewhere stays cached until clearCache or removeChannel.
        NotificationChannel notificationChannel = channelCache.get(channel);
        if (notificationChannel == null) {
            Uri uri = null;
            boolean enableVibrate = true;
            boolean useDefaultSetting = true;
            // Re-registering an id the system already holds keeps its sound and vibration, so
            // migrating old settings is only attempted for a new channel.
            if (existingChannel == null) { // 当前已经存在的通道不迁移设置
                DtChannelUtils.SettingModel settingModel = DtChannelUtils.getSettingModel(channel);
                if (settingModel == null || !DtChannelUtils.ensureSupported()) {
                    DtChannelUtils.traceChannel(" feature: no need compat setting."); // 没有需要兼容的设置
                } else {
                    Sound sound = Sound.fromValue(settingModel.getSound());
                    useDefaultSetting = false;
                    // A stored value that maps to no Sound yields soundId 0, which is still handed
                    // to getRawSoundUri.
                    int soundId = sound == null ? 0 : sound.getRawId();
                    uri = DtChannelCompat.getRawSoundUri(soundId);
                    enableVibrate = settingModel.hasVibrate();
                    String soundUri = uri == null ? null : uri.toString();
                    DtChannelUtils.traceChannel(StringUtils.concat(" compat old setting:", soundUri, String.valueOf(enableVibrate)));
                }
            }
            // With useDefaultSetting true, createChannel ignores uri, enableVibrate and
            // IMPORTANCE_HIGH and applies the channel's own importance and default sound; the
            // values built above apply only after a migration.
            notificationChannel = NotificationChannelUtils.createChannel(channel, useDefaultSetting, uri, enableVibrate, NotificationManager.IMPORTANCE_HIGH);
            channelCache.put(channel, notificationChannel);
        }
        return notificationChannel;
    }

    /**
     * 获取对应的回话渠道id
     */
    @Nullable
    public String getChannelId(@NonNull DtChannel channel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        // Not synchronized itself; the lock is taken inside getOrCreateChannel, and a null result
        // there, such as for a target SDK below O, makes this return null.
        NotificationChannel notificationChannel = getOrCreateChannel(channel);
        DtChannelUtils.traceChannel(StringUtils.concatObjects(channel.name(), ":", notificationChannel));
        return notificationChannel != null ? notificationChannel.getId() : null;
    }

    /**
     * 确保channel存在
     */
    @Nullable
    public synchronized NotificationChannel ensureChannel(@NonNull DtChannel channel) {
        if (channel == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        checkChannelEnabled();
        if (CommonUtils.getTargetSdkVersion(application) < Build.VERSION_CODES.O) {
            return null;
        }

        NotificationChannel notificationChannel = channelCache.get(channel);
        if (notificationChannel == null) {
            // defaultSound is true, so createChannel uses channel.importance and the per-channel
            // default sound; the importance 4 passed here has no effect.
            notificationChannel = NotificationChannelUtils.createChannel(channel, true, null, true, 4);
            channelCache.put(channel, notificationChannel);
        }
        return notificationChannel;
    }

    /**
     * 确保channel存在: V2
     */
    @Nullable
    public synchronized NotificationChannel ensureChannelV2(@NonNull DtChannel channel) {
        if (channel == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        checkChannelEnabled();
        if (CommonUtils.getTargetSdkVersion(application) < Build.VERSION_CODES.O) {
            return null;
        }

        NotificationChannel notificationChannel = channelCache.get(channel);
        if (notificationChannel == null) {
            // Unlike ensureChannel, the V2 channel takes its id, importance, vibration and sound
            // from the DtChannel fields rather than the legacy defaults.
            notificationChannel = NotificationChannelUtils.createChannelV2(channel);
            channelCache.put(channel, notificationChannel);
        }
        return notificationChannel;
    }

    /**
     * 创建或者更新一个通道
     * @param oldChannelId 查找之前渠道id用的key
     * @param newChannelId 新的渠道id
     * @param channelGroup notification channel group
     * @param channelName 渠道名字
     * @param soundUri 铃声URI
     * @param channelDesc 渠道描述
     */
    @Nullable
    public synchronized String createOrUpdateCustomChannel(String oldChannelId, String newChannelId,
                                                           DtChannelGroup channelGroup,
                                                           String channelName,
                                                           Uri soundUri,
                                                           String channelDesc) {
        if (TextUtils.isEmpty(newChannelId) || channelGroup == null || TextUtils.isEmpty(channelName)) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        checkChannelEnabled();
        if (CommonUtils.getTargetSdkVersion(application) < Build.VERSION_CODES.O) {
            return null;
        }

        // oldChannelId is only a lookup key, and a null key is accepted by HashMap. This mapping
        // lives in memory only and clearCache leaves it intact.
        String cacheChannelId = channelIdCache.get(oldChannelId);
        // Example: key "k" with new id "a" finds null on the first call, maps k to "a",
        // deleteChannelById ignores the null id, and "a" is created; calling again with "a"
        // returns "a" without changes; then calling with "b" deletes "a" and creates "b".
        if (!TextUtils.equals(cacheChannelId, newChannelId)) {
            // 关联新的通道id
            channelIdCache.put(oldChannelId, newChannelId);

            // 删除老的通道
            NotificationChannelUtils.deleteChannelById(cacheChannelId);

            // 创建新的通道
            NotificationChannelUtils.createCustomChannel(newChannelId, channelGroup, channelName, 4, soundUri,
                    channelDesc);
        } else {
            newChannelId = cacheChannelId;
        }
        return newChannelId;
    }

    /**
     * 初始化XPN渠道
     */
    public void initXpnChannels() {
        // Registers the three XPN channels eagerly through the V2 path, so they exist before any
        // notification asks for them.
        ensureChannelV2(DtChannel.XPN_MESSAGE);
        ensureChannelV2(DtChannel.XPN_NEGATIVE);
        ensureChannelV2(DtChannel.XPN_NOTICE);
    }

    public void refreshChannel(@NonNull DtChannel channel) {
        // Only the side effects matter: a missing channel is created and cached, and a cached one
        // just gets the throttled sound trace; the returned id is discarded.
        getChannelId(channel);
    }

    /**
     * 清除缓存
     */
    public synchronized void clearCache() {
        this.channelCache.clear();
    }

    /**
     * channel是否可用，目前总是返回false
     */
    public final boolean checkChannelEnabled() {
        // Both branches return false; a Throwable from the locator is caught and traced so callers
        // never see it.
        try {
            ServiceLocator3.getInstance().getFeature();
            return false;
        } catch (Throwable t) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("isChannelEnabled failed error=", t.getMessage()));
            return false;
        }
    }

    public boolean shouldVibrate(@NonNull DtChannel channel, boolean defVibrate) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return defVibrate;
        }

        NotificationChannel notificationChannel;
        // Only the map lookup holds the lock; the cached object is read outside it.
        synchronized (this) {
            notificationChannel = channelCache.get(channel);
        }
        if (notificationChannel != null) {
            // Reads the cached object, whatever was created or put here, not a fresh system query;
            // with nothing cached, defVibrate is returned unchanged.
            defVibrate = notificationChannel.shouldVibrate();
        }
        return defVibrate;
    }

    public synchronized void putChannel(DtChannel channel, NotificationChannel notificationChannel) {
        if (channel == null) {
            return;
        }
        // Overwrites any existing entry; a null notificationChannel is stored as is and later
        // reads as a cache miss.
        channelCache.put(channel, notificationChannel);
    }

    public synchronized void removeChannel(DtChannel channel) {
        if (channel == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        checkChannelEnabled();
        if (CommonUtils.getTargetSdkVersion(application) < Build.VERSION_CODES.O) {
            return;
        }

        // The system channel is deleted under its legacy name before the entry is dropped, so the
        // next getOrCreateChannel registers it again.
        NotificationChannelUtils.deleteChannel(channel);
        channelCache.remove(channel);
    }
}
