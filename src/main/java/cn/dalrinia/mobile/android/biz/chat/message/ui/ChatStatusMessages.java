/*
 * Maps a metadata row to a session status presentation. While metadata loads it is a loading
 * indicator with the loading message; once the row is marked failed it is the failure message with
 * a recovery icon and a retry label.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import android.annotation.NonNull;

public final class ChatStatusMessages {
    @NonNull
    public static final ChatSessionStatusView.Presentation metadataState(@NonNull ChatRow.MetadataRow metadataRow) {
        // A failed row reuses failedMetadataState, so the failed look is defined in one place.
        if (metadataRow.failed) {
            return failedMetadataState();
        }
        return new ChatSessionStatusView.Presentation(R.string.chat_message_metadata_loading, ChatSessionStatusView.Visual.LoadingVisual.INSTANCE, 0, null, 0, 0, null, 0, false, 508, null);
    }

    @NonNull
    public static final ChatSessionStatusView.Presentation failedMetadataState() {
        // Only this state sets the retry label; callers still decide whether a retry action is
        // attached.
        return new ChatSessionStatusView.Presentation(R.string.chat_message_metadata_failed, new ChatSessionStatusView.Visual.Icon(R.drawable.qw_chat_status_connection_recovery), 0, null, 0, 0, Integer.valueOf(R.string.common_retry), 0, false, 444, null);
    }
}
