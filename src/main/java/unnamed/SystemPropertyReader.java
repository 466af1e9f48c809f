package unnamed;

import com.obtaren.qwnote.base.utils.DeviceModelUtil;

/**
 * Reads an Android system property (ro.miui.ui.version.name, ro.build.characteristics ...):
 * the value, or "" when it is absent or unreadable. Hands on to DeviceModelUtil's reader.
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    public static String get(String key) {
        return DeviceModelUtil.readSystemProperty(key);
    }
}
