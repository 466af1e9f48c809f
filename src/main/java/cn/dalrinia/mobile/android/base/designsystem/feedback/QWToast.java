/*
 * Shows a short message view added directly to the anchor's root view group, styled by type and
 * placed by position. show() moves to the main thread, and attachToRoot asks the shared
 * coordinator whether to extend an existing toast or register this one. It then inflates and adds
 * the view and posts positionAndShow. That method waits for a laid-out root, computes placement
 * with ToastPositionCalculator, fades in and arms the auto-dismiss timer; animateOut fades back
 * out and dismissInternal tears everything down. The dismissed, dismissing and shown flags guard
 * this sequence so each step runs once and late callbacks stop.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import androidx.annotation.ColorInt;
import androidx.core.graphics.Insets;
import unnamed.Failures;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.ShapeDrawables;
import unnamed.TextViewHelper;

/**
 * 锚定到视图所在窗口的 Toast 提示。
 *
 * <p>QWToast 以锚点视图 {@link Builder#Builder(View, CharSequence)} 定位窗口，通过
 * {@link Type} 映射语义图标，{@link Position} 决定纵向落点。同一根节点上已有展示中
 * 的 Toast 时，相同指纹做时长续期，不同指纹替换并关闭旧实例，保证同一根节点同一时刻至多一条 Toast。
 *
 * <p>自动关闭先播放退场动画，动画结束后再移除视图；{@link #dismissed} 置位后不再重复关闭。
 * {@link #scheduled} 防止多次 show() 排入重复任务。
 */
public final class QWToast implements ToastDisplayCoordinator.ToastDisplay {
    public enum Type { NONE, SUCCESS, ERROR, INFO, NOTICE }
    public enum Position { TOP, CENTER, BOTTOM }

    /**
     * Used when the builder's duration is left unset; setDurationMillis accepts values up to
     * maxDurationMillis inclusive.
     */
    private static final long defaultDurationMillis = 3000L;
    private static final long maxDurationMillis = 10000L;
    /**
     * Shared by the entry fade and the exit fade.
     */
    private static final long animationDurationMillis = 200L;
    /**
     * At one retry per animation frame, this is how many frames positionAndShow waits for the root
     * to get a non-zero size before closing the toast.
     */
    private static final int maxPositionAttempts = 60;

    private final View anchor;
    private final CharSequence message;
    private final Type type;
    private final Position position;
    @ColorInt private final int backgroundColor;
    @ColorInt private final int textColor;
    @ColorInt private final int iconTint;
    private final long durationMillis;
    @Nullable private final View.OnClickListener clickListener;
    /**
     * All timers post to the main looper, so the auto-dismiss runs on the UI thread whichever
     * thread called show().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks cancels exactly the pending auto-dismiss before
     * rescheduling or teardown.
     */
    private final Runnable dismissRunnable = this::animateOut;
    /**
     * Registered only after the view is added; if the anchor leaves its window the toast is torn
     * down without an exit animation.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View view) {}
        @Override public void onViewDetachedFromWindow(View view) { dismissInternal(true); }
    };

    /**
     * Static, so every QWToast in the process shares one per-root registry, which is what limits
     * each root to one visible toast.
     */
    private static final ToastDisplayCoordinator coordinator = new ToastDisplayCoordinator();
    @Nullable private ViewGroup root;
    @Nullable private LinearLayout toastView;
    /**
     * Counts frames spent waiting in positionAndShow; compared against maxPositionAttempts.
     */
    private int positionAttempts;
    /**
     * Translation that moves the toast from its laid-out top to the computed top; the exit
     * animation offsets from this value.
     */
    private float verticalOffset;
    private boolean scheduled;
    /**
     * Set once the entry animation starts; before that, extendDuration only records the new
     * duration.
     */
    private boolean shown;
    private boolean dismissed;
    /**
     * True from the start of the exit fade until teardown, so extensions are refused mid-fade.
     */
    private boolean dismissing;
    /**
     * Starts as durationMillis and may be replaced by extendDuration when a duplicate toast
     * arrives.
     */
    private long duration;

