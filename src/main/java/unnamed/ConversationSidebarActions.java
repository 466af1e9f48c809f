package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java. They return either
 * the result or the coroutine suspension marker, hence the Object return type.
 */
public interface ConversationSidebarActions {
    void addEntry(@NonNull ConversationSidebarEntry conversationSidebarEntry);

    void clearEntries();

    void clearSelection();

    @Nullable2
    Object checkEligibility(@NonNull Continuation<? super Boolean> continuation);

    @Nullable2
    Object deleteConversation(@NonNull String str, @NonNull Continuation<? super Boolean> continuation);

    @Nullable2
    Object fetchConversations(@NonNull Continuation<? super Unit> continuation);

    @Nullable2
    Object fetchDetail(@NonNull String str, @NonNull Continuation<? super Unit> continuation);

    /**
     * Unlike the other calls that take an id, this one accepts a null id.
     */
    @Nullable2
    Object findConversation(@Nullable2 String str, @NonNull Continuation<? super Unit> continuation);

    @Nullable2
    Object hasPendingChanges(@NonNull Continuation<? super Boolean> continuation);

    boolean hasSelection();

    boolean isEditing();

    @Nullable2
    Object isSyncing(@NonNull Continuation<? super Boolean> continuation);

    boolean isTaskMenuOpen();

    @Nullable2
    Object loadCache(@NonNull Continuation<? super Unit> continuation);

    @Nullable2
    Object loadMore(@NonNull Continuation<? super Unit> continuation);

    void performTaskMenuAction(@NonNull String str, @NonNull ConversationTaskMenuAction conversationTaskMenuAction);

    void refresh();

    void removeEntry(@NonNull String str);

    void restoreState();

    void saveState();

    void scrollToTop();

    void selectConversation(@NonNull String str);

    void showEmptyState();

    @Nullable2
    Object syncConversations(@NonNull Continuation<? super Unit> continuation);

    /**
     * The Boolean result arrives through the continuation, not through the declared Object return
     * type.
     */
    @Nullable2
    Object toggleEditMode(boolean z, @NonNull Continuation<? super Boolean> continuation);

    @Nullable2
    Object toggleSearchMode(boolean z, @NonNull Continuation<? super Boolean> continuation);

    @Nullable2
    Object updatePinned(@NonNull String str, boolean z, @NonNull Continuation<? super Unit> continuation);

    void collapse();

    void dismissSidebar();

    void expandAll();

    boolean isPinned(@NonNull String str);

    boolean isSelected(@NonNull String str);

    void notifyChanged();

    void open();

    void reload();
}
