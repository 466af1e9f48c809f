/*
 * Builds NotificationChannel and NotificationChannelGroup objects and registers them with the
 * system NotificationManager, on Android O and above only. createChannel serves the legacy enum
 * channels, whose id comes from DtChannelCompat.getChannelName and whose default sound is picked
 * per channel. createChannelV2 reads id, importance, vibration and sound name from the DtChannel
 * itself, and createCustomChannel takes every value from its caller. Each creator registers the
 * channel's group through createChannelGroup before linking it by id. deleteChannel and getChannel
 * look channels up by the legacy name, and isSoundOfChannel repeats the default sound mapping of
 * createChannel.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import androidx.annotation.DrawableRes;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.NotificationChannelBuilder;
import unnamed.NotificationChannelGroupFactory;
import unnamed.ServiceLocator3;
import unnamed.UnreachableGuard;

/**
 * 通知channel工具类
 */
public class NotificationChannelUtils {
    /** led颜色 */
    public static final int LIGHT_COLOR = Color.BLUE;

    /**
     * @param defaultSound 为true时使用channel默认的铃声、震动和重要性
     * @param soundUri defaultSound为false时使用的通知铃声
     */
    @Nullable
    public static NotificationChannel createChannel(@NonNull DtChannel channel, boolean defaultSound, Uri soundUri, boolean enableVibrate, int importance) {
        if (channel == null) {
            return null;
        }

        // NotificationChannel exists only from API 26, so nothing is built below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        DtChannelUtils.traceChannel(StringUtils.concat("create channel:", DtChannelCompat.getChannelName(channel)));
        Context context = ServiceLocator3.getInstance().getApplication();
        // The display name comes from channel.nameRes, while the id is the legacy name from
        // getChannelName.
        String nameString = context.getString(channel.nameRes);
        UnreachableGuard.noOp();
        // Example: with defaultSound true, channel.importance is used whatever importance was
        // passed; the IMPORTANCE_HIGH the manager passes after migrating old settings takes effect
        // only when defaultSound is false.
        NotificationChannel notificationChannel = NotificationChannelBuilder.create(DtChannelCompat.getChannelName(channel), nameString, defaultSound ? channel.importance : importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(LIGHT_COLOR);

        // Default settings always vibrate; otherwise the caller's flag applies. The switch below
        // runs afterwards, so Download, Mute and TelephoneMute end up without vibration in every
        // case.
        notificationChannel.enableVibration(defaultSound ? true : enableVibrate);
        // Each sounding case follows one rule: with defaultSound the URI is replaced by the
        // channel's raw sound, otherwise the caller's soundUri is used as given, and a null one
        // leaves the channel silent.
        switch (channel) {
            case Message:
            case Message_Red_Packet_IM:
            case Message_At_Me_IM:
            case Message_Vip_IM:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.general);
                }
                // The IM variants share the general sound with Message, while their non-IM
                // counterparts below each get their own sound.
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            case Message_At_Me:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.ada_audio_505);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            case Message_Vip:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.ada_audio_509);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            case Message_Red_Packet:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.ada_audio_522);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            case Download:
                notificationChannel.enableVibration(false);
                // Clearing sound and vibration here overrides both defaultSound and the caller's
                // URI, so this channel is silent whatever is passed.
                notificationChannel.setSound(null, null);
                break;

            case Mute:
            case TelephoneMute:
                notificationChannel.enableVibration(false);
                // Same treatment as Download: silent and without vibration regardless of the
                // arguments.
                notificationChannel.setSound(null, null);
                break;

            case Telephone:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.incoming);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            case Ding:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.ding);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            case Ding_LONG_SOUND:
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.ad_ding_long_sound);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                break;

            default:
                // Any channel not listed above falls back to the general sound by default, as
                // Message does.
                if (defaultSound) {
                    soundUri = DtChannelCompat.getRawSoundUri(R.raw.general);
                }
                notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }

        // The group is registered again on each channel creation; registering the same group id
        // again keeps a single group.
        DtChannelGroup group = channel.group;
        if (group != null) {
            NotificationChannelGroup notificationChannelGroup = createChannelGroup(group);
            if (notificationChannelGroup != null) {
                notificationChannel.setGroup(notificationChannelGroup.getId());
            }
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an id that already exists doesn't reset sound or vibration on the system
        // side, so the returned object holds what was requested, not necessarily what the system
        // keeps.
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel;
    }

    @Nullable
    public static NotificationChannel createCustomChannel(String channelId, DtChannelGroup group, String channelName, int importance, Uri soundUri, String description) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        // An empty id or name yields null with nothing registered.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)) {
            return null;
        }

        Context context = ServiceLocator3.getInstance().getApplication();
        NotificationChannel notificationChannel = NotificationChannelBuilder.create(channelId, channelName, importance);
        notificationChannel.enableLights(true);
        // Custom channels always vibrate, and a null soundUri leaves them silent.
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(LIGHT_COLOR);
        notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

        notificationChannel.setDescription(description);

        if (group != null) {
            NotificationChannelGroup notificationChannelGroup = createChannelGroup(group);
            if (notificationChannelGroup != null) {
                notificationChannel.setGroup(notificationChannelGroup.getId());
            }
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel;
    }

    /**
     * 创建notification channel group
     */
    @Nullable
    public static NotificationChannelGroup createChannelGroup(@NonNull DtChannelGroup group) {
        if (group == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        Context context = ServiceLocator3.getInstance().getApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);

        // The display name is read from group.nameRes, while group.id is the id that channels
        // reference through setGroup.
        String nameString = context.getString(group.nameRes);
        UnreachableGuard.noOp();
        NotificationChannelGroup notificationChannelGroup = NotificationChannelGroupFactory.create(group.id, nameString);
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        return notificationChannelGroup;
    }

    /**
     * 创建notification channel
     */
    @Nullable
    public static NotificationChannel createChannelV2(@NonNull DtChannel channel) {
        if (channel == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        // V2 channels use channel.getChannelId() as their id rather than the name from
        // getChannelName used by createChannel.
        DtChannelUtils.traceChannel(StringUtils.concat("create v2 channel:", channel.getChannelId()));
        Context context = ServiceLocator3.getInstance().getApplication();
        String nameString = context.getString(channel.nameRes);
        UnreachableGuard.noOp();
        // Importance comes straight from channel.importance; there is no caller override as in
        // createChannel.
        NotificationChannel notificationChannel = NotificationChannelBuilder.create(channel.getChannelId(), nameString, channel.importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(LIGHT_COLOR); // LED默认蓝色
        // 是否震动
        notificationChannel.enableVibration(ConvertVoUtil.convertBoolean(channel.vibrate, true));

        // 消息响铃， 不传则使用消息通道默认
        if (!TextUtils.isEmpty(channel.soundName)) {
            notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + '/' + "raw" + '/' + channel.soundName), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }

        DtChannelGroup group = channel.group;
        if (group != null) {
            NotificationChannelGroup notificationChannelGroup = createChannelGroup(group);
            if (notificationChannelGroup != null) {
                notificationChannel.setGroup(notificationChannelGroup.getId());
            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel;
    }

    public static void deleteChannel(DtChannel dingTalkChannel) {
        if (dingTalkChannel == null) {
            return;
        }
        // Deletes under the legacy name, the same id createChannel registers.
        String channelId = DtChannelCompat.getChannelName(dingTalkChannel);
        deleteChannelById(channelId);
    }

    public static void deleteChannelById(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Null or empty ids are ignored; createOrUpdateCustomChannel relies on this when a key has
        // no earlier channel to delete.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        DtChannelUtils.traceChannel(StringUtils.concat("delete channel:", channelId));
        Context context = ServiceLocator3.getInstance().getApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the channel from system settings; creating the same id again later restores the
        // deleted channel with its former settings.
        notificationManager.deleteNotificationChannel(channelId);
    }

    public static NotificationChannel getChannel(DtChannel channel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        String channelId = DtChannelCompat.getChannelName(channel);
        // Any Throwable from the system lookup is traced and turned into null, which callers treat
        // like a channel that doesn't exist yet.
        try {
            NotificationManager notificationManager = (NotificationManager) ServiceLocator3.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.getNotificationChannel(channelId);
        } catch (Throwable ex) {
            DtChannelUtils.traceChannel(StringUtils.concat("notificationManager.getNotificationChannel channelId:",
                    channel.getChannelId(), " exception: ", ex.getMessage()));
            return null;
        }
    }

    /**
     * 根据资源id获取uri
     */
    public static Uri getSoundUri(@DrawableRes int soundId) {
        // Same conversion createChannel uses for its default sounds.
        return DtChannelCompat.getRawSoundUri(soundId);
    }

    /**
     * 资源是否属于channel
     */
    public static boolean isSoundOfChannel(DtChannel channel, int soundId) {
        // Invalid ids return false before the null check, so a null channel returns false either
        // way.
        if (!Sound.isSoundVailed(soundId)) {
            return false;
        }

        if (channel == null) {
            return false;
        }

        // Mirrors the default sounds picked in createChannel; every unlisted channel, including
        // the IM variants, matches only R.raw.general.
        switch (channel) {
            case Ding:
                return soundId == R.raw.ding;

            case Ding_LONG_SOUND:
                return soundId == R.raw.ad_ding_long_sound;

            case Message_Vip:
                return soundId == R.raw.ada_audio_509;

            case Message_At_Me:
                return soundId == R.raw.ada_audio_505;

            case Message_Red_Packet:
                return soundId == R.raw.ada_audio_522;

            case Telephone:
                return soundId == R.raw.incoming;

            default:
                return soundId == R.raw.general;
        }
    }
}
