/*
 * Builds a horizontal bar with a label and a close button for a rich editor setting, and reports
 * clicks through a CloseCallback given to bind. The bar and its close view share one click
 * listener, this view itself, so onClick tells them apart: the close view triggers onClose, and a
 * click anywhere else on the bar triggers onFinish. Each constructor inflates the layout through
 * initView, so textView and closeView are set before any click or setText.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import unnamed.CloseCallback;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditSettingView extends LinearLayout implements View.OnClickListener {
    @Nullable
    public RichEditButtonTypeEnum buttonType;
    /**
     * Null until bind; clicks then do nothing.
     */
    @Nullable
    public CloseCallback callback;
    public TextView textView;
    public View closeView;

    public RichEditSettingView(@Nullable Context context) {
        super(context);
        initView();
    }

    /**
     * The close view gets its own listener, so a tap on it reaches onClick with the close view,
     * not with the bar.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dt_rich_edit_setting_view, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.dt_bg_rich_edit_setting_view);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
        View textViewFound = findViewById(R.id.text);
        this.textView = (TextView)textViewFound;
        View closeViewFound = findViewById(R.id.close);
        this.closeView = closeViewFound;
        closeViewFound.setOnClickListener(this);
    }

    /**
     * May be called again to swap type and callback; a null callback makes later clicks do
     * nothing.
     */
    public final void bind(@NonNull RichEditButtonTypeEnum richEditButtonTypeEnum, @Nullable CloseCallback closeCallback) {
        this.buttonType = richEditButtonTypeEnum;
        this.callback = closeCallback;
    }

    @Nullable
    public final RichEditButtonTypeEnum getButtonType() {
        return this.buttonType;
    }

    @Override
    public void onClick(@Nullable View view) {
        // Any view other than the close view or this bar, or a null view, falls through both
        // branches and nothing is called.
        boolean isCloseClick = false;
        if (view != null) {
            View close = this.closeView;
            if (close == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCloseView");
                throw null;
            }
            if (view.equals(close)) {
                isCloseClick = true;
            }
        }
        if (isCloseClick) {
            CloseCallback closeCallback = this.callback;
            if (closeCallback != null) {
                closeCallback.onClose();
            }
        } else if (view != null && view.equals(this)) {
            CloseCallback clickCallback = this.callback;
            if (clickCallback != null) {
                clickCallback.onFinish();
            }
        }
    }

    /**
     * Throws an uninitialized-property exception naming the field if initView has not set the
     * label.
     */
    public final void setText(@Nullable CharSequence charSequence) {
        TextView label = this.textView;
        if (label != null) {
            label.setText(charSequence);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTextView");
            throw null;
        }
    }

    public RichEditSettingView(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public RichEditSettingView(@Nullable Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }
}
