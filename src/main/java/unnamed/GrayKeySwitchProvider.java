/*
 * Answers client switch queries from a session's gray-release configuration. Four keys map to the
 * SessionConfig gray keys of the same names and are read from the config. The rooms-code key is
 * always on, and every other key is off.
 */
package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;

public class GrayKeySwitchProvider implements ClientSwitchProvider {
    public final SessionConfig config;

    public GrayKeySwitchProvider(SessionConfig config) {
        this.config = config;
    }

    @Override
    public boolean isEnabled(ClientSwitchKey key) {
        SessionConfig.GrayKey grayKey;
        switch (key) {
            case FIX_VAD_INIT:
                grayKey = SessionConfig.GrayKey.FIX_VAD_INIT;
                break;
            case FIX_SELF_STREAM:
                grayKey = SessionConfig.GrayKey.FIX_SELF_STREAM;
                break;
            case FIX_SELF_STREAM_V2:
                grayKey = SessionConfig.GrayKey.FIX_SELF_STREAM_V2;
                break;
            case OPT_SELF_STREAM_GET:
                grayKey = SessionConfig.GrayKey.OPT_SELF_STREAM_GET;
                break;
            case ROOMS_CODE_ENABLE:
                // Enabled without consulting the config.
                return true;
            default:
                return false;
        }
        return this.config.getProperty(grayKey);
    }

    @Override
    public String getSwitchValue(ClientSwitchKey key) {
        // No key has a string value, so callers always get null.
        return null;
    }
}
