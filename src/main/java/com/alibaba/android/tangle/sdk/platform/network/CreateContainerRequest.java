/*
 * Carries the external container id and app id for creating a container. The no-argument
 * constructor leaves both null, and nothing here checks them.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class CreateContainerRequest
{
    public String externalContainerId;
    public String appId;

    public CreateContainerRequest(String externalContainerId, String appId)
    {
        this.externalContainerId = externalContainerId;
        this.appId = appId;
    }

    public CreateContainerRequest()
    {
    }

    public String getAppId()
    {
        return appId;
    }

    public String getExternalContainerId()
    {
        return externalContainerId;
    }

    @Override
    public String toString()
    {
        return "CreateContainerRequest{" +
                "externalContainerId=" + externalContainerId +
                ",appId=" + appId +
                "}";
    }
}
