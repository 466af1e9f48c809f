/*
 * Builds a modal alert dialog from a Builder snapshot and keeps its title, message and action
 * buttons in sync with later updates. The Builder resolves default colors from color resources,
 * collects content, and build copies it into an instance whose action list is copied, stripped of
 * nulls and checked for duplicate ids. show inflates the layout once, binds the title, message and
 * action views, renders them, then creates and shows the AlertDialog with cancel and dismiss
 * listeners wired back into this object. update re-renders in place, reusing buttons whose tag
 * matches an action id and restoring focus to them. cancel and performAction ask clickGate before
 * acting, and posted title-centering and focus tasks are tracked so dismissal can remove them.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AlertDialogChrome;
import unnamed.Checks;
import androidx.annotation.ColorInt;
import unnamed.DialogFactory;
import unnamed.Failures;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.WindowBlurHelper;

/**
 * Design System 对话框呈现视图，按 Design Token 颜色与尺寸呈现标题、消息与操作按钮。
 * 主题变化时通过重建按钮刷新样式；标题、消息与按钮文字使用 Design Token 字号，
 * 按钮高度使用 Dimen Token。
 */
public final class QWAlertView {
    /**
     * 对话框操作区布局。
     */
    public enum ActionLayout {
        /** 自定义按钮横向排列。 */
        HORIZONTAL,
        /** 多个自定义按钮纵向排列。 */
        STACKED
    }

    /**
     * Used for inflation, dimension lookups, new buttons and dialog creation.
     */
    private final Context context;
    /**
     * Title and message are not final because update can replace them after construction.
     */
    private CharSequence title;
    private CharSequence message;
    private final ActionLayout actionLayout;
    private final boolean titleCentered;
    private final boolean cancelable;
    private final boolean blurBehind;
    /**
     * Never null when built through Builder: the default is a no-op, and setOnCancel swaps a null
     * for a no-op.
     */
    private final Runnable onCancel;
    /**
     * The colors are fixed at construction; Builder fills them from color resources unless a
     * setter overrode them.
     */
    @ColorInt private final int surfaceColor;
    @ColorInt private final int scrimColor;
    @ColorInt private final int titleColor;
    @ColorInt private final int messageColor;
    @ColorInt private final int primaryFillColor;
    @ColorInt private final int primaryTextColor;
    @ColorInt private final int neutralFillColor;
    @ColorInt private final int neutralTextColor;
    /**
     * These three views stay null until show binds them; render and update use titleView to tell
     * whether the hierarchy exists yet.
     */
    @Nullable private TextView titleView;
    @Nullable private TextView messageView;
    @Nullable private LinearLayout actionsContainer;
    /**
     * Each task is stored with the view it was posted to, so removeCallbacks reaches the right
     * queue; the task reference also lets a running task detect that it was superseded.
     */
    @Nullable private Runnable pendingLayoutTask;
    @Nullable private View pendingLayoutView;
    @Nullable private Runnable pendingFocusTask;
    @Nullable private View pendingFocusView;

    /**
     * 防止重复构建的标记。仅在首次 show 时设为 true。
     */
    private boolean shown;

    /**
     * 当前显示的对话框。
     */
    @Nullable private AlertDialog dialog;

    /**
     * Actions are sanitized here, so a duplicate id or invalid count surfaces at build() rather
     * than at show().
     */
    private QWAlertView(Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        actionLayout = builder.actionLayout;
        titleCentered = builder.titleCentered;
        actions = sanitizeActions(builder.actions, actionLayout);
        surfaceColor = builder.surfaceColor;
        titleColor = builder.titleColor;
        messageColor = builder.messageColor;
        neutralFillColor = builder.neutralFillColor;
        neutralTextColor = builder.neutralTextColor;
        primaryFillColor = builder.primaryFillColor;
        primaryTextColor = builder.primaryTextColor;
        scrimColor = builder.scrimColor;
        cancelable = builder.cancelable;
        blurBehind = builder.blurBehind;
        onCancel = builder.onCancel;
    }

