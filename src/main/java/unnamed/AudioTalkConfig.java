package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

/**
 * Engine config of the "audio_talk" business, as ConfBizDelegateFactory builds it: answers its own
 * business code (as CloudSession does), the rest as SessionEngineInfo.
 */
public class AudioTalkConfig extends SessionEngineInfo {
    public AudioTalkConfig(EngineType engineType, SessionConfig sessionConfig, String str) {
        super(engineType, sessionConfig, str);
    }

    @Override // unnamed.SessionEngineInfo
    public boolean isSceneEnabled(String str) {
        return "audio_talk".equals(str);
    }
}
