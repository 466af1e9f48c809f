/*
 * Shows a small tip popup built either from an inflated layout or from a caller's view, with an
 * optional title text and a direction value. Every constructor ends in initView. initView stores
 * the view, finds the title TextView and applies the title, then makes a tap on the view dismiss
 * the popup and notify dismissListener. The direction chosen at construction picks the built-in
 * layout, and later picks the 5-pixel offset nudge in showAsDropDownWithOffset. getWidth and
 * getHeight report the content's measured size in pixels.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class DDPopupWindowTips extends DDPopupWindow {

    /**
     * getWidth and getHeight return 0 while this is null.
     */
    public View contentView;

    /**
     * Null when the layout has no tv_hint_title view, so every title setter checks it first.
     */
    public TextView titleView;

    public OnDismissListener dismissListener;

    /**
     * Set in initView and switched on in showAsDropDownWithOffset, so it must not be null by the
     * time the popup is shown.
     */
    public hintDirection direction ;


    public DDPopupWindowTips(Activity context,
                          hintDirection direction, @LayoutRes int layoutRes, String titleContent) {
        View view = null;
        // A positive layout resource wins over the direction. A value of 0 or less falls back to a
        // built-in layout picked by direction, with Up sharing the default branch.
        if (layoutRes > 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
        } else {
            switch (direction) {

                case Down:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_hint_down_anchor_left_pop, null);
                    break;
                case Right:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_hint_right_pop, null);
                    break;
                case Left:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_hint_left_pop, null);
                    break;
                case Up:
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_hint_up_anchor_right_pop, null);
                    break;
            }
        }
        initView(context, direction, view, titleContent);

    }

    public DDPopupWindowTips(Activity context,
            hintDirection direction, @StringRes int titleResId) {
        // Passing 0 as layoutRes makes the main constructor choose the layout from direction.
        this(context, direction,0,ContextUtils.getStringLegacy(titleResId));
    }

    public DDPopupWindowTips(Activity context,
                             hintDirection direction, @LayoutRes int layoutRes, @StringRes int titleResId) {
        this(context,direction,layoutRes,ContextUtils.getStringLegacy(titleResId));
    }

    public DDPopupWindowTips(Activity context,
            hintDirection direction, @Nullable String titleContent) {
        this(context,direction,0,titleContent);
    }

    @Override
    public int getHeight() {
        if (contentView == null) {
            return 0;
        } else {
            // A view inflated with a null parent has no layout params, so WRAP_CONTENT ones are
            // given before measuring.
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A spec of 0 is MeasureSpec UNSPECIFIED with size 0. The result is therefore the
            // content's unconstrained size in pixels, not the WRAP_CONTENT value passed to
            // setWidth in initView.
            contentView.measure(0, 0);
            return contentView.getMeasuredHeight();
        }
    }

    @Override
    public int getWidth() {
        if (contentView == null) {
            return 0;
        } else {
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            contentView.measure(0, 0);
            return contentView.getMeasuredWidth();
        }
    }

    /**
     * Uses the given view directly instead of inflating a layout; direction is still stored for
     * the show offset.
     */
    public DDPopupWindowTips(Activity context,
                             hintDirection direction, View contentView, String titleContent) {
        initView(context, direction, contentView, titleContent);
    }

    public final void initView(Activity context,
                          hintDirection direction, View contentView, String titleContent){

        this.contentView = contentView;
        setContentView(this.contentView);
        this.titleView = (TextView) this.contentView.findViewById(R.id.tv_hint_title);

        setTitle(titleContent);

        this.direction = direction;

        setOutsideTouchable(false);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // dismiss is called before the listener, and the listener is optional.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setTitleResId(@StringRes int resId) {
        if (this.titleView != null) {
            this.titleView.setText(ContextUtils.getStringLegacy(resId));
        }
    }

    public void setTitle(@Nullable String titleContent) {
        if (this.titleView != null) {
            this.titleView.setText(titleContent);
        }
    }

    public void setTitleMaxWidth(int maxWidth){
        if (this.titleView != null) {
            this.titleView.setMaxWidth(maxWidth);
        }
    }

    /**
     * Same as showAsDropDownWithOffset with zero offsets, so the direction nudge still applies.
     */
    public void showAsDropDown2(View anchor) {
        showAsDropDownWithOffset(anchor,0,0);
    }

    public void showAsDropDownWithOffset(View anchor, int xOff, int yOff) {
        // Nudges the offset by 5 pixels according to direction. For example, Down with (10, 0)
        // shows at (10, -5), and Left with (10, 0) shows at (15, 0).
        switch (direction) {

            case Down:
                yOff = yOff - 5;
                break;
            case Right:
                xOff = xOff - 5;
                break;
            case Left:
                xOff = xOff + 5;
                break;
            case Up:
                yOff = yOff + 5;
                break;
            default:
                break;
        }
        showAsDropDown(anchor,xOff,yOff);
    }



    public enum hintDirection {
        Up, Down, Right, Left;
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
