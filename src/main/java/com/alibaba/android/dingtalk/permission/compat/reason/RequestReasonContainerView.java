/*
 * Vertical stack of reason rows, one inflated permission_request_reason_view per permission. Each
 * row is tagged by context hash and permission so it can be found, skipped as a duplicate and
 * removed on its own. DefaultReasonCallabck adds the rows and removes the container once
 * getChildCount reaches zero.
 */
package com.alibaba.android.dingtalk.permission.compat.reason;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.compat.R;

import unnamed.PermissionReason;
import android.annotation.Nullable;

/**
 * 权限请求说明内容容器View
 */
public class RequestReasonContainerView extends LinearLayout {

    public RequestReasonContainerView(Context context) { 
        this(context,null);
    }

    public RequestReasonContainerView(Context context, @Nullable AttributeSet attrs) { 
        this(context,attrs,0);
    }

    public RequestReasonContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
    }

    public void addReason(String permission, PermissionReason reason) {
        if (reason == null) {
            return;
        }

        String reasonTag = getReasonTag(permission);

        if (findViewWithTag(reasonTag) != null) {
            return;
        }

        // Spacing is set as the bottom margin of the row that was last before this one, so only
        // rows that had a successor when it was added carry the margin.
        if (getChildCount() > 0) {
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView != null) {
                LayoutParams lastViewParams = (LayoutParams) lastView.getLayoutParams();
                lastViewParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.permission_reason_item_margin_top);
            }
        }

        // Inflated without a parent, so the row's layout params come from the addView call below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.permission_request_reason_view, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText(reason.getTitle());
        ((TextView)view.findViewById(R.id.tv_des)).setText(reason.getDescription());

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setTag(reasonTag);
    }

    public void removeReason(String permission) {
        removeView(findViewWithTag(getReasonTag(permission)));
    }

    /**
     * E.g. context hash 12345 with android.permission.CAMERA gives
     * 12345_android.permission.CAMERA.
     */
    public final String getReasonTag(String permission) {
        return getContext().hashCode() + "_" + permission;
    }
}
