/*
 * Image button that shows an attachment icon in the theme colour and swaps to a faded copy while
 * pressed. Both icon drawables are built once in each constructor from the same icon string
 * resource, and onTouchEvent switches between them while leaving click handling to the parent
 * class.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageButton;

import unnamed.IconDrawable;

public class FormAddAnnexButton extends AbstractImageButton {

    /**
     * A colour resource id rather than a colour value; it is resolved through getResources() when
     * the icons are built.
     */
    public static final int THEME_COLOR = R.color.ui_common_theme_bg_color;

    public IconDrawable normalIcon;
    public IconDrawable pressedIcon;

    public FormAddAnnexButton(Context context) {
        super(context);
        initBackground();
    }

    public FormAddAnnexButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBackground();
    }

    public FormAddAnnexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initBackground();
    }

    private void initBackground() {
        Resources res = getResources();
        // The pressed icon uses the same glyph, with the theme colour passed through
        // ColorUtils.withAlphaFactor at 0.4; the normal icon is the one shown first.
        normalIcon = new IconDrawable(res.getString(R.string.icon_annex), res.getColor(THEME_COLOR));
        pressedIcon = new IconDrawable(res.getString(R.string.icon_annex),
                ColorUtils.withAlphaFactor(res.getColor(THEME_COLOR), 0.4f));
        this.setImageDrawable(normalIcon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only down, up and cancel change the drawable: a move keeps the pressed icon, and cancel
        // restores the normal one when the gesture is taken away.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.setImageDrawable(pressedIcon);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.setImageDrawable(normalIcon);
                break;
        }

        // Always delegates afterwards, so press state and click listeners keep working.
        return super.onTouchEvent(ev);
    }

}
