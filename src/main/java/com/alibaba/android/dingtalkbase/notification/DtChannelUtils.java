/*
 * Chooses a notification channel and reads its cloud-configured sound and vibration setting.
 * getChannelForType turns a numeric message type plus the chosen Sound into a DtChannel.
 * getSettingModel maps that channel to a key, and loadSettingModel parses the JSON stored under
 * that key in the "notification_settings" group. isSameSound and traceChannel serve the channel
 * code in DtChannelCompat.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.GsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.io.Serializable;

import unnamed.CloudSettingMemCache;
import unnamed.FieldKey;
import unnamed.SerializationOptions;
import unnamed.ServiceLocator3;

public class DtChannelUtils {


    /**
     * Type codes: 1 Message, 2 Ding, 3 Vip, 4 At_Me, 5 Red_Packet, 6 Ding_LONG_SOUND; any other
     * code falls back to Message. For 3, 4 and 5, Sound_IM_DEFAULT picks the _IM variant: type 4
     * with Sound_IM_DEFAULT gives Message_At_Me_IM, while any other sound, or null, gives
     * Message_At_Me.
     */
    public static DtChannel getChannelForType(int type, Sound sound) {
        switch (type) {
            case 2:
                return DtChannel.Ding;
            case 5:
                if (sound == Sound.Sound_IM_DEFAULT) {
                    return DtChannel.Message_Red_Packet_IM;
                } else {
                    return DtChannel.Message_Red_Packet;
                }
            case 4:
                if (sound == Sound.Sound_IM_DEFAULT) {
                    return DtChannel.Message_At_Me_IM;
                } else {
                    return DtChannel.Message_At_Me;
                }

            case 1:
                return DtChannel.Message;
            case 3:
                if (sound == Sound.Sound_IM_DEFAULT) {
                    return DtChannel.Message_Vip_IM;
                } else {
                    return DtChannel.Message_Vip;
                }

            case 6:
                return DtChannel.Ding_LONG_SOUND;
        }

        return DtChannel.Message;
    }


    /**
     * Mirrors one JSON entry with keys "sound" and "vibrate". In mSound only 1 means silent, so
     * hasSound is true for every other value, including 0. hasVibrate is true for any non-zero
     * vibrate.
     */
    public static class SettingModel implements Serializable {

        /**
         * The boolean is stored as 1 or 0 to match the serialized form.
         */
        public SettingModel(int sound, boolean vibrate) {
            this.mSound = sound;
            this.mVibrate = vibrate ? 1 : 0;
        }

        public boolean hasSound() {
            return mSound != 1;
        }

        public boolean hasVibrate() {
            return mVibrate != 0;
        }

        /*
         * 1：静音
         */
        @SerializationOptions
        @FieldKey("sound")
        private int mSound;

        /*
         * 0：无震动
         * 1：震动
         */
        @SerializationOptions
        @FieldKey("vibrate")
        private int mVibrate;

        public int getSound() {
            return mSound;
        }
    }

    /**
     * Only the Ding, long-sound Ding and message channels have settings. Each _IM variant reads
     * the same key as its plain channel, and every other channel, such as Mail or Telephone, gets
     * null.
     */
    public static SettingModel getSettingModel(DtChannel channel) {

        switch (channel) {

            case Ding: {
                return loadSettingModel("ding_settings");
            }
            case Ding_LONG_SOUND: {
                return loadSettingModel("ding_long_sound_settings");
            }
            case Message: {
                return loadSettingModel("im_settings");

            }
            case Message_At_Me:
			case Message_At_Me_IM: {
                return loadSettingModel("im_at_me");
            }
            case Message_Vip:
			case Message_Vip_IM: {
                return loadSettingModel("im_special_attentation");
            }

            case Message_Red_Packet:
			case Message_Red_Packet_IM:{
                return loadSettingModel("im_red_envelop");
            }
            default:
                break;
        }

        return null;
    }


    /**
     * Returns null for an empty key, a missing or empty cached value, or JSON that fails to parse;
     * parse errors are printed rather than thrown.
     */
    public static SettingModel loadSettingModel(String key) {
        if (!TextUtils.isEmpty(key)) {
            String modelValue = CloudSettingMemCache.getInstance().getValue("notification_settings", key);
            if (modelValue != null && !TextUtils.isEmpty(modelValue)) {
                try {
                    return GsonProxy.fromStringWithGson(ServiceLocator3.getInstance().getDDContext().getGson(), modelValue, SettingModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns false below API 26; otherwise it calls getFeature on the service locator and returns
     * true.
     */
    public static boolean ensureSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ServiceLocator3.getInstance().getFeature();
        return true;
    }

    /**
     * Two nulls count as the same sound and one null does not; otherwise Uri.equals decides.
     */
    public static boolean isSameSound(Uri soundA, Uri soundB) {
        if (soundA == soundB) return true;
        if (soundA == null || soundB == null) return false;
        return soundA.equals(soundB);
    }

    /**
     * Records the message under the "notification" and "channel" trace tags.
     */
    public static void traceChannel(String s) {
        TraceUtils.trace("notification", "channel", s);
    }
}
