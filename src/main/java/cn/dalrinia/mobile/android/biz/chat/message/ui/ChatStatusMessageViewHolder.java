/*
 * Shows one status line in a chat list row: either an icon with plain text, or a confirmation
 * result view that is added into the row when the root is a FrameLayout. The constructor looks up
 * the content, icon and text views and builds the confirmation view once. bindText and bindResult
 * go either through showText or through the confirmation view. Each path calls reset first, so
 * text, listeners or a confirmation left by an earlier row do not carry over to the new one.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import java.util.Objects;

import kotlin.Pair;
import kotlin.text.StringsKt;

import unnamed.ConfirmationResult;
import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatStatusMessageViewHolder
        extends RecyclerView.ViewHolder {
    @NonNull
    public final View contentView;
    @NonNull
    public final QWIcon iconView;
    @NonNull
    public final TextView textView;
    /**
     * Null when the row root is not a FrameLayout; bindResult then falls back to plain text.
     */
    @Nullable
    public final ChatConfirmationResultView confirmationView;

    public ChatStatusMessageViewHolder(@NonNull View view) {
        super(view);
        this.contentView = view.findViewById(R.id.chat_status_message_content);
        this.iconView = (QWIcon) view.findViewById(R.id.chat_status_message_icon);
        this.textView = (TextView) view.findViewById(R.id.chat_status_message_text);
        ChatConfirmationResultView resultView = null;
        // Only a FrameLayout root can take the added view, which spans the full row width and
        // wraps its height.
        ViewGroup group = view instanceof FrameLayout ? (FrameLayout) view : null;
        if (group != null) {
            resultView = new ChatConfirmationResultView(Objects.requireNonNull(((FrameLayout) view).getContext()));
            group.addView(resultView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Without a container the holder still works, but every result row is shown as plain
            // text, as the logged attributes record.
            Log.instance.warn("confirmation result container mismatch", "chat",
                    LogAttributesKt.toLogAttributes(new Pair<>("cause", "unexpected_status_message_container"),
                    new Pair<>("impact", "confirmation_uses_plain_text"),
                    new Pair<>("recovery", "restore_status_message_layout")));
        }
        this.confirmationView = resultView;
    }

    public final void showText(String text, QWDesignAsset qWDesignAsset) {
        // Reset runs first, so blank text leaves the content hidden and any earlier confirmation
        // cleared instead of showing the previous row.
        this.reset();
        if (StringsKt.isBlank(text)) {
            return;
        }
        this.iconView.setDesignAsset(qWDesignAsset);
        // The icon is tinted with the secondary text colour, resolved through the item's context
        // on each bind.
        this.iconView.setImageTintList(ColorStateList.valueOf(this.itemView.getContext().getColor(R.color.qw_text_secondary)));
        this.textView.setText(text);
        this.textView.setContentDescription(text);
        // Status lines are not interactive, so click and long-click are turned off on every shown
        // line.
        this.contentView.setClickable(false);
        this.contentView.setLongClickable(false);
        this.contentView.setVisibility(View.VISIBLE);
    }

    public final void bindText(@NonNull ChatRow.TextRow textRow) {
        // Plain text rows use the ask icon; result rows that fall back to text use the info icon.
        this.showText(textRow.text, QWDesignAsset.QW_ICON_TOOL_ASK);
    }

    public final void bindResult(@NonNull ChatRow.ResultRow resultRow) {
        ConfirmationResult confirmation = resultRow.confirmation;
        ChatConfirmationResultView chatConfirmationResultView = this.confirmationView;
        // The confirmation view is used only when the row has a confirmation and the view exists;
        // if either is missing, the row's text goes through showText.
        if (confirmation != null && chatConfirmationResultView != null) {
            // reset hides the text content and clears the confirmation view before it is bound
            // again, so only the confirmation shows.
            this.reset();
            chatConfirmationResultView.bind(confirmation);
            return;
        }
        this.showText(resultRow.text, QWDesignAsset.QW_ICON_TOAST_INFO);
    }

    /**
     * Returns the holder to an empty state for reuse: it hides the content and undoes text
     * settings such as links, selection and click listeners, so a recycled row starts with none of
     * them.
     */
    public final void reset() {
        ChatConfirmationResultView resultView = this.confirmationView;
        if (resultView != null) {
            resultView.clear();
        }
        this.contentView.setVisibility(View.GONE);
        this.contentView.setContentDescription(null);
        this.textView.setText(null);
        this.textView.setContentDescription(null);
        this.textView.setMovementMethod(null);
        this.textView.setLinksClickable(false);
        this.textView.setClickable(false);
        this.textView.setLongClickable(false);
        this.textView.setTextIsSelectable(false);
        this.textView.setOnClickListener(null);
        this.textView.setOnLongClickListener(null);
    }
}
