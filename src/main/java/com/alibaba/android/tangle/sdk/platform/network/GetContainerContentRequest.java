/*
 * Asks for a container's content by app id and external id, together with a revision and a limit.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class GetContainerContentRequest
{
    public String appId;
    public String externalContainerId;
    public long revision;
    public int limit;

    /**
     * Unlike GetOrCreateContainerContentRequest, the app id comes first here; all four values are
     * stored without checks, negative numbers included.
     */
    public GetContainerContentRequest(String appId, String externalContainerId, long revision, int limit)
    {
        this.appId = appId;
        this.externalContainerId = externalContainerId;
        this.revision = revision;
        this.limit = limit;
    }

    public GetContainerContentRequest()
    {
        // These assignments only restate Java's default of 0; the two ids stay null.
        this.revision = 0;
        this.limit = 0;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getExternalContainerId()
    {
        return externalContainerId;
    }

    public int getLimit()
    {
        return limit;
    }

    public long getRevision()
    {
        return revision;
    }

    @Override
    public String toString()
    {
        return "GetContainerContentRequest{" +
                "appId=" + appId +
                ",externalContainerId=" + externalContainerId +
                ",revision=" + revision +
                ",limit=" + limit +
                "}";
    }
}
