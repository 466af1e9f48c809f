/*
 * Engine settings for a session, answering the EngineConfig2 queries mostly with fixed values. The
 * answers that vary depend on three things: whether the object is a CloudSession or an
 * McsEngineConfig, checked with instanceof; the mutable engineType; and bizCode, matched against a
 * comma-separated list read from the optional config.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Objects;

public class SessionEngineInfo implements EngineConfig2 {

    public EngineType engineType;
    /**
     * May be null, in which case isMultiProcessBizEnabled returns false.
     */
    @Nullable
    public SessionConfig config;
    public final String bizCode;

    /**
     * Leaves bizCode null, so the video_conf scene is disabled and any other scene matches only a
     * null argument.
     */
    public SessionEngineInfo(EngineType engineType, SessionConfig config) {
        this(engineType, config, null);
    }

    public SessionEngineInfo(EngineType engineType, @Nullable SessionConfig config, String bizCode) {
        this.engineType = engineType;
        this.config = config;
        this.bizCode = bizCode;
    }

    /**
     * Example: a property of "a,b,c" with bizCode "b" gives true.
     */
    public boolean isMultiProcessBizEnabled() {
        // True only if some comma-separated entry equals bizCode. An empty
        // value gives false.
        if (config == null) {
            return false;
        }
        String bizs = config.getPropertyString(SessionConfig.GrayKey.SUPPORT_MULTI_PROCESS_BIZ);
        if (StringUtil.isEmptyString(bizs)) {
            return false;
        }
        String[] split = bizs.split(",");
        if (split == null) {
            return false;
        }
        for (String biz : split) {
            if (StringUtil.isEqual(biz, this.bizCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For "video_conf" any non-null bizCode counts. Any other name must equal bizCode, and two
     * nulls count as equal.
     */
    @Override
    public boolean isSceneEnabled(String str) {
        return "video_conf".equals(str)
                ? this.bizCode != null
                : Objects.equals(this.bizCode, str);
    }

    @Override
    public boolean canAnyoneTerminate() {
        // isCameraDefaultOn is always the inverse of this check.
        return this instanceof CloudSession;
    }

    public ForwardMode getForwardMode() {
        return ForwardMode.MCU;
    }

    @Override
    public boolean isActive() {
        // isVideoEnabled and isVideoCall both return the inverse of this check.
        return this instanceof McsEngineConfig;
    }

    /**
     * The argument is ignored.
     */
    @Override
    public boolean speakerOnByDefault(boolean z) {
        return false;
    }

    @Override
    public boolean isMediaParallel() {
        return false;
    }
    @Override
    public boolean isNoiseSuppression() {
        return false;
    }
    @Override
    public boolean isVideoEnabled() {
        return !(this instanceof McsEngineConfig);
    }

    @Override
    public boolean publishOnMcsJoin() {
        // subscribeOnMcsJoin gives the same answer, and engineType is not final, so both follow later
        // changes.
        return engineType == EngineType.Mcs;
    }

    @Override
    public boolean isVideoCall() {
        return !(this instanceof McsEngineConfig);
    }

    @Override
    public boolean subscribeOnMcsJoin() {
        return engineType == EngineType.Mcs;
    }

    @Override
    public boolean hasAudioTrack() {
        return true;
    }
    @Override
    public boolean isCameraDefaultOn() {
        return this instanceof CloudSession ^ true;
    }

    @Override
    public boolean waitAudioBeforeRunning() {
        return false;
    }

    @Override
    public AudioSwitchStrategy getAudioSwitchStrategy() {
        return AudioSwitchStrategy.SwitchWithRecCallback;
    }
}
