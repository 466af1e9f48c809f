/*
 * Holds a single boolean, local, which isLocal returns and toString prints; the no-argument
 * constructor leaves it false.
 */
package com.alibaba.android.tangle.sdk;

public final class DJOperationContext
{
    public boolean local;

    public DJOperationContext(boolean local)
    {
        this.local = local;
    }

    public DJOperationContext()
    {
        this.local = false;
    }

    public boolean isLocal()
    {
        return local;
    }

    @Override
    public String toString()
    {
        return "DJOperationContext{" +
                "isLocal=" + local +
                "}";
    }
}
