/*
 * Draws an overlay for a chat image in one of three states: loading, failed with a retry action,
 * or hidden. The constructor stacks four full-size or centered children in draw order.
 * showLoading, setFailed, hide and reset then only switch those children's visibility, the spin of
 * the loading icon and the click handling. setFailed is the only method that makes the view
 * clickable and sets a retry listener, and showLoading, hide and reset each clear it.
 * startRotation and stopRotation share rotationAnimator, which is null whenever no spin is
 * running.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import kotlin.jvm.functions.Function1;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import unnamed.ColorStateListLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import android.annotation.Nullable;
import android.annotation.NonNull;
import kotlin.Unit;
public final class ChatImageLoadingStateView extends FrameLayout {

    /**
     * Full-size rounded card holding the broken-image placeholder; it is visible in both the
     * loading and the failed state.
     */
    @NonNull
    public final ChatImageLoadingStateView.CardIconFrame card;

    /**
     * Fixed 22dp square centered over the card; it is the target of the rotation animator.
     */
    @NonNull
    public final QWIcon loadingIcon;

    /**
     * Topmost child; only setFailed makes it visible.
     */
    @NonNull
    public final ChatImageLoadingStateView.SpinnerIconFrame retryFrame;

    /**
     * Non-null only between startRotation and stopRotation, which lets startRotation return early
     * instead of starting a second animator on the same icon.
     */
    @Nullable
    public ObjectAnimator rotationAnimator;

    @NonNull
    public final View scrim;

    public ChatImageLoadingStateView(@NonNull Context context) {
        super(context);
        // The placeholder and loading icons share this tint resource; the retry icon is colored
        // through a color filter instead.
        int textTertiaryColorRes = R.color.qw_text_tertiary;
        QWIcon placeholderIcon = createTintedIcon(QWDesignAsset.QW_ICON_IMAGE_BROKEN, textTertiaryColorRes);
        this.card = new ChatImageLoadingStateView.CardIconFrame(context, placeholderIcon);
        this.loadingIcon = createTintedIcon(QWDesignAsset.QW_ICON_ATTACHMENT_LOADING_DOTS, textTertiaryColorRes);
        QWIcon retryIcon = createColorFilteredIcon(QWDesignAsset.QW_ICON_ARROW_ROTATE_CLOCKWISE, -1);
        this.retryFrame = new ChatImageLoadingStateView.SpinnerIconFrame(context, retryIcon);
        final View view = new View(context);
        GradientDrawable scrimBackground = new GradientDrawable();
        scrimBackground.setColor(Color.parseColor("#1A000000"));
        // Uses the same radius dimension as the card background and clips to its outline, so the
        // scrim's corners line up with the card's.
        scrimBackground.setCornerRadius(view.getResources().getDimension(R.dimen.qw_radius_xxl));
        view.setBackground(scrimBackground);
        view.setClipToOutline(true);
        // The scrim only shows in the failed state.
        view.setVisibility(View.GONE);
        this.scrim = view;
        // The add order is the z order: card at the bottom, then the loading icon, then the scrim,
        // then the retry frame on top, so the scrim darkens the card but not the retry icon.
        addView(this.card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With a density of 2.75, dpToPx(22) gives 60.5, truncated to 60px.
        addCentered(this.loadingIcon, dpToPx(22));
        addView(this.scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(this.retryFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clicks stay off until setFailed turns them on.
        setClickable(false);
        setFocusable(false);
        // Neither this view nor its icons
        // are reported to accessibility services.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * The child becomes a square of sizePx centered in this frame by Gravity.CENTER.
     */
    public final void addCentered(View view, int sizePx) {
        addView(view, new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
    }

    /**
     * Ends in the same state as hide: every child and the view itself gone, with no click listener
     * and the icon rotation back at 0.
     */
    public final void reset() {
        stopRotation();
        setClickable(false);
        setOnClickListener(null);
        this.card.setVisibility(View.GONE);
        this.loadingIcon.setVisibility(View.GONE);
        this.retryFrame.setVisibility(View.GONE);
        this.scrim.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * The cast truncates toward zero, so 22dp at density 1.5 gives 33px and 1dp at density 0.75
     * gives 0px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Tints through a color state list loaded from a resource. The content description is picked
     * from the asset, and it is null for any asset other than the three handled here.
     */
    public final QWIcon createTintedIcon(QWDesignAsset asset, @ColorRes int tintColorRes) {
        QWIcon icon = new QWIcon(getContext());
        icon.setDesignAsset(asset);
        icon.setImageTintList(ColorStateListLoader.load(icon.getContext(), tintColorRes));
        String description;
        switch (asset) {
            case QW_ICON_IMAGE_BROKEN:
                description = icon.getContext().getString(R.string.chat_image_state_placeholder);
                break;
            case QW_ICON_ATTACHMENT_LOADING_DOTS:
                description = icon.getContext().getString(R.string.chat_image_state_loading);
                break;
            case QW_ICON_ARROW_ROTATE_CLOCKWISE:
                description = icon.getContext().getString(R.string.chat_image_state_retry);
                break;
            default:
                description = null;
                break;
        }
        icon.setContentDescription(description);
        return icon;
    }

    /**
     * The caller's configure block runs before the description is set, so any content description
     * it assigns is replaced, including by null for unlisted assets.
     */
    public final QWIcon createConfiguredIcon(QWDesignAsset asset, Function1<? super QWIcon, Unit> configure) {
        QWIcon icon = new QWIcon(getContext());
        icon.setDesignAsset(asset);
        configure.invoke(icon);
        String description;
        switch (asset) {
            case QW_ICON_IMAGE_BROKEN:
                description = icon.getContext().getString(R.string.chat_image_state_placeholder);
                break;
            case QW_ICON_ATTACHMENT_LOADING_DOTS:
                description = icon.getContext().getString(R.string.chat_image_state_loading);
                break;
            case QW_ICON_ARROW_ROTATE_CLOCKWISE:
                description = icon.getContext().getString(R.string.chat_image_state_retry);
                break;
            default:
                description = null;
                break;
        }
        icon.setContentDescription(description);
        return icon;
    }

    /**
     * Applies the given color int as a color filter rather than a tint list; the descriptions
     * follow the same asset mapping as createTintedIcon.
     */
    public final QWIcon createColorFilteredIcon(QWDesignAsset asset, @ColorInt int tintColor) {
        QWIcon icon = new QWIcon(getContext());
        icon.setDesignAsset(asset);
        icon.setColorFilter(tintColor);
        String description;
        switch (asset) {
            case QW_ICON_IMAGE_BROKEN:
                description = icon.getContext().getString(R.string.chat_image_state_placeholder);
                break;
            case QW_ICON_ATTACHMENT_LOADING_DOTS:
                description = icon.getContext().getString(R.string.chat_image_state_loading);
                break;
            case QW_ICON_ARROW_ROTATE_CLOCKWISE:
                description = icon.getContext().getString(R.string.chat_image_state_retry);
                break;
            default:
                description = null;
                break;
        }
        icon.setContentDescription(description);
        return icon;
    }

    /**
     * The whole view is shown, but it stays non-clickable while loading.
     */
    public final void showLoading() {
        // Calling this again while already loading is harmless, because startRotation does nothing
        // when an animator exists.
        setVisibility(View.VISIBLE);
        this.card.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.VISIBLE);
        this.retryFrame.setVisibility(View.GONE);
        this.scrim.setVisibility(View.GONE);
        startRotation();
        setClickable(false);
        setOnClickListener(null);
    }

    /**
     * Stops the spin before hiding, so no animator keeps running on a detached-looking icon.
     */
    public final void hide() {
        this.card.setVisibility(View.GONE);
        this.loadingIcon.setVisibility(View.GONE);
        this.retryFrame.setVisibility(View.GONE);
        this.scrim.setVisibility(View.GONE);
        stopRotation();
        setClickable(false);
        setOnClickListener(null);
        setVisibility(View.GONE);
    }

    /**
     * The early return makes repeated calls idempotent until stopRotation clears the field.
     */
    public final void startRotation() {
        if (this.rotationAnimator != null) {
            return;
        }
        QWIcon icon = this.loadingIcon;
        // One full turn every 900ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, ImageView.ROTATION, 0.0f, 360.0f);
        animator.setDuration(900L);
        // Only stopRotation ends it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // A null interpolator makes ValueAnimator interpolate linearly, so the speed stays
        // constant with no easing at each repeat boundary.
        animator.setInterpolator(null);
        animator.start();
        this.rotationAnimator = animator;
    }

    /**
     * Safe to call with no animator. end() jumps the icon to 360 degrees, so the rotation is then
     * reset to 0 explicitly.
     */
    public final void stopRotation() {
        ObjectAnimator objectAnimator = this.rotationAnimator;
        if (objectAnimator != null) {
            objectAnimator.end();
            objectAnimator.removeAllListeners();
        }
        this.rotationAnimator = null;
        this.loadingIcon.setRotation(0.0f);
    }

    /**
     * onRetry runs on every click until showLoading, hide or reset replaces the listener; nothing
     * here stops repeated taps.
     */
    public final void setFailed(@NonNull final Function0<Unit> onRetry) {
        setVisibility(View.VISIBLE);
        this.card.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.GONE);
        this.retryFrame.setVisibility(View.VISIBLE);
        this.scrim.setVisibility(View.VISIBLE);
        stopRotation();
        setClickable(true);
        setOnClickListener(view -> onRetry.invoke());
    }

    /**
     * The placeholder is sized at 0.375 of the frame's smaller side, so a 160px square card shows
     * a 60px icon, on a rounded card-colored background.
     */
    public static final class CardIconFrame extends ChatImageLoadingStateView.ScaledIconFrame {
        public static final float DEFAULT_SCALE = 0.375f;

        @NonNull
        public static final Companion Companion = new Companion(0);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }

        public CardIconFrame(@NonNull Context context, @NonNull QWIcon icon) {
            super(context, icon, DEFAULT_SCALE);
            GradientDrawable background = new GradientDrawable();
            background.setColor(context.getColor(R.color.qw_card_z0));
            background.setCornerRadius(getResources().getDimension(R.dimen.qw_radius_xxl));
            setBackground(background);
            setClipToOutline(true);
        }
    }

    /**
     * Frame that sizes its single icon as a centered square proportional to its own smaller side,
     * in both measure and layout.
     */
    public abstract static class ScaledIconFrame extends FrameLayout {
        @NonNull
        public final QWIcon icon;
        public final float scale;

        public ScaledIconFrame(@NonNull Context context, @NonNull QWIcon icon, float scale) {
            super(context);
            this.icon = icon;
            this.scale = scale;
            addView(this.icon);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super measures the icon first; the lines below then remeasure it at the scaled size,
            // except when a side is zero.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Uses the spec sizes whatever the spec mode, so an AT_MOST or UNSPECIFIED spec is
            // treated as the available size.
            int bounds = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            if (bounds <= 0) {
                return;
            }
            // For a 200x120 spec and scale 0.3125, bounds is 120 and the icon is measured at 37px
            // exactly; the 1px floor covers tiny frames.
            int resolvedIconSizePx = (int) (bounds * this.scale);
            int iconSpec = View.MeasureSpec.makeMeasureSpec(resolvedIconSizePx < 1 ? 1 : resolvedIconSizePx, View.MeasureSpec.EXACTLY);
            this.icon.measure(iconSpec, iconSpec);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int availableWidth = right - left;
            int availableHeight = bottom - top;
            // The icon is a centered square scaled from the smaller side, at least 1px.
            int resolvedSize = (int) (Math.min(availableWidth, availableHeight) * this.scale);
            if (resolvedSize < 1) {
                resolvedSize = 1;
            }
            // For a 200x120 frame at scale 0.375 the icon is 45px, placed at left 77 and top 37.
            int iconLeft = (availableWidth - resolvedSize) / 2;
            int iconTop = (availableHeight - resolvedSize) / 2;
            this.icon.layout(iconLeft, iconTop, iconLeft + resolvedSize, iconTop + resolvedSize);
        }
    }

    /**
     * Retry frame whose icon is 0.3125 of the smaller side; a 96px square frame gives a 30px icon.
     */
    public static final class SpinnerIconFrame extends ChatImageLoadingStateView.ScaledIconFrame {

        @NonNull
        public static final Companion Companion = new Companion(0);
        public static final float SPINNER_SCALE = 0.3125f;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int unused) {
            }
        }

        public SpinnerIconFrame(@NonNull Context context, @NonNull QWIcon icon) {
            super(context, icon, SPINNER_SCALE);
        }

        /**
         * Same frame with a caller-chosen scale instead of SPINNER_SCALE.
         */
        public SpinnerIconFrame(Context context, QWIcon icon, float scale) {
            super(context, icon, scale);
        }
    }
}
