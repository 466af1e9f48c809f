/*
 * Receiver for conversation directory events: sidebar entry selection, a task menu action on a
 * session, renaming, deletion, loading state changes and refresh requests.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction;

public interface ConversationDirectoryCallback {
    void onSidebarEntrySelected(@NonNull ConversationSidebarEntry entry);

    void onTaskMenuAction(@NonNull String sessionId, @NonNull ConversationTaskMenuAction action);

    void onSessionRenamed(@NonNull String newTitle);

    void onSessionDeleted(@NonNull String sessionId);

    void onLoadingChanged(boolean loading);

    void onRefresh();
}
