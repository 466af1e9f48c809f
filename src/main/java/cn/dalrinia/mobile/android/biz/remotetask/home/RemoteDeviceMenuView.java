/*
 * A tappable picker header that shows a title plus the selected device's name and tone-coloured
 * dot, and opens a dropdown listing the devices grouped by tone. bind stores the list, selected
 * key and callback, refreshes the header, content description and enabled state, and closes an
 * open popup when the shown data changes. showPopup sizes the popup to the window, fills it
 * through addGroups and createItemView, and drops it below the view. A row click re-checks that
 * its popup is still current and the item still selectable, then dismisses and hands the id to
 * onSelected. popupWindow is the single shared popup reference; dismissPopup clears it, and detach
 * or loss of visibility closes it.
 */
package cn.dalrinia.mobile.android.biz.remotetask.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import unnamed.ElevatedShadowDrawable;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteDeviceItem;
import unnamed.RemoteDeviceToneColors;
import unnamed.TextViewHelper;
import kotlin.Unit;
import unnamed.ViewDimens;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteDeviceMenuView extends LinearLayout {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout headerRow;
    @NonNull
    public final View statusDot;
    @NonNull
    public final TextView summaryView;
    /**
     * Starts empty, so showPopup does nothing until bind supplies items.
     */
    @NonNull
    public List<RemoteDeviceItem> items = (List) EmptyList.INSTANCE;
    /**
     * Matched against RemoteDeviceItem.id to choose both the header summary and the checked row;
     * null or an unmatched key hides the header row.
     */
    @Nullable
    public String selectedKey;
    /**
     * The popup currently on screen, or null; rows and the dismiss listener compare against it so
     * a stale popup cannot act or clear a newer one.
     */
    @Nullable
    public PopupWindow popupWindow;
    /**
     * Set on every bind and read at click time, so a rebind replaces the callback even for an
     * already-open popup.
     */
    @Nullable
    public Function1<? super String, Unit> onSelected;

    public RemoteDeviceMenuView(@NonNull Context context) {
        super(context);
        titleView = ViewDimens.textView(context, 16f, R.color.qw_text_primary);
        headerRow = new LinearLayout(context);
        statusDot = new View(context);
        summaryView = ViewDimens.textView(context, 12f, R.color.qw_text_tertiary);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(ViewDimens.dp(this, 44));
        // Focusable so keyboard and accessibility focus can land on the whole header as one
        // control.
        setFocusable(true);

        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Kept out of accessibility because the view's own content description already announces
        // the title.
        titleView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(titleView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewDimens.dp(this, 24)
        ));

        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        // Hides the dot, summary and chevron from accessibility for the same reason as the title.
        headerRow.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        LayoutParams dotLp = new LayoutParams(ViewDimens.dp(this, 6), ViewDimens.dp(this, 6));
        dotLp.setMarginEnd(ViewDimens.dp(this, 6));
        headerRow.addView(statusDot, dotLp);

        summaryView.setMinimumHeight(ViewDimens.dp(this, 16));
        // Fixes the summary at 16dp to match the row height given below.
        TextViewHelper.setHeightPx(summaryView, ViewDimens.dp(this, 16));
        headerRow.addView(summaryView, new LayoutParams(
                0,
                ViewDimens.dp(this, 16),
                1f
        ));

        QWIcon chevrons = ViewDimens.icon(context, QWDesignAsset.QW_ICON_CHEVRONS_UP_DOWN, R.color.qw_text_tertiary);
        LayoutParams chevronLp = new LayoutParams(ViewDimens.dp(this, 12), ViewDimens.dp(this, 12));
        chevronLp.setMarginStart(ViewDimens.dp(this, 6));
        headerRow.addView(chevrons, chevronLp);
        addView(headerRow, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ViewDimens.dp(this, 16)
        ));

        setBackground(ViewDimens.roundedBackground(context, 8f));
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Reports the header as a button so screen readers announce it as actionable.
                info.setClassName(Button.class.getName());
            }
        });

        // Every tap rebuilds the popup from the current items.
        setOnClickListener(v -> showPopup());
    }

    public final void bind(
            @NonNull String title,
            @NonNull List<RemoteDeviceItem> items,
            @Nullable String selectedKey,
            @NonNull Function1<? super String, Unit> onSelected
    ) {
        // Compares items by equals, plus key and displayed title; rebinding identical data keeps
        // an open popup, and a new callback alone does not close it.
        if (!Intrinsics.areEqual(this.items, items)
                || !Intrinsics.areEqual(this.selectedKey, selectedKey)
                || !Intrinsics.areEqual(titleView.getText().toString(), title)) {
            dismissPopup();
        }
        this.items = items;
        this.selectedKey = selectedKey;
        this.onSelected = onSelected;
        titleView.setText(title);
        // Takes the first item whose id equals selectedKey, so with duplicate ids the earliest
        // wins.
        RemoteDeviceItem selected = null;
        for (RemoteDeviceItem item : items) {
            if (Intrinsics.areEqual(item.id, selectedKey)) {
                selected = item;
                break;
            }
        }
        headerRow.setVisibility(selected == null ? GONE : VISIBLE);
        String summary = selected != null ? selected.name : null;
        summaryView.setText(summary == null ? "" : summary);
        if (selected != null) {
            // The dot is only recoloured when something is selected; otherwise the whole row is
            // gone, so an old background is never visible.
            statusDot.setBackground(ViewDimens.tintedBackground(
                    getContext(),
                    RemoteDeviceToneColors.getToneColor(selected.tone),
                    3f
            ));
        }
        // Joins title, selected name and status with a full-width comma, dropping nulls; with
        // title "Device" and no selection the description is just "Device".
        setContentDescription(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{
                title,
                selected != null ? selected.name : null,
                selected != null ? selected.statusText : null
        }), "，", "", "", -1, "...", null));
        // An empty list disables the view, so taps do not open the popup.
        setEnabled(!items.isEmpty());
    }

    public final void showPopup() {
        // Closes any earlier popup first so at most one exists.
        dismissPopup();
        if (items.isEmpty() || !isAttachedToWindow() || !isShown()) {
            return;
        }

        final ElevatedShadowDrawable shadow = ElevatedShadowDrawable.createDefault(getContext());
        Rect hostFrame = new Rect();
        getWindowVisibleDisplayFrame(hostFrame);
        // Width left after the shadow on both sides and 16dp of margin; e.g. a 1080px frame with a
        // 24px inset at density 3 gives 1080 - 48 - 48 = 984px, and the menu takes min(720, 984) =
        // 720px.
        int availableWidth = hostFrame.width() - shadow.horizontalInset * 2 - ViewDimens.dp(this, 16);
        int menuWidth = Math.min(ViewDimens.dp(this, 240), availableWidth);
        // A window too narrow for any menu shows nothing.
        if (menuWidth <= 0) {
            return;
        }

        final LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setPadding(
                ViewDimens.dp(content, 8),
                ViewDimens.dp(content, 8),
                ViewDimens.dp(content, 8),
                ViewDimens.dp(content, 8)
        );

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundResource(R.drawable.qw_settings_choice_menu_background);
        // Clips the rows to the menu background's outline.
        scrollView.setClipToOutline(true);
        scrollView.setFillViewport(false);
        scrollView.addView(content, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));

        // Software layer so the shadow drawable renders around the menu
        FrameLayout shell = new FrameLayout(getContext());
        // Software layer so the shadow drawable renders around the menu.
        shell.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shell.setBackground(shadow);
        shell.addView(scrollView, new FrameLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Adds the insets back so the scroll view inside gets exactly menuWidth; the last argument
        // makes the popup focusable.
        final PopupWindow popup = new PopupWindow(
                shell,
                menuWidth + shadow.horizontalInset * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // A transparent background keeps only the shadow shell visible and lets outside touches
        // dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        // Rows must exist before content is measured below.
        addGroups(content, popup);
        // Passes the same upward shift used when showing, then removes both shadow insets to get
        // the room left for the scroll view itself.
        int availableHeight = popup.getMaxAvailableHeight(
                this,
                -shadow.topInset
        ) - shadow.topInset - shadow.bottomInset;
        // Below 96dp of room the popup is dropped without being shown or stored.
        if (availableHeight < ViewDimens.dp(this, 96)) {
            return;
        }

        // Exact width, unbounded height, giving the list's natural height.
        content.measure(
                MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
        // Caps the scroll view at the available room so longer lists scroll; e.g. 800px of content
        // with 600px available gives 600px plus the two insets for the popup.
        scrollView.getLayoutParams().height = Math.min(content.getMeasuredHeight(), availableHeight);
        popup.setHeight(scrollView.getLayoutParams().height + shadow.topInset + shadow.bottomInset);
        // Clears the field only if it still holds this popup, so closing an old popup never
        // forgets a newer one.
        popup.setOnDismissListener(() -> {
            if (popupWindow == popup) {
                popupWindow = null;
            }
        });
        popupWindow = popup;
        // Shifting left and up by the insets puts the visible menu flush with the view's start
        // edge, with its shadow overlapping the anchor.
        popup.showAsDropDown(
                this,
                -shadow.horizontalInset,
                -shadow.topInset,
                Gravity.START
        );
    }

    /** Adds one section per tone: a divider, a header with the section's status text, then its items. */
    public final void addGroups(LinearLayout content, PopupWindow popup) {
        // Fixed section order; items whose tone is none of these three are not listed.
        for (RemoteDeviceTone tone : CollectionsKt.listOf(new RemoteDeviceTone[]{
                RemoteDeviceTone.online,
                RemoteDeviceTone.offline,
                RemoteDeviceTone.unknown
        })) {
            // Keeps the items' original order within each section.
            List<RemoteDeviceItem> group = new ArrayList<>();
            for (RemoteDeviceItem candidate : items) {
                if (candidate.tone == tone) {
                    group.add(candidate);
                }
            }
            RemoteDeviceItem first = CollectionsKt.firstOrNull(group);
            // Tones with no items get no section at all.
            if (first == null) {
                continue;
            }

            // A child already present means an earlier section exists, so dividers fall only
            // between sections.
            if (content.getChildCount() > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(getContext().getColor(R.color.qw_border_shadow));
                LayoutParams dividerLp = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        ViewDimens.dp(this, 1)
                );
                dividerLp.setMargins(ViewDimens.dp(this, 8), ViewDimens.dp(this, 8), ViewDimens.dp(this, 8), ViewDimens.dp(this, 8));
                content.addView(divider, dividerLp);
            }

            TextView header = ViewDimens.textView(getContext(), 12f, R.color.qw_text_tertiary);
            // The section header uses the first item's status text.
            header.setText(first.statusText);
            // 40dp start padding lines the header up with row labels: 8dp row padding + 24dp check
            // + 8dp margin.
            header.setPadding(ViewDimens.dp(header, 40), 0, ViewDimens.dp(header, 8), 0);
            ViewCompat.setAccessibilityHeading(header, true);
            content.addView(header, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ViewDimens.dp(this, 24)
            ));

            for (RemoteDeviceItem item : group) {
                content.addView(createItemView(item, popup));
            }
        }
    }

    public final View createItemView(RemoteDeviceItem item, PopupWindow popup) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(ViewDimens.dp(row, 48));
        row.setPadding(ViewDimens.dp(row, 8), ViewDimens.dp(row, 8), ViewDimens.dp(row, 8), ViewDimens.dp(row, 8));
        row.setBackgroundResource(R.drawable.qw_settings_choice_menu_item_background);
        row.setFocusable(true);
        // Non-selectable rows are disabled and also ignored by the click handler below.
        row.setEnabled(item.selectable);
        // Selected state drives the checked state reported to accessibility.
        row.setSelected(Intrinsics.areEqual(item.id, selectedKey));
        // Name followed by status text and disabled reason, skipping nulls, e.g. "Phone，Offline".
        row.setContentDescription(CollectionsKt.joinToString(CollectionsKt.plus(CollectionsKt.listOf(item.name), CollectionsKt.toList(CollectionsKt.listOfNotNull(item.statusText, item.disabledReason))), "，", "", "", -1, "...", null));

        // Disabled rows tint both check and label with the disabled colour.
        int textColor = item.selectable ? R.color.qw_text_primary : R.color.qwdt_color_labels_base_disabled;
        QWIcon check = ViewDimens.icon(row.getContext(), QWDesignAsset.QW_ICON_CHECK_MENU, textColor);
        // INVISIBLE rather than GONE keeps the check's space so labels align across rows.
        check.setVisibility(Intrinsics.areEqual(item.id, selectedKey) ? VISIBLE : INVISIBLE);
        check.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        LayoutParams checkLp = new LayoutParams(ViewDimens.dp(row, 24), ViewDimens.dp(row, 24));
        checkLp.setMarginEnd(ViewDimens.dp(row, 8));
        row.addView(check, checkLp);

        TextView label = ViewDimens.textView(row.getContext(), 17f, textColor);
        label.setText(item.name);
        label.setMaxLines(2);
        label.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        androidx.core.view.ViewCompat.setAccessibilityDelegate(row, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Announced as checkable, checked when this row is the selection.
                info.setCheckable(true);
                info.setChecked(host.isSelected());
            }
        });

        // Looks the item up again so a click acts on the current list, not the one the popup was built from
        row.setOnClickListener(v -> {
            RemoteDeviceItem clicked = null;
            for (RemoteDeviceItem candidate : items) {
                if (Intrinsics.areEqual(candidate.id, item.id)) {
                    clicked = candidate;
                    break;
                }
            }
            // Ignores the click if the popup was replaced or dismissed, the view is hidden, or the
            // item was removed or became unselectable since the popup opened.
            if (popupWindow != popup || !isShown() || clicked == null || !clicked.selectable) {
                return;
            }
            // Dismisses before invoking the callback, so a rebind triggered by the callback finds
            // no popup open.
            dismissPopup();
            Function1<? super String, Unit> callback = onSelected;
            if (callback != null) {
                callback.invoke(clicked.id);
            }
        });
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public final void dismissPopup() {
        // Clears the field before dismissing, so the dismiss listener's check fails harmlessly and
        // re-entrant calls see null.
        PopupWindow popup = popupWindow;
        popupWindow = null;
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A detached anchor must not leave its popup on screen.
        dismissPopup();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown covers ancestors too, so hiding any parent closes the popup.
        if (!isShown()) {
            dismissPopup();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Leaving the screen at window level also closes the popup.
        if (visibility != VISIBLE) {
            dismissPopup();
        }
    }
}
