package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

/**
 * Engine config of the "single_talk" business, as ConfBizDelegateFactory builds it: answers its own
 * business code (as CloudSession does), the rest as SessionEngineInfo.
 */
public class SingleTalkConfig extends SessionEngineInfo {
    public SingleTalkConfig(EngineType engineType, SessionConfig sessionConfig, String str) {
        super(engineType, sessionConfig, str);
    }

    @Override // unnamed.SessionEngineInfo
    public boolean isSceneEnabled(String str) {
        return "single_talk".equals(str);
    }
}
