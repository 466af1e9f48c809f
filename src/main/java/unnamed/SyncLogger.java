/*
 * Sink for sync messages, each tagged with a SyncLogLevel.
 */
package unnamed;

import com.alibaba.android.sync.SyncLogLevel;

public interface SyncLogger {
    void log(SyncLogLevel syncLogLevel, String string);
}
