/*
 * Builds, in code, a vertical panel with a header (title and close button), a body that shows one
 * of three stacked sections (guide, empty or searching state, or device list), and a footer retry
 * button, then redraws it from a RemoteConnectionSnapshot. The constructor creates every child
 * view and wires the click handlers. bind stores the snapshot and callback, switches section
 * visibility by phase, restyles views and calls updateDevices, which keeps one row view per device
 * id. Each click handler reads the stored viewState and listener, so it does nothing before the
 * first bind, and it re-checks the phase or readiness at tap time.
 */
package cn.dalrinia.mobile.android.biz.remotetask.connection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteConnectionPhase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import unnamed.ConnectionCallback2;
import unnamed.EqualityUtils;
import unnamed.RemoteConnectionSnapshot;
import unnamed.RemoteDeviceItem;
import unnamed.ViewUtils2;

/**
 * The view itself is the vertical root; its three children, added in this order, are the header,
 * the weighted body and the footer.
 */
public final class RemoteConnectionSheetContentView extends LinearLayout {
    public final QWIconButton closeButton;
    public final TextView titleView;
    public final RemoteConnectionGuideView guideView;
    public final ScrollView emptyStateScroll;
    public final TextView emptyTitleView;
    public final TextView emptySubtitleView;
    public final FrameLayout iconContainer;
    public final FrameLayout devicesContainer;
    public final ScrollView devicesScroll;
    public final TextView devicesTitleView;
    public final TextView devicesHintView;
    public final LinearLayout deviceList;
    public final View bottomFadeView;
    public final FrameLayout failureContainer;
    public final QWPrimaryButton retryButton;
    /**
     * Caches one row view per device id so rows survive rebinding. Its iteration order is only
     * used to find stale ids; the order on screen comes from deviceList's children.
     */
    public final LinkedHashMap<String, RemoteConnectionDeviceRowView> deviceRows =
            new LinkedHashMap<>();
    public final Button actionButton;
    /**
     * Shared background for actionButton. The constructor sets its 24dp corner radius once, and
     * bind only changes its color.
     */
    public final GradientDrawable actionButtonBackground = new GradientDrawable();
    public final QWIcon iconView;
    /**
     * Latest snapshot and callback from bind. Both stay null until the first bind, and the click
     * handlers read them when tapped, not when the handlers are created.
     */
    public RemoteConnectionSnapshot viewState;
    public ConnectionCallback2 listener;

