/*
 * Wraps Android O notification channels behind a replaceable NotificationChannelManager delegate
 * and repairs channels whose sound no longer fits. initChannel creates a channel through the
 * delegate and checks its sound with isChannelSoundSupported. If the check fails, it calls
 * updateChannel; either way it records the channel in supportCache. getOrCreateChannel recreates a
 * channel until its sound equals the URI the delegate gives for a Sound, then stores it in the
 * package's own NotificationChannelManager cache. The other methods forward to the delegate or
 * NotificationChannelUtils.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.DefaultNotificationChannelManager;
import androidx.annotation.DrawableRes;
import unnamed.NotificationChannelManager;
import unnamed.ServiceLocator3;

public class DtChannelCompat {

    /**
     * Public and non-final, so callers can swap the implementation; init, initChannel,
     * recreateChannel, getChannelName and the sound-URI helpers all go through it.
     */
    public static NotificationChannelManager delegate = new DefaultNotificationChannelManager();

    /**
     * Only ever stores true, so a missing entry means initChannel has not yet run for that
     * channel; recreateChannel and getOrCreateChannel do not consult it.
     */
    public static ConcurrentHashMap<DtChannel, Boolean> supportCache = new ConcurrentHashMap<DtChannel, Boolean>(8);

    public static void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        delegate.init();
    }

    // 每个渠道只初始化一次，声音不受支持时交给 delegate 处理并清空缓存
    public static void initChannel(DtChannel dtChannel) {
        if (dtChannel == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // A channel already recorded returns here, so later calls skip creation and the sound
        // check.
        Boolean checked = supportCache.get(dtChannel);
        if (checked != null && checked) {
            return;
        }

        // The channel must exist before the sound check, because isChannelSoundSupported reads it
        // back from the system and returns true when it is missing.
        delegate.createChannel(dtChannel);

        if (isChannelSoundSupported(dtChannel)) {
            DtChannelUtils.traceChannel("sound uri support");
            supportCache.put(dtChannel, true);
            return;
        }

        // The channel is marked done on both paths. Only the NotificationChannelManager cache is cleared,
        // never supportCache.
        delegate.updateChannel(dtChannel);
        supportCache.put(dtChannel, true);
        // Two classes share this name: the imported one is the delegate's type, and this fully
        // qualified one is the package's channel cache.
        com.alibaba.android.dingtalkbase.notification.NotificationChannelManager.getInstance().clearCache();
    }

    /**
     * 检查声音uri是否受支持，True代表支持
     */
    public static boolean isChannelSoundSupported(DtChannel channel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        // Returns true for every case it cannot judge: an API level below 26, no channel, no
        // sound, a sound from another package, a non-resource scheme, a path not starting with
        // "/", or an exception. It returns false only for an android.resource URI from this
        // package whose id does not belong to the channel.
        NotificationChannel c = NotificationChannelUtils.getChannel(channel);
        if (c == null) {
            return true;
        }
        try {
            Uri soundUri = c.getSound();
            if (soundUri == null || TextUtils.isEmpty(soundUri.toString())) {
                //如果等于空，则认为无铃声，属于合法case
                return true;
            }
            //如果不是来自本应用的资源，那么不在校验范围，return true
            if (!TextUtils.equals(soundUri.getHost(), ServiceLocator3.getInstance().getApplication().getPackageName())) {
                return true;
            }
            if (TextUtils.equals(soundUri.getScheme(), ContentResolver.SCHEME_ANDROID_RESOURCE) && TextUtils.equals(soundUri.getHost(), ServiceLocator3.getInstance().getApplication().getPackageName())) {
                String path = soundUri.getPath();
                if (path != null && path.startsWith("/")) {
                    String soundRawId = path.substring(1);
                    if (NotificationChannelUtils.isSoundOfChannel(channel, Integer.valueOf(soundRawId))) {
                        return true;
                    } else {
                        DtChannelUtils.traceChannel(StringUtils.concat2("channel sound uri invalid:", soundRawId));
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            DtChannelUtils.traceChannel(StringUtils.concat2("isChannelSoundSupport exception:", channel.name()));
        }
        return true;
    }

    /**
     * Returns null when channels are unavailable. Otherwise it has the delegate update the
     * channel, then takes the channel from the package cache through ensureChannel.
     */
    public static NotificationChannel recreateChannel(DtChannel channel) {
        NotificationChannel retChannel = null;
        boolean featureAvailable = isChannelFeatureAvailable();
        if (featureAvailable) {
            delegate.updateChannel(channel);

            retChannel = com.alibaba.android.dingtalkbase.notification.NotificationChannelManager.getInstance().ensureChannel(channel);
        }
        return retChannel;
    }

    public static String getChannelName(DtChannel channel) {
        // Returns whatever the delegate's getChannelId gives for this channel.
        return delegate.getChannelId(channel);
    }


    /**
     * fileId is a Sound value code, e.g. 100 for Sound_IM_DEFAULT, which is mapped to its raw
     * resource id before the delegate is asked; unknown codes return null.
     */
    public static Uri getSoundUri(int parentFolderId, int fileId) {
        Sound sound = Sound.fromValue(fileId);
        if (sound == null) {
            return null;
        } else {
            int raw = sound.getRawId();
            return delegate.getSoundUri(raw);
        }
    }

    @TargetApi(26)
    public static NotificationChannel getOrCreateChannel(DtChannel dtChannel, Sound sound) {
        if (!isChannelFeatureAvailable()) {
            return null;
        }

        if (dtChannel == null) {
            DtChannelUtils.traceChannel(" getOrCreateChannel failed, channel null");
            return null;
        }

        NotificationChannel ret = NotificationChannelUtils.getChannel(dtChannel);
        boolean bEnabled = false;
        int importance = 0;
        // A null sound maps to raw id 0, the same raw id that Sound_NONE carries.
        int soundId = sound == null ? 0 : sound.getRawId();
        //获取音频资源
        Uri uri = delegate.getSoundUri(soundId);
        // An existing channel whose sound already equals the wanted URI is returned as is, without
        // touching the package cache.
        if (ret != null && DtChannelUtils.isSameSound(uri, ret.getSound())) {
            return ret;
        }

        // A rebuilt channel keeps the existing channel's vibration and importance; a channel that
        // does not exist yet starts with vibration on and IMPORTANCE_HIGH.
        if (ret != null) {
            bEnabled = ret.shouldVibrate();
            importance = ret.getImportance();
        } else {
            bEnabled = true;
            importance = NotificationManager.IMPORTANCE_HIGH;
        }

        // Android leaves the sound of an existing channel unchanged when a channel with the same
        // id is created again, so the read-back can still show the old sound. The delegate's
        // updateChannel therefore runs before each retry, and after ten misses the method traces
        // and returns null.
        for (int i = 0; i < 10; i++) {
            NotificationChannelUtils.createChannel(dtChannel, true, uri, bEnabled, importance);

            ret = NotificationChannelUtils.getChannel(dtChannel);
            if (ret != null && DtChannelUtils.isSameSound(uri, ret.getSound())) {
                com.alibaba.android.dingtalkbase.notification.NotificationChannelManager.getInstance().putChannel(dtChannel, ret);
                return ret;
            }
            delegate.updateChannel(dtChannel);
        }
        DtChannelUtils.traceChannel(" getOrCreateChannel failed, no channel valid found");

        return null;
    }

    public static NotificationChannel getChannel(DtChannel channel) {
        return NotificationChannelUtils.getChannel(channel);
    }

    /**
     * Requires both the device API level and the app's target SDK to be 26 or higher.
     */
    public static boolean isChannelFeatureAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CommonUtils.getTargetSdkVersion(ServiceLocator3.getInstance().getApplication()) >= 26;
    }

    /**
     * Passes the resource id straight to the delegate, unlike getSoundUri, which first maps a
     * Sound value code.
     */
    public static Uri getRawSoundUri(@DrawableRes int id) {
        return delegate.getSoundUri(id);
    }
}
