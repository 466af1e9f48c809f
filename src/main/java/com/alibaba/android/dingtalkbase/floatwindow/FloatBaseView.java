/*
 * Base for floating-window views: every constructor inflates the subclass's layout into this view
 * and then lets the subclass look up its children. getLayoutId and findViews run inside this
 * superclass constructor, before any subclass field initializer runs. Fields assigned in findViews
 * must therefore have no initializer of their own, or that initializer would overwrite them
 * afterwards.
 */
package com.alibaba.android.dingtalkbase.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.tools.AndTools;

public abstract class FloatBaseView extends RelativeLayout {

    public FloatBaseView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        // With a null root the layout's own root parameters are dropped, and the screen-width,
        // wrap-content parameters below replace them.
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        LayoutParams params = new LayoutParams(AndTools.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
        findViews();
    }

    public FloatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public abstract void onDetach();

    public abstract void findViews();

    public abstract void bind(FloatDisplayAsyncObject information);

    public abstract int getLayoutId();
}
