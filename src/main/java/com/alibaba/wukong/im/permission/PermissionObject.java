/*
 * Wraps a permission group name and an integer status, built from the IDL PermissionModel either
 * singly or as a list. Equality and hashing both use the two fields, so instances can serve as set
 * members or map keys.
 */
package com.alibaba.wukong.im.permission;

import android.text.TextUtils;

import com.alibaba.wukong.idl.im.models.PermissionModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PermissionObject implements Serializable {

    private static final long serialVersionUID = -4022240943490429290L;

    public String permissionGroup;

    /**
     * permission status
     */
    public int status;

    public PermissionObject(String permission, int status) {
        super();
        this.permissionGroup = permission;
        this.status = status;
    }

    public static PermissionObject fromIdl(PermissionModel model) {
        if (model == null)
            return null;

        // A null model status passes through Utils.integerOrZero rather than being unboxed
        // directly.
        return new PermissionObject(model.permissionGroup, Utils.integerOrZero(model.status));
    }

    /**
     * Convert permission list to PermissionObject list
     */
    public static List<PermissionObject> fromIdl(List<PermissionModel> models) {
        if (models == null)
            return null;

        List<PermissionObject> ret = new ArrayList<PermissionObject>(models.size());
        for (PermissionModel model : models) {
            PermissionObject p = fromIdl(model);
            // A null element maps to null above and is dropped here, so [m1, null] yields one
            // object; an empty input yields an empty list, not null.
            if (p != null)
                ret.add(p);
        }

        return ret;
    }

    public PermissionObject() {

    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PermissionObject)) {
            return false;
        }
        PermissionObject p = (PermissionObject) o;
        // TextUtils.equals treats two null groups as equal; a null argument fails the instanceof
        // test.
        return status == p.status && TextUtils.equals(permissionGroup, p.permissionGroup);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Example: group null and status 2 give 17 + 2 * 31 = 79; equal objects always produce the
        // same value.
        ret = permissionGroup == null ? ret : ret + permissionGroup.hashCode() * 31;
        ret = ret + status * 31;
        return ret;
    }
}