    public RemoteConnectionSheetContentView(final Context context) {
        super(context);
        // Every child view is created before any layout is built, because buildEmptySection and
        // buildDevicesSection read these final fields.
        closeButton = new QWIconButton(context);
        titleView = new TextView(context);
        actionButton = new Button(context);
        actionButtonBackground.setCornerRadius(ViewUtils2.dpToPx(this, 24));
        guideView = new RemoteConnectionGuideView(context);
        emptyStateScroll = new ScrollView(context);
        emptyTitleView = new TextView(context);
        emptySubtitleView = new TextView(context);
        iconView = new QWIcon(context);
        iconContainer = new FrameLayout(context);
        devicesContainer = new FrameLayout(context);
        devicesScroll = new ScrollView(context);
        devicesTitleView = new TextView(context);
        devicesHintView = new TextView(context);
        deviceList = new LinearLayout(context);
        bottomFadeView = new View(context);
        failureContainer = new FrameLayout(context);
        retryButton = new QWPrimaryButton(context);
        setOrientation(LinearLayout.VERTICAL);
        final FrameLayout header = new FrameLayout(context);
        header.setPadding(
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xl),
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xl),
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xl),
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xl));
        closeButton.setIcon(QWIconButton.Icon.CLOSE);
        // Stays disabled until bind applies the snapshot's close state.
        closeButton.setEnabled(false);
        titleView.setText(R.string.remote_ios_connection_sheet_title);
        ViewUtils2.applyTextStyle(
                titleView,
                R.dimen.qwdt_font_font_size_body_base,
                R.dimen.qwdt_font_line_height_body_base,
                500);
        titleView.setTextColor(
                titleView.getContext().getColor(R.color.qwdt_color_labels_base_primary));
        titleView.setGravity(Gravity.CENTER);
        ViewCompat.setAccessibilityHeading(titleView, true);
        // The 44dp start and end margins match the 44dp close button, so the title stays centered
        // across the header without drawing under the button.
        final FrameLayout.LayoutParams titleParams =
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(this, 44));
        titleParams.setMarginStart(ViewUtils2.dpToPx(this, 44));
        titleParams.setMarginEnd(ViewUtils2.dpToPx(this, 44));
        header.addView(titleView, titleParams);
        header.addView(
                closeButton,
                new FrameLayout.LayoutParams(
                        ViewUtils2.dpToPx(this, 44),
                        ViewUtils2.dpToPx(this, 44),
                        Gravity.START));
        addView(
                header,
                new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(this, 76)));
        // A tap counts only when this view is visible and the stored snapshot has a ready close
        // action; otherwise it is dropped with no feedback.
        closeButton.setOnClickListener(
                ignored -> {
                    if (getVisibility() == View.VISIBLE) {
                        if (viewState != null) {
                            if (viewState.close != null && ViewUtils2.isReady(viewState.close)) {
                                if (listener != null) {
                                    listener.closeConnection();
                                }
                            }
                        }
                    }
                });
        final FrameLayout bodyContainer = new FrameLayout(context);
        // Zero height with weight 1 gives the body all the space left between the fixed 76dp
        // header and the wrap-content footer. Its three sections share one FrameLayout, and bind
        // shows at most one of them, because their phase sets do not overlap.
        addView(bodyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bodyContainer.addView(
                guideView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buildEmptySection();
        bodyContainer.addView(
                emptyStateScroll,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buildDevicesSection();
        bodyContainer.addView(
                devicesContainer,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureContainer.setPadding(
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl),
                ViewUtils2.dpToPx(this, 12),
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl),
                ViewUtils2.dpToPx(this, 32));
        failureContainer.addView(
                retryButton,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(
                failureContainer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Acts only in the failure phase with a ready retry action. After notifying the listener
        // it calls resetInteraction on the button, and it does that even when no listener is set.
        retryButton.setOnClickListener(
                ignored -> {
                    final RemoteConnectionSnapshot snapshot = viewState;
                    if (getVisibility() == View.VISIBLE
                            && snapshot != null
                            && snapshot.phase == RemoteConnectionPhase.failure
                            && ViewUtils2.isReady(snapshot.retry)) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                        retryButton.resetInteraction();
                    }
                });
        // The body sections and the footer all start hidden; the first bind decides which of them
        // appears.
        guideView.setVisibility(GONE);
        emptyStateScroll.setVisibility(GONE);
        devicesContainer.setVisibility(GONE);
        failureContainer.setVisibility(GONE);
    }

    public final void bind(
            final RemoteConnectionSnapshot snapshot,
            final ConnectionCallback2 callback) {
        // The stored snapshot is what the click handlers check, so a later tap is judged against
        // the most recent bind.
        this.viewState = snapshot;
        this.listener = callback;
        // In the empty phase the header title is hidden but keeps its slot, and emptyTitleView,
        // set below from the same title, shows the text instead.
        titleView.setVisibility(snapshot.phase == RemoteConnectionPhase.empty ? INVISIBLE : VISIBLE);
        // Both actionButton and retryButton are driven by snapshot.retry. The empty phase uses
        // this inline button, and the failure phase uses the footer button.
        actionButton.setVisibility(
                snapshot.phase == RemoteConnectionPhase.empty && snapshot.retry.visible
                        ? VISIBLE
                        : GONE);
        actionButton.setText(snapshot.retry.label);
        actionButton.setEnabled(ViewUtils2.isReady(snapshot.retry));
        // A disabled control is dimmed to 40% opacity, and an enabled one is fully opaque. The
        // close button below uses the same rule.
        actionButton.setAlpha(actionButton.isEnabled() ? 1f : 0.4f);
        actionButton.setTextColor(
                getContext().getColor(R.color.qwdt_color_labels_base_primary));
        actionButtonBackground.setColor(
                getContext()
                        .getColor(
                                R.color.qwdt_color_controls_ghost_button_normal));
        // The search-empty asset is shown only in the empty phase; every other phase, including
        // finding, shows the computer-and-phone asset.
        iconView.setDesignAsset(
                snapshot.phase == RemoteConnectionPhase.empty
                        ? QWDesignAsset.QW_ICON_REMOTE_SEARCH_EMPTY
                        : QWDesignAsset.QW_ICON_REMOTE_COMPUTER_PHONE);
        // INVISIBLE rather than GONE keeps the close button's 44dp slot. Its tooltip text comes
        // from close.disabledReason.
        closeButton.setVisibility(snapshot.close.visible ? VISIBLE : INVISIBLE);
        closeButton.setEnabled(ViewUtils2.isReady(snapshot.close));
        closeButton.setAlpha(closeButton.isEnabled() ? 1f : 0.4f);
        closeButton.setContentDescription(snapshot.close.label);
        ViewCompat.setTooltipText(closeButton, snapshot.close.disabledReason);
        // The finding and empty phases share the centered empty section, and the devices, applying
        // and failure phases share the list. Any phase outside these sets and guide leaves all
        // three body sections hidden.
        final boolean showEmptyState =
                snapshot.phase == RemoteConnectionPhase.finding
                        || snapshot.phase == RemoteConnectionPhase.empty;
        final boolean showMainContent =
                snapshot.phase == RemoteConnectionPhase.devices
                        || snapshot.phase == RemoteConnectionPhase.applying
                        || snapshot.phase == RemoteConnectionPhase.failure;
        guideView.setVisibility(
                snapshot.phase == RemoteConnectionPhase.guide ? VISIBLE : GONE);
        emptyStateScroll.setVisibility(showEmptyState ? VISIBLE : GONE);
        devicesContainer.setVisibility(showMainContent ? VISIBLE : GONE);
        // The guide view is rebound only in the guide phase. In other phases it is hidden and
        // keeps its last binding.
        if (snapshot.phase == RemoteConnectionPhase.guide) {
            guideView.bind(snapshot, callback);
        }
        // Both sections get the same title text, and only the visible section shows it.
        devicesTitleView.setText(snapshot.title);
        emptyTitleView.setText(snapshot.title);
        // Instructions are joined one per line with no limit, so ["A", "B"] gives "A\nB". An empty
        // list gives "", which hides the hint below, while the empty-section subtitle copies the
        // same text and is never hidden here.
        devicesHintView.setText(CollectionsKt.joinToString(snapshot.instructions, "\n", "", "", -1, "...", null));
        emptySubtitleView.setText(devicesHintView.getText());
        devicesHintView.setVisibility(devicesHintView.getText().length() == 0 ? GONE : VISIBLE);
        // Text colors are looked up from the context again on every bind, not once at
        // construction.
        Iterator it = CollectionsKt.listOf(new TextView[] {devicesTitleView, emptyTitleView}).iterator();
        while (it.hasNext()) {
            ((TextView) it.next())
                    .setTextColor(getContext().getColor(R.color.qwdt_color_labels_base_primary));
        }
        Iterator it2 = CollectionsKt.listOf(new TextView[] {devicesHintView, emptySubtitleView}).iterator();
        while (it2.hasNext()) {
            ((TextView) it2.next())
                    .setTextColor(getContext().getColor(R.color.qwdt_color_labels_base_secondary));
        }
        // The subtitle's 0.7 alpha dims it further on top of the secondary label color.
        emptySubtitleView.setAlpha(0.7f);
        iconView.setImageTintList(
                ColorStateList.valueOf(getContext().getColor(R.color.qwdt_color_labels_base_primary)));
        // A new oval is built on each bind, with a transparent fill (color 0) and a dashed ring
        // whose dashes and gaps are each 3dp. The stroke width comes from qwdt_stroke_strong.
        final GradientDrawable iconBackground = new GradientDrawable();
        iconBackground.setShape(GradientDrawable.OVAL);
        iconBackground.setColor(0);
        iconBackground.setStroke(
                getResources().getDimensionPixelSize(R.dimen.qwdt_stroke_strong),
                getContext().getColor(R.color.qwdt_color_palette_neutral_neutral_30),
                ViewUtils2.dpToPx(this, 3),
                ViewUtils2.dpToPx(this, 3));
        iconContainer.setBackground(iconBackground);
        // The 24dp rounded background works with setClipToOutline from buildDevicesSection, so the
        // rows are clipped to the rounded shape.
        final GradientDrawable deviceListBackground = new GradientDrawable();
        deviceListBackground.setCornerRadius(ViewUtils2.dpToPx(this, 24));
        deviceListBackground.setColor(
                getContext().getColor(R.color.qwdt_color_backgrounds_card_subtle));
        deviceList.setBackground(deviceListBackground);
        // In a vertical LinearLayout the divider takes its height from this drawable's size, here
        // qwdt_stroke_normal. Its width spans the list, inset by the divider padding.
        final GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(getContext().getColor(R.color.qwdt_color_border_shadow));
        dividerDrawable.setSize(1, getResources().getDimensionPixelSize(R.dimen.qwdt_stroke_normal));
        deviceList.setDividerDrawable(dividerDrawable);
        // Passing showMainContent means any phase without the list drops and resets every cached
        // row, so returning to the list builds fresh rows.
        updateDevices(snapshot, callback, showMainContent);
        // The footer appears only in the failure phase with a visible retry action; in the empty
        // phase the retry lives in actionButton instead.
        failureContainer.setVisibility(
                snapshot.phase == RemoteConnectionPhase.failure && snapshot.retry.visible
                        ? VISIBLE
                        : GONE);
        retryButton.setText(snapshot.retry.label);
        // Enabled only while the footer is visible, so the footer visibility set just above must
        // come first.
        retryButton.setEnabled(
                failureContainer.getVisibility() == View.VISIBLE && ViewUtils2.isReady(snapshot.retry));
        // The snapshot's busy flag drives the button's loading state.
        retryButton.setLoading(snapshot.retry.busy);
        ViewCompat.setTooltipText(retryButton, snapshot.retry.disabledReason);
        // Masking with 0x00FFFFFF keeps the RGB and zeroes the alpha; for example 0xFF202020
        // becomes 0x00202020. The gradient therefore fades within one hue, instead of from
        // transparent black.
        final int bottomColor = getContext().getColor(R.color.qwdt_color_backgrounds_base_normal);
        // Fades from the transparent background color to the opaque one at the bottom edge.
        bottomFadeView.setBackground(
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {bottomColor & 0x00FFFFFF, bottomColor}));
    }

    /**
     * Called once from the constructor. fillViewport stretches the wrapper to the scroll view's
     * height, and the stack's CENTER gravity inside it centers the content vertically when it is
     * short; when the content is taller, it scrolls.
     */
    public final void buildEmptySection() {
        emptyStateScroll.setFillViewport(true);
        emptyStateScroll.setVerticalScrollBarEnabled(false);
        emptyStateScroll.setPadding(
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl),
                0,
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl),
                0);
        final FrameLayout wrapper = new FrameLayout(getContext());
        final RemoteConnectionCenteredColumn stack =
                new RemoteConnectionCenteredColumn(Objects.requireNonNull(getContext()));
        stack.setOrientation(LinearLayout.VERTICAL);
        stack.setGravity(Gravity.CENTER_HORIZONTAL);
        // Initial asset only; bind replaces it for each phase.
        iconView.setDesignAsset(QWDesignAsset.QW_ICON_REMOTE_COMPUTER_PHONE);
        // Hides the decorative icon and its ring from accessibility services, together with all
        // their children.
        iconContainer.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        iconContainer.addView(
                iconView,
                new FrameLayout.LayoutParams(
                        ViewUtils2.dpToPx(this, 28),
                        ViewUtils2.dpToPx(this, 28),
                        Gravity.CENTER));
        stack.addView(
                iconContainer,
                new LayoutParams(
                        ViewUtils2.dpToPx(this, 64), ViewUtils2.dpToPx(this, 64)));
        // The text column is inset on both sides by qwdt_space_padding_xxxxl, on top of the scroll
        // view's own padding.
        final LinearLayout column =
                createTextColumn(
                        emptyTitleView,
                        emptySubtitleView,
                        getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxxxl));
        final LayoutParams columnParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        columnParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_section_xl);
        stack.addView(column, columnParams);
        ViewUtils2.applyTextStyle(
                actionButton,
                R.dimen.qwdt_font_font_size_body_base,
                R.dimen.qwdt_font_line_height_body_base,
                500);
        // Clears the platform Button defaults (all-caps text, minimum width and the press state
        // animator), so the pill is sized by its text plus 16dp of side padding and a 44dp minimum
        // height.
        actionButton.setAllCaps(false);
        actionButton.setMinWidth(0);
        actionButton.setMinimumWidth(0);
        actionButton.setMinHeight(ViewUtils2.dpToPx(this, 44));
        actionButton.setPadding(
                ViewUtils2.dpToPx(this, 16),
                0,
                ViewUtils2.dpToPx(this, 16),
                0);
        actionButton.setStateListAnimator(null);
        actionButton.setBackground(actionButtonBackground);
        // Acts only in the empty phase with a ready retry action, and calls the same listener
        // method as the footer retry button.
        actionButton.setOnClickListener(
                ignored -> {
                    final RemoteConnectionSnapshot snapshot = viewState;
                    if ((snapshot != null ? snapshot.phase : null)
                            == RemoteConnectionPhase.empty
                            && viewState != null
                            && viewState.retry != null
                            && ViewUtils2.isReady(viewState.retry)
                            && listener != null) {
                        listener.onFailure();
                    }
                });
        final LayoutParams actionParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils2.dpToPx(this, 44));
        actionParams.topMargin = ViewUtils2.dpToPx(this, 24);
        stack.addView(actionButton, actionParams);
        wrapper.addView(
                stack,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
        emptyStateScroll.addView(
                wrapper,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called once from the constructor. It stacks the scrolling title, hint and device list under
     * a fade strip inside devicesContainer.
     */
    public final void buildDevicesSection() {
        devicesScroll.setVerticalScrollBarEnabled(false);
        final LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl),
                0,
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl),
                getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxxl));
        content.addView(
                createTextColumn(
                        devicesTitleView,
                        devicesHintView,
                        ViewUtils2.dpToPx(this, 8)),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // These overrides must run after createTextColumn, which centers the title and sets weight
        // 500. The hint keeps its centered gravity.
        devicesTitleView.setGravity(Gravity.START);
        ViewUtils2.applyTextStyle(
                devicesTitleView,
                R.dimen.qwdt_font_font_size_body_base,
                R.dimen.qwdt_font_line_height_body_base,
                400);
        devicesTitleView.setAlpha(0.7f);
        deviceList.setOrientation(LinearLayout.VERTICAL);
        // Clips the rows to the outline of the list's rounded background.
        deviceList.setClipToOutline(true);
        // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers are drawn only between rows, never
        // above the first row or below the last.
        deviceList.setShowDividers(2);
        deviceList.setDividerPadding(ViewUtils2.dpToPx(this, 12));
        final LayoutParams listParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.topMargin = ViewUtils2.dpToPx(this, 12);
        content.addView(deviceList, listParams);
        devicesScroll.addView(
                content,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
        devicesContainer.addView(
                devicesScroll,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        // Added after the scroll view, so FrameLayout draws it on top at the bottom edge. Its
        // height equals the content's bottom padding, since both use qwdt_space_padding_xxxl.
        bottomFadeView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        bottomFadeView.setClickable(false);
        devicesContainer.addView(
                bottomFadeView,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxxl),
                        Gravity.BOTTOM));
    }

    /**
     * Styles a title and body pair and returns a new vertical column holding them. Both views are
     * added to this new column, so each may be passed in only once, because Android rejects adding
     * a view that already has a parent.
     */
    public final LinearLayout createTextColumn(
            final TextView title, final TextView body, final int horizontalPadding) {
        ViewUtils2.applyTextStyle(
                title,
                R.dimen.qwdt_font_font_size_body_large,
                R.dimen.qwdt_font_line_height_body_large,
                500);
        title.setGravity(Gravity.CENTER);
        ViewCompat.setAccessibilityHeading(title, true);
        ViewUtils2.applyTextStyle(
                body, R.dimen.qwdt_font_font_size_body_base, R.dimen.qwdt_font_line_height_body_base, 400);
        body.setGravity(Gravity.CENTER);
        final LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        column.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final LayoutParams bodyParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The gap between title and body comes from qwdt_space_gap_component_md.
        bodyParams.topMargin =
                column.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_component_md);
        column.addView(body, bodyParams);
        return column;
    }

    /**
     * Updates deviceList in place. It collects the listed ids, removes rows whose id is gone, then
     * places and binds one row per device in list order. When visible is false the list is treated
     * as empty, so every cached row is reset and removed.
     */
    public final void updateDevices(
            final RemoteConnectionSnapshot snapshot,
            final ConnectionCallback2 callback,
            final boolean visible) {
        final Iterable devices = visible ? snapshot.devices : EmptyList.INSTANCE;
        // Presizes to the collection's size, or to 10 when the iterable is not a Collection.
        final Collection<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(devices, 10));
        for (final Object obj : devices) {
            ids.add(((RemoteDeviceItem) obj).id);
        }
        final Set<String> activeIds = CollectionsKt.toSet(ids);
        // Drop rows whose devices are no longer listed.
        final Set<String> keySet = deviceRows.keySet();
        // Stale ids are gathered first and removed afterwards, since removing from deviceRows
        // while iterating its keySet would throw ConcurrentModificationException.
        ArrayList<String> staleIds = new ArrayList<>();
        for (String key : keySet) {
            if (!activeIds.contains(key)) {
                staleIds.add(key);
            }
        }
        for (final String id : staleIds) {
            final RemoteConnectionDeviceRowView removed = deviceRows.remove(id);
            if (removed != null) {
                // The row is reset before it leaves the list; a later device with the same id gets
                // a new row.
                removed.reset();
                deviceList.removeView(removed);
            }
        }
        int index = 0;
        for (final Object obj : devices) {
            final RemoteDeviceItem device = (RemoteDeviceItem) obj;
            // Devices that repeat an id share one row. For [A, A], the row is added at 0, then
            // moved to min(1, 0) = 0 and bound again, so one row remains, showing the second A.
            RemoteConnectionDeviceRowView row = deviceRows.get(device.id);
            if (row == null) {
                row = new RemoteConnectionDeviceRowView(Objects.requireNonNull(getContext()));
                deviceRows.put(device.id, row);
            }
            // Moves a row only when it is out of place. For rows [A, B, C] and devices [C, A], B
            // is removed first, leaving [A, C]. C sits at 1, not 0, so it is moved to 0, giving
            // [C, A]; A is then already at 1 and stays.
            if (deviceList.indexOfChild(row) != index) {
                deviceList.removeView(row);
                // The min keeps the insert index within 0 to childCount, because addView throws
                // for a larger index. Moved rows also get fresh 60dp, full-width params.
                deviceList.addView(
                        row,
                        Math.min(index, deviceList.getChildCount()),
                        new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(this, 60)));
            }
            // Forces a zero top margin, so the spacing between rows comes only from the dividers.
            final LayoutParams params =
                    row.getLayoutParams() instanceof LayoutParams
                            ? (LayoutParams) row.getLayoutParams()
                            : null;
            if (params != null) {
                params.topMargin = 0;
                row.setLayoutParams(params);
            }
            // The second flag is true only in the applying phase, and only for the row whose id
            // equals selectedDeviceId; with selectedDeviceId "B", only B's row is flagged.
            row.bind(
                    device,
                    snapshot.phase == RemoteConnectionPhase.applying
                            && EqualityUtils.areEqual(snapshot.selectedDeviceId, device.id),
                    snapshot.deviceActionEnabled,
                    callback);
            index++;
        }
    }

}
