/*
 * Shows a horizontal quote bar with emoji-capable text and a close button. The whole bar is tagged
 * Quote and the close button CloseQuote, both route clicks to one handler, and that handler
 * forwards the tagged type and the clicked view to the listener. The owning edit view normally
 * supplies that listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;

import android.annotation.Nullable;
import unnamed.OnRichInputClickListener;
import unnamed.RichInputViewTypes;

public final class RichInputQuoteView extends LinearLayout implements View.OnClickListener {
    @Nullable
    public OnRichInputClickListener richInputClickListener;
    public EmojiconTextView textView;
    public View closeView;

    public RichInputQuoteView(@Nullable  Context context) {
        super(context);
        this.initViews();
    }

    public RichInputQuoteView(@Nullable  Context context, @Nullable  AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews();
    }

    public RichInputQuoteView(@Nullable  Context context, @Nullable  AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.initViews();
    }

    public final void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.dt_rich_input_quote_view, this);
        this.setOrientation(HORIZONTAL);
        this.setBackgroundResource(R.drawable.dt_bg_rich_input_quote_view);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Tagging the bar itself lets a tap anywhere outside the close button report Quote.
        RichInputViewTypes.setViewType(this, RichInputViewType.Quote);
        this.setOnClickListener(this);
        View appTextRef = this.findViewById(R.id.text);
        if (appTextRef == null) {
            throw new NullPointerException("null cannot be cast to non-null type com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView");
        } else {
            this.textView = (EmojiconTextView)appTextRef;
            // A missing id in the inflated layout makes construction fail with a
            // NullPointerException.
            View closeViewRef = this.findViewById(R.id.close);
            if (closeViewRef == null) {
                throw new NullPointerException("null cannot be cast to non-null type android.view.View");
            } else {
                this.closeView = closeViewRef;
                this.closeView.setOnClickListener(this);
                RichInputViewTypes.setViewType(this.closeView, RichInputViewType.CloseQuote);
            }
        }
    }

    /**
     * Converts the text view's emoji size from pixels to dp using this view's context.
     */
    public final float getEmotionSizeDp() {
        Context it = this.getContext();
        return AndTools.pxToDp(it, this.textView.getEmojiconSize());
    }

    @Override
    public void onClick(@Nullable View view) {
        // Clicks with no tag, or with no listener set, do nothing.
        RichInputViewType viewType = RichInputViewTypes.getViewType(view);
        if (viewType != null && this.richInputClickListener != null) {
            this.richInputClickListener.onRichInputClick(viewType, view);
        }

    }

    public final void setOnRichInputClickListener(@Nullable OnRichInputClickListener listener) {
        this.richInputClickListener = listener;
    }

    public final void setText(@Nullable CharSequence text) {
        this.textView.setText(text);
    }
}