    /**
     * 更新内容时校验操作列表以保持快照不可变；非法配置在调用点暴露。
     */
    private List<QWAlertAction> actions;

    /**
     * 复制按钮列表并拒绝重复稳定标识，按钮按标识复用时不会歧义。
     */
    private static List<QWAlertAction> sanitizeActions(
            List<QWAlertAction> actions,
            ActionLayout layout
    ) {
        // A null list is reported through Checks.fail instead of being treated as empty.
        if (actions == null) {
            Checks.fail("actions must not be null");
            return null;
        }
        // The count is validated against the layout before anything is copied.
        AlertLayoutUtils.validateActionCount(layout, actions.size());
        // Copying detaches the snapshot from the Builder's list or the caller's list, so later
        // edits there do not change the dialog.
        ArrayList<QWAlertAction> safeActions = new ArrayList<>(actions.size());
        HashSet<String> actionIds = new HashSet<>();
        for (QWAlertAction action : actions) {
            // Null entries are only logged and dropped, unlike duplicate ids, which are reported
            // as failures.
            if (action == null) {
                Log.INSTANCE.warn("QWAlertView actions list contained a null action; skipping it",
                        "design_system", Collections.EMPTY_LIST);
                continue;
            }
            // HashSet.add returns false for a repeat: ids "ok", "cancel", "ok" fail on the third
            // entry.
            if (!actionIds.add(action.id)) {
                Failures.fail("QWAlertView 操作 ID 必须唯一: " + action.id);
                return null;
            }
            safeActions.add(action);
        }
        return Collections.unmodifiableList(safeActions);
    }

    /**
     * 原地更新内容，具备稳定身份的复用场景可使用。
     */
    public void update(
            @NonNull CharSequence title,
            @NonNull CharSequence message,
            @NonNull List<QWAlertAction> actions
    ) {
        // Despite @NonNull, a null title or message keeps the previous value and logs a warning.
        if (title != null) {
            this.title = title;
        } else {
            Log.INSTANCE.warn("QWAlertView.update received a null title; keeping the previous title",
                    "design_system", Collections.EMPTY_LIST);
        }
        if (message != null) {
            this.message = message;
        } else {
            Log.INSTANCE.warn("QWAlertView.update received a null message; keeping the previous message",
                    "design_system", Collections.EMPTY_LIST);
        }
        // Validation reuses the layout fixed at construction; the new list replaces the old before
        // any re-render.
        this.actions = sanitizeActions(actions, actionLayout);
        // Before show the new values are just stored, and show's own render picks them up.
        if (titleView != null) {
            render();
        }
    }

    /**
     * 按钮填充色：自定义值优先，主强调使用主填充色，其余使用中性填充色。
     */
    @ColorInt
    private int resolveFillColor(QWAlertAction action) {
        // A custom fill color wins; otherwise PRIMARY maps to primaryFillColor and any other
        // emphasis to neutralFillColor.
        if (action.fillColor != null) {
            return action.fillColor;
        }
        return action.emphasis == QWAlertAction.Emphasis.PRIMARY
                ? primaryFillColor
                : neutralFillColor;
    }

