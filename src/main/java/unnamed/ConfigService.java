package unnamed;

import com.dingtalk.gaea.jni.GaeaNotifyCallback;
import com.dingtalk.gaea.jni.StorageHit;

/**
 * The switches the Gaea engine reads through the app (GaeaLwpNative.setConfigService):
 * GaeaConfigSwitchService answers them from LWPSwitch's provider.
 */
public interface ConfigService {
    boolean getFlag(String category, String key, boolean defaultValue);

    String getGeneralString(String key, String defaultValue);

    boolean getGeneralFlag(String key, boolean defaultValue);

    long subscribe(String category, String key, GaeaNotifyCallback callback, boolean lastTimeOut);

    boolean checkWithHit(String category, String key, boolean defaultValue, long timeout, StorageHit outside);

    String getStringWithHit(String category, String key, String defaultValue, long timeout, StorageHit outside);
}
