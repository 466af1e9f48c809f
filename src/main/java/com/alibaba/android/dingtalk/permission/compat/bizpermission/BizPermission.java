/*
 * Describes one business use of a system permission: a Biz scenario tied to a system permission
 * uuid, with title and description text and their resource ids. Two instances are equal when their
 * Biz and uuid match, so title and description play no part in equality or hashing. The nested
 * Status and Biz enums map stored strings back to constants and fall back to DEFAULT or UNKNOWN
 * when no string matches.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

import android.text.TextUtils;

import java.util.Objects;

import unnamed.KeyBuilder;
import android.annotation.NonNull;

public class BizPermission {
    @NonNull
    public final Biz biz;
    /**
     * Resource ids are stored next to the resolved strings, but the getters here return only the
     * strings.
     */
    public final int descriptionRes;
    public final int titleRes;
    public final String systemPermissionUuid;
    public final String description;
    public final String title;

    public BizPermission(@NonNull String systemPermissionUuid, @NonNull Biz biz, String title,
                         int titleRes, String description, int descriptionRes) {
        this.systemPermissionUuid = systemPermissionUuid;
        this.biz = biz;
        this.title = title;
        this.titleRes = titleRes;
        this.description = description;
        this.descriptionRes = descriptionRes;
    }

    /**
     * 业务场景
     * @return 业务
     */
    @NonNull
    public Biz getBiz() {
        return this.biz;
    }

    /**
     * 权限描述文案
     * @return 权限描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 权限名称
     * @return 权限名称
     */
    public String getTitle() {
        return title;
    }

    /**
     * 系统权限唯一键
     * @return 系统权限key
     */
    public String getSystemPermissionUuid() {
        return systemPermissionUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BizPermission that = (BizPermission) o;
        // Biz is an enum, so identity comparison is enough; the uuid goes through Objects.equals,
        // so two null uuids still count as equal.
        return this.biz == that.biz
            && Objects.equals(this.systemPermissionUuid, that.systemPermissionUuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; a change to one of the two methods must
        // be matched in the other.
        return Objects.hash(this.biz, this.systemPermissionUuid);
    }

    @Override
    public String toString() {
        // Builds "BizPermission{biz=<name>, systemPermissionUuid='" and hands it, the uuid and the
        // closing "'}" to KeyBuilder.build; biz.getName() is called directly, so a null biz throws
        // here although equals and hashCode accept it.
        return KeyBuilder.build(new StringBuilder("BizPermission{biz=").append(this.biz.getName())
                .append(", systemPermissionUuid='"), this.systemPermissionUuid, "'}");
    }

    /**
     * Stored setting for one Biz and android permission pair; these strings are the values
     * BizPermissionStore writes.
     */
    public enum Status {
        DEFAULT("default"),
        DENY("deny"),
        ALLOW("allow");
        private final String statusString;

        Status(String statusString) {
            this.statusString = statusString;
        }

        /**
         * 根据字符串值获取 {@link Status}
         * @param value {@link #getStatusString()}的值
         * @return 对应的{@link Status}
         */
        public static Status fromValue(String value) {
            // Linear scan using TextUtils.equals, which is case-sensitive. No constant has a null
            // string, so null, an empty string (BizPermissionStore's missing-key default) or any
            // unknown value falls through to DEFAULT. Example: "deny" gives DENY, but "Deny" gives
            // DEFAULT.
            for (Status status : values()) {
                if (TextUtils.equals(status.getStatusString(), value)) {
                    return status;
                }
            }

            return DEFAULT;
        }

        /**
         * 状态描述的字符串
         * @return 状态字符串
         */
        public String getStatusString() {
            return this.statusString;
        }
    }

    /**
     * Business scenarios; each name is the lowercase token that BizPermissionStore puts into its
     * keys.
     */
    public enum Biz {
        IM_SEND_POSITION("im_send_position"),
        ATTEND("attend"),
        CHECK_IN("check_in"),
        CALENDAR("calendar"),
        CONTACT_FRIEND_RECOMMEND("contact_friend_recommend"),
        PHONE_CONTACT("phone_contact"),
        UNKNOWN("unknown");

        private final String name;

        Biz(String name) {
            this.name = name;
        }

        /**
         * 根据{@link #getName()}获取 {@link Biz}
         * @param name {@link #getName()}的值
         * @return 对应的{@link Biz}
         */
        public static Biz fromName(String name) {
            // Same lookup as Status.fromValue: an exact, case-sensitive match on the name, with
            // UNKNOWN returned for null, for any unmatched string and for "unknown" itself.
            for (Biz biz : values()) {
                if (TextUtils.equals(biz.getName(), name)) {
                    return biz;
                }
            }

            return UNKNOWN;
        }

        /**
         * 业务名称
         * @return 业务名称
         */
        public String getName() {
            return this.name;
        }
    }
}
