/*
 * Workspace selection, either a plain workspace or an invitation, mapped to and from JSON by
 * fastjson under keys equal to the Java field names. equals and hashCode use all six fields, so
 * two instances with the same values match in hash sets and maps.
 */
package com.alibaba.android.dingtalk.personalbase.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class WorkspaceSelectedObject {
    @JSONField(name = "workspaceId")
    public String workspaceId;

    @JSONField(name = "workspaceName")
    public String workspaceName;

    @JSONField(name = "isInvitation")
    public boolean isInvitation;

    @JSONField(name = "invitationId")
    public String invitationId;

    @JSONField(name = "planName")
    public String planName;

    @JSONField(name = "planType")
    public String planType;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a base instance, even when
        // every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WorkspaceSelectedObject that = (WorkspaceSelectedObject) o;
        return isInvitation == that.isInvitation &&
                Objects.equals(workspaceId, that.workspaceId) &&
                Objects.equals(workspaceName, that.workspaceName) &&
                Objects.equals(invitationId, that.invitationId) &&
                Objects.equals(planName, that.planName) &&
                Objects.equals(planType, that.planType);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects share a hash. Changing
        // a field after the object is put in a hash set or map changes its hash.
        return Objects.hash(workspaceId, workspaceName, isInvitation, invitationId, planName, planType);
    }
}