    /**
     * 创建自适应长文本按钮参数；横向模式等宽且内容过长时换行。
     */
    private LinearLayout.LayoutParams createButtonLayoutParams(
            boolean stacked,
            boolean addSpacing
    ) {
        Resources resources = context.getResources();
        // Stacked buttons span the full width with no weight; horizontal buttons get width 0 and
        // weight 1, so two buttons share the leftover row width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                stacked ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                stacked ? 0f : 1f
        );
        // The first button gets no margin, so spacing appears only between buttons.
        if (!addSpacing) {
            return params;
        }
        // Stacked buttons are separated by a top margin; horizontal ones by a start margin, which
        // follows layout direction.
        if (stacked) {
            params.topMargin = resources.getDimensionPixelSize(
                    R.dimen.qw_dialog_vertical_button_spacing
            );
        } else {
            params.setMarginStart(resources.getDimensionPixelSize(
                    R.dimen.qw_dialog_horizontal_button_spacing
            ));
        }
        return params;
    }

    /**
     * 按钮文字色：自定义值优先，主强调使用主文字色，其余使用中性文字色。
     */
    @ColorInt
    private int resolveTextColor(QWAlertAction action) {
        if (action.textColor != null) {
            return action.textColor;
        }
        return action.emphasis == QWAlertAction.Emphasis.PRIMARY
                ? primaryTextColor
                : neutralTextColor;
    }

    /**
     * 取消当前延迟焦点请求。
     */
    private void cancelPendingFocus() {
        // removeCallbacks needs both halves, but the fields are cleared either way so no stale
        // pair remains.
        if (pendingFocusView != null && pendingFocusTask != null) {
            pendingFocusView.removeCallbacks(pendingFocusTask);
        }
        pendingFocusView = null;
        pendingFocusTask = null;
    }

    /**
     * 取消当前延迟标题布局任务。
     */
    private void cancelPendingLayout() {
        if (pendingLayoutView != null && pendingLayoutTask != null) {
            pendingLayoutView.removeCallbacks(pendingLayoutTask);
        }
        pendingLayoutView = null;
        pendingLayoutTask = null;
    }

    /**
     * 清理所有延迟布局和焦点回调，防止关闭中的 Dialog 访问 View。
     */
    private void clearPendingCallbacks() {
        cancelPendingLayout();
        cancelPendingFocus();
    }

    /**
     * 在标题最终绘制前居中；居中失败时标题保持顶部对齐。
     */
    private void postTitleCentering(@NonNull TextView textView) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // cancelPendingLayout and newer requests replace pendingLayoutTask, so a task that
                // was not removed from the queue still exits here without touching the view.
                if (pendingLayoutTask != this) {
                    return;
                }
                // The view must still be the active title and have a View parent to measure
                // against; otherwise the request is just dropped.
                if (pendingLayoutView != textView
                        || textView != titleView
                        || !(textView.getParent() instanceof View)) {
                    clearPendingLayout(this);
                    return;
                }
                View cardView = (View) textView.getParent();
                // A zero-height card has not been laid out, so the title stays top aligned with
                // the zero translation render applied.
                if (cardView.getHeight() == 0) {
                    clearPendingLayout(this);
                    return;
                }
                // Example: title top 40 and height 20 give center 50; card height 300 gives center
                // 150; translation becomes 100. Only the drawn position moves, not the layout.
                float textCenterY = textView.getTop() + textView.getHeight() / 2f;
                float cardCenterY = cardView.getHeight() / 2f;
                textView.setTranslationY(cardCenterY - textCenterY);
                clearPendingLayout(this);
            }
        };
        // The fields are set before posting so the identity checks in run match this task.
        pendingLayoutView = textView;
        pendingLayoutTask = task;
        textView.post(task);
    }

    /**
     * 清除已完成的布局请求引用。
     */
    private void clearPendingLayout(@NonNull Runnable request) {
        // Only the current request is cleared, so a stale task finishing late cannot erase a newer
        // request.
        if (pendingLayoutTask != request) {
            return;
        }
        pendingLayoutView = null;
        pendingLayoutTask = null;
    }

    /**
     * 应用 Material Button 默认尺寸清零，由 Design Token 重新建立高度与圆角。
     */
    private void styleButton(
            com.google.android.material.button.MaterialButton button,
            QWAlertAction action
    ) {
        // New buttons get a generated id; reused buttons keep theirs.
        if (button.getId() == View.NO_ID) {
            button.setId(View.generateViewId());
        }
        // The tag carries the action id that rebuildButtons uses to match a button to an action on
        // the next rebuild.
        button.setTag(action.id);
        button.setText(action.label);
        AlertViewContentLayout.applyTextAppearance(button,
                R.style.TextAppearance_QW_Alert_Button);
        button.setTextColor(resolveTextColor(action));
        button.setGravity(Gravity.CENTER);
        button.setAllCaps(false);
        // Zeroing the top and bottom insets lets the min height from the dimen resource be the
        // visible button height.
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setMinHeight(context.getResources().getDimensionPixelSize(
                R.dimen.qw_dialog_button_height
        ));
        // Multi-line with no line limit and no ellipsis, so long labels wrap instead of being cut
        // off.
        button.setSingleLine(false);
        button.setMaxLines(Integer.MAX_VALUE);
        button.setEllipsize(null);
        button.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.qw_dialog_button_horizontal_padding),
                context.getResources().getDimensionPixelSize(R.dimen.qw_dialog_button_vertical_padding),
                context.getResources().getDimensionPixelSize(R.dimen.qw_dialog_button_horizontal_padding),
                context.getResources().getDimensionPixelSize(R.dimen.qw_dialog_button_vertical_padding)
        );
        // Removing the state list animator drops the press elevation animation.
        button.setStateListAnimator(null);
        button.setBackgroundTintList(ColorStateList.valueOf(resolveFillColor(action)));
        button.setCornerRadius(context.getResources().getDimensionPixelSize(
                R.dimen.qw_dialog_button_corner_radius
        ));
        button.setEnabled(action.enabled);
        // Disabled buttons are also drawn at 40% opacity.
        button.setAlpha(action.enabled ? 1f : 0.4f);
    }

    /**
     * 关闭对话框并清理回调，可安全重复调用。
     */
    public void dismiss() {
        // The decor view is read before dismissing, because getDecorView2 returns null once the
        // dialog is no longer showing.
        View hostDecorView = getDecorView2();
        if (hostDecorView != null) {
            // 取消全局Toast 对话框关闭后不得孤立 Toast 窗口。
            QWToast.dismissFor(hostDecorView);
        }
        // Unlike cancel, this path does not ask claimDismiss; it always proceeds and never runs
        // onCancel.
        clickGate.forceDismiss();
        clearPendingCallbacks();
        // dialog is null before show and after the dismiss listener has run, so repeat calls only
        // reset the gate and callbacks.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 同步点击保护，防止快速双击关闭态按钮多次执行副作用。
     */
    private final AlertDismissState clickGate = new AlertDismissState();

    /**
     * 返回对话框 Decor View；未显示时返回 null。
     */
    @Nullable
    public View getDecorView2() {
        // Returns a view only while the dialog exists, is showing and has a window.
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? dialog.getWindow().getDecorView()
                : null;
    }

    /**
     * 抽出的独立取消函数。
     */
    /* package */ void cancel() {
        // When the gate refuses, the toast cleanup, dismissal and onCancel are all skipped.
        if (!clickGate.claimDismiss()) {
            return;
        }
        View hostDecorView = getDecorView2();
        if (hostDecorView != null) {
            // 取消全局Toast 对话框关闭后不得孤立 Toast 窗口。
            QWToast.dismissFor(hostDecorView);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // onCancel runs after dismissal has been requested.
        onCancel.run();
    }

    /**
     * 执行单个操作，关闭行为仅操作级别决定。
     */
    private void performAction(QWAlertAction action) {
        // The gate can reject the action outright, in which case neither dismissal nor the
        // action's callback runs.
        if (!clickGate.handleAction(action)) {
            return;
        }
        // Only DISMISS actions close the dialog; other actions run while it stays open.
        if (action.dismissBehavior == QWAlertAction.DismissBehavior.DISMISS) {
            View hostDecorView = getDecorView2();
            if (hostDecorView != null) {
                // 取消全局Toast 对话框关闭后不得孤立 Toast 窗口。
                QWToast.dismissFor(hostDecorView);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        action.performAction();
    }

    /**
     * 对话框是否正在窗口中显示。
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 保存控件身份并在布局完成后回放焦点。
     */
    private void scheduleFocus(com.google.android.material.button.MaterialButton button) {
        // Posting defers the focus request until the reattached button has been laid out; the task
        // is recorded so it can be removed.
        Runnable task = button::requestFocus;
        pendingFocusView = button;
        pendingFocusTask = task;
        button.post(task);
    }

    /**
     * 按当前方向重建按钮；相同 ID 复用并更新样式，旧操作引用被替换。
     */
    private void rebuildButtons(LinearLayout container) {
        // The pending click state and any earlier focus request are reset before the buttons are
        // replaced.
        clickGate.resetPending();
        cancelPendingFocus();
        java.util.HashMap<String, com.google.android.material.button.MaterialButton> oldButtons =
                new java.util.HashMap<>();
        String focusedActionId = null;
        // Only MaterialButtons tagged with a String id can be reused; other children are discarded
        // by removeAllViews.
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            if (child instanceof com.google.android.material.button.MaterialButton
                    && child.getTag() instanceof String) {
                String actionId = (String) child.getTag();
                oldButtons.put(actionId, (com.google.android.material.button.MaterialButton) child);
                if (child.hasFocus()) {
                    focusedActionId = actionId;
                }
            }
        }
        // Every child is removed, and buttons are re-added in the current actions order.
        container.removeAllViews();
        boolean stacked = actionLayout == ActionLayout.STACKED;
        container.setOrientation(stacked
                ? LinearLayout.VERTICAL
                : LinearLayout.HORIZONTAL);
        for (int index = 0; index < actions.size(); index++) {
            QWAlertAction action = actions.get(index);
            // Removing from the map means each old button is reused at most once; buttons for ids
            // no longer present are dropped.
            com.google.android.material.button.MaterialButton button =
                    oldButtons.remove(action.id);
            if (button == null) {
                button = new com.google.android.material.button.MaterialButton(context);
            }
            styleButton(button, action);
            // The listener is replaced so a reused button calls the current action, not the one it
            // was first built for.
            button.setOnClickListener(view -> performAction(action));
            container.addView(button, createButtonLayoutParams(stacked, index > 0));
            // Focus returns only to the button whose id had focus; when nothing was focused,
            // focusedActionId is null and equals is false.
            if (action.id.equals(focusedActionId)) {
                scheduleFocus(button);
            }
        }
    }

    /**
     * 按当前内容与 Token 重新渲染；视图未就绪时跳过。
     */
    private void render() {
        TextView titleText = titleView;
        TextView messageText = messageView;
        LinearLayout actionRow = actionsContainer;
        // Reached only if the views are unbound; show binds them before its first render.
        if (titleText == null || messageText == null || actionRow == null) {
            Log.INSTANCE.warn("QWAlertView tried to render before its view hierarchy was ready; skipping",
                    "design_system", Collections.EMPTY_LIST);
            return;
        }
        // Any earlier centering request is cancelled before the translation is reset, so it cannot
        // reapply an old offset.
        cancelPendingLayout();
        // Gravity and translation are reset each time, so the title is top aligned unless the new
        // centering task succeeds.
        titleText.setGravity(Gravity.START);
        titleText.setTranslationY(0f);
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        messageText.setText(message);
        messageText.setTextColor(messageColor);
        if (titleCentered) {
            postTitleCentering(titleText);
        }
        rebuildButtons(actionRow);
    }

    /**
     * 创建对话框并注册生命周期回调。重复调用返回同一实例。
     */
    @NonNull
    public QWAlertView show() {
        // shown is never reset, so after dismissal this instance cannot build a second dialog;
        // later calls just return it.
        if (shown) {
            return this;
        }
        shown = true;
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_qw_alert_dialog, null, false);
        FrameLayout shadowView = rootView.findViewById(R.id.qw_dialog_shadow_host);
        titleView = rootView.findViewById(R.id.qw_dialog_title);
        messageView = rootView.findViewById(R.id.qw_dialog_message);
        AlertViewContentLayout contentLayout = rootView.findViewById(R.id.qw_dialog_card);
        // Stacking is forced only for STACKED; horizontal rows are left to the content layout.
        contentLayout.setForceStacked(actionLayout == ActionLayout.STACKED);
        AlertViewContentLayout.applyTextAppearance(titleView, R.style.TextAppearance_QW_Alert_Title);
        AlertViewContentLayout.applyTextAppearance(messageView,
                R.style.TextAppearance_QW_Alert_Body);
        actionsContainer = rootView.findViewById(R.id.qw_dialog_actions);
        rootView.setBackgroundColor(scrimColor);
        AlertDialogChrome.applySurface(context, shadowView, surfaceColor);
        // Content is rendered before the dialog exists, so the first frame already shows the
        // title, message and buttons.
        render();

        AlertDialog createdDialog = DialogFactory.create(context,
                R.style.Theme_DalriNia_AlertEdgeToEdge);
        createdDialog.setView(rootView);
        // The field is set before show so cancel, dismiss and getDecorView2 can reach the dialog
        // from any callback.
        dialog = createdDialog;
        createdDialog.setCancelable(cancelable);
        // Outside touches are disabled; taps reaching the root view go through cancel() only when
        // cancelable is true.
        createdDialog.setCanceledOnTouchOutside(false);
        rootView.setOnClickListener(view -> {
            if (cancelable) {
                cancel();
            }
        });
        // System cancellation, such as the back key, is routed through cancel(), so it passes the
        // same gate and runs onCancel.
        createdDialog.setOnCancelListener(dismissedDialog -> cancel());
        // The identity check clears the field only if it still refers to this dialog.
        createdDialog.setOnDismissListener(dismissedDialog -> {
            clearPendingCallbacks();
            if (dialog == createdDialog) {
                dialog = null;
            }
        });

        // Scrim and optional blur are set on the window before show; applyAfterShow runs after
        // show, once the window is displayed.
        AlertDialogChrome.applyWindowScrim(createdDialog, rootView, scrimColor);
        if (blurBehind) {
            WindowBlurHelper.INSTANCE.applyBlurBehind(createdDialog.getWindow());
        }
        createdDialog.show();
        AlertDialogChrome.applyAfterShow(context, createdDialog, rootView, shadowView);
        return this;
    }

    /**
     * 对话框流式构建器，无副作用执行直至 build 调用。
     */
    public static final class Builder {
        private final Context context;
        /**
         * Title and message default to empty text, and actions to an empty list.
         */
        private CharSequence title = "";
        private CharSequence message = "";
        private final List<QWAlertAction> actions = new ArrayList<>();
        private ActionLayout actionLayout = ActionLayout.HORIZONTAL;
        private boolean titleCentered;
        private boolean cancelable = true;
        private boolean blurBehind;
        private Runnable onCancel = () -> {};
        @ColorInt private int surfaceColor;
        @ColorInt private int titleColor;
        @ColorInt private int messageColor;
        @ColorInt private int primaryFillColor;
        @ColorInt private int primaryTextColor;
        @ColorInt private int neutralFillColor;
        @ColorInt private int neutralTextColor;
        @ColorInt private int scrimColor;

        /**
         * Colors are resolved eagerly in the constructor, which is why a null Context is rejected
         * here.
         */
        public Builder(Context context) {
            if (context == null) {
                Checks.fail("QWAlertView.Builder 需要非空 Context 才能解析 Design Token 颜色");
                // fail 总会抛出异常；此行仅满足 final 字段的确定赋值。
                throw null;
            }
            this.context = context;
            // Neutral button text shares the same color resource as the title.
            surfaceColor = resolveColor(R.color.qw_dialog_surface);
            titleColor = resolveColor(R.color.qw_text_primary);
            messageColor = resolveColor(R.color.qw_text_secondary);
            neutralFillColor = resolveColor(R.color.qw_dialog_cancel_fill);
            neutralTextColor = resolveColor(R.color.qw_text_primary);
            primaryFillColor = resolveColor(R.color.qw_dialog_confirm_fill);
            primaryTextColor = resolveColor(R.color.qw_dialog_confirm_text);
            scrimColor = resolveColor(R.color.qw_dialog_mask);
        }

        @NonNull
        public Builder setTitle(CharSequence title) {
            if (title != null) {
                this.title = title;
            } else {
                Log.INSTANCE.warn("QWAlertView.Builder.setTitle received a null title; keeping the previous title",
                        "design_system", Collections.EMPTY_LIST);
            }
            return this;
        }

        @NonNull
        public Builder setMessage(CharSequence message) {
            if (message != null) {
                this.message = message;
            } else {
                Log.INSTANCE.warn("QWAlertView.Builder.setMessage received a null message; keeping the previous message",
                        "design_system", Collections.EMPTY_LIST);
            }
            return this;
        }

        @NonNull
        public Builder setSurfaceColor(@ColorInt int surfaceColor) {
            this.surfaceColor = surfaceColor;
            return this;
        }

        @NonNull
        public Builder setScrimColor(@ColorInt int scrimColor) {
            this.scrimColor = scrimColor;
            return this;
        }

        @NonNull
        public Builder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        @NonNull
        public Builder setMessageColor(@ColorInt int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        /**
         * 将标题在卡片中垂直居中；默认 {@code false} 保持顶部对齐。
         */
        @NonNull
        public Builder setTitleCentered(boolean titleCentered) {
            this.titleCentered = titleCentered;
            return this;
        }

        /**
         * Null actions are logged and skipped, so the list passed to build holds no nulls from
         * this path.
         */
        @NonNull
        public Builder addAction(QWAlertAction action) {
            if (action != null) {
                actions.add(action);
            } else {
                Log.INSTANCE.warn("QWAlertView.Builder.addAction received a null action; skipping it",
                        "design_system", Collections.EMPTY_LIST);
            }
            return this;
        }

        /**
         * 设置操作区布局。
         */
        @NonNull
        public Builder setActionLayout(ActionLayout actionLayout) {
            if (actionLayout != null) {
                this.actionLayout = actionLayout;
            } else {
                Log.INSTANCE.warn("QWAlertView.Builder.setActionLayout received a null layout; keeping the previous layout",
                        "design_system", Collections.EMPTY_LIST);
            }
            return this;
        }

        @NonNull
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 启用对话框窗口背后的模糊效果，默认禁用。
         */
        @NonNull
        public Builder setBlurBehind(boolean blurBehind) {
            this.blurBehind = blurBehind;
            return this;
        }

        /**
         * 注册对话框被取消（返回键或点击遮罩）时运行的回调。
         */
        @NonNull
        public Builder setOnCancel(Runnable onCancel) {
            if (onCancel != null) {
                this.onCancel = onCancel;
            } else {
                Log.INSTANCE.warn("QWAlertView.Builder.onCancel received a null action; using a no-op cancellation",
                        "design_system", Collections.EMPTY_LIST);
                this.onCancel = () -> {};
            }
            return this;
        }

        /**
         * 解析 Design Token 颜色。
         */
        private int resolveColor(int colorResId) {
            // Context.getColor resolves the resource against the context's current theme and
            // configuration.
            return context.getColor(colorResId);
        }

        /**
         * 构建呈现视图。不展示副作用，直至 show。
         */
        @NonNull
        public QWAlertView build() {
            // Each call creates an independent instance with its own sanitized copy of the
            // actions, and a duplicate id fails here.
            return new QWAlertView(this);
        }
    }
}
