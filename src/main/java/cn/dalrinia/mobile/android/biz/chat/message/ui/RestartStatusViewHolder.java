/*
 * Shows session status rows through a ChatSessionStatusView added into a FrameLayout host found by
 * id. bindRestart picks a presentation from the row's restart action. READY shows an interrupted
 * connection with a recovery icon and the caller's action. LOADING shows a reconnecting loader
 * without the caller's action. No action resets and hides the view. bindMetadata shows metadata
 * loading or failure and attaches the retry callback only on failure; hideStatus resets the view
 * and hides the whole item.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import unnamed.Unreachable;

public final class RestartStatusViewHolder
        extends RecyclerView.ViewHolder {
    @NonNull
    public final FrameLayout host;
    @NonNull
    public final ChatSessionStatusView statusView;

    public RestartStatusViewHolder(@NonNull View view) {
        super(view);
        View view2 = view.findViewById(R.id.chat_session_status_host);
        // The host must be a FrameLayout; for any other view type with that id, the cast throws.
        this.host = (FrameLayout) view2;
        ChatSessionStatusView sessionStatusView = new ChatSessionStatusView(Objects.requireNonNull(view.getContext()));
        // The status view spans the host's width and wraps its height; it is built once and reused
        // for every bind.
        this.host.addView(sessionStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.statusView = sessionStatusView;
    }

    public final void bindRestart(@NonNull ChatRow.RestartRow restartRow, @NonNull Function0<Unit> onAction) {
        ChatRow.RestartAction action = restartRow.restartAction;
        int n;
        // A null action maps to -1, which is the hide case.
        if (action == null) {
            n = -1;
        } else {
            // The table turns the enum constant into a case number: READY gives 1 and LOADING
            // gives 2.
            n = WhenMappings.$SwitchMap$cn$dalrinia$mobile$android$biz$chat$message$state$ChatRow$RestartAction[action.ordinal()];
        }
        if (n != -1) {
            if (n != 1) {
                if (n == 2) {
                    // LOADING shows the reconnecting loader in the secondary colour, with no
                    // action argument.
                    this.itemView.setVisibility(View.VISIBLE);
                    ChatSessionStatusView.update$default(this.statusView,
                            new ChatSessionStatusView.Presentation(R.string.chat_session_status_reconnecting,
                            ChatSessionStatusView.Visual.LoadingVisual.INSTANCE, 0, null, R.color.qw_text_secondary, 0, null, 0, true, 236,
                            null), null, 2, null);
                    return;
                }
                // Any other value, including 0 for a constant that has no slot set in the table,
                // reaches Unreachable.raise.
                Unreachable.raise();
                return;
            }
            // READY shows the interrupted message with the recovery icon and passes onAction to
            // the view.
            this.itemView.setVisibility(View.VISIBLE);
            this.statusView.update(new ChatSessionStatusView.Presentation(R.string.chat_session_status_connection_interrupted,
                    new ChatSessionStatusView.Visual.Icon(R.drawable.qw_chat_status_connection_recovery), 0, null, 0, 0, null,
                    0, false, 508, null), onAction);
            return;
        }
        // State is cleared before hiding, so a reused item does not keep the old presentation.
        this.statusView.resetState();
        this.itemView.setVisibility(View.GONE);
    }

    public final void bindMetadata(@NonNull ChatRow.MetadataRow metadataRow, @NonNull Function0<Unit> onRetry) {
        // Clearing first drops any restart presentation before the metadata one is applied.
        this.hideStatus();
        this.itemView.setVisibility(View.VISIBLE);
        // Retry is attached only for a failed row; a loading row gets null and so offers no
        // action.
        Function0<Unit> retry = !metadataRow.failed ? null : onRetry;
        this.statusView.update(ChatStatusMessages.metadataState(metadataRow), retry);
    }

    public final void hideStatus() {
        this.statusView.resetState();
        this.itemView.setVisibility(View.GONE);
    }

    /**
     * Lookup table from RestartAction ordinal to case number, used by bindRestart; slots for
     * constants not listed stay 0.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$cn$dalrinia$mobile$android$biz$chat$message$state$ChatRow$RestartAction;

        static {
            int[] mapping = new int[ChatRow.RestartAction.values().length];
            try {
                mapping[ChatRow.RestartAction.READY.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[ChatRow.RestartAction.LOADING.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            $SwitchMap$cn$dalrinia$mobile$android$biz$chat$message$state$ChatRow$RestartAction = mapping;
        }
    }
}
