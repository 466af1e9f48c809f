/*
 * Draws a plan as a card that can be collapsed. A header row holds a status icon, a title, a "·"
 * separator, a progress text and a chevron, and a vertical list of entry rows sits below it. The
 * constructor builds the header once. bind fills in the icons, texts and rows from a ChatPlan and
 * can be called again, because it empties the entry list before adding rows. Each row comes from
 * createEntryRow, which puts a timeline column of connector lines and a status icon from
 * createStatusIcon beside the entry text. The view stores no expanded state: bind takes it as a
 * flag, an active plan forces it on, and a header click only calls the given callback.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import com.alibaba.dalrinia.core.ChatPlanEntryStatus;
import com.alibaba.dalrinia.core.ChatPlanState;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import unnamed.Unreachable;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import unnamed.ChatPlan;
import unnamed.ChatPlanEntry;
import kotlin.Unit;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nChatPlanCardView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatPlanCardView.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatPlanCardView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,161:1\n1774#2,4:162\n1864#2,2:166\n1866#2:169\n1#3:168\n*S KotlinDebug\n*F\n+ 1 ChatPlanCardView.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatPlanCardView\n*L\n70#1:162,4\n80#1:166,2\n80#1:169\n*E\n")
public final class ChatPlanCardView extends LinearLayout {
    /**
     * Holds the entry rows and any file buttons. Every bind empties and refills it, and it is
     * hidden while the card is collapsed.
     */
    @NonNull
    public final LinearLayout entriesContainer;
    /**
     * Hidden for active plans. Otherwise it is rotated 0° when expanded and -90° when collapsed.
     */
    @NonNull
    public final QWIcon chevronIcon;
    @NonNull
    public final LinearLayout headerRow;
    @NonNull
    public final TextView progressView;
    @NonNull
    public final TextView separatorView;
    @NonNull
    public final QWIcon statusIcon;
    @NonNull
    public final TextView titleView;
    
    public ChatPlanCardView(@NonNull final Context context) {
        super(context);
        this.headerRow = new LinearLayout(context);
        this.statusIcon = new QWIcon(context);
        this.titleView = new TextView(context);
        this.separatorView = new TextView(context);
        this.progressView = new TextView(context);
        this.chevronIcon = new QWIcon(context);
        this.entriesContainer = new LinearLayout(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.headerRow.setOrientation(LinearLayout.HORIZONTAL);
        this.headerRow.setGravity(Gravity.CENTER_VERTICAL);
        // The header has 4 dp padding at start and end only, because its height is fixed at 32 dp
        // below.
        this.headerRow.setPadding(this.toPx(4), 0, this.toPx(4), 0);
        final TextView titleView = this.titleView;
        titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Base);
        final TextView separatorView = this.separatorView;
        separatorView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        final TextView progressView = this.progressView;
        progressView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        this.titleView.setTextColor(this.resolveColor(R.color.qw_text_secondary));
        this.separatorView.setTextColor(this.resolveColor(R.color.qw_text_tertiary));
        this.progressView.setTextColor(this.resolveColor(R.color.qw_text_tertiary));
        this.titleView.setText(R.string.agent_todo);
        this.separatorView.setText((CharSequence)"\u00b7");
        // The status icon is fixed at 16×16 dp. The texts wrap their content and are spaced by
        // start margins of 10, 6 and 6 dp.
        this.headerRow.addView(this.statusIcon, new LinearLayout.LayoutParams(this.toPx(16), this.toPx(16)));
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMarginStart(this.toPx(10));
        this.headerRow.addView(this.titleView, marginLayoutParams);
        marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMarginStart(this.toPx(6));
        this.headerRow.addView(this.separatorView, marginLayoutParams);
        marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMarginStart(this.toPx(6));
        this.headerRow.addView(this.progressView, marginLayoutParams);
        // Flexible spacer pushing the chevron to the end of the header
        this.headerRow.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
        this.chevronIcon.setDesignAsset(QWDesignAsset.QW_ICON_CHEVRON_DOWN);
        this.chevronIcon.setImageTintList(ColorStateList.valueOf(this.resolveColor(R.color.qw_text_tertiary)));
        this.headerRow.addView(this.chevronIcon, new LinearLayout.LayoutParams(this.toPx(16), this.toPx(16)));
        // The header has a fixed height of 32 dp. Its children are vertically centred
        // within it.
        this.addView(this.headerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.toPx(32)));
        this.entriesContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(this.entriesContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    /**
     * Calls bind with function1 forced to null when bit 0x4 of n is set, and with the given
     * function1 otherwise. o is not read. When function1 is null, bind adds no file buttons.
     */
    public static void bindDefaults$default(final ChatPlanCardView chatPlanCardView, final ChatPlan chatPlanData, final boolean b, Function1 function1, final Function0 function2, int n, final Object o) {
        if ((n & 0x4) != 0x0) {
            function1 = null;
        }
        chatPlanCardView.bind(chatPlanData, b, function1, function2);
    }
    
    /**
     * Resolves a colour resource through the view's Context, so the value follows that context's
     * current theme.
     */
    public final int resolveColor(final int n) {
        return this.getContext().getColor(n);
    }
    
    /**
     * Returns an unsized view filled with the border colour. Callers give it 1 dp width and a
     * height through layout params, which makes it a connector line.
     */
    public final View createDivider() {
        final View view = new View(this.getContext());
        view.setBackgroundColor(this.resolveColor(R.color.qw_border_medium));
        return view;
    }
    
    /**
     * n is the entry's index and n2 is the index of the last entry, and together they decide which
     * connectors are drawn. With three entries (n2 = 2), row 0 gets only the lower line, row 1
     * gets both and row 2 gets only the upper one. A single entry (n = n2 = 0) gets neither.
     */
    public final View createEntryRow(final ChatPlanEntry chatPlanEntry, final ChatPlanState chatPlanState, final int n, final int n2) {
        final LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.TOP);
        linearLayout.setPadding(this.toPx(27), 0, 0, 0);
        final FrameLayout frameLayout = new FrameLayout(this.getContext());
        // An entry still in progress is shown as pending once the plan is no longer active
        ChatPlanEntryStatus chatPlanEntryStatus;
        // The remapped status is used only to pick the icon below; the entry text is the same in
        // every state.
        if (chatPlanState != ChatPlanState.ACTIVE && chatPlanEntry.status == ChatPlanEntryStatus.IN_PROGRESS) {
            chatPlanEntryStatus = ChatPlanEntryStatus.PENDING;
        }
        else {
            chatPlanEntryStatus = chatPlanEntry.status;
        }
        // Timeline connectors above and below the status icon
        if (n > 0) {
            // The upper line is 9 dp tall from the column top, the same as the icon's 9 dp top
            // margin, so it ends where the icon begins.
            frameLayout.addView(this.createDivider(), new FrameLayout.LayoutParams(this.toPx(1), this.toPx(9), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        if (n < n2) {
            // The lower line covers the bottom 17 dp of the 34 dp column, from 17 dp down. That
            // start lies inside the icon (9–25 dp), and the icon is added after the line, so the
            // icon is drawn over it.
            frameLayout.addView(this.createDivider(), new FrameLayout.LayoutParams(this.toPx(1), this.toPx(17), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        }
        final View statusIcon = this.createStatusIcon(chatPlanEntryStatus);
        final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(this.toPx(16), this.toPx(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        frameLayoutParams.topMargin = this.toPx(9);
        frameLayout.addView(statusIcon, frameLayoutParams);
        // The timeline column is a fixed 16 dp wide and 34 dp tall for every row.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(this.toPx(16), this.toPx(34)));
        final TextView textView = new TextView(this.getContext());
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
        textView.setTextColor(this.resolveColor(R.color.qw_text_secondary));
        textView.setText((CharSequence)chatPlanEntry.content);
        // The text shows at most two lines, while the content description carries the full content
        // string for accessibility.
        textView.setMaxLines(2);
        textView.setContentDescription((CharSequence)chatPlanEntry.content);
        // Weight 1 with zero width lets the text fill the space left after the 16 dp column and
        // the 27 dp start padding.
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        linearLayoutParams.setMarginStart(this.toPx(10));
        linearLayoutParams.topMargin = this.toPx(5);
        linearLayout.addView(textView, linearLayoutParams);
        return linearLayout;
    }
    
    /**
     * Converts dp to pixels and drops the fraction. At density 2.625, toPx(17) = 44.625, which
     * becomes 44.
     */
    public final int toPx(final int n) {
        return (int)(n * this.getResources().getDisplayMetrics().density);
    }
    
    /**
     * IN_PROGRESS gets a tinted loading indicator, COMPLETED a brand-tinted complete icon and
     * PENDING a dashed circle in tertiary colour. Any other status goes to Unreachable.fail.
     */
    public final View createStatusIcon(final ChatPlanEntryStatus chatPlanEntryStatus) {
        switch (chatPlanEntryStatus) {
            default: {
                Unreachable.fail();
                return null;
            }
            case IN_PROGRESS: {
                final QWLoadingIndicator qwLoadingIndicator = new QWLoadingIndicator(this.getContext());
                qwLoadingIndicator.setTint(this.resolveColor(R.color.qw_brand_40));
                return qwLoadingIndicator;
            }
            case COMPLETED: {
                final QWIcon qwIcon = new QWIcon(this.getContext());
                qwIcon.setDesignAsset(QWDesignAsset.QW_ICON_TOOL_COMPLETE);
                qwIcon.setImageTintList(ColorStateList.valueOf(this.resolveColor(R.color.qw_brand_40)));
                return qwIcon;
            }
            case PENDING: {
                final QWIcon qwIcon2 = new QWIcon(this.getContext());
                qwIcon2.setDesignAsset(QWDesignAsset.QW_ICON_CIRCLE_DASHED);
                qwIcon2.setImageTintList(ColorStateList.valueOf(this.resolveColor(R.color.qw_text_tertiary)));
                return qwIcon2;
            }
        }
    }
    
    /**
     * b asks for the expanded form. function1, which may be null, receives an entry's fileActionId
     * when its button is clicked. function2 is called on each header click of a plan that is not
     * active.
     */
    public final void bind(@NonNull final ChatPlan chatPlanData, final boolean b, @Nullable final Function1<? super String, Unit> function1, @NonNull final Function0<Unit> function2) {
        // An active plan is always shown expanded and cannot be collapsed
        final boolean b2 = chatPlanData.state == ChatPlanState.ACTIVE;
        int n;
        // n is 1 when the rows are shown and 0 when they are not. ACTIVE wins over b, so an active
        // plan with b = false is still expanded.
        if (b2 || b) {
            n = 1;
        }
        else {
            n = 0;
        }
        final Iterable<ChatPlanEntry> iterable = (Iterable)chatPlanData.entries;
        final boolean b3 = iterable instanceof Collection;
        // Number of completed entries
        int n2;
        // An empty collection counts as 0 without being iterated.
        if (b3 && ((Collection)iterable).isEmpty()) {
            n2 = 0;
        }
        else {
            n2 = 0;
            for (final ChatPlanEntry entry : iterable) {
                // Each COMPLETED entry adds one. If the count wraps past Integer.MAX_VALUE to a
                // negative value, throwCountOverflow throws.
                if (entry.status == ChatPlanEntryStatus.COMPLETED && ++n2 < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        // The string receives the completed count and the total. With five entries of which two
        // are COMPLETED, the arguments are (2, 5).
        this.progressView.setText((CharSequence)this.getContext().getString(R.string.agent_todo_progress, new Object[] { n2, chatPlanData.entries.size() }));
        final boolean b4 = chatPlanData.state == ChatPlanState.CANCELLED;
        // A CANCELLED plan gets the close icon in tertiary colour. Every other state, ACTIVE
        // included, gets the confirmed icon in secondary colour.
        this.statusIcon.setDesignAsset(b4 ? QWDesignAsset.QW_ICON_CLOSE : QWDesignAsset.QW_ICON_REQUIREMENT_CONFIRMED);
        this.statusIcon.setImageTintList(ColorStateList.valueOf(this.resolveColor(b4 ? R.color.qw_text_tertiary : R.color.qw_text_secondary)));
        this.chevronIcon.setVisibility(b2 ? View.GONE : View.VISIBLE);
        this.chevronIcon.setRotation(n != 0 ? 0.0f : -90.0f);
        // Rows from an earlier bind are removed first, so rebinding replaces the list instead of
        // adding to it.
        this.entriesContainer.removeAllViews();
        if (n != 0) {
            int n4 = 0;
            for (final Object next2 : chatPlanData.entries) {
                // The index guard throws through throwIndexOverflow if n4 wraps to a negative
                // value.
                if (n4 < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final ChatPlanEntry chatPlanEntry = (ChatPlanEntry)next2;
                // getLastIndex is size − 1, so for five entries every row receives 4 as its last
                // index.
                this.entriesContainer.addView(this.createEntryRow(chatPlanEntry, chatPlanData.state, n4, kotlin.collections.CollectionsKt.getLastIndex(chatPlanData.entries)));
                // Offer an "open file" button only when the entry has a file and a handler is given
                String s;
                if ((s = chatPlanEntry.fileActionId) != null) {
                    if (function1 == null) {
                        s = null;
                    }
                    if (s != null) {
                        final ViewGroup entriesContainer = this.entriesContainer;
                        final Button button = new Button(this.getContext());
                        button.setText(R.string.chat_remote_status_open_plan_file);
                        button.setOnClickListener(new FileOpenListener(function1, s));
                        // The button is added right after its entry's row, so it appears below
                        // that entry, using the container's default layout params.
                        entriesContainer.addView(button);
                    }
                }
                ++n4;
            }
        }
        this.entriesContainer.setVisibility((n != 0) ? View.VISIBLE : View.GONE);
        // A click only calls function2. The visible expansion changes only when bind is called
        // again with a new b.
        this.headerRow.setOnClickListener(b2 ? null : new ExpandClickListener(function2));
        // Same as !b2: the header of an active plan cannot take focus.
        this.headerRow.setFocusable(b2 ^ true);
        final LinearLayout headerRow = this.headerRow;
        final StringBuilder sb = new StringBuilder();
        // Builds a description such as "<title>, <progress>, <collapsed>". Active plans leave out
        // the last part because they cannot be toggled.
        sb.append(this.getContext().getString(R.string.agent_todo));
        sb.append(", ");
        sb.append(this.progressView.getText());
        if (!b2) {
            sb.append(", ");
            String s2;
            if (n != 0) {
                s2 = this.getContext().getString(R.string.chat_accessibility_expanded);
            }
            else {
                s2 = this.getContext().getString(R.string.chat_accessibility_collapsed);
            }
            sb.append(s2);
        }
        headerRow.setContentDescription((CharSequence)sb.toString());
    }
    
    /**
     * Removes the header listener, all entry rows and the header description. Texts, icons and the
     * chevron keep the values from the last bind.
     */
    public final void clear() {
        this.headerRow.setOnClickListener((View.OnClickListener)null);
        this.entriesContainer.removeAllViews();
        this.headerRow.setContentDescription((CharSequence)null);
    }
}
