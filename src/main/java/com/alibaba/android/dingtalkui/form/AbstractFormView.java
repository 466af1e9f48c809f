/*
 * Base for labeled form rows. Each constructor inflates the subclass's layout into this frame,
 * then lets findViews bind the label and the required-field indicator. It then applies the
 * labelText, mustFill and android:enabled XML attributes through the public setters. Subclasses
 * supply the layout id and find the two shared views, and they extend findViews and setEnabled for
 * their own controls.
 */
package com.alibaba.android.dingtalkui.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractFrameLayout;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import androidx.annotation.CallSuper;
import unnamed.LabelTextSetter;
import unnamed.MustFillInSetter;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class AbstractFormView extends AbstractFrameLayout implements LabelTextSetter, MustFillInSetter {
    public final String TAG = "AbstractFormView";
    /**
     * xml中的label项
     */
    public AbstractTextView labelView;

    /**
     * 是否必须填写的指示图标
     */
    public AbstractImageView mustFillIndicator;


    /**
     * @return 布局文件id，由各自的实现类提供
     */
    public abstract int getLayoutId();

    /**
     * @return 填写label的文字
     */
    public abstract AbstractTextView getLabelViewInParent();

    /**
     * @return 必填的icon
     */
    public abstract AbstractImageView getMustFillIndicatorViewInParent();

    /**
     * 子控件需要复写这个方法来绑定一些view
     * 但是为了自动初始化所有的公共组件，需要调用super
     */
    @CallSuper
    public void findViews() {
        // The setters below use these fields without a null check, so both lookups must find a
        // view in the inflated layout.
        labelView = getLabelViewInParent();
        mustFillIndicator = getMustFillIndicatorViewInParent();
    }


    public AbstractFormView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public AbstractFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Reads all values into locals and recycles the TypedArray before any setter runs. The
     * fallbacks are enabled true and not required. A missing labelText leaves the label text from
     * the layout unchanged.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractFormView);
        boolean enabled = a.getBoolean(R.styleable.AbstractFormView_android_enabled, true);
        boolean mustFillIn = a.getBoolean(R.styleable.AbstractFormView_mustFill, false);
        String labelText = a.getString(R.styleable.AbstractFormView_labelText);
        a.recycle();
        setMustFillIn(mustFillIn);
        if (labelText != null) {
            setLabelText(labelText);
        }
        // Applied last so the enabled state reaches the label and indicator bound earlier.
        setEnabled(enabled);
    }

    /**
     * Order matters: findViews needs the inflated children, and loadAttributes needs the bound
     * views. This runs inside the superclass constructor, so getLayoutId, findViews and the
     * overridden setters are called before any subclass constructor body.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        findViews();
        loadAttributes(attrs);
    }

    @Override
    public void setLabelText(String text) {
        this.labelView.setText(text);
    }

    @Override
    public void setMustFillIn(boolean mustFill) {
        mustFillIndicator.setVisibility(mustFill ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the flag to the two shared children. Subclasses extend this to their own controls
        // after calling super.
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        mustFillIndicator.setEnabled(enabled);
    }

}