    /**
     * 以锚点视图与消息文本构建 {@link QWToast}。
     *
     * <p>锚点为 {@code null} 视为前置条件失败。
     */
    public static final class Builder {
        private final View anchor;
        private final CharSequence message;
        private Type type = Type.NONE;
        private Position position = Position.TOP;
        @ColorInt private int backgroundColor;
        @ColorInt private int textColor;
        @ColorInt private int iconTint;
        private long durationMillis = defaultDurationMillis;
        @Nullable private View.OnClickListener clickListener;

        public Builder(View anchor, CharSequence message) {
            if (anchor == null) {
                Preconditions2.fail("QWToast.Builder 需要非空 anchor 才能定位窗口");
            }
            this.anchor = anchor;
            // message 为 null 时记录警告，并以空字符串代替。
            if (message == null) {
                Log.instance.warn("QWToast.Builder received a null message; falling back to empty text",
                        "design_system", Collections.EMPTY_LIST);
                message = "";
            }
            this.message = message;
            // Defaults come from the anchor's context, so that window's theme and night-mode
            // resources apply unless a setter overrides them.
            this.backgroundColor = resolveColor(R.color.qw_toast_background);
            this.textColor = resolveColor(R.color.qw_toast_content);
            this.iconTint = resolveColor(R.color.qw_toast_content);
        }

        public Builder setType(Type type) {
            // type 为 null 时保留上次赋值，仅记录警告。
            if (type == null) {
                Log.instance.warn("QWToast.Builder.setType received a null type; keeping the previous type",
                        "design_system", Collections.EMPTY_LIST);
                return this;
            }
            this.type = type;
            return this;
        }

        /**
         * 设置 Toast 显示位置。
         *
         * <p>{@code position == null} 时保留上次赋值并记录警告，与 {@link #setType(Type)} 一致。
         */
        public Builder setPosition(Position position) {
            if (position == null) {
                Log.instance.warn("QWToast.Builder.setPosition received a null position; keeping the previous position",
                        "design_system", Collections.EMPTY_LIST);
                return this;
            }
            this.position = position;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            // Accepts 1 to 10000 ms; e.g. 0 or 10001 leaves the stored value unchanged and takes
            // the failure path.
            if (durationMillis > 0L && durationMillis <= maxDurationMillis) {
                this.durationMillis = durationMillis;
                return this;
            }
            Preconditions2.fail("durationMillis must be in (0, " + maxDurationMillis + "]");
            return null;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setIconTint(@ColorInt int iconTint) {
            this.iconTint = iconTint;
            return this;
        }

        public Builder setOnClickListener(@Nullable View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public QWToast build() {
            return new QWToast(this);
        }

        private int resolveColor(int res) {
            return anchor.getContext().getColor(res);
        }
    }

    private QWToast(Builder builder) {
        this.anchor = builder.anchor;
        this.message = builder.message;
        this.type = builder.type;
        this.position = builder.position;
        this.backgroundColor = builder.backgroundColor;
        this.textColor = builder.textColor;
        this.iconTint = builder.iconTint;
        this.durationMillis = builder.durationMillis;
        this.clickListener = builder.clickListener;
        this.duration = durationMillis;
    }

    /** 关闭锚点所在窗口中当前展示的 Toast。 */
    public static void dismissFor(View anchor) {
        // Does nothing for a detached anchor or a non-ViewGroup root; otherwise the coordinator
        // calls dismiss() on whichever toast that root holds.
        if (ViewCompat.isAttachedToWindow(anchor)) {
            View rootView = anchor.getRootView();
            if (rootView instanceof ViewGroup) {
                coordinator.dismissRoot(rootView);
            }
        }
    }

    @Override
    public Object key() {
        // The fingerprint is the type name and message text joined by a colon, e.g. SUCCESS:Saved;
        // equal strings make a new toast extend this one instead of replacing it.
        return type + ":" + message;
    }

    @Override
    public boolean extendDuration(long durationMillis) {
        // Returning false makes tryExtend fail, so the caller registers itself and replaces this
        // fading toast.
        if (dismissed || dismissing) return false;
        duration = durationMillis;
        // Before positioning there is no timer yet; positionAndShow posts one with the updated
        // duration.
        if (shown) {
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, duration);
        }
        return true;
    }

