/*
 * A list row that shows one system permission's icon, title and description; tapping it opens
 * BizPermissionSettingActivity for that permission. bind runs for every row, new or recycled, and
 * replaces the click listener so a recycled row opens the permission it now shows.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermission;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class SystemPermissionItemView extends FrameLayout {
    public DtIconFontTextView iconView;
    public TextView nameView;
    public TextView descView;

    public SystemPermissionItemView(Context context) {
        this(context, null);
    }

    public SystemPermissionItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemPermissionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_system_permission_item, this);
        iconView = (DtIconFontTextView) findViewById(R.id.if_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_des);
    }

    public void bind(@NonNull final SystemPermission permission) {
        iconView.setText(permission.getIconRes());
        nameView.setText(permission.getTitle(getContext()));
        descView.setText(permission.getDescription(getContext()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is used to launch, since starting an activity from
                // other contexts needs a new-task flag; otherwise the tap does nothing.
                if (getContext() instanceof Activity) {
                    Intent intent = new Intent(getContext(), BizPermissionSettingActivity.class);
                    // The key must match the extra that BizPermissionSettingActivity reads to find
                    // the system permission.
                    intent.putExtra("system_permission_uuid", permission.getSystemPermissionUuid());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
