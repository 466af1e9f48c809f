/*
 * Stores a speaker-or-earphone choice in the default SharedPreferences under a key built from the
 * current user id, so each account keeps its own mode. The enum's modeValue is the number that is
 * persisted, and reading maps it back, with Speaker as the fallback.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.ServiceLocator3;

public class VoiceModeManager {
    public static final String voiceModeKey = "BBLVoiceModeKey";

    public enum VoiceMode {
        Speaker(1),
        EarPhone(2);

        public int modeValue;
        VoiceMode(int mode) {
            modeValue = mode;
        }
    }

    public static VoiceMode getVoiceMode(Context context) {
        String userKey = voiceModeKey + "#" + ServiceLocator3.getInstance().getDDContext().getCurrentUid();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // -1 marks a missing entry; a stored number that matches no modeValue also leaves Speaker.
        int type = preferences.getInt(userKey, -1);
        VoiceMode voiceMode = VoiceMode.Speaker;
        if(type != -1){
            for(VoiceMode mode : VoiceMode.values()){
                if(mode.modeValue == type){
                    voiceMode = mode;
                    break;
                }
            }
        }
        return voiceMode;
    }

    public static boolean setVoiceMode(Context context, VoiceMode voiceMode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userKey = voiceModeKey + "#" + ServiceLocator3.getInstance().getDDContext().getCurrentUid();
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // and the method returns true regardless.
        preferences.edit().putInt(userKey, voiceMode.modeValue).apply();
        return true;
    }

}
