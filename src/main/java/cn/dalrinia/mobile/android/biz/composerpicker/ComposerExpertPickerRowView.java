/*
 * Lays out one expert suite row horizontally: a 48 dp folder icon, a column with a one-line title
 * and a subtitle of up to two lines, and a small dots loading indicator. bind fills the texts and
 * the icon and shows the indicator when ComposerStateMapper.matchesRowId holds for the card and
 * active id. It dims the whole row when the card is unavailable and drives focus, the click
 * listener and clickability from isUseAllowed. The content description is rebuilt on every bind
 * from the non-empty texts.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteFolderIconView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import unnamed.ComposerStateMapper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExpertSuiteCard;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PressFeedback;
import kotlin.Unit;

@SourceDebugExtension("SMAP\nComposerExpertPickerSheet.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ComposerExpertPickerSheet.kt\ncn/dalrinia/mobile/android/biz/composerpicker/ComposerExpertPickerRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,311:1\n1#2:312\n766#3:313\n857#3,2:314\n*S KotlinDebug\n*F\n+ 1 ComposerExpertPickerSheet.kt\ncn/dalrinia/mobile/android/biz/composerpicker/ComposerExpertPickerRowView\n*L\n300#1:313\n300#1:314,2\n*E\n")
final class ComposerExpertPickerRowView extends LinearLayout {
    /**
     * Applied to the row itself, so the icon, texts and indicator dim together.
     */
    @Deprecated
    public static final float DISABLED_ALPHA = 0.4f;

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final ExpertSuiteFolderIconView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final QWLoadingIndicator loadingIndicator;

    public ComposerExpertPickerRowView(@NonNull Context context) {
        super(context);
        context.getClass();
        this.icon = new ExpertSuiteFolderIconView(context);
        this.title = new TextView(context);
        this.subtitle = new TextView(context);
        this.loadingIndicator = new QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At least 92 dp tall, which is more than the 48 dp icon plus 24 dp of vertical padding
        // (72 dp), so rows with short text keep a uniform height.
        setMinimumHeight(dpToPx(92));
        setPadding(dpToPx(4), dpToPx(12), dpToPx(4), dpToPx(12));
        // Children may draw outside the row's bounds and into its padding without being cut off.
        setClipChildren(false);
        setClipToPadding(false);
        addView(this.icon, new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.title.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        this.title.setTextColor(context.getColor(R.color.qw_text_primary));
        // The title is kept to one line with an ellipsis; the subtitle below gets up to two lines
        // before its ellipsis.
        this.title.setMaxLines(1);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitle.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        this.subtitle.setTextColor(context.getColor(R.color.qw_text_secondary));
        this.subtitle.setMaxLines(2);
        this.subtitle.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(this.title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(4);
        linearLayout.addView(this.subtitle, layoutParams);
        // A zero width with weight 1 lets the text column take the space between the icon and the
        // indicator, so long titles ellipsize instead of pushing the indicator out.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.setMarginStart(dpToPx(16));
        addView(linearLayout, layoutParams2);
        // The indicator is small and tinted with the secondary text color, the same as the
        // subtitle.
        this.loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        this.loadingIndicator.setTint(context.getColor(R.color.qw_text_secondary));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMarginStart(dpToPx(16));
        addView(this.loadingIndicator, layoutParams3);
        // The press effect targets the row itself.
        PressFeedback.INSTANCE.attachPressEffect(this, this);
    }

    public final void bind(@NonNull String title, @NonNull String subtitle, @NonNull ExpertSuiteCard card, @Nullable String activeSuiteId, @NonNull Function0<Unit> onClick) {
        // Every argument except activeSuiteId is checked for null before any view changes; a null
        // activeSuiteId is passed on to the mapper as is.
        title.getClass();
        subtitle.getClass();
        card.getClass();
        onClick.getClass();
        this.title.setText(title);
        this.subtitle.setText(subtitle);
        // An empty subtitle is GONE, so it takes no space, including its 4 dp top margin.
        this.subtitle.setVisibility(subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        this.icon.bind(card.folderIcon);
        // The indicator is VISIBLE only when matchesRowId holds for this card and
        // activeSuiteId; otherwise it is GONE.
        this.loadingIndicator.setVisibility(ComposerStateMapper.INSTANCE.matchesRowId(card, activeSuiteId) ? View.VISIBLE : View.GONE);
        // Example: an unavailable card shows at 0.4, and any other card is restored to 1.0, so a
        // recycled row does not stay dimmed.
        setAlpha(ComposerStateMapper.INSTANCE.isUnavailable(card) ? DISABLED_ALPHA : 1.0f);
        // Computed once so that focus, the listener and clickability always agree for this bind.
        boolean useAllowed = ComposerStateMapper.INSTANCE.isUseAllowed(card, activeSuiteId);
        setFocusable(useAllowed);
        // Content description joins the non-empty title and subtitle.
        Iterable<String> parts = (Iterable<String>) CollectionsKt.listOf(new String[]{title, subtitle});
        Collection<String> nonEmptyParts = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        // The parts are joined with a full-width comma and no prefix or suffix; the limit of -1
        // means the "..." truncation is never used. Example: title "A" with an empty subtitle
        // gives "A", and both texts give "A，B".
        setContentDescription(CollectionsKt.joinToString(nonEmptyParts, "，", "", "", -1, "...", null));
        // setOnClickListener makes a view clickable, so setClickable must follow it; otherwise a
        // disallowed row could stay clickable from an earlier bind.
        setOnClickListener(useAllowed ? new ComposerExpertPickerRowView$ClickHandler(onClick) : null);
        setClickable(useAllowed);
    }

    /**
     * Truncates toward zero; for example, 92 dp at density 1.5 gives exactly 138 px, while 4 dp at
     * 2.625 gives 10.5, which becomes 10.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
