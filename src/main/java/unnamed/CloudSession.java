package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

public class CloudSession extends EngineSession {
    public CloudSession(EngineType engineType, SessionConfig sessionConfig) {
        super(engineType, sessionConfig, null);
    }

    /**
     * Case-sensitive exact match on "cloud_call"; null gives false.
     */
    @Override // unnamed.EngineSession
    public boolean matchesCallType(String str) {
        return "cloud_call".equals(str);
    }

    /**
     * Returns the flag passed in, unchanged.
     */
    @Override // unnamed.EngineSession
    public boolean resolveEnabled(boolean z) {
        return z;
    }

    /**
     * The other constructor passes null for this string.
     */
    public CloudSession(EngineType engineType, SessionConfig sessionConfig, String str) {
        super(engineType, sessionConfig, str);
    }
}
