/*
 * Wraps the ContainerMetaModel from a container-creation result; the no-argument constructor
 * leaves it null, and toString nests the meta's own toString output.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class CreateContainerResponse
{
    public ContainerMetaModel containerMeta;

    public CreateContainerResponse(ContainerMetaModel containerMeta)
    {
        this.containerMeta = containerMeta;
    }

    public CreateContainerResponse()
    {
    }

    public ContainerMetaModel getContainerMeta()
    {
        return containerMeta;
    }

    @Override
    public String toString()
    {
        return "CreateContainerResponse{" +
                "containerMeta=" + containerMeta +
                "}";
    }
}
