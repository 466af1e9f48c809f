/*
 * Abstract render target that reports its width and height, is prepared and closed by its
 * subclass, and carries a settable long handle.
 */
package com.taobao.taopai.opengl;

import java.io.Closeable;

public abstract class RenderOutput implements Closeable {
    /**
     * Sentinel meaning no handle has been assigned; it is the initial value of handle.
     */
    public static final long NO_HANDLE = Long.MIN_VALUE;

    public long handle = NO_HANDLE;

    abstract public int getWidth();

    abstract public int getHeight();

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    abstract public void prepare();

    @Override
    abstract public void close();
}
