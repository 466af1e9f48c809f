/*
 * A list row that shows one business permission's title and description, with a switch whose state
 * is read from and written back to BizPermissionStore. bind records the permission and sets the
 * switch from the saved statuses. Toggling the switch saves ALLOW or DENY for the business key
 * against the Android permissions of the resolved system permission.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermissionStore;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermissionManager;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class BizPermissionSettingItemView extends FrameLayout {
    /**
     * Read by the switch listener, so it must be the permission currently shown; it is null until
     * the first bind.
     */
    public BizPermission permission;
    public TextView nameView;
    public TextView descView;
    public DtSwitchView switchView;

    public BizPermissionSettingItemView(@NonNull Context context) {
        this(context, null);
    }

    public BizPermissionSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BizPermissionSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs once from the constructor. The listener is installed before any bind and does nothing
     * while permission is null or its system permission does not resolve.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_biz_permission_setting_item, this);
        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_des);
        switchView = (DtSwitchView) findViewById(R.id.switch_view);
        switchView.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View buttonView, boolean isChecked) {
                if (permission != null) {
                    SystemPermission systemPermission = SystemPermissionManager.getInstance().getPermission(getContext(), permission.getSystemPermissionUuid());
                    if (systemPermission != null) {
                        BizPermissionStore.getInstance().saveStatus(getContext(), permission.getBiz(), systemPermission.getAndroidPermissions(), isChecked ? BizPermission.Status.ALLOW : BizPermission.Status.DENY);
                    }
                }
            }
        });
    }

    /**
     * Name and description are always set; the switch is touched only when the system permission
     * resolves, and then shows the saved status.
     */
    public void bind(@NonNull BizPermission permission) {
        // Assigned first so that the switch listener, which reads this field, refers to the newly
        // bound permission.
        this.permission = permission;
        nameView.setText(permission.getTitle());
        descView.setText(permission.getDescription());
        SystemPermission systemPermission = SystemPermissionManager.getInstance().getPermission(getContext(), this.permission.getSystemPermissionUuid());
        if (systemPermission != null) {
            getContext();
            String[] androidPermissions = systemPermission.getAndroidPermissions().toArray(new String[0]);
            PermissionGrayUtils.isDingtalkGrayPrimary();
            // Shown allowed unless a status saved for one of its android permissions is DENY.
            boolean allowed = true;
            // For example, with two Android permissions saved as ALLOW and DENY, the loop ends
            // with allowed false; with an empty list the switch is set on.
            for (String androidPermission : androidPermissions) {
                if (BizPermissionStore.getInstance().getStatus(getContext(), this.permission.getBiz(), androidPermission) == BizPermission.Status.DENY) {
                    allowed = false;
                }
            }
            // When the system permission does not resolve, this is skipped and the switch keeps
            // whatever state a recycled row last showed.
            switchView.setChecked(allowed);
        }
    }
}
