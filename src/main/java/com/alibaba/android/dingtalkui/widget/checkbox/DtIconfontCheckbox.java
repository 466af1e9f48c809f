/*
 * A text view that acts as a checkbox by showing one of two icon strings, and optionally one of
 * two background resources, with a text colour picked from the checked and enabled state. init
 * reads the attributes, registers the checked colour as the skin colour, renders once and installs
 * a click listener that toggles the state and notifies the listener. Every visible change goes
 * through updateView, so the style setters only store values that appear at its next call.
 * renderSkin replaces the checked colour from the skin attribute or a fallback default.
 */
package com.alibaba.android.dingtalkui.widget.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import unnamed.SkinAttribute;
import androidx.annotation.ColorInt;

public class DtIconfontCheckbox extends DtIconFontTextView {

    /**
     * Starts from android:checked, then changes through clicks or setChecked.
     */
    private boolean checked = false;
    private Context context;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    private String checkIcon;
    private String uncheckIcon;
    private int checkIconDrawable;
    private int uncheckIconDrawable;
    private int checkColor;
    private int uncheckColor;
    private int checkDisableColor;
    private int uncheckDisableColor;
    private int defaultColor;

    public DtIconfontCheckbox(Context context) {
        super(context);
        init(context, null);
    }

    public DtIconfontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DtIconfontCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        // These resource colours are the defaults that the layout attributes below may override.
        checkColor = context.getResources().getColor(R.color.ui_common_blue1_color);
        uncheckColor = context.getResources().getColor(R.color.ui_common_level2_base_color);
        // 0 means no caller default was set, so renderSkin falls back to the blue resource colour.
        defaultColor = 0;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DtIconfontCheckbox);
            checkIcon =  a.getString(R.styleable.DtIconfontCheckbox_check_icon);
            uncheckIcon = a.getString(R.styleable.DtIconfontCheckbox_uncheck_icon);
            checkIconDrawable = a.getResourceId(R.styleable.DtIconfontCheckbox_check_icon_drawable, 0);
            uncheckIconDrawable = a.getResourceId(R.styleable.DtIconfontCheckbox_uncheck_icon_drawable, 0);
            checkColor = a.getColor(R.styleable.DtIconfontCheckbox_check_color, checkColor);
            uncheckColor = a.getColor(R.styleable.DtIconfontCheckbox_uncheck_color, uncheckColor);

            // Disabled colours default to the already resolved enabled colours, so a layout that
            // sets only check_color uses that colour when disabled too.
            checkDisableColor = a.getColor(R.styleable.DtIconfontCheckbox_check_disable_color, checkColor);
            uncheckDisableColor = a.getColor(R.styleable.DtIconfontCheckbox_uncheck_disable_color, uncheckColor);

            checked = a.getBoolean(R.styleable.DtIconfontCheckbox_android_checked, false);
            a.recycle();
        }
        // Stores the checked colour under skin_color so renderSkin can read it back later.
        skinAttributes.putAttribute("skin_color", ColorStateList.valueOf(checkColor));

        updateView();


        // 拦截onClick事件，保证和CheckBox行为一直
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is toggled and redrawn before the listener runs, so the listener sees
                // the new value.
                checked = !checked;
                updateView();
                if (onCheckedChangeListener != null) {
                    // This view is not a CompoundButton, so the listener receives null as the
                    // button argument.
                    onCheckedChangeListener.onCheckedChanged(null, checked);
                }
            }

        });
    }

    public boolean isChecked() {
        return checked;
    }

    private void updateView() {
        String icon;
        if (checked) {
            icon = checkIcon;
        } else {
            icon = uncheckIcon;
        }
        this.setText(icon);

        // Background resources are used only when both are set; if only one is given, the
        // background never changes.
        if (checkIconDrawable != 0 && uncheckIconDrawable != 0) {
            this.setBackgroundResource(checked ? checkIconDrawable : uncheckIconDrawable);
        }

        // Example: unchecked while disabled gives uncheckDisableColor.
        int color = checkColor;
        if (checked) {
            color = isEnabled() ? checkColor : checkDisableColor;
        } else {
            color = isEnabled() ? uncheckColor : uncheckDisableColor;
        }
        this.setTextColor(color);
    }

    /**
     * These setters only store values; they show after the next updateView call, such as from
     * setChecked, setEnabled, a click or renderSkin.
     */
    public void setCheckIconAndColor(String icon, int color) {
        checkIcon = icon;
        checkColor = color;
    }

    public void setCheckStyle(String icon, int color, int disableColor) {
        checkIcon = icon;
        checkColor = color;
        checkDisableColor = disableColor;
    }

    public void setUncheckIconAndColor(String icon, int color) {
        uncheckIcon = icon;
        uncheckColor = color;
    }

    public void setUncheckStyle(String icon, int color, int disableColor) {
        uncheckIcon = icon;
        uncheckColor = color;
        uncheckDisableColor = disableColor;
    }

    @Override
    public void renderSkin() {
        if(isSupportSkin()){
            SkinAttribute attribute = skinAttributes.getAttribute("skin_color");
            if(null != attribute && null != attribute.getColorStateList()){
                // The default colour of the skin colour state list becomes the checked colour, for
                // example the value given to setAttrDefaultColor.
                checkColor = attribute.getColorStateList().getDefaultColor();
                updateView();
            }
        } else {
            // With skinning off, a non-zero colour from setCheckEnableDefaultColor wins, and 0
            // falls back to the blue resource.
            checkColor = defaultColor == 0 ? context.getResources().getColor(R.color.ui_common_blue1_color) : defaultColor;
            updateView();
        }
    }

    /**
     * Does not redraw; the colour is used at the next renderSkin when skinning is supported.
     */
    public void setAttrDefaultColor(@ColorInt int color){
        skinAttributes.putAttribute("skin_color", ColorStateList.valueOf(color));
    }

    public void setCheckEnableDefaultColor(@ColorInt int defaultColor){
        this.defaultColor = defaultColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state selects between the normal and disabled colours, so the view must be
        // redrawn.
        super.setEnabled(enabled);
        updateView();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

}
