/*
 * Carries the external container id and app id for a get-or-create content call; the no-argument
 * constructor leaves both null.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class GetOrCreateContainerContentRequest
{
    public String externalContainerId;
    public String appId;

    /**
     * The external id comes first, as in CreateContainerRequest but unlike
     * GetContainerContentRequest, which takes the app id first.
     */
    public GetOrCreateContainerContentRequest(String externalContainerId, String appId)
    {
        this.externalContainerId = externalContainerId;
        this.appId = appId;
    }

    public GetOrCreateContainerContentRequest()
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
        return "GetOrCreateContainerContentRequest{" +
                "externalContainerId=" + externalContainerId +
                ",appId=" + appId +
                "}";
    }
}
