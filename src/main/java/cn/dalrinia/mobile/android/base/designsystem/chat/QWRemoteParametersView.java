/*
 * A rounded card that shows tool-call parameters as code text above an expand/collapse text
 * button. The constructor fixes the expanded state from RepeatedToolCallState, and collapsed text
 * is capped at three lines with an ellipsis. On each measure pass, onMeasure lays the text out at
 * the available width and hides the button when the text is collapsed and fits within three lines.
 * Clicking the button only runs the supplied callback; this view never changes its own state.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import cn.dalrinia.mobile.android.R;

import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteDisplayState.RepeatedToolCallState;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nQWChatRemoteActionCardBodyView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWChatRemoteActionCardBodyView.kt\ncn/dalrinia/mobile/android/base/designsystem/chat/QWRemoteParametersView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,231:1\n1#2:232\n*E\n")
public final class QWRemoteParametersView extends LinearLayout {
    @NonNull
    public final QWRemoteCodeText codeText;

    @NonNull
    public final AppCompatButton toggleButton;

    /**
     * Never changes after construction. The button label, line limit and toggle visibility all
     * follow it.
     */
    public final boolean expanded;

    public QWRemoteParametersView(@NonNull Context context, @NonNull RepeatedToolCallState repeatedToolCallState, @NonNull ChatRemoteActionAccessibility accessibility, @NonNull Function0<Unit> function0) {
        super(context);
        boolean isDetailsExpanded = repeatedToolCallState.isDetailsExpanded;
        this.expanded = isDetailsExpanded;
        // A null height with mask 4 makes the bridge pick RELAXED line spacing.
        QWRemoteCodeText text = QWChatRemoteActionCardBodyViewKt.createCodeText$default(context, repeatedToolCallState.parameters, null, 4, null);
        text.setMaxLines(isDetailsExpanded ? Integer.MAX_VALUE : 3);
        text.setEllipsize(isDetailsExpanded ? null : TextUtils.TruncateAt.END);
        this.codeText = text;
        // The label names the action a click would take: collapse text when expanded, expand text
        // when collapsed.
        AppCompatButton textButton = ChatViewUtilsKt.createTextButton(context, isDetailsExpanded ? accessibility.collapseDetails : accessibility.expandDetails, 16.0f);
        textButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textButton.setTextColor(context.getColor(R.color.qw_text_tertiary));
        Function0<Unit> action = function0;
        textButton.setOnClickListener(new ActionClickListener(action));
        this.toggleButton = textButton;
        // Vertical: the code text sits on top and the toggle 8dp below it, both
        // at full width.
        setOrientation(LinearLayout.VERTICAL);
        int contextImpl = ChatViewUtilsKt.dpToPx(context, 12.0f);
        setPadding(contextImpl , ChatViewUtilsKt.dpToPx(context, 8.0f) , contextImpl , ChatViewUtilsKt.dpToPx(context, 8.0f));
        setBackground(ChatViewUtilsKt.createRoundedBackground(context, R.color.qw_card_z0, 12));
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ChatViewUtilsKt.dpToPx(context, 8.0f);
        addView(textButton, layoutParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Clamped to at least 1px so the layout never gets a zero or negative width, as happens
        // when the spec size is smaller than the padding.
        int layoutWidth = availableWidth < 1 ? 1 : availableWidth;
        // Lay out one line past the collapsed limit to tell whether the text overflows.
        StaticLayout build = StaticLayout.Builder.obtain(this.codeText.getText(), 0, this.codeText.getText().length(), this.codeText.getPaint(), layoutWidth).setLineSpacing(this.codeText.getLineSpacingExtra() , this.codeText.getLineSpacingMultiplier()).setIncludePad(this.codeText.getIncludeFontPadding()).setBreakStrategy(this.codeText.getBreakStrategy()).setHyphenationFrequency(this.codeText.getHyphenationFrequency()).setMaxLines(3 + 1).build();
        build.getClass();
        // Hidden only when collapsed and the text fits. For example, five wrapped lines stop at 4,
        // which is above 3, so the button shows. When expanded, the button always shows so the
        // text can be collapsed again.
        this.toggleButton.setVisibility(!this.expanded && build.getLineCount() <= 3 ? View.GONE : View.VISIBLE);
        // Visibility is set before the parent measures, so a hidden button takes no space in this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
