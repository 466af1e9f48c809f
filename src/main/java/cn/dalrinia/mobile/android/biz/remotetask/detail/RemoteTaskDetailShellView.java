/*
 * Builds a vertical detail screen: a top-bar frame holding a back button (with a spinner that
 * takes its place while busy), a new-task button and a title-plus-device-status header, then a
 * notice row, then a weighted area split into a content slot and an input slot. bind stores a copy
 * of a RemoteDetailSnapshot and a listener, then pushes every field into the views.
 * setNewTaskControl later patches only the new-task control of that stored copy. Click handlers
 * read the stored state when the click happens, so nothing fires before bind. setContent and
 * setInput fill the slots, and refreshTheme reapplies colors and status.
 */
package cn.dalrinia.mobile.android.biz.remotetask.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.remotetask.shared.RemoteDeviceStatusView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import unnamed.ElevationHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteControl;
import unnamed.RemoteDetailListener;
import unnamed.RemoteDetailSnapshot;
import unnamed.RemoteDeviceItem;
import unnamed.RemoteMenuIconAssets;
import unnamed.RemoteMenuItem;
import unnamed.ThemeRefreshable;
import unnamed.ToolbarAction;
import unnamed.ToolbarMenuItem;

public final class RemoteTaskDetailShellView extends LinearLayout implements ThemeRefreshable {

    @NonNull
    public final QWIconButton backButton;

    @NonNull
    public final FrameLayout contentSlot;
    /**
     * Set on the first attach so the content slot takes focus only once per instance; later
     * re-attachments leave focus where it is.
     */
    public boolean focusRequested;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final FrameLayout inputSlot;

    @NonNull
    public final QWLoadingIndicator loadingIndicator;

    @NonNull
    public final ImageButton newTaskButton;

    @NonNull
    public final RemoteDeviceStatusView statusView;
    /**
     * Records which icon the back button shows, so bind swaps drawables only when opensSidebar
     * changes. It starts false, so a first bind with opensSidebar false changes no icon.
     */
    public boolean showingSidebarIcon;

    @NonNull
    public final FrameLayout topBarContainer;

    @NonNull
    public final QWTopBar topBar;

    @NonNull
    public final TextView titleView;

    /**
     * Receives back and action callbacks. It is null until bind, and every click path checks it
     * before calling.
     */
    @Nullable
    public RemoteDetailListener listener;

    /**
     * Copy of the last bound snapshot, or null before bind. Click handlers and menu runnables read
     * it at click time, so they act on the newest bind rather than the one they were created
     * under.
     */
    @Nullable
    public RemoteDetailSnapshot state;

