/*
 * Lists the system permissions that SystemPermissionManager reports as available, with one
 * SystemPermissionItemView per row. A header always sits above the list and shows a no-permissions
 * tip when the list is empty. Tapping a row opens the business permission settings for that system
 * permission.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermissionManager;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class SystemPermissionActivity extends PermissionBaseActivity {
    public ListView listView;
    public SystemPermissionAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_system_permission);
        setTitle("");
        hideToolbarDivide();
        initViews();
        loadPermissions();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view_system_permission_container);
    }

    @SuppressLint("InflateParams")
    private void loadPermissions() {
        // The adapter copies this list, so after this line the reference is used only for the
        // empty check.
        List<SystemPermission> permissions = SystemPermissionManager.getInstance().getAvailablePermissions(this);
        adapter = new SystemPermissionAdapter(this, permissions);

        // Inflated with no parent because ListView attaches header views itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_system_permission_header, null);
        listView.addHeaderView(headerView);
        // In the empty case the adapter has no rows, and only the header with its tip made visible
        // is shown.
        if (permissions.isEmpty()) {
            headerView.findViewById(R.id.tv_none_tips).setVisibility(View.VISIBLE);
        }

        // setAdapter comes after addHeaderView, the order ListView expects for headers.
        listView.setAdapter(adapter);
    }

    public static class SystemPermissionAdapter extends BaseAdapter {
        @NonNull
        public final Context context;
        @NonNull
        public final List<SystemPermission> permissions;

        public SystemPermissionAdapter(@NonNull Context context, @NonNull List<SystemPermission> permissions) {
            this.context = context;
            this.permissions = new ArrayList<>(permissions);
        }

        @Override
        public int getCount() {
            return this.permissions.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions outside the copied list return null, so getView hides the row instead of
            // throwing.
            if (position < 0 || position >= this.permissions.size()) {
                return null;
            }

            return this.permissions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SystemPermissionItemView itemView;
            if (convertView == null) {
                itemView = new SystemPermissionItemView(context);
            } else {
                // Recycled views come only from this adapter, so the cast holds.
                itemView = (SystemPermissionItemView) convertView;
            }

            Object item = getItem(position);
            if (item instanceof SystemPermission) {
                itemView.setVisibility(View.VISIBLE);
                itemView.bind((SystemPermission) item);
            } else {
                itemView.setVisibility(View.GONE);
            }

            return itemView;
        }
    }
}