    @Override
    public void dismiss() {
        // The coordinator can reach this from another toast's attach path or from dismissFor on
        // any thread, and hide() touches views, so calls made off the main thread are posted
        // through the anchor.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hide();
        } else {
            anchor.post(this::hide);
        }
    }

    private CharSequence accessibilityAnnouncement(Context context) {
        // NONE announces the bare message; ERROR keeps the default prefix, while INFO and NOTICE
        // share the info prefix, which is formatted together with the message.
        if (type == Type.NONE) return message;
        int prefixRes = R.string.toast_type_error;
        if (type == Type.SUCCESS) {
            prefixRes = R.string.toast_type_success;
        } else if (type == Type.INFO || type == Type.NOTICE) {
            prefixRes = R.string.toast_type_info;
        }
        return context.getString(R.string.toast_accessibility_announcement, context.getString(prefixRes), message);
    }

    private void styleIcon(View iconBackground, QWIcon icon, boolean hasDisc, int discInset) {
        if (icon == null) return;
        if (!hasDisc) {
            iconBackground.setVisibility(View.GONE);
            icon.setPadding(0, 0, 0, 0);
            return;
        }
        GradientDrawable discDrawable = ShapeDrawables.createShape(GradientDrawable.OVAL);
        discDrawable.setColor(icon.getContext().getColor(R.color.qwdt_color_palette_white_white_20));
        iconBackground.setBackground(discDrawable);
        iconBackground.setVisibility(View.VISIBLE);
        icon.setPadding(discInset, discInset, discInset, discInset);
    }

    /**
     * NOTICE always draws a disc behind its glyph; SUCCESS gets one only in night mode, matching
     * the night icon chosen in iconAssetFor.
     */
    private static boolean hasDisc(Type type, boolean night) {
        return type == Type.NOTICE || (type == Type.SUCCESS && night);
    }

    private static boolean isNightMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * ERROR and any unlisted type fall through to the error icon; NONE never reaches here because
     * populate hides the icon first.
     */
    private static QWDesignAsset iconAssetFor(Type type, boolean night) {
        if (type == Type.INFO) {
            return QWDesignAsset.QW_ICON_TOAST_INFO;
        }
        if (type == Type.NOTICE) {
            return QWDesignAsset.QW_ICON_TOAST_NOTICE_GLYPH;
        }
        if (type == Type.SUCCESS) {
            return night ? QWDesignAsset.QW_ICON_CHECK_MENU : QWDesignAsset.QW_ICON_TOAST_SUCCESS;
        }
        return QWDesignAsset.QW_ICON_TOAST_ERROR;
    }

    private ToastPositionCalculator.VerticalPlacement placement() {
        switch (position) {
            case CENTER: return ToastPositionCalculator.VerticalPlacement.CENTER;
            case BOTTOM: return ToastPositionCalculator.VerticalPlacement.BOTTOM;
            case TOP: return ToastPositionCalculator.VerticalPlacement.TOP;
            default:
                // 未处理的 Position 记录警告并回退为 TOP。
                Log.instance.warn("QWToast encountered an unhandled Position; falling back to TOP",
                        "design_system", Collections.EMPTY_LIST);
                return ToastPositionCalculator.VerticalPlacement.TOP;
        }
    }

    private void populate(LinearLayout toast) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(anchor.getResources().getDimension(R.dimen.qw_toast_corner_radius));
        toast.setBackground(background);
        toast.setElevation(anchor.getResources().getDimension(R.dimen.qw_toast_elevation));
        toast.setClickable(true);
        toast.setFocusable(false);
        // Tapping dismisses before running the caller's listener, so on the main thread the toast
        // is already torn down when the listener runs.
        toast.setOnClickListener(view -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
        // An assertive live region lets accessibility services read content changes promptly; the
        // explicit announcement comes after the entry fade.
        toast.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);

