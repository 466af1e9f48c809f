/*
 * Stacks a tool row above a read-only content area that shows the tool's error text. bindState
 * gives the whole presentation to the row and builds a one-value transcript for the content area
 * only when the tool has failed with an error. reset clears both children, and setAnimationActive
 * is forwarded to the row alone.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase;

import kotlin.jvm.functions.Function1;

import unnamed.ChatToolPresentation;
import unnamed.ChatTranscript;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DisplayValue;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ChatTool;
import kotlin.Unit;
public final class ChatToolContentView extends LinearLayout {
    @NonNull
    public final ChatToolRowView rowView;
    @NonNull
    public final ChatReadOnlyContentView readOnlyContent;

    public ChatToolContentView(@NonNull Context context, @Nullable Function1<? super Uri, Unit> onLinkClick) {
        super(context);
        // Both children are created here, and the add order below puts the row above the content.
        rowView = new ChatToolRowView(context);
        readOnlyContent = new ChatReadOnlyContentView(context, onLinkClick);
        setOrientation(LinearLayout.VERTICAL);
        addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(readOnlyContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ChatToolContentView(Context context, Function1 onLinkClick, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, the given onLinkClick is dropped and the content view
        // receives null instead.
        this(context, (mask & 2) != 0 ? null : onLinkClick);
    }

    public final void bindState(@NonNull ChatToolPresentation state) {
        rowView.bind(state);
        ChatTool tool = state.tool;
        String errorText = tool.errorText;
        // Error text is only shown for failed tools that carry an error.
        if (errorText == null || errorText.length() <= 0 || tool.error == null || tool.phase != ChatToolPhase.FAILED) {
            errorText = null;
        }
        // When errorText was nulled above, null is bound. Otherwise the transcript holds one
        // literal value carrying the error text.
        readOnlyContent.bind(errorText != null
                ? new ChatTranscript(java.util.Collections.singletonList(new DisplayValue.Literal(errorText)), 0, null, 6, null)
                : null);
    }

    /**
     * Clears what was bound but keeps both child views in place, so the same instance can be bound
     * again.
     */
    public final void reset() {
        rowView.reset();
        readOnlyContent.clear();
    }

    /**
     * Only the row takes the animation flag; the content area is not told.
     */
    public final void setAnimationActive(boolean active) {
        rowView.setAnimationActive(active);
    }
}
