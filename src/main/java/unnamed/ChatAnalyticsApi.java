/*
 * Declares the chat screen's analytics calls as one stateless interface. Event callbacks take core
 * enums, plain strings and indexes. Report methods each take one whole analytics record: answer,
 * first token, send result, stop click or send configuration. Three methods return a boolean
 * instead of reporting, and shutdown takes nothing. Every parameter is declared non-null except
 * the save target of an artifact action. No order of calls is laid down here.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatActionResult;
import com.alibaba.dalrinia.core.ChatArtifactAction;
import com.alibaba.dalrinia.core.ChatArtifactListEntry;
import com.alibaba.dalrinia.core.ChatArtifactOpenMode;
import com.alibaba.dalrinia.core.ChatArtifactSaveTarget;
import com.alibaba.dalrinia.core.ChatArtifactViewEntry;
import com.alibaba.dalrinia.core.ChatAttachmentPickOutcome;
import com.alibaba.dalrinia.core.ChatAttachmentStage;
import com.alibaba.dalrinia.core.ChatAttachmentType;
import com.alibaba.dalrinia.core.ChatDeleteOutcome;
import com.alibaba.dalrinia.core.ChatMoreMenuAction;
import com.alibaba.dalrinia.core.ChatPageSource;
import com.alibaba.dalrinia.core.ChatPermissionOutcome;
import com.alibaba.dalrinia.core.ChatPermissionType;
import com.alibaba.dalrinia.core.ChatToolPhase;
import com.alibaba.dalrinia.core.ChatUploadOutcome;

/**
 * The chat screen's analytics events, reported to the native analytics bridge.
 */
public interface ChatAnalyticsApi {

    void onArtifactListPageDestroyed(@NonNull String text);

    void onAttachmentPanelClosed();

    void onArtifactCardClosed(@NonNull String text);

    /**
     * The artifact is this package's ChatArtifact value, passed together with the tool phase it
     * was seen in, so an implementation gets its four texts and optional size as the native side
     * filled them.
     */
    void observeArtifactGeneration(@NonNull String text, @NonNull ChatToolPhase phase, @NonNull ChatArtifact artifact);

    void onModelPanelHidden();

    void onModelSelectorOpened(@NonNull String text);

    boolean isMoreMenuVisible();

    /**
     * The int and the two strings pass through without names. What they mean is fixed only by the
     * caller.
     */
    void onAttachmentPickResult(@NonNull ChatAttachmentType type, @NonNull ChatAttachmentPickOutcome outcome, int index, @NonNull String first, @NonNull String second);

    /**
     * Takes one record instead of loose arguments; reportFirstToken, reportSendResult and
     * reportStopClicked follow the same pattern.
     */
    void reportAnswerResult(@NonNull ChatAnswerAnalytics answer);

    void onAttachmentEntryClicked();

    void onArtifactAllEntryClicked(@NonNull ChatArtifactListEntry entry, @NonNull String text);

    void onMoreMenuHidden();

    void onAttachmentLocalClicked();

    void reportFirstToken(@NonNull ChatFirstTokenAnalytics firstToken);

    void onAttachmentRemoved(@NonNull ChatAttachmentType type, @NonNull ChatAttachmentStage stage);

    void onChatPageVisible(@NonNull ChatPageSource source, boolean visible, @NonNull String first, @NonNull String second);

    void onCopyAnswerClicked(@NonNull String text, int index);

    void onArtifactCardHidden(@NonNull String text);

    void reportSendResult(@NonNull ChatSendResultAnalytics analytics);

    void onAttachmentCameraClicked();

    void onArtifactClosed(@NonNull String text);

    void reportStopClicked(@NonNull ChatStopClickAnalytics analytics);

    /**
     * One of the three boolean queries in this interface. The declaration does not say what true
     * means, so check the implementation before relying on it.
     */
    boolean isModelPanelVisible(@NonNull String text);

    boolean isArtifactCardVisible(@NonNull String first, @NonNull String second);

    void onModelPanelExposureClosed();

    void onNewConversationClicked();

    void onPermissionResult(@NonNull ChatPermissionType type, @NonNull ChatPermissionOutcome outcome);

    void onNoteDraftManuallyEdited();

    /**
     * The size is a long, so lengths beyond the int range pass through unchanged.
     */
    void reportAttachmentUploadResult(@NonNull ChatAttachmentType type, @NonNull ChatUploadOutcome outcome, @NonNull String first, @NonNull String second, long size, @NonNull String third);

    void onAttachmentAlbumClicked();

    void onArtifactListPageVisible(int index, @NonNull String text);

    void onMoreMenuClosed();

    /**
     * Takes the provider configuration itself rather than a separate analytics record.
     */
    void reportSendClicked(@NonNull ProviderConfig config);

    void onArtifactViewClicked(@NonNull String first, @NonNull String second, @NonNull ChatArtifactOpenMode mode, @NonNull ChatArtifactViewEntry entry);

    void shutdown();

    void onMoreMenuActionClicked(@NonNull ChatMoreMenuAction action, @NonNull String text);

    void onChatPageDestroyed(@NonNull String text);

    void reportChatDeleteResult(@NonNull ChatDeleteOutcome outcome, @NonNull String text);

    void onModelPanelClosed(boolean visible, @NonNull String text);

    void onArtifactAction(@NonNull ChatArtifactAction action, @NonNull String text, @Nullable ChatArtifactSaveTarget target, @NonNull ChatActionResult result);
}
