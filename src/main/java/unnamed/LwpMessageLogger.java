/*
 * Process-wide singleton that answers message lookups by uri and supplies a log tag, built on
 * first use, with the prefix [GAEA-LWP]. getInstance creates the single instance through
 * double-checked locking on the class object.
 */
package unnamed;

import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;

public class LwpMessageLogger implements MessageProvider, IpcService {
    /**
     * volatile makes the unlocked first read in getInstance see a fully constructed object.
     */
    public static volatile LwpMessageLogger INSTANCE;
    public IpcService.LogTag logger;

    public LwpMessageLogger() {
    }

    public static LwpMessageLogger getInstance() {
        if (INSTANCE == null) {
            synchronized (LwpMessageLogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LwpMessageLogger(0);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public String getMessage(String uri) {
        // Every lookup is logged before the uri is checked, empty ones included.
        TraceLogger.infoWithPrefix(getLogTag(), "Get message with " + uri);
        if (!TextUtils.isEmpty(uri) && LWPSwitch.provider != null) {
            LWPSwitch.provider.getClass();
        }
        return "";
    }

    @Override
    public IpcService.LogTag getLogTag() {
        if (this.logger == null) {
            this.logger = new IpcService.LogTag("[GAEA-LWP] ");
        }
        return this.logger;
    }

    public LwpMessageLogger(int i) {
    }
}
