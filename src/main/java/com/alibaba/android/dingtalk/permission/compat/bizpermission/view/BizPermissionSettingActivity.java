/*
 * Lists the business permissions that depend on one system permission and lets the user switch
 * each one on or off. The system permission's uuid arrives as the intent extra
 * "system_permission_uuid". onCreate binds the header views, resolves the system permission and
 * fills the header with its icon, title and setting description. It then hands the permission's
 * business permissions to BizPermissionAdapter, which builds one BizPermissionSettingItemView per
 * row. When the description contains the setting-guide text, that text becomes a link to the
 * system permission page.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermission;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermissionManager;
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class BizPermissionSettingActivity extends PermissionBaseActivity {
    public View headerView;
    public DtIconFontTextView iconView;
    public TextView nameView;
    public TextView descView;
    public ListView listView;

    public List<BizPermission> permissions;

    public BizPermissionAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_biz_permisson_setting);

        setTitle("");
        hideToolbarDivide();
        initViews();
        loadPermissions();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated with no parent because it is attached as a ListView header later, in
        // loadPermissions, and only when the permission resolves.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_biz_permission_setting_header, null);
        iconView = headerView.findViewById(R.id.if_icon);
        nameView = headerView.findViewById(R.id.tv_name);
        descView = headerView.findViewById(R.id.tv_des);

        listView = (ListView) findViewById(R.id.list_view);
    }

    private void loadPermissions() {
        // Each early return leaves the list without a header or adapter, so the list stays empty.
        if (getIntent() == null) {
            return;
        }

        String systemPermissionUuid = getIntent().getStringExtra("system_permission_uuid");
        if (TextUtils.isEmpty(systemPermissionUuid)) {
            return;
        }

        SystemPermission permission = SystemPermissionManager.getInstance().getPermission(this, systemPermissionUuid);
        if (permission == null) {
            return;
        }

        iconView.setText(permission.getIconRes());
        nameView.setText(permission.getTitle(this));
        String description = permission.getSettingDescription(this);
        String linkTip = getString(R.string.dt_permission_system_permission_setting_guide);
        // Finds the guide text inside the full description; for example, a 6-character tip
        // starting at index 20 gets a span over 20 to 26, with the end exclusive.
        int linkStart = description.indexOf(linkTip);
        if (linkStart != -1) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PermissionPageManager.openPermissionPage(BizPermissionSettingActivity.this);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color));
                    // 去除超链接的下划线
                    ds.setUnderlineText(false);
                }
            }, linkStart, linkStart + linkTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            descView.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descView.setText(description);
        }

        permissions = permission.getBizPermissions();
        adapter = new BizPermissionAdapter(this, permissions);
        // The header is added before setAdapter. ListView positions count the header first, while
        // the adapter's own positions still start at its first permission.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    public static class BizPermissionAdapter extends BaseAdapter {
        @NonNull
        public final Context context;
        @NonNull
        public final List<BizPermission> permissions;

        public BizPermissionAdapter(@NonNull Context context, @NonNull List<BizPermission> permissions) {
            this.context = context;
            // Copies the list, so later changes to the caller's list do not change the rows.
            this.permissions = new ArrayList<>(permissions);
        }

        @Override
        public int getCount() {
            return this.permissions.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null, which getView turns into a hidden row instead of
            // an exception.
            if (position < 0 || position >= this.permissions.size()) {
                return null;
            }

            return this.permissions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable if the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BizPermissionSettingItemView itemView;
            if (convertView == null) {
                itemView = new BizPermissionSettingItemView(context);
            } else {
                // Recycled views come only from this adapter, so the cast holds.
                itemView = (BizPermissionSettingItemView) convertView;
            }

            Object item = getItem(position);

            if (item instanceof BizPermission) {
                itemView.setVisibility(View.VISIBLE);
                itemView.bind((BizPermission) item);
            } else {
                itemView.setVisibility(View.GONE);
            }
            return itemView;
        }
    }
}
