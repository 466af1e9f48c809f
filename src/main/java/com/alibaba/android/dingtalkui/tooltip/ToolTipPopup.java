/*
 * Shows a tooltip whose content is an inflated text-and-close view wrapped in a DtToolTipLayout.
 * The text, colour and listener setters only store fields, and bindView later copies those fields
 * onto the views. Background and shadow colour go straight to the layout instead. setPosition
 * turns a code from 0 to 7 into a gravity pair and a layout orientation, and the constructor's
 * layout listener recomputes the arrow offset from the same code after each layout.
 */
package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;

import androidx.annotation.ColorInt;

public class ToolTipPopup extends BasePopup<ToolTipPopup> {

    public DtToolTipLayout layout;
    public TextView textView;
    public TextView closeView;
    public CloseListener closeListener;
    public BindListener bindListener;
    public View.OnClickListener clickListener;

    public CharSequence charSequenceText;
    /**
     * Placement code, 0 to 7; it starts at 0, so without setPosition the arrow offset follows case
     * 0 while gravity and orientation keep their initial values.
     */
    public int position;
    public String stringText;
    /**
     * Boxed so that null leaves the inflated view's own colour; closeTextColor below works the
     * same way.
     */
    @ColorInt
    public Integer textColor;
    @ColorInt
    public Integer closeTextColor;

    public ToolTipPopup(Context context) {
        context(context);
        layout = new DtToolTipLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout._ui_tool_tip_view, null);
        layout.addView(view);
        contentView(layout);

        // 重置设置箭头的位置
        layoutListener(new LayoutListener() {
            @Override
            public void onLayout(BasePopup popup, int x, int y, int width, int height) {
                // The callback's x, y, width and height are unused; updateArrowPosition reads the
                // inherited width, height and anchorView fields instead.
                updateArrowPosition();
            }
        });
    }

    public static ToolTipPopup create(Context context) {
        return new ToolTipPopup(context);
    }

    /**
     * 根据位置设置箭头的偏移
     */
    private void updateArrowPosition() {
        switch (position) {
            case 0:
            case 5:
                // For codes 0 and 5 the offset is width minus half the anchor width minus half the
                // arrow width, e.g. 200 - 60/2 - 20/2 = 160; integer division drops odd halves, so
                // an anchor width of 61 also gives 160.
                int offsetX = width - anchorView.getWidth() / 2
                    - layout.getArrowWidth() / 2;
                layout.setArrowPosition(offsetX);
                break;
            case 1:
            case 6:
                // Codes 1 and 6 use half the popup width: 100 - 10 = 90.
                offsetX = width / 2 - layout.getArrowWidth() / 2;
                layout.setArrowPosition(offsetX);
                break;
            case 2:
            case 7:
                // Codes 2 and 7 depend only on the anchor: 30 - 10 = 20.
                offsetX = anchorView.getWidth() / 2 - layout.getArrowWidth() / 2;
                layout.setArrowPosition(offsetX);
                break;
            case 3:
            case 4:
                // Codes 3 and 4 measure along height instead of width, e.g. height 80 and arrow 20
                // give 30.
                offsetX = height / 2 - layout.getArrowWidth() / 2;
                layout.setArrowPosition(offsetX);
                break;
            default:
        }
        // Runs for every code, including values outside 0 to 7, which keep the previous offset and
        // only redraw.
        layout.invalidate();
    }

    /**
     * Maps each code to a horizontal and vertical gravity pair for the base popup: 0-2 share
     * vertical 1, 3-4 share 0, 5-7 share 2, and the horizontal values repeat for 0/5, 1/6 and 2/7
     * just as the arrow offset cases do; other codes change nothing.
     */
    private void applyGravity() {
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
            default:
        }
    }

    /**
     * Codes 0-2 share orientation 4 and 5-7 share 2, while 3 and 4 each get their own; the values
     * are passed to the layout unchanged.
     */
    private void applyOrientation() {
        switch (position) {
            case 0:
            case 1:
            case 2:
                layout.setOrientation(4);
                break;
            case 3:
                layout.setOrientation(3);
                break;
            case 4:
                layout.setOrientation(1);
                break;
            case 5:
            case 6:
            case 7:
                layout.setOrientation(2);
                break;
            default:
        }
    }

    @Override
    public void bindView(View layout, ToolTipPopup popup) {
        // The parameter layout hides the field of the same name, so these lookups and the click
        // listener below act on the view passed in.
        textView = layout.findViewById(R.id.tool_tip_text);
        closeView = layout.findViewById(R.id.tool_tip_close);
        // TextUtils.isEmpty treats null and zero length alike, so an empty CharSequence falls back
        // to stringText, which may itself be null and then shows no text.
        if (!TextUtils.isEmpty(charSequenceText)) {
            textView.setText(charSequenceText);
        } else {
            textView.setText(stringText);
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (closeTextColor != null) {
            closeView.setTextColor(closeTextColor);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismiss();
            }
        });
        if (clickListener != null) {
            layout.setOnClickListener(clickListener);
        }
        // Called last, after text, colours and click handlers are set, so the callback can
        // override any of them.
        if (bindListener != null) {
            bindListener.onBind(layout, popup);
        }
    }

    public interface CloseListener {
        void onClose();
    }

    public interface BindListener {
        void onBind(View contentView, ToolTipPopup popup);
    }

    /**
     * 设置 close 按钮的字体颜色
     */
    public ToolTipPopup setCloseTextColor(@ColorInt int color) {
        // Stored only, like the text, text colour and listeners; none of them reach the views
        // until bindView runs.
        this.closeTextColor = color;
        return this;
    }

    /**
     * 设置背景色
     */
    public ToolTipPopup setLayoutColor(@ColorInt int color) {
        layout.setLayoutColor(color);
        return this;
    }

    public ToolTipPopup setCloseListener(CloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    public ToolTipPopup setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ToolTipPopup setBindListener(BindListener listener) {
        this.bindListener = listener;
        return this;
    }

    /**
     * 设置箭头显示的位置
     */
    public ToolTipPopup setPosition(int position) {
        // Stored first because applyGravity, applyOrientation and the later layout callback all
        // read the field.
        this.position = position;
        applyGravity();
        applyOrientation();
        layout.invalidate();
        return this;
    }

    /**
     * 阴影颜色
     */
    public ToolTipPopup setShadowColor(@ColorInt int color) {
        layout.setShadowColor(color);
        return this;
    }

    /**
     * 文本颜色
     */
    public ToolTipPopup setTextColor(@ColorInt int color) {
        this.textColor = color;
        return this;
    }

    /**
     * 文本内容
     */
    public ToolTipPopup setCharSequenceText(CharSequence text) {
        this.charSequenceText = text;
        return this;
    }

    /**
     * 文本内容
     */
    public ToolTipPopup setStringText(String text) {
        this.stringText = text;
        return this;
    }
}
