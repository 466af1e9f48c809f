/*
 * Builds a vertical settings section with a footnote caption above two tappable rows: one for the
 * page audience and one for the password. The constructor builds the layout once and wires each
 * row's click to the caller's callback. applyState can then be called with a WebPageAccessState as
 * often as needed. Each call shows or hides the rows and fills their right-hand value text. Labels
 * come from a WebPageAccessSettingsTexts object. It is kept for the life of the view because
 * applyState reads it again on every call.
 */
package cn.dalrinia.mobile.android.base.designsystem.website;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import unnamed.WebPageAccessState;

public final class WebPageAccessEntryView extends LinearLayout {
    /**
     * Row with no description line. Its value shows the audience label or the not-set text.
     */
    @NonNull
    public final EntryRow permissionRow;
    /**
     * Row with a one-line description. Its value shows either the password-set text or the not-set
     * text.
     */
    @NonNull
    public final EntryRow passwordRow;
    /**
     * Kept after construction so that applyState can resolve labels each time it runs.
     */
    @NonNull
    public final WebPageAccessSettingsTexts texts;

    public WebPageAccessEntryView(@NonNull Context context, @NonNull WebPageAccessSettingsTexts texts, @NonNull Function0<Unit> onOpenPermissions, @NonNull Function0<Unit> onOpenPassword) {
        super(context);
        this.texts = texts;
        // Both rows are created here but added only after the caption, so they appear below it in
        // the vertical stack.
        this.permissionRow = new EntryRow(context, texts.audienceEntryTitle, null, onOpenPermissions);
        this.passwordRow = new EntryRow(context, texts.passwordEntryTitle, texts.passwordEntryDescription, onOpenPassword);
        // The caption sits on top, then the two rows are stacked below it.
        setOrientation(LinearLayout.VERTICAL);
        TextView sectionTitleView = WebPageAccessUiKt.createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_tertiary);
        sectionTitleView.setText(texts.accessSectionTitle);
        // bottom | start
        sectionTitleView.setGravity(Gravity.START | Gravity.BOTTOM);
        // The caption has 8dp padding on the left, top and right but only 6dp at the bottom, which
        // keeps it close to the rows beneath it.
        sectionTitleView.setPadding(WebPageAccessUiKt.dpToPx(context, 8), WebPageAccessUiKt.dpToPx(context, 8), WebPageAccessUiKt.dpToPx(context, 8), WebPageAccessUiKt.dpToPx(context, 6));
        addView(sectionTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rows have fixed heights: 48dp for the single-line permission row and 70dp for the
        // password row, whose description adds a second line.
        addView(this.permissionRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WebPageAccessUiKt.dpToPx(context, 48)));
        addView(this.passwordRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WebPageAccessUiKt.dpToPx(context, 70)));
    }

    /**
     * Every call rewrites the visibility and value text of both rows from the given state, so
     * nothing carries over from an earlier call.
     */
    public final void applyState(@NonNull WebPageAccessState state) {
        CharSequence invoke;
        // The whole section, caption included, collapses when neither row is visible.
        setVisibility((state.permissionVisible || state.passwordVisible) ? View.VISIBLE : View.GONE);
        this.permissionRow.setVisibility(state.permissionVisible ? View.VISIBLE : View.GONE);
        EntryRow entryRow = this.permissionRow;
        WebPageAccessAudience audience = state.audience;
        // The not-set text is used when no audience is chosen and also when audienceTitle returns
        // null for one. For example, ENTERPRISE_ALL with a title function that yields null still
        // shows notSet.
        if (audience == null || (invoke = this.texts.audienceTitle.invoke(audience)) == null) {
            invoke = this.texts.notSet;
        }
        entryRow.setValueText(invoke);
        this.passwordRow.setVisibility(state.passwordVisible ? View.VISIBLE : View.GONE);
        // The row reflects only the passwordSet flag: true shows the password-set label and false
        // shows the shared not-set label.
        this.passwordRow.setValueText(state.passwordSet ? this.texts.passwordSet : this.texts.notSet);
    }

    /**
     * Horizontal tappable row. A weighted column holds the title and optional description,
     * followed by the value text and a chevron at the end.
     */
    @SourceDebugExtension("SMAP\nWebPageAccessEntryView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WebPageAccessEntryView.kt\ncn/dalrinia/mobile/android/base/designsystem/website/WebPageAccessEntryView$EntryRow\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,138:1\n1#2:139\n*E\n")
    public static final class EntryRow extends LinearLayout {
        @NonNull
        public final TextView valueView;

        public EntryRow(@NonNull Context context, @NonNull CharSequence title, @Nullable CharSequence description, @NonNull Function0<Unit> onClick) {
            super(context);
            this.valueView = WebPageAccessUiKt.createTextView(context, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_secondary);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(WebPageAccessUiKt.dpToPx(context, 8), 0, WebPageAccessUiKt.dpToPx(context, 8), 0);
            setBackground(WebPageAccessUiKt.createRippleBackground(context, WebPageAccessUiKt.createRoundedBackground(context, android.R.color.transparent, 12, null, 0.0F, 24, null)));
            // Clickable and focusable, so the whole row takes taps and focus, not just its text.
            setClickable(true);
            setFocusable(true);
            setOnClickListener(new WebPageAccessEntryView$EntryRow$RowClickListener(onClick));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView titleView = WebPageAccessUiKt.createTextView(context, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_primary);
            titleView.setText(title);
            linearLayout.addView(titleView);
            // A null description adds no second view, leaving the title alone in the column.
            if (description != null) {
                TextView descriptionView = WebPageAccessUiKt.createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_tertiary);
                descriptionView.setText(description);
                descriptionView.setMaxLines(1);
                descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                linearLayout.addView(descriptionView);
            }
            // A width of 0 with weight 1 gives the title column whatever space remains after the
            // value and chevron are measured. The column shrinks instead of those two.
            addView(linearLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            // The value stays on one line and ends in an ellipsis instead of wrapping inside the
            // fixed-height row.
            this.valueView.setMaxLines(1);
            this.valueView.setEllipsize(TextUtils.TruncateAt.END);
            // end
            this.valueView.setGravity(Gravity.END);
            this.valueView.setPadding(WebPageAccessUiKt.dpToPx(context, 6), 0, WebPageAccessUiKt.dpToPx(context, 6), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 12dp start margin keeps the value text apart from the title column.
            layoutParams.setMarginStart(WebPageAccessUiKt.dpToPx(context, 12));
            addView(this.valueView, layoutParams);
            QWIcon chevronIcon = new QWIcon(context);
            chevronIcon.setDesignAsset(QWDesignAsset.QW_ICON_SETTINGS_CHEVRON_RIGHT);
            chevronIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary)));
            // decorative chevron, hidden from accessibility services
            chevronIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // The chevron is a fixed 20dp square at the end of the row.
            addView(chevronIcon, new LinearLayout.LayoutParams(WebPageAccessUiKt.dpToPx(context, 20), WebPageAccessUiKt.dpToPx(context, 20)));
        }

        /**
         * Only the value text can change after construction. The title and description are set
         * once in the constructor.
         */
        public final void setValueText(@NonNull CharSequence value) {
            this.valueView.setText(value);
        }
    }
}
