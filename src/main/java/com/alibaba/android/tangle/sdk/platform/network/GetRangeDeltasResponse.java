/*
 * Holds the reply to a delta-range request: a list of DeltaModel and a hasMore flag. The
 * no-argument constructor leaves deltas null and hasMore false. The getters return the list as
 * stored.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.ArrayList;

public final class GetRangeDeltasResponse
{
    public ArrayList<DeltaModel> deltas;
    public boolean hasMore;

    public GetRangeDeltasResponse(ArrayList<DeltaModel> deltas, boolean hasMore)
    {
        this.deltas = deltas;
        this.hasMore = hasMore;
    }

    public GetRangeDeltasResponse()
    {
        this.hasMore = false;
    }

    public ArrayList<DeltaModel> getDeltas()
    {
        return deltas;
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    @Override
    public String toString()
    {
        return "GetRangeDeltasResponse{" +
                "deltas=" + deltas +
                ",hasMore=" + hasMore +
                "}";
    }
}
