/*
 * A compact tag view with an icon, a text and a state badge, which starts hidden. loadData checks
 * the params, then requestData requires the hosting context to be an AppCompatActivity. It builds
 * a PayWallWidgetController bound to that activity and this view, plus a PayWallWidgetPresenter
 * holding the popModel, and calls showPayWall on it. The public setters fill the individual parts
 * of the view. Params and context failures are traced and reported through LoadCallback.onError
 * with the ERR_ strings.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import android.annotation.NonNull;
import androidx.annotation.DrawableRes;
import android.annotation.Nullable;

public class PayWallWidget extends FrameLayout {

    public static final String TAG = "PayWallWidget";

    /**
     * Messages handed to LoadCallback.onError and written to trace logs.
     */
    public static final String ERR_PARAMS = "params error";
    public static final String ERR_DISABLED = "disable PayWallWidget";
    public static final String ERR_PRO_INFO = "getProInfo failed";
    public static final String ERR_CONTEXT = "context error";
    public static final String ERR_LANGUAGE = "unsupported language";

    public IconFontTextView iconView;
    public TextView textView;
    public FrameLayout stateContainer;
    public TextView stateView;

    /**
     * The constructor's context. requestData works only when it is an AppCompatActivity.
     */
    public Context context;
    /**
     * Both stay null until requestData succeeds with an AppCompatActivity, and are replaced on
     * every such call.
     */
    public PayWallWidgetPresenter presenter;
    public PayWallWidgetController controller;

    public PayWallWidget(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PayWallWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayWallWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        iconView = findViewById(R.id.ic_state_tag_icon);
        textView = findViewById(R.id.tv_state_tag_text);
        stateContainer = findViewById(R.id.fl_state_tag_state);
        stateView = findViewById(R.id.tv_state_tag_state);

        // A tap on the root asks the current presenter to load again.
        findViewById(R.id.ic_state_tag_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadData();
            }
        });

        setVisibility(View.GONE);
    }

    public int getLayoutId() {
        return R.layout._ui_private_pay_wall_tag_view_layout;
    }

    /**
     * TextView.setText(int) treats icon as a string resource id, not as literal text.
     */
    public void setIcon(int icon) {
        iconView.setText(icon);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setState(CharSequence state) {
        stateView.setText(state);
    }

    public void setStateBackground(@DrawableRes int background) {
        stateContainer.setBackgroundResource(background);
    }

    public void setContainerVisible(boolean visible) {
        if (visible) {
            stateContainer.setVisibility(View.VISIBLE);
        } else {
            stateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes a null callback, so failures are only traced.
     */
    public void loadData(@NonNull PayWallWidgetParams params) {
        loadData(params, null);
    }

    public void loadData(@NonNull PayWallWidgetParams params, LoadCallback callback) {
        if (params != null) {
            requestData(params.corpId, params.channel, params.locationTag, params.popModel, callback);
        } else {
            TraceUtils.trace(TAG, TAG, "[PayWallWidget]loadData failed:" + ERR_PARAMS);
            if (callback != null) {
                callback.onError(ERR_PARAMS);
            }
        }
    }

    public final void requestData(String corpId, String channel, String locationTag, PayWallWidgetModel.PopModel popModel, LoadCallback callback) {
        TraceUtils.trace(TAG, TAG, String.format("[PayWallWidget]loadData: corpId = %s, channel = %s, locationTag = %s, popModel = %s", corpId, channel, locationTag, popModel));

        // Only an AppCompatActivity context passes. A wrapper context, such as a
        // ContextThemeWrapper around an activity, fails here with ERR_CONTEXT.
        if (context instanceof AppCompatActivity) {
            // A new controller and presenter pair replaces the previous one on each call, and the
            // root click then uses the newest presenter.
            controller = new PayWallWidgetController((AppCompatActivity) context, this);
            presenter = new PayWallWidgetPresenter(controller, popModel);
            presenter.showPayWall(corpId, locationTag, channel, callback);
        } else {
            TraceUtils.trace(TAG, TAG, "[PayWallWidget]loadData failed:" + ERR_CONTEXT);
            if (callback != null) {
                callback.onError(ERR_CONTEXT);
            }
        }
    }

    /**
     * Results come back to the caller through these two methods. This class raises onError for
     * params and context failures, and hands the callback to showPayWall for the rest.
     */
    public interface LoadCallback {
        void onResult(boolean valid);

        void onError(String error);
    }
}
