package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Objects;

/**
 * Session settings where most answers are fixed, and the subscribe answers depend on the runtime
 * subclass.
 */
public class SessionEngineInfo implements EngineConfig2 {

    public EngineType engineType;
    @Nullable3
    public SessionConfig config;
    public final String bizCode;

    public SessionEngineInfo(EngineType engineType, SessionConfig config) {
        this(engineType, config, null);
    }

    public SessionEngineInfo(EngineType engineType, @Nullable3 SessionConfig config, String bizCode) {
        this.engineType = engineType;
        this.config = config;
        this.bizCode = bizCode;
    }

    @Override
    public boolean isMultiProcessBizEnabled() {
        // True only if some comma-separated entry matches bizCode under StringUtil.c. A value
        // rejected by StringUtil.g gives false.
        String bizs = config.getPropertyString(SessionConfig.GrayKey.SUPPORT_MULTI_PROCESS_BIZ);
        if (StringUtil.g(bizs)) {
            return false;
        }
        String[] split = bizs.split(",");
        if (split == null) {
            return false;
        }
        for (String biz : split) {
            if (StringUtil.c(biz, this.bizCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isBizType(String str) {
        // "video_conf" matches any non-null bizCode. Other names need an exact match, and null
        // matches null.
        return "video_conf".equals(str)
                ? this.bizCode != null
                : Objects.equals(this.bizCode, str);
    }

    @Override
    public boolean isSubscribeOnly() {
        // isSubscribeOnlyDisabled is always the inverse of this check.
        return this instanceof CloudSession;
    }

    @Override
    public ForwardMode getForwardMode() {
        return ForwardMode.MCU;
    }

    @Override
    public boolean isSubscribeMode() {
        // isNotSubscribeMode and isSubscribeModeDisabled both return the inverse of this check.
        return this instanceof McsEngineConfig;
    }

    @Override
    public boolean isForwardEnabled(boolean z) {
        return false;
    }

    @Override
    public boolean isRecordingEnabled() {
        return false;
    }
    @Override
    public boolean isScreenShareEnabled() {
        return false;
    }
    @Override
    public boolean isNotSubscribeMode() {
        return !(this instanceof McsEngineConfig);
    }

    @Override
    public boolean isMcsEngine() {
        // isMcsEngineType gives the same answer, and engineType is not final, so both follow later
        // changes.
        return engineType == EngineType.Mcs;
    }

    @Override
    public boolean isSubscribeModeDisabled() {
        return !(this instanceof McsEngineConfig);
    }

    @Override
    public boolean isMcsEngineType() {
        return engineType == EngineType.Mcs;
    }

    @Override
    public boolean isSwitchAllowed() {
        return true;
    }
    @Override
    public boolean isSubscribeOnlyDisabled() {
        return this instanceof CloudSession ^ true;
    }

    @Override
    public boolean isTransferEnabled() {
        return false;
    }

    @Override
    public AudioSwitchStrategy getAudioSwitchStrategy() {
        return AudioSwitchStrategy.SwitchWithRecCallback;
    }
}
