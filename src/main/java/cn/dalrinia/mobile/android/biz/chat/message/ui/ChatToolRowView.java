/*
 * Displays one tool call as a row holding a phase icon and a title label, inside a vertical
 * container. bind turns a presentation into a text colour, an optional inline status, a running
 * flag and a spoken description, and passes them to the icon and label views. reset clears all of
 * this for reuse, and setAnimationActive forwards the animation switch to both children. When
 * choosing colours and status text, skipped always takes precedence over the tool's phase.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase;

import unnamed.ChatTool;
import unnamed.ChatToolFormatting;
import unnamed.ToolTitleFormatter;
import unnamed.ChatToolPresentation;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatToolViews.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatToolViews.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatToolRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,499:1\n1#2:500\n*E\n")
public final class ChatToolRowView extends LinearLayout {
    /**
     * Holds the bound tool's id; null after reset.
     */
    @Nullable
    public String toolName;
    @NonNull
    public final ChatToolPhaseIconView phaseIcon;
    @NonNull
    public final ChatToolLabelView labelView;
    @NonNull
    public final LinearLayout row;

    public ChatToolRowView(@NonNull Context context) {
        super(context);
        this.phaseIcon = new ChatToolPhaseIconView(context);
        this.labelView = new ChatToolLabelView(context);
        this.row = new LinearLayout(context);
        setOrientation(LinearLayout.VERTICAL);
        this.row.setOrientation(LinearLayout.HORIZONTAL);
        this.row.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted with dpToPx, so the row keeps a 36 dp minimum height
        // and 6 dp vertical padding at any screen density.
        this.row.setMinimumHeight(dpToPx(36));
        this.row.setPadding(0, dpToPx(6), 0, dpToPx(6));
        this.row.addView(this.phaseIcon, new LayoutParams(dpToPx(16), dpToPx(16)));
        // Zero width with weight 1 lets the label take all the width left after the 16 dp icon and
        // its 6 dp margin.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(dpToPx(6));
        this.row.addView(this.labelView, layoutParams);
        addView(this.row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void bind(@NonNull ChatToolPresentation presentation) {
        int resolveColor;
        boolean running = false;
        ChatTool tool = presentation.tool;
        this.toolName = tool.toolId;
        String title = ToolTitleFormatter.format(tool.title, getContext());
        // Skipped or cancelled tools use the tertiary colour; all others use secondary.
        if (presentation.skipped || presentation.tool.phase == ChatToolPhase.CANCELLED) {
            resolveColor = resolveColor(R.color.qw_text_tertiary);
        } else {
            resolveColor = resolveColor(R.color.qw_text_secondary);
        }
        ChatToolPhase phase = presentation.tool.phase;
        // Only a tool that is running and not skipped is marked as running.
        if (phase == ChatToolPhase.RUNNING && !presentation.skipped) {
            running = true;
        }
        // An inline status appears only for skipped, queued or cancelled tools, for example the
        // pending string for a QUEUED tool. Running, succeeded and failed tools show the title
        // alone.
        Integer statusRes = presentation.skipped ? Integer.valueOf(R.string.chat_tool_status_skipped) : phase == ChatToolPhase.QUEUED ? Integer.valueOf(R.string.chat_tool_status_pending) : phase == ChatToolPhase.CANCELLED ? Integer.valueOf(R.string.chat_tool_status_cancelled) : null;
        String status = statusRes != null ? getContext().getString(statusRes.intValue()) : null;
        // The icon colour depends only on skipped, so a cancelled tool gets a tertiary title but a
        // secondary icon.
        this.phaseIcon.setAssetState(ChatToolFormatting.resolveIcon(presentation.icon), resolveColor(presentation.skipped ? R.color.qw_text_tertiary : R.color.qw_text_secondary), running);
        this.labelView.bind(title, status, resolveColor, resolveColor(presentation.skipped ? R.color.qw_text_tertiary : R.color.qw_text_secondary), running);
        // The spoken description always includes a status from statusDescription, even for phases
        // that show none inline, such as running or succeeded.
        setContentDescription(new StringBuilder(title).append(", ").append(statusDescription(presentation)).toString());
    }

    public final void reset() {
        this.toolName = null;
        this.phaseIcon.reset();
        this.labelView.reset();
        // Alpha and vertical offset return to their defaults, so a reused row never starts faded
        // or shifted.
        setAlpha(1.0f);
        setTranslationY(0.0f);
        setContentDescription(null);
    }

    public final int resolveColor(int i) {
        return getContext().getColor(i);
    }

    public final int dpToPx(int i) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.75 gives
        // 16.5 + 0.5 = 17 px.
        return (int) (i * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final String statusDescription(ChatToolPresentation chatToolPresentation) {
        ChatToolPhase phase = chatToolPresentation.tool.phase;
        // Checks run in order with skipped first; any phase not matched earlier, including
        // CANCELLED, yields the cancelled string.
        return getContext().getString(chatToolPresentation.skipped ? R.string.chat_tool_status_skipped : phase == ChatToolPhase.QUEUED ? R.string.chat_tool_status_pending : phase == ChatToolPhase.RUNNING ? R.string.chat_tool_status_running : phase == ChatToolPhase.SUCCEEDED ? R.string.chat_tool_status_completed : phase == ChatToolPhase.FAILED ? R.string.chat_tool_status_failed : R.string.chat_tool_status_cancelled);
    }

    public final void setAnimationActive(boolean z) {
        this.phaseIcon.setAnimationActive(z);
        this.labelView.setAnimationActive(z);
    }
}
