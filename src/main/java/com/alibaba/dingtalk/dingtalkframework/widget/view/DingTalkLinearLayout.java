/*
 * A LinearLayout whose visibility, clicks and long clicks are gated by configuration ids. Every
 * constructor reads the three ids from XML attributes, and setters can change them in code.
 * performClick and performLongClick go ahead only when TextValidationHelper accepts the matching
 * id. Each setVisibility call passes through TextValidationHelper.visibilityFor, so the visibility
 * that is asked for can be overridden.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.dingtalkframework.widget.R;

import unnamed.TextValidationHelper;

public class DingTalkLinearLayout extends LinearLayout {
    public String longClickableConfigId;
    public String clickableConfigId;
    public String visibilityConfigId;

    public DingTalkLinearLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DingTalkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DingTalkLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used; the ids then come back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.android_widget_DingTalkLinearLayout);
        visibilityConfigId = typedArray.getString(R.styleable.android_widget_DingTalkLinearLayout_visibilityConfigId);
        clickableConfigId = typedArray.getString(R.styleable.android_widget_DingTalkLinearLayout_clickableConfigId);
        longClickableConfigId = typedArray.getString(R.styleable.android_widget_DingTalkLinearLayout_longClickableConfigId);
        typedArray.recycle();
        // Setting the current visibility again once the posted runnable runs sends it through the
        // overridden setVisibility. That way the configured rule also covers the visibility that
        // was in place before the ids were read.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(getVisibility());
            }
        });
    }

    @Override
    public boolean performClick() {
        if (TextValidationHelper.validateWithToast(getContext(), clickableConfigId)) {
            return super.performClick();
        }
        // Returning false reports the click as not handled, so the click listener is not invoked.
        return false;
    }

    @Override
    public boolean performLongClick() {
        if (TextValidationHelper.checkWithToast(getContext(), longClickableConfigId)) {
            return super.performLongClick();
        }
        return false;
    }

    /**
     * 设置视图的可点击点击配置ID
     *
     * @param clickableId 配置项目标识
     */
    public void setClickableConfigId(String clickableId) {
        this.clickableConfigId = clickableId;
    }

    /**
     * 设置视图的可长按点击配置ID
     *
     * @param longClickableId 配置项目标识
     */
    public void setLongClickableConfigId(String longClickableId) {
        this.longClickableConfigId = longClickableId;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(TextValidationHelper.visibilityFor(visibility, visibilityConfigId));
    }

    /**
     * 配置Visibility配置标识
     *
     * @param visibilityConfigId 可见性配置key
     */
    public void setVisibilityConfigId(String visibilityConfigId) {
        this.visibilityConfigId = visibilityConfigId;
        // Re-applies the current visibility so the new id takes effect at once instead of waiting
        // for the next setVisibility call.
        setVisibility(getVisibility());
    }
}
