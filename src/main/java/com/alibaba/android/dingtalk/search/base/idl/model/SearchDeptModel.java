/*
 * Department entry held in OrgContactModel.depts, with an id, a name, a member count and
 * shortDept. decode fills indices 1 to 4 and ignores any other.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class SearchDeptModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long deptId;
    @FieldIndex(2)
    public String deptName;
    /**
     * memberCount stays null when index 3 is absent, which is distinct from a count of zero.
     */
    @FieldIndex(3)
    public Integer memberCount;
    @FieldIndex(4)
    public String shortDept;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                deptId = (Long) o;
                break;
            case 2:
                deptName = (String) o;
                break;
            case 3:
                memberCount = (Integer) o;
                break;
            case 4:
                shortDept = (String) o;
                break;
            default:
                break;
        }
    }
}
