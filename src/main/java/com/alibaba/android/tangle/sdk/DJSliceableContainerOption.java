/*
 * Bundles the arguments that DJLoader.getSliceableContainer takes: a policy, a URI and a list of
 * ids. The fields are public, and the getters return them as stored.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;

public final class DJSliceableContainerOption
{
    public DJContainerPolicy policy;
    public String uri;
    public ArrayList<String> cdsIdList;

    public DJSliceableContainerOption(DJContainerPolicy policy, String uri, ArrayList<String> cdsIdList)
    {
        // A null policy becomes GENERAL, the same value the no-argument constructor sets, so
        // getPolicy returns null only if the public field is reassigned; uri and cdsIdList are
        // kept as given, null included.
        this.policy = policy == null ? DJContainerPolicy.GENERAL : policy;
        this.uri = uri;
        this.cdsIdList = cdsIdList;
    }

    public DJSliceableContainerOption()
    {
        this.policy = DJContainerPolicy.GENERAL;
    }

    public ArrayList<String> getCdsIdList()
    {
        return cdsIdList;
    }

    public DJContainerPolicy getPolicy()
    {
        return policy;
    }

    public String getUri()
    {
        return uri;
    }

    @Override
    public String toString()
    {
        return "DJSliceableContainerOption{" +
                "policy=" + policy +
                ",uri=" + uri +
                ",cdsIdList=" + cdsIdList +
                "}";
    }
}
