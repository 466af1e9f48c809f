package unnamed;

import com.selrovel.protocol.util.AndroidUtils;

/**
 * Reads an on/off switch of the long link from its stored prefs value.
 */
public final class SwitchReader {

    private SwitchReader() {
    }

    /**
     * True when the value stored under key (def when nothing is stored) equals onValue.
     */
    public static boolean readSwitch(String key, String def, boolean withoutContext, String onValue) {
        return onValue.equals(AndroidUtils.getStringFromPrefs(key, def, withoutContext));
    }
}
