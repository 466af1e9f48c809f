package unnamed;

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

    void onArtifactListPageDestroyed(@NonNull3 String text);

    void onAttachmentPanelClosed();

    void onArtifactCardClosed(@NonNull3 String text);

    void observeArtifactGeneration(@NonNull3 String text, @NonNull3 ChatToolPhase phase, @NonNull3 ChatArtifact artifact);

    void onModelPanelHidden();

    void onModelSelectorOpened(@NonNull3 String text);

    boolean isMoreMenuVisible();

    void onAttachmentPickResult(@NonNull3 ChatAttachmentType type, @NonNull3 ChatAttachmentPickOutcome outcome, int index, @NonNull3 String first, @NonNull3 String second);

    void reportAnswerResult(@NonNull3 ChatAnswerAnalytics answer);

    void onAttachmentEntryClicked();

    void onArtifactAllEntryClicked(@NonNull3 ChatArtifactListEntry entry, @NonNull3 String text);

    void onMoreMenuHidden();

    void onAttachmentLocalClicked();

    void reportFirstToken(@NonNull3 ChatFirstTokenAnalytics firstToken);

    void onAttachmentRemoved(@NonNull3 ChatAttachmentType type, @NonNull3 ChatAttachmentStage stage);

    void onChatPageVisible(@NonNull3 ChatPageSource source, boolean visible, @NonNull3 String first, @NonNull3 String second);

    void onCopyAnswerClicked(@NonNull3 String text, int index);

    void onArtifactCardHidden(@NonNull3 String text);

    void reportSendResult(@NonNull3 ChatSendResultAnalytics analytics);

    void onAttachmentCameraClicked();

    void onArtifactClosed(@NonNull3 String text);

    void reportStopClicked(@NonNull3 ChatStopClickAnalytics analytics);

    boolean isModelPanelVisible(@NonNull3 String text);

    boolean isArtifactCardVisible(@NonNull3 String first, @NonNull3 String second);

    void onModelPanelExposureClosed();

    void onNewConversationClicked();

    void onPermissionResult(@NonNull3 ChatPermissionType type, @NonNull3 ChatPermissionOutcome outcome);

    void onNoteDraftManuallyEdited();

    void reportAttachmentUploadResult(@NonNull3 ChatAttachmentType type, @NonNull3 ChatUploadOutcome outcome, @NonNull3 String first, @NonNull3 String second, long size, @NonNull3 String third);

    void onAttachmentAlbumClicked();

    void onArtifactListPageVisible(int index, @NonNull3 String text);

    void onMoreMenuClosed();

    void reportSendClicked(@NonNull3 ProviderConfig config);

    void onArtifactViewClicked(@NonNull3 String first, @NonNull3 String second, @NonNull3 ChatArtifactOpenMode mode, @NonNull3 ChatArtifactViewEntry entry);

    void shutdown();

    void onMoreMenuActionClicked(@NonNull3 ChatMoreMenuAction action, @NonNull3 String text);

    void onChatPageDestroyed(@NonNull3 String text);

    void reportChatDeleteResult(@NonNull3 ChatDeleteOutcome outcome, @NonNull3 String text);

    void onModelPanelClosed(boolean visible, @NonNull3 String text);

    void onArtifactAction(@NonNull3 ChatArtifactAction action, @NonNull3 String text, @Nullable2 ChatArtifactSaveTarget target, @NonNull3 ChatActionResult result);
}
