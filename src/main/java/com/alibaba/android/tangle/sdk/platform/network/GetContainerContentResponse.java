/*
 * Wraps the ContainerContentModel returned for a GetContainerContentRequest; the no-argument
 * constructor leaves it null, and toString nests the model's full output.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class GetContainerContentResponse
{
    public ContainerContentModel containerContent;

    public GetContainerContentResponse(ContainerContentModel containerContent)
    {
        this.containerContent = containerContent;
    }

    public GetContainerContentResponse()
    {
    }

    public ContainerContentModel getContainerContent()
    {
        return containerContent;
    }

    @Override
    public String toString()
    {
        return "GetContainerContentResponse{" +
                "containerContent=" + containerContent +
                "}";
    }
}
