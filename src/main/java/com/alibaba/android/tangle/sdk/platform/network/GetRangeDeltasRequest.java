/*
 * Asks for the deltas of one container between a start and an end revision, together with a limit.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class GetRangeDeltasRequest
{
    public String containerId;
    public long startRevision;
    public long endRevision;
    public int limit;

    /**
     * All values are stored as given; nothing here checks that startRevision does not exceed
     * endRevision or that limit is positive.
     */
    public GetRangeDeltasRequest(String containerId, long startRevision, long endRevision, int limit)
    {
        this.containerId = containerId;
        this.startRevision = startRevision;
        this.endRevision = endRevision;
        this.limit = limit;
    }

    public GetRangeDeltasRequest()
    {
        this.startRevision = 0;
        this.endRevision = 0;
        this.limit = 0;
    }

    public String getContainerId()
    {
        return containerId;
    }

    public long getEndRevision()
    {
        return endRevision;
    }

    public int getLimit()
    {
        return limit;
    }

    public long getStartRevision()
    {
        return startRevision;
    }

    @Override
    public String toString()
    {
        return "GetRangeDeltasRequest{" +
                "containerId=" + containerId +
                ",startRevision=" + startRevision +
                ",endRevision=" + endRevision +
                ",limit=" + limit +
                "}";
    }
}
