/*
 * Wraps the ContainerContentModel from a latest-content fetch; the no-argument constructor leaves
 * it null, and callers must check it before reading snapshot or deltas.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class GetLatestContainerContentResponse
{
    public ContainerContentModel containerContent;

    public GetLatestContainerContentResponse(ContainerContentModel containerContent)
    {
        this.containerContent = containerContent;
    }

    public GetLatestContainerContentResponse()
    {
    }

    public ContainerContentModel getContainerContent()
    {
        return containerContent;
    }

    @Override
    public String toString()
    {
        return "GetLatestContainerContentResponse{" +
                "containerContent=" + containerContent +
                "}";
    }
}