    /**
     * Creates every child up front so the final fields are never null, lays them out, and hides
     * the optional pieces until bind decides their visibility.
     */
    public RemoteTaskDetailShellView(@NonNull Context context) {
        super(context);
        this.topBarContainer = new FrameLayout(context);
        this.topBar = new QWTopBar(context);
        this.backButton = new QWIconButton(context);
        this.newTaskButton = new ImageButton(context);
        this.loadingIndicator = new QWLoadingIndicator(context);
        this.titleView = new TextView(context);
        this.statusView = new RemoteDeviceStatusView(context);
        this.headerLayout = new LinearLayout(context);
        this.hintView = new TextView(context);
        this.contentSlot = new FrameLayout(context);
        this.inputSlot = new FrameLayout(context);
        setOrientation(LinearLayout.VERTICAL);
        this.topBarContainer.addView(this.topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Re-checks the stored back control at click time. Nothing happens before bind, or when
        // the control is hidden, disabled or busy. When the snapshot opens the sidebar, the click
        // becomes the open_sidebar action instead of onBack, and it returns there even without a
        // listener.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoteDetailSnapshot snapshot = RemoteTaskDetailShellView.this.state;
                RemoteControl remoteControl2 = null;
                if (snapshot != null) {
                    remoteControl2 = snapshot.back;
                }
                if (remoteControl2 != null && remoteControl2.visible && remoteControl2.enabled && !remoteControl2.busy) {
                    RemoteTaskDetailShellView remoteTaskDetailShellView = RemoteTaskDetailShellView.this;
                    RemoteDetailSnapshot remoteDetailSnapshot = remoteTaskDetailShellView.state;
                    if (remoteDetailSnapshot != null && remoteDetailSnapshot.opensSidebar) {
                        RemoteDetailListener remoteDetailListener = remoteTaskDetailShellView.listener;
                        if (remoteDetailListener != null) {
                            remoteDetailListener.onAction("open_sidebar");
                            return;
                        }
                        return;
                    }
                    RemoteDetailListener remoteDetailListener2 = remoteTaskDetailShellView.listener;
                    if (remoteDetailListener2 != null) {
                        remoteDetailListener2.onBack();
                    }
                }
            }
        });
        // The back button and loading indicator use the same 44dp box, 16dp from the start edge,
        // so the spinner sits exactly where the button was while back is busy.
        ViewGroup.MarginLayoutParams marginLayoutParams = new FrameLayout.LayoutParams(dpToPx(44), dpToPx(44), Gravity.START | Gravity.TOP);
        marginLayoutParams.setMarginStart(dpToPx(16));
        this.topBarContainer.addView(this.backButton, marginLayoutParams);
        // The background is cleared so only the icon draws. With 10dp padding on each side, the
        // 44dp box leaves a 24dp icon area.
        this.newTaskButton.setBackground(null);
        this.newTaskButton.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        this.newTaskButton.setImageDrawable(QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_REMOTE_NEW_TASK));
        // Stays hidden until updateNewTaskButton receives a visible control.
        this.newTaskButton.setVisibility(View.GONE);
        this.newTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoteDetailSnapshot snapshot = RemoteTaskDetailShellView.this.state;
                RemoteControl remoteControl2 = null;
                if (snapshot != null) {
                    remoteControl2 = snapshot.newTask;
                }
                // Same rule as back: it acts only if a snapshot is bound and its newTask control
                // is present, visible, enabled and not busy.
                if (remoteControl2 != null && remoteControl2.visible && remoteControl2.enabled && !remoteControl2.busy) {
                    RemoteDetailListener remoteDetailListener = RemoteTaskDetailShellView.this.listener;
                    if (remoteDetailListener != null) {
                        remoteDetailListener.onAction("new_task");
                    }
                }
            }
        });
        // The 60dp end margin is 44dp reserved for the overflow button plus a 16dp edge inset.
        // updateMargins recomputes it on each bind.
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new FrameLayout.LayoutParams(dpToPx(44), dpToPx(44), Gravity.END | Gravity.TOP);
        marginLayoutParams2.setMarginEnd(dpToPx(60));
        this.topBarContainer.addView(this.newTaskButton, marginLayoutParams2);
        this.loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        this.loadingIndicator.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        this.loadingIndicator.setClickable(false);
        // Same start box as the back button; bind shows exactly one of the two when back is
        // visible.
        ViewGroup.MarginLayoutParams marginLayoutParams3 = new FrameLayout.LayoutParams(dpToPx(44), dpToPx(44), Gravity.START | Gravity.TOP);
        marginLayoutParams3.setMarginStart(dpToPx(16));
        this.topBarContainer.addView(this.loadingIndicator, marginLayoutParams3);
        this.headerLayout.setOrientation(LinearLayout.VERTICAL);
        this.headerLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        this.titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        ViewCompat.setAccessibilityHeading(this.titleView, true);
        this.titleView.setMinimumHeight(dpToPx(24));
        this.headerLayout.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerLayout.addView(this.statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerLayout.setMinimumHeight(dpToPx(44));
        // The 64dp start and end margins are only initial values; updateMargins replaces them from
        // each snapshot so the title clears whichever buttons are showing.
        FrameLayout.LayoutParams marginLayoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        marginLayoutParams4.setMarginStart(dpToPx(64));
        marginLayoutParams4.setMarginEnd(dpToPx(64));
        marginLayoutParams4.bottomMargin = dpToPx(8);
        this.topBarContainer.addView(this.headerLayout, marginLayoutParams4);
        this.topBarContainer.setMinimumHeight(dpToPx(52));
        addView(this.topBarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.hintView.setIncludeFontPadding(false);
        this.hintView.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(8));
        addView(this.hintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The content slot gets weight 1 and zero height, so it takes whatever height the wrapped
        // input slot leaves. The wrapper itself takes the space left below the top bar and notice
        // row.
        linearLayout.addView(this.contentSlot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        linearLayout.addView(this.inputSlot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Makes the content slot focusable in touch mode so the requestFocus in onAttachedToWindow
        // can land on it.
        this.contentSlot.setFocusableInTouchMode(true);
        // The back button, spinner, status and notice all start hidden; bind sets their real
        // visibility from the snapshot.
        this.backButton.setVisibility(View.GONE);
        this.loadingIndicator.setVisibility(View.GONE);
        this.statusView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        // Applies colors once, with both buttons still in their default enabled state.
        refreshColors();
    }

    /**
     * Resolves a color resource through this view's context, so the current theme and
     * configuration decide the value.
     */
    private final int resolveColor(int color) {
        return getContext().getColor(color);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 44dp at density
     * 2.625 gives 115.5 + 0.5 = 116px.
     */
    private final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Makes view the slot's only child. It does nothing when the view is already there. When the
     * view belongs to another parent, it logs a warning and leaves the slot unchanged instead of
     * moving the view. Otherwise it clears the slot and adds the view at full width, wrapping its
     * height in the input slot (-2, WRAP_CONTENT) and filling the height elsewhere (-1,
     * MATCH_PARENT).
     */
    public final void attachChild(FrameLayout frameLayout, View view) {
        if (view.getParent() == frameLayout) {
            return;
        }
        if (view.getParent() != null) {
            Log.INSTANCE.warn("\u8be6\u60c5\u63d2\u69fd\u4ecd\u4fdd\u7559\u539f\u5185\u5bb9\uff0c\u8bf7\u5148\u4ece\u539f\u7236\u5bb9\u5668\u79fb\u9664\u65b0 View", "remote_task.detail", LogAttributesKt.toLogAttributes(new Pair<>("cause", "view_already_parented"), new Pair<>("impact", "previous_content_preserved"), new Pair<>("recovery", "detach_view_before_setting_slot")));
            return;
        }
        // Old content is removed first so the slot never holds two children.
        frameLayout.removeAllViews();
        frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frameLayout == this.inputSlot ? -2 : -1));
    }

    /**
     * Builds the status line as the device name alone, or as name · workspace when workspaceName
     * is non-empty. For example, device alpha and workspace repo give "alpha · repo", while an
     * empty or null workspace gives "alpha". Without a device it returns and leaves the status
     * view untouched; bind has already hidden it in that case.
     */
    public final void updateStatus(RemoteDetailSnapshot remoteDetailSnapshot) {
        RemoteDeviceItem remoteDeviceItem = remoteDetailSnapshot.device;
        if (remoteDeviceItem == null) {
            return;
        }
        String str = remoteDetailSnapshot.workspaceName;
        String str2 = null;
        if (str != null) {
            // An empty workspace name is treated like null, so no trailing separator appears.
            if (str.length() <= 0) {
                str = null;
            }
            if (str != null) {
                str2 = remoteDeviceItem.name + " \u00b7 " + str;
            }
        }
        if (str2 == null) {
            str2 = remoteDeviceItem.name;
        }
        this.statusView.bind(remoteDeviceItem, RemoteDeviceStatusView.Style.DETAIL, str2);
        this.statusView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /**
     * Re-resolves every color from resources. Button tints follow each button's current enabled
     * flag, so this must run after any setEnabled call; that is why bind and setNewTaskControl end
     * with it.
     */
    public final void refreshColors() {
        setBackgroundColor(resolveColor(R.color.qwdt_color_backgrounds_base_normal));
        this.titleView.setTextColor(resolveColor(R.color.qwdt_color_labels_base_primary));
        this.hintView.setTextColor(resolveColor(R.color.qwdt_color_labels_base_secondary));
        this.backButton.setImageTintList(ColorStateList.valueOf(resolveColor(this.backButton.isEnabled() ? R.color.qwdt_color_labels_base_primary : R.color.qwdt_color_labels_base_disabled)));
        this.newTaskButton.setImageTintList(ColorStateList.valueOf(resolveColor(this.newTaskButton.isEnabled() ? R.color.qwdt_color_labels_base_primary : R.color.qwdt_color_labels_base_disabled)));
        this.loadingIndicator.setTint(resolveColor(R.color.qwdt_color_labels_base_tertiary));
    }

    /**
     * Sets header margins so the title clears the buttons on each side. Start is 68dp when back is
     * visible (16 inset + 44 button + 8 gap), else 16dp. End is 16dp, plus 44dp for a visible
     * new-task button, plus 44dp when menu actions exist; with both, that is 104dp. It
     * dereferences back and actions without null checks, so both must be non-null.
     */
    public final void updateMargins(RemoteDetailSnapshot remoteDetailSnapshot) {
        int dpToPx = remoteDetailSnapshot.back.visible ? dpToPx(68) : dpToPx(16);
        // Room taken by the overflow menu button when there are menu actions.
        int moreWidth = remoteDetailSnapshot.actions.isEmpty() ? 0 : 44;
        RemoteControl remoteControl = remoteDetailSnapshot.newTask;
        int dpToPx2 = dpToPx((remoteControl != null && remoteControl.visible ? 44 : 0) + 16 + moreWidth);
        ViewGroup.LayoutParams layoutParams = this.newTaskButton.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 != null) {
            // The new-task button sits 16dp from the end, or 60dp when the overflow button takes
            // the corner. Layout params are reassigned only on change, since setLayoutParams
            // requests a new layout.
            int dpToPx3 = dpToPx(moreWidth + 16);
            if (layoutParams2.getMarginEnd() != dpToPx3) {
                layoutParams2.setMarginEnd(dpToPx3);
                this.newTaskButton.setLayoutParams(layoutParams2);
            }
        }
        ViewGroup.LayoutParams layoutParams3 = this.headerLayout.getLayoutParams();
        FrameLayout.LayoutParams layoutParams4 = layoutParams3 instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams3 : null;
        // The header's params are likewise rewritten only when either margin differs, which avoids
        // relayout on repeated binds with the same controls.
        if (layoutParams4 != null && (layoutParams4.getMarginStart() != dpToPx || layoutParams4.getMarginEnd() != dpToPx2)) {
            layoutParams4.setMarginStart(dpToPx);
            layoutParams4.setMarginEnd(dpToPx2);
            this.headerLayout.setLayoutParams(layoutParams4);
        }
    }

    /**
     * A null control hides and disables the button and clears its description and tooltip. A busy
     * control stays visible but disabled. The tooltip shows disabledReason whenever one is set,
     * even while the button is enabled.
     */
    public final void updateNewTaskButton(RemoteControl remoteControl) {
        ImageButton imageButton = this.newTaskButton;
        imageButton.setVisibility(remoteControl != null && remoteControl.visible ? View.VISIBLE : View.GONE);
        imageButton.setEnabled((remoteControl == null || !remoteControl.enabled || remoteControl.busy) ? false : true);
        imageButton.setContentDescription(remoteControl != null ? remoteControl.label : null);
        ViewCompat.setTooltipText(imageButton, remoteControl != null ? remoteControl.disabledReason : null);
    }

    /**
     * The focusRequested flag limits the focus request to the first attachment of this instance.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.focusRequested) {
            return;
        }
        this.focusRequested = true;
        this.contentSlot.requestFocus();
    }

    /**
     * Re-themes in place. It refreshes the top bar, then the status line from stored state
     * (skipped before bind), then this view's colors, then elevation for whatever views occupy the
     * two slots.
     */
    @Override
    public void refreshTheme() {
        this.topBar.refreshTheme();
        RemoteDetailSnapshot remoteDetailSnapshot = this.state;
        if (remoteDetailSnapshot != null) {
            updateStatus(remoteDetailSnapshot);
        }
        refreshColors();
        ElevationHelper.refreshChildren(this.contentSlot);
        ElevationHelper.refreshChildren(this.inputSlot);
    }

    /**
     * Stores a copy whose action list is rebuilt with toList, so later changes to the caller's
     * list do not change what the menu runnables check. value.back must be non-null, since its
     * fields are read without checks.
     */
    public final void bind(@NonNull RemoteDetailSnapshot value, @NonNull RemoteDetailListener listener) {
        this.state = value.copy(value.taskId, value.title, value.device, value.notice, value.back, CollectionsKt.toList(value.actions), value.newTask, value.opensSidebar, value.workspaceName);
        this.listener = listener;
        this.titleView.setText(value.title);
        // Status visibility is set here because updateStatus returns early when there is no
        // device.
        this.statusView.setVisibility(value.device == null ? View.GONE : View.VISIBLE);
        updateStatus(value);
        Iterable<RemoteMenuItem> iterable = value.actions;
        // Each menu item becomes a toolbar entry whose runnable re-validates the item against the
        // stored state before dispatching.
        ArrayList<ToolbarMenuItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (final RemoteMenuItem remoteMenuItem : iterable) {
            arrayList.add(new ToolbarMenuItem(RemoteMenuIconAssets.toAsset(remoteMenuItem.icon), remoteMenuItem.title, remoteMenuItem.destructive, remoteMenuItem.enabled, null, new Runnable() {
                @Override
                public final void run() {
                    // Dispatch only if the item is still present and enabled in the current state.
                    RemoteDetailSnapshot state = RemoteTaskDetailShellView.this.state;
                    // Dispatches the captured id only when some item in the current state has the
                    // same id and is enabled. An item that a later bind removed or disabled
                    // produces nothing, and an empty list short-circuits to no action.
                    if (state != null) {
                        List<RemoteMenuItem> list = state.actions;
                        if (list != null) {
                            Iterable<RemoteMenuItem> iterable2 = list;
                            if (!(iterable2 instanceof Collection) || !((Collection<RemoteMenuItem>) iterable2).isEmpty()) {
                                Iterator<RemoteMenuItem> it2 = iterable2.iterator();
                                RemoteMenuItem remoteMenuItem4;
                                do {
                                    if (!it2.hasNext()) {
                                        return;
                                    }
                                    remoteMenuItem4 = it2.next();
                                } while (!Intrinsics.areEqual(remoteMenuItem4.id, remoteMenuItem.id) || !remoteMenuItem4.enabled);
                                RemoteDetailListener currentListener = RemoteTaskDetailShellView.this.listener;
                                if (currentListener != null) {
                                    currentListener.onAction(remoteMenuItem.id);
                                }
                            }
                        }
                    }
                }
            }));
        }
        // The overflow button appears only when at least one action exists; passing null removes
        // it.
        this.topBar.setTrailingAction(arrayList.isEmpty() ? null : new ToolbarAction(QWDesignAsset.QW_ICON_MORE, getContext().getString(R.string.toolbar_more_accessibility_label), arrayList));
        this.hintView.setText(value.notice);
        TextView textView = this.hintView;
        CharSequence charSequence = value.notice;
        // A null or empty notice hides the hint row so it takes no space.
        textView.setVisibility((charSequence == null || charSequence.length() == 0) ? View.GONE : View.VISIBLE);
        boolean z = this.showingSidebarIcon;
        boolean z2 = value.opensSidebar;
        // Resetting to BACK first means a change from sidebar back to false restores the arrow.
        // When opensSidebar is true, the sidebar drawable then replaces that icon.
        if (z != z2) {
            this.showingSidebarIcon = z2;
            this.backButton.setIcon(QWIconButton.Icon.BACK);
            if (this.showingSidebarIcon) {
                this.backButton.setImageDrawable(QWSvgDrawable.create(getContext(), QWDesignAsset.QW_ICON_SIDEBAR));
            }
        }
        this.backButton.setContentDescription(value.back.label);
        ViewCompat.setTooltipText(this.backButton, value.back.disabledReason);
        // Busy swaps the button for the spinner. Visible and idle shows only the button, visible
        // and busy shows only the spinner, and hidden shows neither.
        QWIconButton qWIconButton = this.backButton;
        RemoteControl remoteControl = value.back;
        qWIconButton.setVisibility(remoteControl.visible && !remoteControl.busy ? View.VISIBLE : View.GONE);
        QWIconButton qWIconButton2 = this.backButton;
        RemoteControl remoteControl2 = value.back;
        // The button is enabled only when the control is enabled and not busy, which also drives
        // its tint in refreshColors.
        qWIconButton2.setEnabled(remoteControl2.enabled && !remoteControl2.busy);
        QWLoadingIndicator qWLoadingIndicator = this.loadingIndicator;
        RemoteControl remoteControl3 = value.back;
        qWLoadingIndicator.setVisibility((remoteControl3.visible && remoteControl3.busy) ? View.VISIBLE : View.GONE);
        // The spinner carries the same label and tooltip as back, so accessibility still announces
        // the control while it is busy.
        this.loadingIndicator.setContentDescription(value.back.label);
        ViewCompat.setTooltipText(this.loadingIndicator, value.back.disabledReason);
        // Runs in order: the new-task state first, then margins that depend on its visibility,
        // then colors last, because tints read the enabled flags set above.
        updateNewTaskButton(value.newTask);
        updateMargins(value);
        refreshColors();
    }

    /**
     * Follows attachChild's rules: a view that already has a different parent is refused with a
     * warning.
     */
    public final void setContent(@NonNull View view) {
        attachChild(this.contentSlot, view);
    }

    public final void setInput(@NonNull View view) {
        attachChild(this.inputSlot, view);
    }

    /**
     * Patches only the new-task control. It does nothing before bind or when the value equals the
     * stored one. Otherwise it stores an updated copy and refreshes the button, margins and
     * colors, leaving the title, menu and back untouched.
     */
    public final void setNewTaskControl(@NonNull RemoteControl value) {
        RemoteDetailSnapshot remoteDetailSnapshot = this.state;
        if (remoteDetailSnapshot == null || Intrinsics.areEqual(remoteDetailSnapshot.newTask, value)) {
            return;
        }
        // Reuses the stored actions list as is; bind already made it a separate copy.
        RemoteDetailSnapshot copy$default = remoteDetailSnapshot.copy(remoteDetailSnapshot.taskId, remoteDetailSnapshot.title, remoteDetailSnapshot.device, remoteDetailSnapshot.notice, remoteDetailSnapshot.back, remoteDetailSnapshot.actions, value, remoteDetailSnapshot.opensSidebar, remoteDetailSnapshot.workspaceName);
        this.state = copy$default;
        updateNewTaskButton(value);
        updateMargins(copy$default);
        refreshColors();
    }
}
