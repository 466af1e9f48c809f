/*
 * Identifies a container both by its own id and by an app id plus an external id, and records its
 * status. CreateContainerResponse and ContainerContentModel carry instances of it.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class ContainerMetaModel
{
    public String containerId;
    public ContainerStatus status;
    public String appId;
    public String externalContainerId;

    public ContainerMetaModel(String containerId, ContainerStatus status, String appId, String externalContainerId)
    {
        this.containerId = containerId;
        // A null status becomes LIVED, matching the no-argument constructor, so getStatus returns
        // null only if the public field is reassigned.
        this.status = status == null ? ContainerStatus.LIVED : status;
        this.appId = appId;
        this.externalContainerId = externalContainerId;
    }

    public ContainerMetaModel()
    {
        this.status = ContainerStatus.LIVED;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getContainerId()
    {
        return containerId;
    }

    public String getExternalContainerId()
    {
        return externalContainerId;
    }

    public ContainerStatus getStatus()
    {
        return status;
    }

    @Override
    public String toString()
    {
        return "ContainerMetaModel{" +
                "containerId=" + containerId +
                ",status=" + status +
                ",appId=" + appId +
                ",externalContainerId=" + externalContainerId +
                "}";
    }
}
