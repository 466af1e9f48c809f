/*
 * Shows a feature-guide overlay: a full-window view in the activity's decor view dims everything
 * except a rounded highlight around a target view or rectangle, and a guide popup sits above or
 * below that highlight. Each show method first checks that the GuideManager singleton is ready. An
 * applyHighlight method then attaches the overlay, computes highlightRect from window coordinates
 * plus the theme's padding, and invalidates, so dispatchDraw paints the dim layer with a hole. The
 * popup gets handlers that dismiss it, remove the overlay and report to the callback; it is placed
 * at least 8 dp from the screen edges, and the overlay then attaches itself to GuideManager. The
 * theme field is shared state: a theme passed to a show call replaces it for all later drawing and
 * placement.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.GuideCallback;
import unnamed.GuideManager;
import unnamed.GuidePopupWindow;
import unnamed.GuidePopupWindow2;
import unnamed.GuideTheme;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class CommonGuideView extends RelativeLayout {
    public static final int DEFAULT_MARGIN = 8;
    /**
     * Popup from the last show call that uses createPopup; showBubbleAtView does not store its
     * popup here, so isShowing and the view getters do not see a bubble.
     */
    public GuidePopupWindow popup;
    @NonNull
    public GuideTheme theme;
    /**
     * Stays null until setHighLightColor is called, and while null dispatchDraw skips the fill
     * inside the highlight.
     */
    public Paint highLightPaint;
    public Path highLightPath;
    public Paint overlayPaint;
    public Path overlayPath;
    /**
     * Window-coordinate bounds of the hole in the dim layer, padding included; null until
     * applyHighlightRect or applyHighlightView succeeds, and while null nothing is drawn over the
     * children.
     */
    public RectF highlightRect;

    /**
     * Only hides the overlay; it stays in the decor view, and the next successful applyHighlight
     * call makes it visible again.
     */
    public void hide() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        setVisibility(GONE);
    }

    /**
     * Next-button taps report onPrimary and then the extra click listener. Step taps report only
     * onDismissed. Taps on the overlay itself report onDismissed and then the extra listener.
     * Every path removes the overlay from the decor view, so a later show call adds it again.
     */
    public final GuidePopupWindow createPopup(final Activity context, GuideContent content, @Nullable final GuideCallback callback, @Nullable final OnClickListener clickListener) {
        final GuidePopupWindow popupWindow = new GuidePopupWindow(getContext());
        popupWindow.setTexts(content.header, content.body, content.footer, content.primaryButtonText);
        // A non-empty title is passed to loadBanner; otherwise the drawable resource in
        // content.style becomes the banner.
        if (!TextUtils.isEmpty(content.title)) {
            popupWindow.loadBanner(content.title);
        } else {
            popupWindow.setBannerResource(content.style);
        }
        popupWindow.setNextButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (callback != null) {
                    callback.onPrimary();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        popupWindow.setStepClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        // Replaces any click listener set on the overlay earlier.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (callback != null) {
                    callback.onDismissed();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return popupWindow;
    }

    /**
     * Fills pos with the target's window coordinates; pos needs at least two slots.
     */
    public final void locateView(@NonNull View target, @NonNull int[] pos) {
        target.getLocationInWindow(pos);
    }

    public void showAtView(View view, GuideContent content, GuidePosition position, @Nullable GuideCallback callback) {
        showPopupAtView(view, content, position, callback, null);
    }

    public CommonGuideView(Context context) {
        this(context, null);
    }

    public CommonGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the overlay starts hidden with a default theme and a non-null
     * overlayPaint. Being clickable, the overlay consumes taps instead of passing them to views
     * beneath it once shown.
     */
    public CommonGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.theme = new DefaultGuideTheme();
        setClickable(true);
        setVisibility(GONE);
        initPaints();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.highlightRect != null) {
            float radius = this.theme.getRadius();
            if (((double) radius) < 0.0d) {
                radius = 0.0f;
            }
            this.overlayPath.reset();
            // INVERSE_EVEN_ODD fills everything outside the rounded rectangle, leaving the target
            // free of the dim color.
            this.overlayPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            this.overlayPath.addRoundRect(this.highlightRect, radius, radius, Path.Direction.CW);
            canvas.drawPath(this.overlayPath, this.overlayPaint);
            if (this.highLightPaint != null) {
                // The highlight fill covers the same rounded rectangle over the target, so an
                // opaque color would hide the target.
                this.highLightPath.reset();
                this.highLightPath.setFillType(Path.FillType.EVEN_ODD);
                this.highLightPath.addRoundRect(this.highlightRect, radius, radius, Path.Direction.CW);
                canvas.drawPath(this.highLightPath, this.highLightPaint);
            }
        }
    }

    @Deprecated
    public final void showPopupAtView(View view, GuideContent content, GuidePosition position, @Nullable final GuideCallback callback, @Nullable OnClickListener clickListener) {
        if (!GuideManager.Holder.instance().isReady() || !applyHighlightView(view)) {
            return;
        }
        final Activity context = (Activity) getContext();
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        GuidePopupWindow popupWindow = createPopup(context, content, callback, clickListener);
        // When this gray flag is on, a dismiss listener on the popup also reports onDismissed to
        // the callback.
        if (BaseGrayUtil.isCommonGuideDismissFixEnabled()) {
            popupWindow.onDismissListener = new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
            };
        }
        this.popup = popupWindow;
        int screenWidth = AndTools.getScreenWidth(getContext());
        // With Gravity.BOTTOM the y offset counts up from the window's bottom, so decor height
        // minus the target's top puts the popup's bottom on the target's top. For example, a 2000
        // px decor and a target at y 1500 give 500. Positions other than UP and DOWN show no
        // popup.
        if (position == GuidePosition.UP) {
            // Targets in the right half are right-aligned. With Gravity.RIGHT, screen width minus
            // the target's right edge is the gap to the right border: 1080 - 900 - 100 = 80,
            // clamped to at least 8 dp. Each up/down and left/right case passes a different value
            // to showArrow.
            if (pos[0] > screenWidth / 2) {
                int x = Math.max(AndTools.dpToPx(getContext(), 8.0f), (screenWidth - pos[0]) - view.getWidth());
                popupWindow.showAtLocation(this, Gravity.RIGHT | Gravity.BOTTOM, x, context.getWindow().getDecorView().getHeight() - pos[1]);
                popupWindow.showArrow(position, 3);
            } else {
                popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.BOTTOM, Math.max(AndTools.dpToPx(getContext(), 8.0f), pos[0]), context.getWindow().getDecorView().getHeight() - pos[1]);
                popupWindow.showArrow(position, 2);
            }
        } else if (position == GuidePosition.DOWN) {
            // With Gravity.TOP the y offset is the target's bottom edge, so the popup starts just
            // below it.
            if (pos[0] > screenWidth / 2) {
                popupWindow.showAtLocation(this, Gravity.RIGHT | Gravity.TOP, Math.max(AndTools.dpToPx(getContext(), 8.0f), (screenWidth - pos[0]) - view.getWidth()), view.getHeight() + pos[1]);
                popupWindow.showArrow(position, 1);
            } else {
                popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, Math.max(AndTools.dpToPx(getContext(), 8.0f), pos[0]), view.getHeight() + pos[1]);
                popupWindow.showArrow(position, 0);
            }
        }
        GuideManager.Holder.instance().attach(this);
    }

    public void showAtViewWithListener(View view, GuideContent content, GuidePosition position, OnClickListener onClickListener) {
        showPopupAtView(view, content, position, null, onClickListener);
    }

    /**
     * Builds a GuidePopupWindow2 bubble instead of the shared popup. Here overlay taps report
     * onPrimary rather than onDismissed, and the cancel button reports onDismissed.
     * showPrimaryButton chooses between a finish and a next button, and both report onPrimary.
     * Theme padding is not added to the vertical offset.
     */
    public void showBubbleAtView(View targetView, GuideContent content, GuidePosition position, final GuideCallback callback) {
        if (!GuideManager.Holder.instance().isReady() || !applyHighlightView(targetView)) {
            return;
        }
        final Activity context = (Activity) getContext();
        int[] pos = new int[2];
        targetView.getLocationInWindow(pos);
        final GuidePopupWindow2 popupWindow = new GuidePopupWindow2(getContext());
        popupWindow.setBannerImage(content.style);
        popupWindow.setDescription(content.header);
        popupWindow.setCancelButton(content.secondaryButtonText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        if (content.showPrimaryButton) {
            popupWindow.setFinishButton(content.primaryButtonText, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                    if (callback != null) {
                        callback.onPrimary();
                    }
                }
            });
        } else {
            popupWindow.setNextButton(content.primaryButtonText, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                    if (callback != null) {
                        callback.onPrimary();
                    }
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ((ViewGroup) context.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (callback != null) {
                    callback.onPrimary();
                }
            }
        });
        int screenWidth = AndTools.getScreenWidth(getContext());
        // Centres the bubble on the target with the same clamping as showAtRectWithTheme; the
        // arrow offset is the target centre minus the bubble's left edge minus 17 dp.
        int left = (pos[0] + (targetView.getWidth() / 2)) - (popupWindow.getWidth() / 2);
        int right = popupWindow.getWidth() + left;
        int maxRight = screenWidth - AndTools.dpToPx(getContext(), 8.0f);
        if (right >= maxRight) {
            left -= right - maxRight;
        }
        int x = Math.max(AndTools.dpToPx(getContext(), 8.0f), left);
        popupWindow.setArrowPosition(position, ((pos[0] + (targetView.getWidth() / 2)) - x) - AndTools.dpToPx(getContext(), 17.0f));
        if (position == GuidePosition.UP) {
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.BOTTOM, x, context.getWindow().getDecorView().getHeight() - pos[1]);
        } else if (position == GuidePosition.DOWN) {
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x, targetView.getHeight() + pos[1]);
        }
        GuideManager.Holder.instance().attach(this);
    }

    public ImageView getDesImageView() {
        if (this.popup != null) {
            return this.popup.getImageView();
        }
        return null;
    }

    public TextView getDesView() {
        if (this.popup != null) {
            return this.popup.getDescView();
        }
        return null;
    }

    public TextView getTitleView() {
        if (this.popup != null) {
            return this.popup.getTitleView();
        }
        return null;
    }

    /**
     * Same as showAtRectWithTheme, without its boolean result.
     */
    public void showAtRect(Rect rect, GuideContent content, GuidePosition position, @Nullable GuideTheme theme2, @Nullable GuideCallback callback, @Nullable OnClickListener clickListener) {
        showAtRectWithTheme(rect, content, position, theme2, callback, clickListener);
    }

    /**
     * Delegates to showOnView, without its result.
     */
    public void showAtViewWithTheme(View view, GuideContent content, GuidePosition position, @Nullable GuideTheme theme2, @Nullable GuideCallback callback, @Nullable OnClickListener clickListener) {
        showOnView(view, content, position, theme2, callback, clickListener);
    }

    public void showAtViewDefaultTheme(View view, GuideContent content, GuidePosition position, @Nullable GuideCallback callback, @Nullable OnClickListener clickListener) {
        showAtViewWithTheme(view, content, position, null, callback, clickListener);
    }

    /**
     * Returns false when GuideManager is not ready or the rectangle cannot be highlighted. Returns
     * true once the overlay is attached, including when the position is neither UP nor DOWN and no
     * popup is shown.
     */
    public boolean showAtRectWithTheme(Rect rect, GuideContent content, GuidePosition position, @Nullable GuideTheme theme2, @Nullable final GuideCallback callback, @Nullable OnClickListener clickListener) {
        if (!GuideManager.Holder.instance().isReady()) {
            return false;
        }
        // The theme is replaced before highlighting because applyHighlightRect reads its padding.
        if (theme2 != null) {
            this.theme = theme2;
        }
        if (!applyHighlightRect(rect)) {
            return false;
        }
        Activity context = (Activity) getContext();
        final GuidePopupWindow popupWindow = createPopup(context, content, callback, clickListener);
        final int screenWidth = AndTools.getScreenWidth(getContext());
        this.popup = popupWindow;
        // Centres the popup on the rectangle, shifts it left by any overflow past the 8 dp right
        // margin, then keeps its left edge at least 8 dp in. At 3x density (8 dp = 24 px, 17 dp =
        // 51 px) on a 1080 px screen, centre 950 and width 400 give left 750 and right 1150.
        // maxRight 1056 shifts it by 94 to 656, x stays 656, and the arrow offset is 950 - 656 -
        // 51 = 243.
        int left = (rect.left + ((rect.right - rect.left) / 2)) - (popupWindow.getWidth() / 2);
        int right = popupWindow.getWidth() + left;
        int maxRight = screenWidth - AndTools.dpToPx(getContext(), 8.0f);
        if (right >= maxRight) {
            left -= right - maxRight;
        }
        int x = Math.max(AndTools.dpToPx(getContext(), 8.0f), left);
        popupWindow.moveArrow(position, ((rect.left + ((rect.right - rect.left) / 2)) - x) - AndTools.dpToPx(getContext(), 17.0f));
        if (position == GuidePosition.UP) {
            // Adding the padding moves the popup clear of the padded highlight: with padding 10,
            // rect top 1500 and a 2000 px decor, y is 510, so the popup's bottom sits at 1490, the
            // highlight's top edge.
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.BOTTOM, x, (context.getWindow().getDecorView().getHeight() - rect.top) + this.theme.getPadding());
        } else if (position == GuidePosition.DOWN) {
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x, rect.bottom + this.theme.getPadding());
        }
        GuideManager.Holder.instance().attach(this);
        return true;
    }

    /**
     * Returns false when GuideManager is not ready, when the home-screen AI search gate below
     * applies, or when the view cannot be highlighted.
     */
    public boolean showOnView(View view, GuideContent content, GuidePosition position, @Nullable GuideTheme theme2, @Nullable final GuideCallback callback, @Nullable OnClickListener clickListener) {
        if (!GuideManager.Holder.instance().isReady()) {
            return false;
        }
        // When unset, the first flag defaults to false and the second to true.
        if (GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.SEARCH_IS_ENABLE_AI_SEARCH, false) && GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.SEARCH_ENABLE_AI_SEARCH_SHOW_GUIDE, true) && (getContext() instanceof Activity)) {
            Activity activity = (Activity) getContext();
            // Used as the scene and trace prefix when content is null, so a null content never
            // matches the AI search scene and is blocked like any other guide.
            String str = "";
            // On the home screen the AI search guide has to be shown before any other guide
            if (!GuideConstants.SCENE_AI_SEARCH_HOME_GUIDE.equals(content != null ? content.scene : str) && activity != null && "LaunchHomeActivity".equals(activity.getClass().getSimpleName()) && !isAiSearchGuideShown()) {
                StringBuilder sb = new StringBuilder();
                if (content != null) {
                    str = content.header;
                }
                sb.append(str);
                sb.append("canShow= false; ai search guide show first");
                TraceUtils.trace("dingtalkbase", "CommonGuideView", sb.toString());
                return false;
            }
        }
        if (theme2 != null) {
            this.theme = theme2;
        }
        // applyHighlightView rejects null, invisible or origin-positioned targets, and it reads
        // the padding of the theme set just above.
        if (!applyHighlightView(view)) {
            return false;
        }
        Activity context = (Activity) getContext();
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        final GuidePopupWindow popupWindow = createPopup(context, content, callback, clickListener);
        this.popup = popupWindow;
        final int screenWidth = AndTools.getScreenWidth(getContext());
        // Same horizontal placement as showAtRectWithTheme, measured from the view's window
        // position and width.
        int left = (pos[0] + (view.getWidth() / 2)) - (popupWindow.getWidth() / 2);
        int right = popupWindow.getWidth() + left;
        int maxRight = screenWidth - AndTools.dpToPx(getContext(), 8.0f);
        if (right >= maxRight) {
            left -= right - maxRight;
        }
        int x = Math.max(AndTools.dpToPx(getContext(), 8.0f), left);
        popupWindow.moveArrow(position, ((pos[0] + (view.getWidth() / 2)) - x) - AndTools.dpToPx(getContext(), 17.0f));
        if (position == GuidePosition.UP) {
            // Padding is added to both vertical offsets so the popup clears the padded highlight.
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.BOTTOM, x, (context.getWindow().getDecorView().getHeight() - pos[1]) + this.theme.getPadding());
        } else if (position == GuidePosition.DOWN) {
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x, pos[1] + view.getHeight() + this.theme.getPadding());
        }
        GuideManager.Holder.INSTANCE.attach(this);
        return true;
    }

    /**
     * Reads the preference with default false, so the AI search gate in showOnView applies until
     * the preference holds true.
     */
    public final boolean isAiSearchGuideShown() {
        return PreferenceUtilsV2.getBoolean(null, GuideConstants.PREF_KEY_AI_SEARCH_HOME_GUIDE, false);
    }

    public final void initPaints() {
        this.overlayPaint = new Paint();
        this.overlayPaint.setStyle(Paint.Style.FILL);
        this.overlayPaint.setAntiAlias(true);
        this.overlayPaint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_overlay_color));
        this.overlayPath = new Path();
        this.overlayPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    /**
     * Returns false for a null rect, a non-Activity context, an unusable activity or a decor view
     * that is not a ViewGroup. Otherwise it attaches the overlay at full size if it has no parent
     * and sets highlightRect to rect grown by the padding on every side.
     */
    public final boolean applyHighlightRect(Rect rect) {
        if (rect == null || !(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        if (!AndTools.isActivityUsable(activity) || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return false;
        }
        // Added to the decor view at MATCH_PARENT, the overlay spans the whole window, so the
        // highlight is drawn in the window coordinates that targets report.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A missing theme or negative padding counts as 0; with DefaultGuideTheme's padding of 0,
        // the hole is exactly the target bounds.
        int padding = this.theme != null ? this.theme.getPadding() : 0;
        if (((double) padding) < 0.0d) {
            padding = 0;
        }
        this.highlightRect = new RectF();
        this.highlightRect.left = (float) (rect.left - padding);
        this.highlightRect.top = (float) (rect.top - padding);
        this.highlightRect.right = (float) (rect.right + padding);
        this.highlightRect.bottom = (float) (rect.bottom + padding);
        setVisibility(VISIBLE);
        // bringToFront draws the overlay above decor children added after it, and invalidate
        // triggers dispatchDraw with the new rectangle.
        bringToFront();
        invalidate();
        return true;
    }

    public final boolean applyHighlightView(View target) {
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        if (!AndTools.isActivityUsable(activity) || !(activity.getWindow().getDecorView() instanceof ViewGroup) || target == null || target.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int[] pos = new int[2];
        locateView(target, pos);
        // A target whose x and y are both at most 0 is rejected: (0, 0) fails while (0, 100)
        // passes. The overlay is hidden but stays in the decor view, since it was attached above.
        if (pos[0] <= 0 && pos[1] <= 0) {
            setVisibility(GONE);
            return false;
        }
        int padding = this.theme != null ? this.theme.getPadding() : 0;
        if (((double) padding) < 0.0d) {
            padding = 0;
        }
        this.highlightRect = new RectF();
        this.highlightRect.left = (float) (pos[0] - padding);
        this.highlightRect.top = (float) (pos[1] - padding);
        this.highlightRect.right = (float) (pos[0] + target.getWidth() + padding);
        this.highlightRect.bottom = (float) (pos[1] + target.getHeight() + padding);
        setVisibility(VISIBLE);
        bringToFront();
        invalidate();
        return true;
    }

    /**
     * Each call replaces the paint and path; the fill is drawn over the target area inside the
     * highlight.
     */
    public void setHighLightColor(int color) {
        this.highLightPaint = new Paint();
        this.highLightPaint.setStyle(Paint.Style.FILL);
        this.highLightPaint.setAntiAlias(true);
        this.highLightPaint.setColor(color);
        this.highLightPath = new Path();
        this.highLightPath.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * Changes the dim color, which takes effect on the next redraw.
     */
    public void setOverlayCover(int color) {
        if (this.overlayPaint != null) {
            this.overlayPaint.setColor(color);
        }
    }
}
