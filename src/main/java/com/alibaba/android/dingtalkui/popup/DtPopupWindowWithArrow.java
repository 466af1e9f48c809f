/*
 * Shows a popup whose content sits inside a DtToolTipLayout that draws an arrow toward an anchor
 * view, and keeps the arrow, the popup's gravities and the layout's orientation in step with a
 * position code from 0 to 7. The content starts fully transparent; on each layout callback the
 * arrow offset is recomputed and the content is made opaque after fadeInDelay milliseconds. While
 * shown, layout changes of the tooltip layout are watched to catch screen rotations, tell
 * orientation listeners and re-show the popup. Dismissal tells dismiss listeners and stops the
 * watching. Setters return this so calls can be chained.
 */
package com.alibaba.android.dingtalkui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;

public class DtPopupWindowWithArrow extends BasePopup<DtPopupWindowWithArrow> implements View.OnLayoutChangeListener {

    /**
     * Holds the arrow and the content view; it is created in the constructor, so it is set before
     * any other method can run.
     */
    public DtToolTipLayout tooltipLayout;
    public CloseListener closeListener;
    public BindListener bindListener;
    public View.OnClickListener clickListener;
    public Boolean flagOverride = null;
    /**
     * Extra pixels added to every computed arrow position. It is read only in updateArrowPosition,
     * so a new value shows at the next layout callback or refreshArrow call.
     */
    public int arrowOffset = 0;
    public Context context;
    /**
     * Position code from 0 to 7, set by setPosition. A value outside that range matches no case in
     * the three switches, so gravities, orientation and arrow offset stay as they were.
     */
    public int position;
    /**
     * Screen orientation seen at the last layout change. -1 means none has been seen yet, so the
     * first change is only recorded and does not re-show the popup.
     */
    public int lastOrientation = -1;
    /**
     * True only while onLayoutChange re-shows the popup, so show listeners are not told a second
     * time.
     */
    public boolean relayouting = false;
    /**
     * Delay in milliseconds between a layout callback and making the tooltip layout opaque. It is
     * read when the callback posts its task.
     */
    public int fadeInDelay = 300;

    /**
     * These lists are ArrayLists walked with for-each. A listener must not add or remove listeners
     * of its own kind inside its callback, or the iterator throws ConcurrentModificationException.
     */
    public final List<ShowListener> showListeners = new ArrayList<>();
    public final List<OrientationListener> orientationListeners = new ArrayList<>();
    public final List<PopupWindow.OnDismissListener> dismissListeners = new ArrayList<>();

