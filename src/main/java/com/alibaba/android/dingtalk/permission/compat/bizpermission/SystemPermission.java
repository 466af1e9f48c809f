/*
 * Describes one system permission group such as location: its uuid key, display texts with
 * optional resource ids, an icon resource, the android permissions it covers and the business
 * scenarios that depend on it. Instances are made only from a Builder, whose values the single
 * constructor reads one field at a time. Identity is the uuid alone. The text getters take a
 * Context, prefer a positive resource id, and fall back to the stored string.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import android.annotation.NonNull;

public class SystemPermission {
    /**
     * 系统权限唯一键
     */
    public final String systemPermissionUuid;
    /**
     * 权限名称
     */
    public final String title;
    /**
     * A value of 0 or less means no resource, and getTitle then returns title;
     * getSettingDescription also needs this id.
     */
    public final int titleRes;
    /**
     * 权限描述
     */
    public final String description;
    /**
     * Same rule as titleRes: only a positive id is resolved by getDescription.
     */
    public final int descriptionRes;
    /**
     * 结合使用场景的系统权限描述
     */
    public final String settingDescription;
    /**
     * Used only when titleRes is also positive, because the resolved title is its format argument.
     */
    public final int settingDescriptionRes;
    /**
     * 权限描述文案中展示的icon
     */
    public final int iconRes;
    /**
     * 包含的{@link android.Manifest.permission}
     */
    @NonNull
    public final List<String> androidPermissions;

    /**
     * 包含的{@link BizPermission}
     */
    @NonNull
    public final List<BizPermission> bizPermissions;

    /**
     * 权限key: see {@link SystemPermission#systemPermissionUuid}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SystemPermission that = (SystemPermission) o;
        // Only the uuid is compared, so two groups with the same key but different permissions or
        // texts are equal; hashCode uses the same single field.
        return Objects.equals(this.systemPermissionUuid, that.systemPermissionUuid);
    }

    /**
     * 使用场景关联的系统权限描述
     * @param context context
     * @return 业务描述文案
     */
    public String getSettingDescription(@NonNull Context context) {
        // Both ids must be positive, since the setting text is a format string that receives the
        // resolved title. Example: for location, the location name is inserted into the setting
        // text; if either id is 0, the prebuilt settingDescription string is returned.
        if (this.settingDescriptionRes > 0 && this.titleRes > 0) {
            return context.getString(this.settingDescriptionRes, context.getString(this.titleRes));
        }

        return this.settingDescription;
    }

    /**
     * @return 关联的BizPermission
     */
    @NonNull
    public List<BizPermission> getBizPermissions() {
        // Returns the list itself, not a copy, so a caller that changes it changes this group.
        return this.bizPermissions;
    }

    /**
     * 权限描述文案，展示在权限描述界面中的描述
     * @param context context
     * @return 权限描述
     */
    public String getDescription(@NonNull Context context) {
        // A positive id makes the text come from the given context; otherwise description is
        // returned, and it stays null if it was never set.
        if (this.descriptionRes > 0) {
            return context.getString(this.descriptionRes);
        }
        return this.description;
    }

    /**
     * 权限描述文案，展示在权限描述界面中的icon
     * @return 权限icon
     */
    public int getIconRes() {
        return this.iconRes;
    }

    /**
     * 权限名称，展示在权限描述界面和设置界面中的权限名称
     * @param context context
     * @return 权限名称
     */
    public String getTitle(@NonNull Context context) {
        // Same fallback as getDescription: a positive titleRes is resolved through the context,
        // and otherwise the stored title is returned.
        if (this.titleRes > 0) {
            return context.getString(this.titleRes);
        }
        return this.title;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both depend only on systemPermissionUuid.
        return Objects.hash(this.systemPermissionUuid);
    }

    @NonNull
    public List<String> getAndroidPermissions() {
        return this.androidPermissions;
    }

    /**
     * 系统权限唯一键
     *
     * @return systemPermissionUuid
     */
    public String getSystemPermissionUuid() {
        return this.systemPermissionUuid;
    }

    public SystemPermission(@NonNull Builder builder) {
        this.systemPermissionUuid = Builder.getSystemPermissionUuid(builder);
        this.title = Builder.getTitle(builder);
        this.titleRes = Builder.getTitleRes(builder);
        this.description = Builder.getDescription(builder);
        this.descriptionRes = Builder.getDescriptionRes(builder);
        this.settingDescription = Builder.getSettingDescription(builder);
        this.settingDescriptionRes = Builder.getSettingDescriptionRes(builder);
        this.iconRes = Builder.getIconRes(builder);
        // Both lists are the builder's own ArrayLists assigned by reference, so adding to the
        // builder after build() also changes this instance.
        this.androidPermissions = Builder.getAndroidPermissions(builder);
        this.bizPermissions = Builder.getBizPermissions(builder);
    }

    /**
     * Mutable collector whose setters return this for chaining; ints left unset stay 0, which the
     * getters treat as no resource.
     */
    public static class Builder {
        public final List<String> androidPermissions;
        public List<BizPermission> bizPermissions;
        public String systemPermissionUuid;
        public String title;
        public int titleRes;
        public String description;
        public int descriptionRes;
        public String settingDescription;
        public int settingDescriptionRes;
        public int iconRes;

        public Builder() {
            this.androidPermissions = new ArrayList<>();
            this.bizPermissions = new ArrayList<>();
        }

        /**
         * Static accessors that the SystemPermission constructor uses to read each collected
         * field.
         */
        public static String getSystemPermissionUuid(Builder builder) {
            return builder.systemPermissionUuid;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static int getTitleRes(Builder builder) {
            return builder.titleRes;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static int getDescriptionRes(Builder builder) {
            return builder.descriptionRes;
        }

        public static String getSettingDescription(Builder builder) {
            return builder.settingDescription;
        }

        public static int getSettingDescriptionRes(Builder builder) {
            return builder.settingDescriptionRes;
        }

        public static int getIconRes(Builder builder) {
            return builder.iconRes;
        }

        public static List getAndroidPermissions(Builder builder) {
            return builder.androidPermissions;
        }

        public static List getBizPermissions(Builder builder) {
            return builder.bizPermissions;
        }

        /**
         * Synchronized like addAndroidPermissions, so concurrent adds on one builder do not
         * interleave inside the ArrayList.
         */
        public synchronized Builder addBizPermission(@NonNull BizPermission bizPermission) {
            this.bizPermissions.add(bizPermission);
            return this;
        }

        /**
         * 添加关联的 android 系统权限
         * @param permissions 添加{@link android.Manifest.permission}
         * @return builder
         */
        public synchronized Builder addAndroidPermissions(String... permissions) {
            // Null or empty varargs leave the list unchanged; duplicates are not filtered, so
            // adding the same permission twice stores it twice.
            if (permissions == null || permissions.length == 0)
                return this;
            this.androidPermissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public SystemPermission build() {
            // Every build shares this builder's lists, so one builder should not produce two
            // SystemPermission objects.
            return new SystemPermission(this);
        }

        /**
         * 使用场景关联的系统权限描述
         * @param settingDescription 业务描述文案
         * @return builder
         */
        public Builder setSettingDescription(String settingDescription) {
            this.settingDescription = settingDescription;
            return this;
        }

        /**
         * 使用场景关联的系统权限描述
         * @param settingDescriptionRes 业务描述文案资源id
         * @return builder
         */
        public Builder setSettingDescriptionRes(int settingDescriptionRes) {
            this.settingDescriptionRes = settingDescriptionRes;
            return this;
        }

        /**
         * 权限描述文案，展示在权限描述界面中的描述
         * @param description 权限描述
         * @return builder
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * 权限描述文案，展示在权限描述界面中的描述
         * @param descriptionRes 权限描述资源id
         * @return builder
         */
        public Builder setDescriptionRes(int descriptionRes) {
            this.descriptionRes = descriptionRes;
            return this;
        }

        /**
         * 权限描述文案，展示在权限描述界面中的icon
         * @param iconRes 权限icon
         * @return builder
         */
        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * 权限名称，展示在权限描述界面和设置界面中的权限名称
         * @param title 权限名称
         * @return builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 权限名称，展示在权限描述界面和设置界面中的权限名称
         * @param titleRes 权限名称
         * @return builder
         */
        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /**
         * 系统权限唯一键，例如 {@link PermissionConstants#LOCATION}
         * @param systemPermissionUuid 系统权限唯一键
         * @return builder
         */
        public Builder setSystemPermissionUuid(String systemPermissionUuid) {
            // This value becomes the map key in SystemPermissionManager and is the only field used
            // for equality.
            this.systemPermissionUuid = systemPermissionUuid;
            return this;
        }
    }
}
