/*
 * Shows a credits-exhausted warning in a ChatSessionStatusView that the constructor adds into a
 * FrameLayout host found by id. bindWarning maps the warning card's audience to a message and icon
 * and shows them on the warning fill colour; clear resets the status view for reuse.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import java.util.Objects;

import unnamed.ChatCreditsExhaustedPresentation;
import unnamed.CreditsExhaustedMapper;
import android.annotation.NonNull;

public final class WarningStatusViewHolder
        extends RecyclerView.ViewHolder {
    @NonNull
    public final FrameLayout host;
    @NonNull
    public final ChatSessionStatusView statusView;

    public WarningStatusViewHolder(@NonNull View view) {
        super(view);
        View view2 = view.findViewById(R.id.chat_session_status_host);
        this.host = (FrameLayout) view2;
        ChatSessionStatusView sessionStatusView = new ChatSessionStatusView(Objects.requireNonNull(view.getContext()));
        this.host.addView(sessionStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.statusView = sessionStatusView;
    }

    public final void bindWarning(@NonNull ChatRow.WarningRow warningRow) {
        // The mapper chooses the message and icon from the card's audience alone; nothing else on
        // the card is read here.
        ChatCreditsExhaustedPresentation warning = CreditsExhaustedMapper.mapCreditsExhausted(warningRow.getCard().audience);
        // The warning fill colour and base text appearance are fixed here; only the message and
        // icon vary.
        ChatSessionStatusView.Presentation presentation = new ChatSessionStatusView.Presentation(warning.message, new ChatSessionStatusView.Visual.DesignIcon(warning.icon), 0, Integer.valueOf(R.color.qwdt_color_backgrounds_status_warning_fill), 0, R.style.TextAppearance_DalriNia_Base, null, 0, false, 468, null);
        // The warning is shown with no action argument.
        ChatSessionStatusView.update$default(this.statusView, presentation, null, 2, null);
    }

    /**
     * Only resets the view's state; unlike RestartStatusViewHolder.hideStatus, it does not change
     * the item's visibility.
     */
    public final void clear() {
        this.statusView.resetState();
    }
}
