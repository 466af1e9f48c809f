/*
 * A plain member-role record holding an open id, a role number and an extension map. It has static
 * converters to the RoleModel idl type and a helper that collects open ids.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.idl.im.models.RoleModel;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Role {
    public long openId;
    public int role;
    public Map<String, String> extension;

    /**
     * Null or empty input gives null, not an empty list. Null entries are skipped.
     */
    public static List<Long> getOpenIds(List<Role> roles) {
        if (ListUtils.isNullOrEmpty(roles)) {
            return null;
        }
        List<Long> openIdList = new ArrayList<Long>(roles.size());
        for (Role roleInfo : roles) {
            if (roleInfo != null) {
                openIdList.add(Long.valueOf(roleInfo.openId));
            }
        }
        return openIdList;
    }
    public static RoleModel toRoleModel(Role roleInfo) {
        if (roleInfo == null) {
            return null;
        }
        // Copies the open id and role. The extension map is the same object, not a copy.
        RoleModel roleModel = new RoleModel();
        roleModel.openId = roleInfo.openId;
        roleModel.role = roleInfo.role;
        roleModel.extension = roleInfo.extension;
        return roleModel;
    }

    /**
     * Follows the same null rules as getOpenIds: null for empty input, and null roles are dropped.
     */
    public static List<RoleModel> toRoleModels(List<Role> roles) {
        if (ListUtils.isNullOrEmpty(roles)) {
            return null;
        }

        List<RoleModel> roleModels = new ArrayList<RoleModel>(roles.size());
        for (Role roleInfo : roles) {
            if (roleInfo != null) {
                roleModels.add(toRoleModel(roleInfo));
            }
        }
        return roleModels;
    }

    /**
     * Creates the extension map if it is absent, then sets joinGroupType, overwriting any earlier
     * value; repeating the call changes nothing. If the map is shared with a RoleModel built
     * earlier, that model sees the change too.
     */
    public void markOwnerInviteFree() {
        if (extension == null) {
            extension = new HashMap<String, String>();
        }
        extension.put("joinGroupType", "ownerInviteFree");
    }
}
