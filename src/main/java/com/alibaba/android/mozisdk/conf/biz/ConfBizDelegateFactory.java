/*
 * Picks the engine-configuration object for a conference session. Video conferences get a subtype
 * chosen by the business code, and every other conference type gets a plain SessionEngineInfo. The
 * static create method is the only entry point. It returns null instead of a config when
 * sessionConfig is missing and Doraemon reports running mode 1.
 */
package com.alibaba.android.mozisdk.conf.biz;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;

import unnamed.AiFireEyeConfig;
import unnamed.AudioTalkConfig;
import unnamed.CloudSession;
import unnamed.EngineConfig2;
import unnamed.Logger10;
import unnamed.McsEngineConfig;
import android.annotation.NonNull;
import unnamed.SessionEngineInfo;
import unnamed.SingleTalkConfig;

public class ConfBizDelegateFactory {
    @NonNull
    public static EngineConfig2 create(ConfType confType, String bizCode, EngineType engineType, SessionConfig sessionConfig) {
        SessionEngineInfo sessionEngineInfo;
        // In any running mode other than 1, a null sessionConfig is not caught here and is passed
        // straight into the constructed config.
        if (sessionConfig == null && Doraemon.getRunningMode() == 1) {
            Logger10.log("ConfBizDelegateFactory create with null sessionConfig");
            return null;
        }
        if (confType == ConfType.VideoConf) {
            if (StringUtil.isEmptyString(bizCode)) {
                // An empty bizCode falls back to the "video_conf" code rather than to null.
                return new SessionEngineInfo(engineType, sessionConfig, "video_conf");
            }
            int index;
            // The first switch maps the code to an index and the second switch builds the matching
            // subtype. For example, "audio_talk" becomes 3, which becomes AudioTalkConfig. Any
            // unlisted code maps to -1.
            switch (bizCode) {
                case "single_talk":
                    index = 0;
                    break;
                case "cloud_call":
                    index = 1;
                    break;
                case "audio_conf":
                    index = 2;
                    break;
                case "audio_talk":
                    index = 3;
                    break;
                case "ai_fire_eye":
                    index = 4;
                    break;
                default:
                    index = -1;
                    break;
            }
            // The known subtypes are built with a null code argument. Only the default path passes
            // the caller's bizCode through.
            switch (index) {
                case 0:
                    sessionEngineInfo = new SingleTalkConfig(engineType, sessionConfig, null);
                    break;
                case 1:
                    sessionEngineInfo = new CloudSession(engineType, sessionConfig, null);
                    break;
                case 2:
                    sessionEngineInfo = new McsEngineConfig(engineType, sessionConfig, null);
                    break;
                case 3:
                    sessionEngineInfo = new AudioTalkConfig(engineType, sessionConfig, null);
                    break;
                case 4:
                    sessionEngineInfo = new AiFireEyeConfig(engineType, sessionConfig, null);
                    break;
                default:
                    sessionEngineInfo = new SessionEngineInfo(engineType, sessionConfig, bizCode);
                    break;
            }
            return sessionEngineInfo;
        }
        // Non-video conference types ignore bizCode entirely.
        return new SessionEngineInfo(engineType, sessionConfig, null);
    }
}
