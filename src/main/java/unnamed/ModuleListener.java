/*
 * Listener receiving session-wide chat events and events scoped to one module type.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.chat.event.ModuleType;

public interface ModuleListener {
    void onSessionEvent(ChatEvent2 event);
    void onModuleEvent(ModuleType moduleType, ModuleEvent event);
}
