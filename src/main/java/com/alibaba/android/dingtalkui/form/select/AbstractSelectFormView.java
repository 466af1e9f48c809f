/*
 * Base for form rows that end in an arrow indicator. Each constructor lets the parent constructor
 * run, then reads the optional arrowDirection attribute and, when it is non-zero, forwards it to
 * the arrow. findViews stores whatever view the subclass returns from getIndicatorInParent. The
 * typed getters cast that field, and the inherited label and must-fill fields, to their concrete
 * widget classes, so a subclass layout has to supply exactly those types.
 */
package com.alibaba.android.dingtalkui.form.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.AbstractFormView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.image.DtArrowView;
import com.alibaba.android.dingtalkui.widget.image.DtRedAsteriskView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class AbstractSelectFormView extends AbstractFormView {

    /**
     * Filled by findViews and null before then; getArrowIndicator, setArrowDirection and
     * setEnabled all read it, so findViews has to run first.
     */
    public AbstractImageView arrowIndicator;

    public AbstractSelectFormView(@NonNull Context context) {
        super(context);

        loadAttributes(null);
    }

    public AbstractSelectFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(attrs);
    }

    public AbstractSelectFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractSelectFormView);

        // A value of 0 counts as unset and leaves the arrow as its layout made it. Any other value
        // is passed on unchanged, so 2 becomes setArrowDirection(2). The array is recycled as soon
        // as the integer has been read.
        int arrowDirection = array.getInteger(R.styleable.AbstractSelectFormView_arrowDirection, 0);
        array.recycle();

        if (0 != arrowDirection) {
            setArrowDirection(arrowDirection);
        }
    }

    private void init(AttributeSet attrs) {
        loadAttributes(attrs);
    }

    @Override
    public void findViews() {
        super.findViews();

        arrowIndicator = getIndicatorInParent();
    }

    public final DtArrowView getArrowIndicator() {
        // Throws ClassCastException if the subclass indicator is not a DtArrowView, and fails with
        // a null indicator.
        return (DtArrowView) arrowIndicator;
    }

    public final FormLabelTextView getLabel() {
        return (FormLabelTextView) labelView;
    }

    public final DtRedAsteriskView getMustFillIndicator() {
        return (DtRedAsteriskView) mustFillIndicator;
    }

    public void setArrowDirection(int type) {
        getArrowIndicator().setArrowDirection(type);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Runs after super, so the arrow's enabled look follows the row's state.
        getArrowIndicator().setEnabled(enabled);
    }

    public abstract AbstractImageView getIndicatorInParent();
}
