/*
 * RecyclerView holder that shows the summary of a thinking chat row. bind always calls reset
 * first, then fills and shows the content only when the summary has non-whitespace text, so reused
 * holders never keep an earlier row's text or listeners.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import kotlin.text.StringsKt;

public final class ThinkingViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final View contentView;

    @NonNull
    public final TextView summaryView;

    /**
     * Clears text, accessibility text, links, click handling and selection, so state set on this
     * view for any earlier row does not carry over.
     */
    public final void reset() {
        this.contentView.setVisibility(View.GONE);
        this.summaryView.setText(null);
        this.summaryView.setContentDescription(null);
        this.summaryView.setMovementMethod(null);
        this.summaryView.setLinksClickable(false);
        this.summaryView.setClickable(false);
        this.summaryView.setLongClickable(false);
        this.summaryView.setTextIsSelectable(false);
        this.summaryView.setOnClickListener(null);
        this.summaryView.setOnLongClickListener(null);
    }

    public final void bind(@NonNull ChatRow.Thinking row) {
        this.reset();
        // isBlank is true for empty or whitespace-only text, in which case the content stays GONE
        // from reset.
        if (StringsKt.isBlank(row.summary)) {
            return;
        }

        this.summaryView.setText(row.summary);
        this.summaryView.setContentDescription(row.summary);
        this.contentView.setVisibility(View.VISIBLE);
    }

    public ThinkingViewHolder(@NonNull View itemView) {
        super(itemView);

        View viewById = itemView.findViewById(R.id.chat_thinking_content);
        this.contentView = viewById;

        viewById = itemView.findViewById(R.id.chat_thinking_summary);
        // The cast requires the summary id to resolve to a TextView inside itemView.
        this.summaryView = (TextView) viewById;
    }
}
