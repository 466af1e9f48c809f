/*
 * Builds the vertical edit area of a rich input from an inflated layout holding a quote bar, a
 * rich edit text, an expand button and an AI button. The expand and AI buttons are tagged with a
 * RichInputViewType, and one click handler looks up that tag and forwards the type and view to a
 * single listener. Setting the listener also hands it to the quote bar, so the quote and
 * close-quote clicks reach the same listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OnRichInputClickListener;
import unnamed.RichInputViewTypes;

public final class RichInputEditView extends LinearLayout implements View.OnClickListener {
    @Nullable
    public OnRichInputClickListener richInputClickListener;
    public RichInputQuoteView quoteView;
    public RichEditText richEditText;
    public View expandButton;
    public RichInputAIView aiView;

    public RichInputEditView(@Nullable  Context context) {
        super(context);
        this.initViews();
    }

    public RichInputEditView(@Nullable  Context context, @Nullable  AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews();
    }


    public RichInputEditView(@Nullable  Context context, @Nullable  AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.initViews();
    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Inflation must come before the lookups; if any expected id is missing from the layout,
     * construction fails with a NullPointerException.
     */
    public final void initViews() {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(this.getContext()).inflate(R.layout.dt_rich_input_edit_view, this);
        View quoteViewRef = this.findViewById(R.id.quote_view);
        if (quoteViewRef == null) {
            throw new NullPointerException("null cannot be cast to non-null type com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputQuoteView");
        } else {
            this.quoteView = (RichInputQuoteView)quoteViewRef;
            View richEditTextRef = this.findViewById(R.id.rich_edit_text);
            if (richEditTextRef == null) {
                throw new NullPointerException("null cannot be cast to non-null type com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText");
            } else {
                this.richEditText = (RichEditText)richEditTextRef;
                View expandButtonRef = this.findViewById(R.id.btn_expand);
                if (expandButtonRef == null) {
                    throw new NullPointerException("null cannot be cast to non-null type android.view.View");
                } else {
                    this.expandButton = expandButtonRef;
                    this.expandButton.setOnClickListener(this);

                    // The tag is what onClick reads back to decide which type to report.
                    RichInputViewTypes.setViewType(this.expandButton, RichInputViewType.Expand);

                    View aiViewRef = this.findViewById(R.id.btn_ai);
                    if (aiViewRef == null) {
                        throw new NullPointerException("null cannot be cast to non-null type com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputAIView");
                    } else {
                        this.aiView = (RichInputAIView)aiViewRef;
                        this.aiView.setOnClickListener(this);
                        RichInputViewTypes.setViewType(this.aiView, RichInputViewType.AI_REPLY);

                    }
                }
            }
        }
    }

   @NonNull
    public final RichInputAIView getAIView() {
        return this.aiView;
    }

   @NonNull
    public final RichEditText getRichEditText() {
        return this.richEditText;
    }

    /**
     * Clicks on untagged views, or with no listener set, are ignored.
     */
    @Override
    public void onClick(@Nullable  View view) {
        RichInputViewType viewType = RichInputViewTypes.getViewType(view);
        if (viewType != null && this.richInputClickListener != null) {
            this.richInputClickListener.onRichInputClick(viewType, view);
        }

    }

    /**
     * Relies on initViews having run in the constructor, since quoteView is used straight away;
     * passing null clears both listeners.
     */
    public final void setOnRichInputClickListener(@Nullable  OnRichInputClickListener listener) {
        this.richInputClickListener = listener;
        this.quoteView.setOnRichInputClickListener(listener);
    }

    public final void setQuoteText(@Nullable  CharSequence text) {
        this.quoteView.setText(text);
    }

    public final void setQuoteVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden quote bar takes no space in the vertical
        // layout.
        this.quoteView.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
