/*
 * Wraps the ContainerContentModel from a get-or-create call; the no-argument constructor leaves it
 * null, and toString prints the nested model.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class GetOrCreateContainerContentResponse
{
    public ContainerContentModel containerContent;

    public GetOrCreateContainerContentResponse(ContainerContentModel containerContent)
    {
        this.containerContent = containerContent;
    }

    public GetOrCreateContainerContentResponse()
    {
    }

    public ContainerContentModel getContainerContent()
    {
        return containerContent;
    }

    @Override
    public String toString()
    {
        return "GetOrCreateContainerContentResponse{" +
                "containerContent=" + containerContent +
                "}";
    }
}
