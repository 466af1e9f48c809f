/*
 * A rotating loading-dots icon, tinted with the theme's secondary text colour, that redraws itself
 * every frame only while it is really on screen. onDraw derives the rotation from seconds elapsed
 * since the last attach and asks for another frame only while animating, so the loop stops on its
 * own. Lifecycle and scroll callbacks merely invalidate, making onDraw re-evaluate whether to
 * animate and restart the loop when conditions return. The animation setting is read on attach and
 * again whenever window focus comes back.
 */
package cn.dalrinia.mobile.android.biz.remotetask.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;

import unnamed.AngleMapper;
import android.annotation.NonNull;
import unnamed.PressFeedback;
import unnamed.ThemeRefreshable;

public final class RemoteRunningIndicatorView extends AppCompatImageView implements ThemeRefreshable {

    /**
     * Reused by every draw to test on-screen visibility without allocating.
     */
    @NonNull
    public final Rect visibleRect = new Rect();
    /**
     * Uptime at the last attach; the base for the elapsed time passed to the angle mapper.
     */
    public long startTime;
    public boolean animationEnabled;
    @NonNull
    public final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            RemoteRunningIndicatorView.this.invalidate();
        }
    };

    public RemoteRunningIndicatorView(@NonNull Context context) {
        super(context);
        setImageDrawable(QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_SIDEBAR_LOADING_DOTS));
        refreshTheme();
        setScaleType(ScaleType.FIT_CENTER);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void refreshTheme() {
        setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.qw_text_secondary)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshTheme();
        // Each attach restarts the animation phase from zero.
        startTime = SystemClock.uptimeMillis();
        animationEnabled = PressFeedback.INSTANCE.isAnimationEnabled(getContext());
        // Added here and removed on detach, so the listener never outlives the attachment.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        invalidate();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshTheme();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing from an observer that is no longer alive throws, hence the check.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        invalidate();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Re-reads the setting on regaining focus, so a change to it takes effect the next
            // time the window is focused.
            animationEnabled = PressFeedback.INSTANCE.isAnimationEnabled(getContext());
        }
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Animates only while actually visible on screen; otherwise the icon is drawn at rest
        boolean shouldAnimate = isAttachedToWindow()
                && isShown()
                && getWindowVisibility() == VISIBLE
                && hasWindowFocus()
                && animationEnabled
                && getLocalVisibleRect(visibleRect);
        // Elapsed milliseconds become seconds, e.g. 1500ms gives 1.5; the second argument is true
        // when the icon should be drawn at rest.
        float rotation = AngleMapper.DEFAULT.toAngle((SystemClock.uptimeMillis() - startTime) / 1000.0, !shouldAnimate);
        canvas.save();
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        // Shrinks the drawing to 11/12 around the centre, e.g. a 24px view draws a 22px icon.
        canvas.scale(11f / 12f, 11f / 12f, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
        // Only the animating case schedules the next frame; otherwise drawing stops until some
        // callback invalidates again.
        if (shouldAnimate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
