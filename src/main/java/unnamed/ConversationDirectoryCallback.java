package unnamed;

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction;

/**
 * Listener for conversation directory events; sessionId names the session a task action or
 * deletion targets.
 */
public interface ConversationDirectoryCallback {
    void onSidebarEntrySelected(@NonNull3 ConversationSidebarEntry entry);

    void onTaskMenuAction(@NonNull3 String sessionId, @NonNull3 ConversationTaskMenuAction action);

    void onSessionRenamed(@NonNull3 String newTitle);

    void onSessionDeleted(@NonNull3 String sessionId);

    void onLoadingChanged(boolean loading);

    void onRefresh();
}
