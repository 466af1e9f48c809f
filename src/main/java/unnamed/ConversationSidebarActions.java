/*
 * Declares the operations of a conversation sidebar: adding and removing entries, selection, edit,
 * search and task-menu state, pinning, cache and sync loading, and saving and restoring state.
 * Members without a Continuation return at once. Members whose last parameter is a Continuation
 * have the Java form of a Kotlin suspend function: each returns either its result or a suspension
 * marker, and a later result arrives through the continuation. Those taking Continuation<? super
 * Boolean> produce a Boolean, while those taking Continuation<? super Unit> produce no value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction;

import kotlin.coroutines.Continuation;

public interface ConversationSidebarActions {
    void addEntry(@NonNull ConversationSidebarEntry conversationSidebarEntry);

    void clearEntries();

    void clearSelection();

    @Nullable
    Object checkEligibility(@NonNull Continuation<? super Boolean> continuation);

    @Nullable
    Object deleteConversation(@NonNull String str, @NonNull Continuation<? super Boolean> continuation);

    @Nullable
    Object fetchConversations(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchDetail(@NonNull String str, @NonNull Continuation<? super Unit> continuation);

    /**
     * findConversation is the only method here whose string argument may be null.
     */
    @Nullable
    Object findConversation(@Nullable String str, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object hasPendingChanges(@NonNull Continuation<? super Boolean> continuation);

    boolean hasSelection();

    boolean isEditing();

    @Nullable
    Object isSyncing(@NonNull Continuation<? super Boolean> continuation);

    boolean isTaskMenuOpen();

    @Nullable
    Object loadCache(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object loadMore(@NonNull Continuation<? super Unit> continuation);

    void performTaskMenuAction(@NonNull String str, @NonNull ConversationTaskMenuAction conversationTaskMenuAction);

    void refresh();

    void removeEntry(@NonNull String str);

    void restoreState();

    void saveState();

    void scrollToTop();

    void selectConversation(@NonNull String str);

    void showEmptyState();

    @Nullable
    Object syncConversations(@NonNull Continuation<? super Unit> continuation);

    /**
     * toggleEditMode and toggleSearchMode take the requested mode as z and deliver a Boolean
     * through the continuation.
     */
    @Nullable
    Object toggleEditMode(boolean z, @NonNull Continuation<? super Boolean> continuation);

    @Nullable
    Object toggleSearchMode(boolean z, @NonNull Continuation<? super Boolean> continuation);

    @Nullable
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
