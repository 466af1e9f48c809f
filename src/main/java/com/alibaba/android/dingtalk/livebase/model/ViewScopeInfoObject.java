/*
 * Holds a list of DeptObject and a list of LiveUserObject, with equals and hashCode defined over
 * both lists.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public final class ViewScopeInfoObject implements Serializable {
    private static final long serialVersionUID = 3304721240328473180L;
    @SerializationOptions
    @FieldKey("deptList")
    public List<DeptObject> deptList;
    @SerializationOptions
    @FieldKey("userList")
    public List<LiveUserObject> userList;

    /**
     * Lists compare with List.equals, so order matters and the same users in a different order are
     * unequal; two null lists count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewScopeInfoObject viewScopeInfoObject = (ViewScopeInfoObject) obj;
        if (!Objects.equals(this.userList, viewScopeInfoObject.userList) ||
                !Objects.equals(this.deptList, viewScopeInfoObject.deptList)) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies userList's hash by 31 and adds deptList's; a null list counts as 0, so two null
     * lists give 0.
     */
    @Override
    public int hashCode() {
        return (Objects.hashCode(this.userList) * 31) + Objects.hashCode(this.deptList);
    }
}