    public DtPopupWindowWithArrow(Context context) {
        this.context = context;
        context(context);
        tooltipLayout = new DtToolTipLayout(context);
        tooltipLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inflated content becomes the tooltip layout's only child, and the tooltip layout
        // itself becomes the popup's content view.
        View view = createContentView(tooltipLayout);
        tooltipLayout.addView(view);
        contentView(tooltipLayout);
        //初始化给一个全透明度
        tooltipLayout.setAlpha(0f);
        // Every layout pass recomputes the arrow from the popup's current size and posts a new
        // task that sets alpha to 1, so the popup appears only after it has been placed.
        layoutListener(new LayoutListener() {
            @Override
            public void onLayout(BasePopup basePopup, int left, int top, int right, int bottom) {
                updateArrowPosition();
                //延时给一个透明度1
                tooltipLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tooltipLayout.setAlpha(1f);
                    }
                }, fadeInDelay);
            }
        });
    }

    /**
     * These static helpers only delegate to the given instance.
     */
    public static void refreshArrow(DtPopupWindowWithArrow basePopup) {
        basePopup.updateArrowPosition();
    }

    public static DtToolTipLayout getTooltipLayout(DtPopupWindowWithArrow basePopup) {
        return basePopup.tooltipLayout;
    }

    public static int getFadeInDelay(DtPopupWindowWithArrow basePopup) {
        return basePopup.fadeInDelay;
    }

    /**
     * Works out the arrow offset in pixels along the edge the arrow sits on, using width, height
     * and anchorView from BasePopup. The local arrowOffset holds half the arrow width and shadows
     * the field, which is read as this.arrowOffset. With width 200, anchor width 40, arrow width
     * 12 and field offset 5: codes 0 and 5 give 200 - (20 + 6) + 5 = 179, codes 1 and 6 give 100 -
     * 6 + 5 = 99, and codes 2 and 7 give 20 - 6 + 5 = 19.
     */
    public final void updateArrowPosition() {
        switch (position) {
            case 0:
            case 5:
                //布局的总宽度 -  显示控件的宽度/2 - 三角形的宽度/2
                int contentOffset = width;
                int anchorOffset = anchorView.getWidth() / 2;
                int arrowOffset = tooltipLayout.getArrowWidth() / 2;
                contentOffset -= (anchorOffset + arrowOffset);
                contentOffset += this.arrowOffset;
                tooltipLayout.setArrowPosition(contentOffset);
                break;
            case 1:
            case 6:
                //布局的总宽度 / 2 -  三角形的宽度/2
                contentOffset = width / 2;
                arrowOffset = tooltipLayout.getArrowWidth() / 2;
                contentOffset -= arrowOffset;
                contentOffset += this.arrowOffset;
                tooltipLayout.setArrowPosition(contentOffset);
                break;
            case 2:
            case 7:
                //显示控件的宽度/2 - 三角形的宽度/2
                anchorOffset = anchorView.getWidth() / 2;
                arrowOffset = tooltipLayout.getArrowWidth() / 2;
                anchorOffset -= arrowOffset;
                anchorOffset += this.arrowOffset;
                tooltipLayout.setArrowPosition(anchorOffset);
                break;
            // Codes 3 and 4 measure along the height instead: with height 80, the same arrow gives
            // 40 - 6 + 5 = 39.
            case 3:
            case 4:
                //布局的总高度 / 2 -  三角形的宽度/2
                contentOffset = height / 2;
                arrowOffset = tooltipLayout.getArrowWidth() / 2;
                contentOffset -= arrowOffset;
                contentOffset += this.arrowOffset;
                tooltipLayout.setArrowPosition(contentOffset);
                break;
        }
        //重新绘制箭头
        tooltipLayout.invalidate();
    }

    /**
     * Inflating with a null parent means root only supplies the context, and the layout's own root
     * params are not applied. Subclasses can override this to supply other content.
     */
    public View createContentView(ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        return inflater.inflate(R.layout._ui_private_popup_window_with_arrow_layout, null);
    }

    @Override
    public void bindView(View view, DtPopupWindowWithArrow popup) {
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        if (bindListener != null) {
            bindListener.bind(view, popup);
        }
    }

    /**
     * Applies the gravities, then the tooltip orientation, then redraws. The arrow offset itself
     * is recomputed only at the next layout callback or refreshArrow call.
     */
    public DtPopupWindowWithArrow setPosition(int position) {
        this.position = position;
        applyPositionSettings();
        applyOrientation();
        tooltipLayout.invalidate();
        return this;
    }

    public DtPopupWindowWithArrow setPlaceholder(int max) {
        return this;
    }

    public DtPopupWindowWithArrow setFlagOverride(boolean overrideFlag) {
        this.flagOverride = overrideFlag;
        return this;
    }

    public DtPopupWindowWithArrow setArrowOffset(int offset) {
        this.arrowOffset = offset;
        return this;
    }

    public DtPopupWindowWithArrow setArrowEnabled(boolean enabled) {
        tooltipLayout.setArrowEnable(enabled);
        return this;
    }

    public DtPopupWindowWithArrow setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public DtPopupWindowWithArrow setBindListener(BindListener listener) {
        bindListener = listener;
        return this;
    }

    public DtPopupWindowWithArrow setCloseListener(CloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    public DtPopupWindowWithArrow setLayoutColor(@ColorInt int layoutColor) {
        tooltipLayout.setLayoutColor(layoutColor);
        return this;
    }

    public DtPopupWindowWithArrow setLayoutPadding(int padding) {
        tooltipLayout.setLayoutPadding(padding);
        return this;
    }

    public DtPopupWindowWithArrow setLayoutRadius(int radius) {
        tooltipLayout.setLayoutRadius(radius);
        return this;
    }

    public DtPopupWindowWithArrow setShadowRadius(int shadow) {
        tooltipLayout.setShadowRadius(shadow);
        return this;
    }

    public DtPopupWindowWithArrow setShadowColor(@ColorInt int color) {
        tooltipLayout.setShadowColor(color);
        return this;
    }

    public DtPopupWindowWithArrow setShadowX(int shadowX) {
        tooltipLayout.setShadowX(shadowX);
        return this;
    }

    public DtPopupWindowWithArrow setShadowY(int shadowY) {
        tooltipLayout.setShadowY(shadowY);
        return this;
    }

    /**
     * Maps each code to a pair of horizontal and vertical gravities for BasePopup. Codes 0 to 2
     * share vertical gravity 1, codes 5 to 7 share vertical gravity 2, and codes 3 and 4 use 0.
     */
    public final void applyPositionSettings() {
        switch (position) {
            case 0:
                horizontalGravity(4);
                verticalGravity(1);
                break;
            case 1:
                horizontalGravity(0);
                verticalGravity(1);
                break;
            case 2:
                horizontalGravity(3);
                verticalGravity(1);
                break;
            case 3:
                horizontalGravity(1);
                verticalGravity(0);
                break;
            case 4:
                horizontalGravity(2);
                verticalGravity(0);
                break;
            case 5:
                horizontalGravity(4);
                verticalGravity(2);
                break;
            case 6:
                horizontalGravity(0);
                verticalGravity(2);
                break;
            case 7:
                horizontalGravity(3);
                verticalGravity(2);
                break;
        }
    }

    /**
     * Codes 0 to 2 share tooltip orientation 4 and codes 5 to 7 share orientation 2, following the
     * vertical groups above. Codes 3 and 4 each get their own value.
     */
    public final void applyOrientation() {
        switch (position) {
            case 0:
            case 1:
            case 2:
                tooltipLayout.setOrientation(4);
                break;
            case 3:
                tooltipLayout.setOrientation(3);
                break;
            case 4:
                tooltipLayout.setOrientation(1);
                break;
            case 5:
            case 6:
            case 7:
                tooltipLayout.setOrientation(2);
                break;
        }
    }

    @Override
    public void showAsDropDownWithOffset(@NonNull View anchor, int gravity, int xOffset, int yOffset, int widthSpec) {
        // Show listeners fire only if the super call left the popup showing and this is not a
        // re-show from onLayoutChange.
        super.showAsDropDownWithOffset(anchor, gravity, xOffset, yOffset, widthSpec);
        if (isShowing() && !relayouting) {
            for (ShowListener listener : showListeners) {
                listener.onShow();
            }
        }
        // Layout changes are watched only while the popup is shown; onDismiss removes this
        // listener again.
        tooltipLayout.addOnLayoutChangeListener(this);
    }

    public void addDismissListener(PopupWindow.OnDismissListener listener) {
        if (listener == null) {
            return;
        }
        // A listener already in the list, as judged by equals, is not added twice, so each one is
        // called once per event; a null listener is ignored.
        if (!dismissListeners.contains(listener)) {
            dismissListeners.add(listener);
        }
    }

    public void addOrientationListener(OrientationListener listener) {
        if (listener == null) {
            return;
        }
        if (!orientationListeners.contains(listener)) {
            orientationListeners.add(listener);
        }
    }

    public void addShowListener(ShowListener listener) {
        if (listener == null) {
            return;
        }
        if (!showListeners.contains(listener)) {
            showListeners.add(listener);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Dismiss listeners run after the base popup's own dismiss handling.
        for (PopupWindow.OnDismissListener listener : dismissListeners) {
            listener.onDismiss();
        }
        tooltipLayout.removeOnLayoutChangeListener(this);
    }

    public void removeDismissListener(PopupWindow.OnDismissListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that was never added does nothing.
        dismissListeners.remove(listener);
    }

    public void removeOrientationListener(OrientationListener listener) {
        if (listener == null) {
            return;
        }
        orientationListeners.remove(listener);
    }

    public void removeShowListener(ShowListener listener) {
        if (listener == null) {
            return;
        }
        showListeners.remove(listener);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Orientation comes from the stored context's configuration, not from the view bounds, so
        // layout changes without a rotation do nothing here.
        int orientation = context.getResources().getConfiguration().orientation;
        if (lastOrientation != orientation) {
            // Listeners are told on every change, including the first layout after lastOrientation
            // was -1.
            for (OrientationListener listener : orientationListeners) {
                listener.onOrientationChanged(orientation);
            }
            // The popup is re-shown only for a real change while it is visible. Layout listening
            // is switched on just for that call, and the flag keeps show listeners quiet. For
            // example, turning from portrait to landscape while shown re-shows the popup once.
            if (isShowing() && lastOrientation != -1) {
                relayouting = true;
                listenLayout(true);
                showAsDropDown();
                listenLayout(false);
                relayouting = false;
            }
            // lastOrientation is not reset on dismiss, so a later show in the same orientation
            // does not tell orientation listeners again.
            lastOrientation = orientation;
        }
    }

    public interface CloseListener {
        void onClose();
    }

    public interface BindListener {
        void bind(View view, DtPopupWindowWithArrow basePopup);
    }

    public interface ShowListener {
        void onShow();
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }
}
