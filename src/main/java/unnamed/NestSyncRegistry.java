/*
 * Registry contract for named sync streams; both methods take the same listener, data handler and
 * options, and one is named for registering only when the name is absent.
 */
package unnamed;

import com.dingtalk.nest.core_plugin.NestSyncRegisterOption;
import com.dingtalk.nest.core_plugin.NestSyncStreamDataHandler;
import com.dingtalk.nest.core_plugin.NestSyncStreamEventListener;

public interface NestSyncRegistry {
    void register(String name, NestSyncStreamEventListener eventListener, NestSyncStreamDataHandler dataHandler, NestSyncRegisterOption registerOption);

    void registerIfAbsent(String name, NestSyncStreamEventListener eventListener, NestSyncStreamDataHandler dataHandler, NestSyncRegisterOption registerOption);
}