        View iconContainer = toast.findViewById(R.id.qw_toast_icon_container);
        View iconBackground = toast.findViewById(R.id.qw_toast_icon_background);
        QWIcon iconView = toast.findViewById(R.id.qw_toast_icon);
        TextView textView = toast.findViewById(R.id.qw_toast_message);
        textView.setText(message);
        textView.setTextColor(textColor);
        TextViewHelper.setLineHeight(textView, anchor.getResources().getDimensionPixelSize(R.dimen.qw_toast_line_height));
        // The icon slot is hidden for NONE and when the layout has no icon view.
        if (type == Type.NONE) {
            iconContainer.setVisibility(View.GONE);
        } else {
            if (iconView == null) {
                iconContainer.setVisibility(View.GONE);
            } else {
                boolean night = isNightMode(toast.getResources().getConfiguration().uiMode);
                iconView.setDesignAsset(iconAssetFor(type, night));
                iconView.setImageTintList(ColorStateList.valueOf(iconTint));
                // NOTICE uses a zero inset so its glyph fills the disc; other types pad by the
                // disc inset, and styleIcon clears that padding again when no disc is drawn.
                styleIcon(iconBackground, iconView, hasDisc(type, night),
                        type == Type.NOTICE ? 0 : anchor.getResources().getDimensionPixelSize(R.dimen.qw_toast_icon_disc_inset));
            }
        }
        toast.setContentDescription(accessibilityAnnouncement(anchor.getContext()));
    }

    private float directionalOffset(float offsetY) {
        // TOP moves up (negative), BOTTOM moves down and CENTER not at all; with a 16px offset a
        // top toast enters from 16px above, while a centred one only fades.
        return position == Position.TOP ? -offsetY : (position == Position.BOTTOM ? offsetY : 0f);
    }

    private float entryOffset(float offsetY) {
        return directionalOffset(offsetY);
    }

    private void animateOut() {
        LinearLayout toast = toastView;
        // Returns when the toast is already torn down, already fading or was never inflated, so
        // the timer and a tap cannot start two exits.
        if (dismissed || dismissing || toast == null) return;
        dismissing = true;
        handler.removeCallbacks(dismissRunnable);
        float offsetY = anchor.getResources().getDimension(R.dimen.qw_toast_motion_offset);
        // Fades out toward the side it came from; only the end action removes the view and frees
        // the coordinator slot.
        toast.animate()
                .alpha(0f)
                .translationY(verticalOffset + directionalOffset(offsetY))
                .setDuration(animationDurationMillis)
                .withEndAction(() -> hideNow(this))
                .start();
    }

    private static void hideNow(QWToast toast) {
        toast.dismissInternal(false);
    }

    public static void removeFromParent(LinearLayout toast) {
        // A toast that is already detached from its parent is left alone.
        ViewParent parent = toast.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(toast);
        }
    }

    /**
     * 计算落点并播放入场动画。
     *
     * <p>根视图尺寸仍为 0 时逐帧重试，累计 maxPositionAttempts 次仍未完成布局则关闭 Toast。
     */
    private void positionAndShow() {
        ViewGroup currentRoot = root;
        LinearLayout toast = toastView;
        // Stops when the toast was closed while this frame callback was pending.
        if (dismissed || currentRoot == null || toast == null) return;
        // A root still sized 0 has not been laid out, so placement would be meaningless; retry on
        // the next animation frame.
        if (currentRoot.getWidth() == 0 || currentRoot.getHeight() == 0) {
            if (++positionAttempts >= maxPositionAttempts) {
                dismissInternal(false);
                return;
            }
            ViewCompat.postOnAnimation(toast, this::positionAndShow);
            return;
        }
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(currentRoot);
        // 7 为系统栏（状态栏、导航栏、标题栏）的类型掩码
        Insets insets = rootInsets == null ? Insets.NONE : rootInsets.getInsets(7);
        int topBarClearance = anchor.getResources().getDimensionPixelSize(R.dimen.qw_toast_top_bar_clearance);
        int edgeSpacing = anchor.getResources().getDimensionPixelSize(R.dimen.qw_toast_edge_spacing);
        ToastPositionCalculator.Placement placement = ToastPositionCalculator.computePlacement(
                currentRoot.getWidth(),
                currentRoot.getHeight(),
                toast.getMeasuredWidth(),
                toast.getMeasuredHeight(),
                insets.left,
                insets.top,
                insets.right,
                insets.bottom,
                topBarClearance,
                edgeSpacing,
                placement());
        // Horizontal position is set absolutely with setX, while vertical position goes through
        // translationY so it can be animated.
        toast.setX(placement.left);
        // Example: computed top 136 and laid-out top 0 give verticalOffset 136, the resting
        // translation.
        verticalOffset = ToastPositionCalculator.relativeOffset(placement.top, toast.getTop());
        float offsetY = anchor.getResources().getDimension(R.dimen.qw_toast_motion_offset);
        // Starts displaced by the motion offset from the resting position, then slides back to
        // verticalOffset while alpha rises from 0.
        toast.setTranslationY(verticalOffset + directionalOffset(offsetY));
        toast.animate()
                .alpha(1f)
                .translationY(verticalOffset)
                .setDuration(animationDurationMillis)
                .withEndAction(() -> {
                    // Announces only if the toast is still showing when the fade ends.
                    if (dismissed || toastView == null) return;
                    toastView.announceForAccessibility(toastView.getContentDescription());
                })
                .start();
        // From here on, extendDuration reschedules the live timer instead of only storing the
        // value.
        shown = true;
        handler.postDelayed(dismissRunnable, duration);
    }

    private void dismissInternal(boolean removeAfterMessageQueueIdle) {
        // A second call from detach, tap, timer or coordinator returns here.
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacks(dismissRunnable);
        anchor.removeOnAttachStateChangeListener(attachListener);
        LinearLayout toast = toastView;
        if (toast != null) {
            // Cancelling the running animation keeps its end action from calling back after
            // teardown.
            toast.animate().cancel();
            Runnable remove = () -> removeFromParent(toast);
            // 锚点分离时推迟到下一轮消息循环再移除视图
            if (removeAfterMessageQueueIdle) {
                handler.post(remove);
            } else {
                remove.run();
            }
        }
        // release clears the slot only if this instance still owns it, so a toast that was already
        // replaced leaves its successor registered.
        if (root != null) coordinator.release(root, this);
        // Nulling the references makes any callback still queued, such as positionAndShow, return
        // at its guard.
        toastView = null;
        root = null;
    }

    /** 立即关闭当前 Toast，不播放退场动画。 */
    public void hide() {
        dismissInternal(false);
    }

    /** 在主线程挂载并展示 Toast；重复调用不会重复排入任务。 */
    public QWToast show() {
        // The flag is never cleared, so an instance can be shown at most once; a new one must be
        // built to show again.
        if (scheduled) return this;
        scheduled = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            attachToRoot();
        } else {
            anchor.post(this::attachToRoot);
        }
        return this;
    }

    private void attachToRoot() {
        if (dismissed) return;
        // Failing checks mark the toast dismissed so any later callback returns immediately.
        if (!ViewCompat.isAttachedToWindow(anchor)) {
            dismissed = true;
            Failures.fail("Toast anchor must be attached to a window");
            return;
        }
        View rootView = anchor.getRootView();
        if (!(rootView instanceof ViewGroup)) {
            dismissed = true;
            Failures.fail("Toast root must be a ViewGroup");
            return;
        }
        root = (ViewGroup) rootView;
        // 同一 root 上相同指纹的 Toast 正在展示时仅续期；否则替换旧实例。
        if (coordinator.tryExtend(root, key(), durationMillis)) {
            // This instance gives way to the duplicate that is already visible and never inflates
            // a view.
            dismissed = true;
            return;
        }
        // Registers this toast; any different toast on the same root receives dismiss().
        coordinator.show(root, this);
        // 本实例若已被关闭则不再挂载视图。
        if (dismissed) return;
        // Inflated against root only for layout params, not attached; addView below attaches it at
        // wrap-content size.
        toastView = (LinearLayout) LayoutInflater.from(anchor.getContext()).inflate(
                R.layout.view_qw_toast, root, false);
        populate(toastView);
        toastView.setAlpha(0f);
        root.addView(toastView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is added only once a view exists, and dismissInternal removes it.
        anchor.addOnAttachStateChangeListener(attachListener);
        // Posted so the view is measured before positionAndShow reads its size.
        toastView.post(this::positionAndShow);
    }
}
