/*
 * Catalogues the notification sounds, pairing each numeric value code with a raw resource id, a
 * display-name string and a file name. Each constructor registers its entry in a static
 * SparseArray keyed by value, which fromValue reads. fromRaw and isSoundVailed work from the raw
 * resource id instead.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.dingtalkbase.R;

import androidx.annotation.DrawableRes;

public enum Sound {
    /**
     * Raw id 0 and no file name, so getPreFileName returns null for this entry.
     */
    Sound_NONE(1, 0, R.string.dt_setting_notification_sound_none, null),
    Sound_AT_DEFAULT(505, R.raw.ada_audio_505, R.string.dt_audio_name_505, "ada_audio_505.mp3"),
    Sound_SPECIAL_DEFAULT(509, R.raw.ada_audio_509, R.string.dt_audio_name_509, "ada_audio_509.mp3"),
    Sound_DING_DEFAULT(200, R.raw.ding, R.string.dt_audio_name_519, "ding.mp3"),
    Sound_DING_LONG_SOUND_DEFAULT(300, R.raw.ad_ding_long_sound, R.string.dt_audio_ding_long_sound_name, "ad_ding_long_sound.mp3"),
    Sound_IM_DEFAULT(100, R.raw.general, R.string.dt_audio_name_520, "general.mp3"),
    Sound_REDPACKET_DEFAULT(522, R.raw.ada_audio_522, R.string.dt_audio_name_522, "ada_audio_522.mp3"),
    Sound_TELEPHONE_DEFAULT(600, R.raw.incoming, R.string.dt_audio_name_telephone, "incoming.mp3");

    private int mValue;
    private int mRawId;
    private int mNameId;
    private String mFileName;

    /**
     * Enum constants are built before other static fields are initialized, so an initializer here
     * would run after the constants and replace the filled map with an empty one.
     */
    private static SparseArray<Sound> sMap;

    Sound(int value, int rawId, int nameId, String fileName) {
        mValue = value;
        mRawId = rawId;
        mNameId = nameId;
        mFileName = fileName;

        // Registration goes through an instance method because an enum constructor may not refer
        // to a non-constant static field directly.
        init();
    }

    private void init() {

        if(sMap == null) {
            sMap = new SparseArray<Sound>();
        }

        sMap.put(mValue, this);
    }

    /**
     * Returns null for an unknown code: fromValue(100) gives Sound_IM_DEFAULT, but fromValue(101)
     * gives null.
     */
    public static Sound fromValue(int value) {
        if (sMap == null) {
            sMap = new SparseArray<>();
        }

        return sMap.get(value);
    }


    public int getRawId() {
        return mRawId;
    }

    public int getValue() {
        return mValue;
    }

    public int getNameId() {
        return mNameId;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Cuts at the first dot, so "ada_audio_505.mp3" gives "ada_audio_505".
     */
    public String getPreFileName() {
        if (!TextUtils.isEmpty(mFileName)) {
            return mFileName.substring(0, mFileName.indexOf('.'));
        }
        return null;
    }

    /**
     * Accepts the seven raw resources the entries use, plus 0, the raw id of Sound_NONE; any other
     * id returns false.
     */
    public static boolean isSoundVailed(@DrawableRes int resId) {
        return resId ==  R.raw.ada_audio_505 ||
                resId ==  R.raw.ada_audio_509 ||
                resId ==  R.raw.ding ||
                resId ==  R.raw.ad_ding_long_sound ||
                resId ==  R.raw.general ||
                resId ==  R.raw.ada_audio_522 ||
                resId ==  R.raw.incoming ||
                resId ==  0;

    }

    /**
     * Reverses getRawId for the seven entries that have a sound file. 0 and unknown ids return
     * null, so Sound_NONE is never returned.
     */
    public static Sound fromRaw(int rawId) {
        if (rawId == R.raw.ada_audio_505) {
            return Sound_AT_DEFAULT;
        }else if(rawId == R.raw.ada_audio_509) {
            return Sound_SPECIAL_DEFAULT;
        }else if(rawId == R.raw.ding) {
            return Sound_DING_DEFAULT;
        }else if(rawId == R.raw.ad_ding_long_sound) {
            return Sound_DING_LONG_SOUND_DEFAULT;
        }else if(rawId == R.raw.ada_audio_522) {
            return Sound_REDPACKET_DEFAULT;
        }else if(rawId == R.raw.general) {
            return Sound_IM_DEFAULT;
        }else if(rawId == R.raw.incoming) {
            return Sound_TELEPHONE_DEFAULT;
        } else {
            return null;
        }
    }
}
