/*
 * Registry of the system permission groups the app knows, keyed by uuid in insertion order and
 * filled on first use with the location and contacts definitions. Each query calls lazyInit first.
 * lazyInit builds the groups from string resources with the caller's context, but only while the
 * map is empty, and clear() empties it so the next query rebuilds it. getAvailablePermissions
 * narrows the groups to those with at least one granted android permission, and BizPermissionStore
 * uses that list to choose which scenarios to reset.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

import android.Manifest;
import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.PermissionCompat;

public class SystemPermissionManager {
    /**
     * LinkedHashMap keeps registration order, so results list location before contacts.
     */
    public final Map<String, SystemPermission> permissions = new LinkedHashMap<>();
    public volatile static SystemPermissionManager instance;

    public SystemPermissionManager() {
    }

    /**
     * Double-checked locking on the volatile field yields one registry per process.
     */
    public static SystemPermissionManager getInstance() {
        if (null == instance) {
            synchronized (SystemPermissionManager.class) {
                if (null == instance) {
                    instance = new SystemPermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取对应的系统权限信息 {@link SystemPermission}
     * @param context 上下文
     * @param systemPermissionUuid {@link SystemPermission#systemPermissionUuid}
     * @return 系统权限
     */
    public SystemPermission getPermission(Context context, String systemPermissionUuid) {
        lazyInit(context);
        // Returns null for any uuid other than "location" and "contact", the two keys lazyInit
        // registers.
        return this.permissions.get(systemPermissionUuid);
    }

    /**
     * 可用的系统权限集合
     * @param context 上下文
     * @return 可用的系统权限
     */
    @NonNull
    public synchronized List<SystemPermission> getAvailablePermissions(Context context) {
        lazyInit(context);
        // If the map is still empty, the immutable shared empty list is returned, so callers must
        // not add to the result.
        if (this.permissions.isEmpty()) {
            return Collections.emptyList();
        }
        List<SystemPermission> result = new ArrayList<>();
        for (SystemPermission permission : this.permissions.values()) {
            if (permission == null)
                continue;

            List<String> androidPermissions = permission.getAndroidPermissions();
            if (androidPermissions.isEmpty())
                continue;

            for (String androidPermission : androidPermissions) {
                // A group is added once as soon as any of its permissions passes
                // hasSelfPermissions, and contains() blocks a second add. Example: with only
                // ACCESS_COARSE_LOCATION granted the result is [location]; granting READ_CONTACTS
                // as well gives [location, contact].
                if (PermissionCompat.hasSelfPermissions(context, androidPermission) && !result.contains(permission)) {
                    result.add(permission);
                }
            }
        }

        return result;
    }

    public final synchronized void lazyInit(@NonNull Context context) {
        // A non-empty map means the groups are already built; because the method is synchronized,
        // concurrent first calls build them only once.
        if (!this.permissions.isEmpty()) {
            return;
        }

        TraceUtils.logPermission("SystemPermissionManager lazyInit: " + context.getClass().getSimpleName());
        // Location group: coarse and fine location, with the IM send-position, attend, check-in
        // and calendar scenarios. Both the resolved strings and their ids are stored: the getters
        // prefer the ids and re-resolve with their own context, while the strings keep the text
        // from this first context.
        SystemPermission.Builder builder = new SystemPermission.Builder()
            .setIconRes(R.string.icon_location_fill)
            .setSystemPermissionUuid(PermissionConstants.LOCATION)
            .setTitleRes(R.string.dt_permission_system_permission_location_name)
            .setTitle(context.getString(R.string.dt_permission_system_permission_location_name))
            .setDescriptionRes(R.string.dt_permission_system_permission_location_des)
            .setDescription(context.getString(R.string.dt_permission_system_permission_location_des))
            .setSettingDescriptionRes(R.string.dt_permission_biz_permission_setting_des)
            .setSettingDescription(context.getString(R.string.dt_permission_biz_permission_setting_des, context.getString(R.string.dt_permission_system_permission_location_name)))
            .addAndroidPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .addBizPermission(new BizPermission(PermissionConstants.LOCATION, BizPermission.Biz.IM_SEND_POSITION,
                context.getString(R.string.dt_permission_biz_permission_location_im_name),
                R.string.dt_permission_biz_permission_location_im_name,
                context.getString(R.string.dt_permission_biz_permission_location_im_des),
                R.string.dt_permission_biz_permission_location_im_des))
            .addBizPermission(new BizPermission(PermissionConstants.LOCATION, BizPermission.Biz.ATTEND,
                context.getString(R.string.dt_permission_biz_permission_location_attend_name),
                R.string.dt_permission_biz_permission_location_attend_name,
                context.getString(R.string.dt_permission_biz_permission_location_attend_des),
                R.string.dt_permission_biz_permission_location_attend_des))
            .addBizPermission(new BizPermission(PermissionConstants.LOCATION, BizPermission.Biz.CHECK_IN,
                context.getString(R.string.dt_permission_biz_permission_location_check_in_name),
                R.string.dt_permission_biz_permission_location_check_in_name,
                context.getString(R.string.dt_permission_biz_permission_location_check_in_des),
                R.string.dt_permission_biz_permission_location_check_in_des))
            .addBizPermission(new BizPermission(PermissionConstants.LOCATION, BizPermission.Biz.CALENDAR,
                context.getString(R.string.dt_permission_biz_permission_location_calendar_title),
                R.string.dt_permission_biz_permission_location_calendar_title,
                context.getString(R.string.dt_permission_biz_permission_location_calendar_des),
                R.string.dt_permission_biz_permission_location_calendar_des));
        SystemPermission locationPerms = builder.build();
        // Keyed by the uuid set above, "location"; a later group with the same uuid would replace
        // this one.
        this.permissions.put(locationPerms.getSystemPermissionUuid(), locationPerms);
        // Contacts group: covers READ_CONTACTS and WRITE_CONTACTS and carries the friend-recommend
        // and phone-contact scenarios, whose uuid matches the group's. Its setting text is
        // formatted with the contacts name, as getSettingDescription does.
        builder = new SystemPermission.Builder()
            .setIconRes(R.string.icon_DTXX_maillist_filled)
            .setSystemPermissionUuid(PermissionConstants.CONTACT)
            .setTitleRes(R.string.dt_permission_system_permission_contact_name)
            .setTitle(context.getString(R.string.dt_permission_system_permission_contact_name))
            .setDescriptionRes(R.string.dt_permission_system_permission_contact_des)
            .setDescription(context.getString(R.string.dt_permission_system_permission_contact_des))
            .setSettingDescriptionRes(R.string.dt_permission_biz_permission_setting_des)
            .setSettingDescription(context.getString(R.string.dt_permission_biz_permission_setting_des, context.getString(R.string.dt_permission_system_permission_contact_name)))
            .addAndroidPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            .addBizPermission(new BizPermission(PermissionConstants.CONTACT, BizPermission.Biz.CONTACT_FRIEND_RECOMMEND,
                context.getString(R.string.dt_permission_biz_permission_contact_recommend_name),
                R.string.dt_permission_biz_permission_contact_recommend_name,
                context.getString(R.string.dt_permission_biz_permission_contact_recommend_des),
                R.string.dt_permission_biz_permission_contact_recommend_des))
            .addBizPermission(new BizPermission(PermissionConstants.CONTACT, BizPermission.Biz.PHONE_CONTACT,
                context.getString(R.string.dt_permission_biz_permission_contact_phone_contact_name),
                R.string.dt_permission_biz_permission_contact_phone_contact_name,
                context.getString(R.string.dt_permission_biz_permission_contact_phone_contact_des),
                R.string.dt_permission_biz_permission_contact_phone_contact_des));
        SystemPermission phoneContactPerms = builder.build();
        this.permissions.put(phoneContactPerms.getSystemPermissionUuid(), phoneContactPerms);
    }

    public synchronized void clear() {
        // After this, the next query runs lazyInit again with the context it is given.
        this.permissions.clear();
    }
}
