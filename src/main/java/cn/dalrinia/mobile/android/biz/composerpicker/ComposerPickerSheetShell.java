/*
 * Builds and runs a picker bottom sheet. The sheet page's content is a FrameLayout that stacks a
 * NestedScrollView, holding the entry card above a list container, under an overlay container used
 * for the loading and empty states. Callers fill the list with addSectionTitle, showStatus and
 * showNoMoreHint, and switch between list and overlay with showMainContent, showLoading and
 * showEmptyState, which move the single entry card with addEntryCard. showDialog wraps the sheet
 * in a CompactSheetDialog; its dismiss listener clears the dialog field, detaches the sheet and
 * calls onDismiss. Scrolling near the end calls onScrollBottom, and taps on option rows and the
 * add-skills button report to onSelect.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage;
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPageKt;

import kotlin.jvm.functions.Function1;

import unnamed.CompactSheetDialog;
import kotlin.jvm.functions.Function0;
import unnamed.LayoutFactory;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PressFeedback;
import unnamed.ColorStateListLoader;
import androidx.annotation.StringRes;
import kotlin.Unit;
public final class ComposerPickerSheetShell {
    
    @NonNull
    public final Context context;
    
    @NonNull
    public final ComposerPickerKind kind;
    
    @NonNull
    public final Function1<Boolean, Unit> onSelect;
    
    @NonNull
    public final Function0<Unit> onDismiss;
    
    /**
     * Built once in the constructor and reused by every showDialog call; the dismiss listener
     * detaches it from its parent so it can be attached to the next dialog.
     */
    @NonNull
    public final QWLargeSheetPage sheet;
    
    @NonNull
    public final NestedScrollView scrollView;
    
    @NonNull
    public final LinearLayout contentLayout;
    
    /**
     * Holds the rows and status views that callers add; clearContent and showMainContent empty it.
     */
    @NonNull
    public final LinearLayout listContainer;
    
    /**
     * Drawn over the scroll view when visible and holds the loading or empty layout; the
     * constructor sets it to GONE so the sheet starts in list mode.
     */
    @NonNull
    public final FrameLayout overlayContainer;
    
    /**
     * One instance for the life of the shell; a view can have only one parent, so addEntryCard
     * detaches it before adding it to another container.
     */
    @NonNull
    public final View entryCard;
    
    /**
     * Can be called many times in a row, because every scroll change that ends inside the bottom
     * threshold invokes it again.
     */
    @Nullable
    public Function0<Unit> onScrollBottom;
    
    /**
     * Non-null from showDialog until the dismiss listener for that same dialog runs; showToast and
     * isDialogShowing treat it as the showing flag.
     */
    @Nullable
    public CompactSheetDialog dialog;
    /**
     * Stops showLoading from rebuilding its layout; showEmptyState and showMainContent reset it,
     * but clearContent does not.
     */
    public boolean loadingShown;
    /**
     * Read by OnShowTintListener when the dialog shows, so enableTint has to be called before the
     * show listener runs to have any effect.
     */
    public boolean tinted;
    
    public ComposerPickerSheetShell(@NonNull
    Context context, @NonNull
    ComposerPickerKind kind, @NonNull
    Function1<? super Boolean, Unit> onSelect, @NonNull
    Function0<Unit> onDismiss) {
        super();
        this.context = context;
        this.kind = kind;
        // The wildcard type is dropped when stored; the click lambdas only ever pass Boolean
        // values.
        this.onSelect = (Function1<Boolean, Unit>) onSelect;
        this.onDismiss = onDismiss;
        this.listContainer = LayoutFactory.createLayout(context, LinearLayout.VERTICAL);
        this.sheet = new QWLargeSheetPage(context);
        this.scrollView = new NestedScrollView(context);
        this.overlayContainer = new FrameLayout(context);
        // createEntryCard reads context and kind through dp and createOptionRow, so both fields
        // must already be assigned at this point.
        this.entryCard = createEntryCard();
        LinearLayout layout = LayoutFactory.createLayout(context, LinearLayout.VERTICAL);
        // 16dp padding at the sides and 24dp at the bottom, converted to pixels by dp.
        layout.setPadding(dp(16), 0, dp(16), dp(24));
        this.contentLayout = layout;
        sheet.setTitleTextAppearance(R.style.TextAppearance_QW_ComposerPickerTitle);
        sheet.setTitle(context.getText(kind.getTitle()));
        QWIconButton closeButton = new QWIconButton(context);
        closeButton.setIcon(QWIconButton.Icon.CLOSE);
        CharSequence closeLabel = context.getText(R.string.toolbar_close_accessibility_label);
        // Closing goes through dismissDialog, so the dismiss listener performs the same cleanup as
        // any other dismissal.
        sheet.setLeadingAction(closeButton, closeLabel, () -> dismissDialog());
        contentLayout.addView(entryCard, createFullWidthParams());
        LinearLayout.LayoutParams listParams = createFullWidthParams();
        listParams.topMargin = dp(16);
        contentLayout.addView(listContainer, listParams);
        scrollView.addView(contentLayout);
        // Fires on every scroll step, so onScrollBottom is invoked repeatedly while the view stays
        // within the threshold.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isScrolledToBottom()) {
                    Function0<Unit> listener = onScrollBottom;
                    if (listener != null) {
                        listener.invoke();
                    }
                }
            }
        });
        overlayContainer.setVisibility(View.GONE);
        ViewGroup root = new FrameLayout(context);
        root.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay is added after the scroll view, so it draws on top when visible.
        root.addView(overlayContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheet.setContent(root);
    }
    
    public static final Context getContext(ComposerPickerSheetShell shell) {
        return shell.context;
    }
    
    public static final CompactSheetDialog getDialog(ComposerPickerSheetShell shell) {
        return shell.dialog;
    }
    
    public static final Function0 getOnDismiss(ComposerPickerSheetShell shell) {
        return shell.onDismiss;
    }
    
    public static final Function1 getOnSelect(ComposerPickerSheetShell shell) {
        return shell.onSelect;
    }
    
    public static final boolean getTinted(ComposerPickerSheetShell shell) {
        return shell.tinted;
    }
    
    public static final QWLargeSheetPage getSheet(ComposerPickerSheetShell shell) {
        return shell.sheet;
    }
    
    public static final boolean checkScrolledToBottom(ComposerPickerSheetShell shell) {
        return shell.isScrolledToBottom();
    }
    
    public static final void setDialog(ComposerPickerSheetShell shell, CompactSheetDialog dialog) {
        shell.dialog = dialog;
    }
    
    /**
     * Default-argument entry for {@link #showStatus}: each set bit of {@code mask}
     * replaces the matching argument with its default.
     */
    public static void showStatus$default(ComposerPickerSheetShell shell, boolean loading, CharSequence message, Function0 retryAction, int mask, Object marker) {
        // With mask 5 (bits 1 and 4), loading becomes false and retryAction null, while message is
        // passed through unchanged.
        shell.showStatus((mask & 1) != 0 ? false : loading, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : retryAction);
    }
    
    /**
     * Moves the entry card to the top of {@code container} unless it is already there.
     */
    public final void addEntryCard(LinearLayout container) {
        if (entryCard.getParent() == container) {
            return;
        }
        ViewParent parent = entryCard.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            group.removeView(entryCard);
        }
        // Index 0 places the card above any children the container already holds.
        container.addView(entryCard, 0, createFullWidthParams());
    }
    
    public final void setOnScrollBottom(@Nullable
    Function0<Unit> listener) {
        onScrollBottom = listener;
    }
    
    public final void showDialog() {
        // Only one dialog at a time; a second call while one is recorded does nothing.
        if (dialog != null) {
            return;
        }
        CompactSheetDialog sheetDialog = new CompactSheetDialog(context, sheet, 0, 4, null);
        sheetDialog.setContentView(sheet);
        QWLargeSheetPageKt.configureDialog(sheetDialog);
        sheetDialog.setOnShowListener(new OnShowTintListener(sheetDialog, this));
        sheetDialog.setOnDismissListener(dialogInterface -> {
            // The cleanup runs only if this dialog is still the one stored in the field.
            if (dialog == sheetDialog) {
                ViewGroup group = null;
                dialog = null;
                // Detaching the sheet from the dialog's view tree lets the next showDialog set it
                // as content again.
                ViewParent parent = sheet.getParent();
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }
                if (group != null) {
                    group.removeView(sheet);
                }
                onDismiss.invoke();
            }
        });
        // Assigned before show() so isDialogShowing and showToast already see the dialog while the
        // show listener runs.
        dialog = sheetDialog;
        sheetDialog.show();
    }
    
    public final void showEmptyState(@NonNull
    QWDesignAsset iconAsset, @StringRes
    int emptyTextRes) {
        // Cleared so that a later showLoading builds its layout again instead of returning early.
        loadingShown = false;
        clearContent();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(dp(16), dp(32), dp(16), dp(32));
        int colorRes = R.color.qw_text_secondary;
        layout.addView(createIcon(iconAsset, colorRes), new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView textView = new TextView(layout.getContext());
        textView.setText(emptyTextRes);
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Base);
        textView.setTextColor(textView.getContext().getColor(colorRes));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = createFullWidthParams();
        textParams.topMargin = dp(16);
        layout.addView(textView, textParams);
        View addButton = createAddSkillsButton();
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        layout.addView(addButton, buttonParams);
        // The empty layout has WRAP_CONTENT height and CENTER gravity, so it sits vertically
        // centred in the overlay.
        overlayContainer.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
    
    public final void showLoading() {
        if (loadingShown) {
            return;
        }
        clearContent();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(16), 0, dp(16), 0);
        // The card moves into the overlay, so it stays visible while clearContent hides the scroll
        // view.
        addEntryCard(layout);
        ViewGroup indicatorHolder = new FrameLayout(layout.getContext());
        indicatorHolder.addView(createLoadingIndicator(), new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        // Zero height with weight 1 gives the holder all the height below the card, which centres
        // the indicator in the remaining space.
        layout.addView(indicatorHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        overlayContainer.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingShown = true;
    }
    
    /**
     * Empties both containers and switches from the scrolling list to the overlay.
     */
    public final void clearContent() {
        listContainer.removeAllViews();
        overlayContainer.removeAllViews();
        scrollView.setVisibility(View.GONE);
        overlayContainer.setVisibility(View.VISIBLE);
    }
    
    public final void showToast(@NonNull
    CharSequence text, @NonNull
    QWToast.Type type) {
        // Toasts are anchored to the sheet and are dropped when no dialog is recorded.
        if (dialog == null) {
            return;
        }
        new QWToast.Builder(sheet, text).setType(type).build().show();
    }
    
    public final void enableTint() {
        tinted = true;
    }
    
    public final LinearLayout.LayoutParams createWrapContentParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public final View createAddSkillsButton() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setMinimumHeight(dp(44));
        layout.setPadding(dp(16), dp(8), dp(16), dp(8));
        GradientDrawable background = new GradientDrawable();
        // A 22dp radius is half of the 44dp minimum height, so the ends are fully round at that
        // height.
        background.setCornerRadius(dp(22));
        background.setColor(layout.getContext().getColor(R.color.qwdt_color_controls_ghost_button_normal));
        layout.setBackground(background);
        layout.setClickable(true);
        layout.setFocusable(true);
        Context layoutContext = layout.getContext();
        int labelRes = R.string.composer_extension_picker_skills_add;
        layout.setContentDescription(layoutContext.getString(labelRes));
        QWDesignAsset asset = QWDesignAsset.QW_ICON_ADD;
        int colorRes = R.color.qw_text_primary;
        layout.addView(createIcon(asset, colorRes), new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView label = new TextView(layout.getContext());
        label.setText(labelRes);
        label.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
        label.setTextColor(label.getContext().getColor(colorRes));
        // The row's content description already carries the same string, so the label is hidden
        // from accessibility to avoid reading it twice.
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMarginStart(dp(8));
        layout.addView(label, labelParams);
        // Reports false, the same value as the add row of the entry card.
        layout.setOnClickListener(view -> onSelect.invoke(Boolean.FALSE));
        PressFeedback.INSTANCE.attachPressEffect(layout, layout);
        return layout;
    }
    
    /**
     * Appends to listContainer without clearing it or changing visibility, so the result is seen
     * only while the scroll view is shown. For example, loading false with a message and a retry
     * action gives the message no top margin and the button a 16dp top margin.
     */
    public final void showStatus(boolean loading, @Nullable
    CharSequence message, @Nullable
    Function0<Unit> retryAction) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, dp(32), 0, dp(32));
        if (loading) {
            layout.addView(createLoadingIndicator(), createWrapContentParams());
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
            messageView.setTextColor(messageView.getContext().getColor(R.color.qw_text_secondary));
            messageView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams messageParams = createFullWidthParams();
            if (loading) {
                messageParams.topMargin = dp(16);
            }
            layout.addView(messageView, messageParams);
        }
        if (retryAction != null) {
            QWPrimaryButton button = new QWPrimaryButton(context);
            button.setSize(QWPrimaryButton.Size.COMPACT);
            int retryRes = R.string.common_retry;
            button.setText(retryRes);
            button.setContentDescription(button.getContext().getString(retryRes));
            button.setOnClickListener(new InvokeOnClickListener(retryAction));
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp(104), dp(44));
            // The button gets a top margin only when something sits above it.
            if (loading || message != null) {
                buttonParams.topMargin = dp(16);
            }
            layout.addView(button, buttonParams);
        }
        listContainer.addView(layout, createFullWidthParams());
    }
    
    public final void showNoMoreHint() {
        ViewGroup container = listContainer;
        TextView hint = new TextView(context);
        hint.setText(R.string.composer_extension_picker_skills_no_more);
        hint.setTextAppearance(R.style.TextAppearance_DalriNia_Base);
        hint.setTextColor(hint.getContext().getColor(R.color.qw_text_secondary));
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, dp(16), 0, dp(16));
        container.addView(hint, createFullWidthParams());
    }
    
    public final void addSectionTitle(@NonNull
    CharSequence title) {
        ViewGroup container = listContainer;
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
        titleView.setTextColor(titleView.getContext().getColor(R.color.qw_text_secondary));
        titleView.setMinHeight(dp(32));
        titleView.setPadding(dp(4), dp(8), dp(4), 0);
        ViewCompat.setAccessibilityHeading(titleView, true);
        container.addView(titleView, createFullWidthParams());
    }
    
    /**
     * Reverses clearContent: the list becomes visible again and the card returns to the top of the
     * scroll content.
     */
    public final void showMainContent() {
        loadingShown = false;
        listContainer.removeAllViews();
        overlayContainer.removeAllViews();
        overlayContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        addEntryCard(contentLayout);
    }
    
    public final void notifyIfAtBottom() {
        // Posting defers the check until after pending layout, so the child height includes rows
        // that were just added.
        scrollView.post(() -> {
            if (isScrolledToBottom()) {
                Function0<Unit> listener = onScrollBottom;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }
    
    public final void dismissDialog() {
        CompactSheetDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
    }
    
    /**
     * Truncates toward zero: with density 2.75, dp(16) gives 44 and dp(22) gives 60 (60.5
     * truncated).
     */
    public final int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
    
    public final View createEntryCard() {
        ComposerPickerEntryCard card = new ComposerPickerEntryCard(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        // setClipToOutline makes the row press effects follow these rounded corners.
        background.setCornerRadius(card.getContext().getResources().getDimension(R.dimen.qw_radius_4xl));
        background.setColor(card.getContext().getColor(R.color.qw_surface_card));
        card.setBackground(background);
        card.setClipToOutline(true);
        // The add row passes false and the manage row passes true, and onSelect receives that
        // value when the row is clicked.
        card.addView(createOptionRow(QWDesignAsset.QW_ICON_ADD, kind.getAddTitle(), false), createFullWidthParams());
        card.addView(createOptionRow(kind.getManageIcon(), kind.getManageTitle(), true), createFullWidthParams());
        return card;
    }
    
    /**
     * @param isManage
     *            false for the add row, true for the manage row; passed to onSelect on click
     */
    public final View createOptionRow(QWDesignAsset asset, @StringRes
    int labelRes, boolean isManage) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setMinimumHeight(dp(52));
        layout.setPadding(dp(16), dp(12), dp(16), dp(12));
        layout.setClickable(true);
        layout.setFocusable(true);
        layout.setContentDescription(layout.getContext().getString(labelRes));
        int colorRes = R.color.qw_text_primary;
        layout.addView(createIcon(asset, colorRes), new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView label = new TextView(layout.getContext());
        label.setText(labelRes);
        label.setTextAppearance(R.style.TextAppearance_DalriNia_Large);
        label.setTextColor(label.getContext().getColor(colorRes));
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Zero width with weight 1 lets the label fill the row, which pushes the chevron to the
        // end.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        labelParams.setMarginStart(dp(16));
        layout.addView(label, labelParams);
        QWIcon chevron = createIcon(QWDesignAsset.QW_ICON_CHEVRON_RIGHT, R.color.qw_text_secondary);
        LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        chevronParams.setMarginStart(dp(12));
        layout.addView(chevron, chevronParams);
        layout.setOnClickListener(view -> onSelect.invoke(isManage));
        PressFeedback.INSTANCE.attachPressEffect(layout, layout);
        return layout;
    }
    
    @NonNull
    public final LinearLayout getListContainer() {
        return listContainer;
    }
    
    @Nullable
    public final Function0<Unit> getOnScrollBottom() {
        return onScrollBottom;
    }
    
    public final QWIcon createIcon(QWDesignAsset asset, int colorRes) {
        QWIcon icon = new QWIcon(context);
        icon.setDesignAsset(asset);
        // Only tintable assets take the colour; other assets keep their own colours.
        if (asset.colorMode() == QWDesignAsset.ColorMode.TINTABLE) {
            icon.setImageTintList(ColorStateListLoader.getColorStateList(icon.getContext(), colorRes));
        }
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return icon;
    }
    
    /**
     * True when the visible list is scrolled to within a quarter of the viewport height of its end.
     */
    public final boolean isScrolledToBottom() {
        if (scrollView.getVisibility() != View.VISIBLE) {
            return false;
        }
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return false;
        }
        int height = child.getHeight();
        int scrollY = scrollView.getScrollY();
        // Example: child height 3000, viewport 800, scrollY 2000 gives 3000 − 2800 = 200, which is
        // within 800 / 4 = 200, so the result is true. Content shorter than the viewport gives a
        // negative gap and is always true.
        return height - (scrollView.getHeight() + scrollY) <= scrollView.getHeight() / 4;
    }
    
    public final boolean isDialogShowing() {
        return dialog != null;
    }
    
    public final QWLoadingIndicator createLoadingIndicator() {
        // Used both for the loading overlay and for inline status rows, with one size, tint and
        // spoken label.
        QWLoadingIndicator indicator = new QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS);
        indicator.setSize(QWLoadingIndicator.Size.SMALL);
        indicator.setTint(indicator.getContext().getColor(R.color.qw_text_secondary));
        indicator.setContentDescription(indicator.getContext().getString(R.string.sidebar_loading));
        return indicator;
    }
    
    public final LinearLayout.LayoutParams createFullWidthParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
