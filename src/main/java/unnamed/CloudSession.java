/*
 * A session engine info variant that enables only the "cloud_call" scene and keeps whatever
 * speaker default the caller passes.
 */
package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

public class CloudSession extends SessionEngineInfo {
    public CloudSession(EngineType engineType, SessionConfig sessionConfig) {
        super(engineType, sessionConfig, null);
    }

    @Override // unnamed.SessionEngineInfo
    public boolean isSceneEnabled(String str) {
        // The match is exact and case-sensitive, and a null scene gives false.
        return "cloud_call".equals(str);
    }

    @Override // unnamed.SessionEngineInfo
    public boolean speakerOnByDefault(boolean z) {
        return z;
    }

    public CloudSession(EngineType engineType, SessionConfig sessionConfig, String str) {
        super(engineType, sessionConfig, str);
    }
}
