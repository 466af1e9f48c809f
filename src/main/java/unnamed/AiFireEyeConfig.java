package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

/**
 * Engine config of the "ai_fire_eye" business, as ConfBizDelegateFactory builds it: answers its own
 * business code (as CloudSession does), the rest as SessionEngineInfo.
 */
public class AiFireEyeConfig extends SessionEngineInfo {
    public AiFireEyeConfig(EngineType engineType, SessionConfig sessionConfig, String str) {
        super(engineType, sessionConfig, str);
    }

    @Override // unnamed.SessionEngineInfo
    public boolean isSceneEnabled(String str) {
        return "ai_fire_eye".equals(str);
    }
}
