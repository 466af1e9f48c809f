/*
 * Identifies a department by id and organization name, with value equality and hashing over both
 * fields so instances can act as set members or map keys.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public final class DeptObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -1638831887775187840L;

    @SerializationOptions
    @FieldKey("deptId")
    public long deptId;

    @SerializationOptions
    @FieldKey("deptOrgName")
    public String deptOrgName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        //check instance type
        if (o == null || DeptObject.class != o.getClass()) {
            return false;
        }
        DeptObject that = (DeptObject)o;
        //compare fields
        return deptId == that.deptId && Objects.equals(deptOrgName, that.deptOrgName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always share a hash;
        // changing a field alters the hash of an object already stored in a HashSet.
        return Objects.hash(deptId, deptOrgName);
    }

    @Override
    public String toString() {
        return "{" + "deptId=" + deptId + ", deptOrgName='" + deptOrgName + '\'' + '}';
    }
}
