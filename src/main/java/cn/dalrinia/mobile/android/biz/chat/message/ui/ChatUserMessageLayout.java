/*
 * Lays out a user message whose text can collapse to eight lines with an expand or collapse
 * toggle. bind stores whether collapsing applies, the current expanded flag and a callback, and
 * wires the toggle to flip the flag, report it and request layout. Each measure pass counts the
 * text's lines with a StaticLayout built like the TextView, then sets the text's line limit and
 * the toggle's visibility and label. reset clears the callback and the limits before reuse. Child
 * views are looked up by id on every call, so the layout must contain views with those ids.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class ChatUserMessageLayout extends LinearLayout {
    /**
     * When false, onMeasure leaves the text's width and line limits as they are.
     */
    public boolean collapsible;
    public boolean expanded;
    @Nullable
    public Function1<? super Boolean, Unit> onExpandChanged;

    @JvmOverloads
    public ChatUserMessageLayout(@NonNull Context context) {
        this(context, null, 2, null);
    }

    // Constructor used for Kotlin default arguments; bit 2 of the mask drops the attribute set.
    public ChatUserMessageLayout(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    @JvmOverloads
    public ChatUserMessageLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * These static accessors read and write expanded on a given instance; the click listener uses
     * getExpanded.
     */
    public static final boolean getExpanded(ChatUserMessageLayout layout) {
        return layout.expanded;
    }

    public static final Function1 getOnExpandChanged(ChatUserMessageLayout layout) {
        return layout.onExpandChanged;
    }

    public static final void setExpanded(ChatUserMessageLayout layout, boolean expanded) {
        layout.expanded = expanded;
    }

    public final void bind(boolean collapsible, boolean expanded, @NonNull Function1<? super Boolean, Unit> onExpandChanged) {
        this.collapsible = collapsible;
        this.expanded = expanded;
        this.onExpandChanged = onExpandChanged;
        // The listener reads the fields when tapped, so it always acts on the state from the
        // latest bind.
        this.findViewById(R.id.chat_user_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChatUserMessageLayout layout = ChatUserMessageLayout.this;
                // The flag flips before the callback runs, so the callback receives the new state.
                layout.expanded = !ChatUserMessageLayout.getExpanded(layout);
                Function1<? super Boolean, Unit> callback = layout.onExpandChanged;
                if (callback != null) {
                    callback.invoke(layout.expanded);
                }
                // Requesting layout makes onMeasure reapply the line limit and toggle label for
                // the new state.
                layout.requestLayout();
            }
        });
        // Forces a measure pass so the new flags take effect even if the view's size has not
        // changed.
        this.requestLayout();
    }

    /**
     * Lifts the text's line and width limits and hides the toggle, but leaves collapsible as it
     * was; the next bind sets it again.
     */
    public final void reset() {
        this.onExpandChanged = null;
        this.expanded = false;
        TextView textView = (TextView) this.findViewById(R.id.chat_user_text);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setMaxWidth(Integer.MAX_VALUE);
        this.findViewById(R.id.chat_user_expand).setVisibility(View.GONE);
    }

    // Limits long messages to 8 lines and shows the expand toggle when the text overflows.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView textView = (TextView) this.findViewById(R.id.chat_user_text);
        TextView expandView = (TextView) this.findViewById(R.id.chat_user_expand);
        // With no width bound the lines cannot be counted, so measuring
        // passes straight through.
        if (this.collapsible && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            // The width for the text is the measured width minus horizontal padding, clamped at
            // zero.
            int available = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
            if (available < 0) {
                available = 0;
            }
            // The text may use up to 80% of that width, so 920 px available gives a max width of
            // 736.
            textView.setMaxWidth(MathKt.roundToInt((float) available * 0.8f));
            int layoutWidth = textView.getMaxWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
            // StaticLayout needs a positive width, so text too narrow for its compound padding is
            // measured at 1 px.
            if (layoutWidth < 1) {
                layoutWidth = 1;
            }
            // The layout copies the paint, font padding, line spacing, break strategy and
            // hyphenation from the TextView, so its line count matches what the TextView would
            // draw; more than 8 lines counts as overflow.
            boolean overflows = StaticLayout.Builder.obtain(textView.getText(), 0, textView.length(), textView.getPaint(), layoutWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(textView.getIncludeFontPadding()).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).build().getLineCount() > 8;
            // Overflowing text is cut to 8 lines only while collapsed; expanded text has no limit
            // but keeps the toggle so it can collapse again.
            int maxLines = overflows && !this.expanded ? 8 : Integer.MAX_VALUE;
            // A text view that is not VISIBLE gets no line limit and no toggle.
            if (textView.getVisibility() != View.VISIBLE) {
                maxLines = Integer.MAX_VALUE;
                overflows = false;
            }
            textView.setMaxLines(maxLines);
            expandView.setVisibility(overflows ? View.VISIBLE : View.GONE);
            // The toggle label names the action a tap performs: collapse when expanded, expand
            // otherwise.
            int toggleText = this.expanded ? R.string.chat_message_accessibility_collapse : R.string.chat_message_accessibility_expand;
            expandView.setText(toggleText);
            // Children are measured after the limits are set, so the height reflects the current
            // line count.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
