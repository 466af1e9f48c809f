/*
 * Abstract contract for a driver that reports its type and name and decides whether it accepts a
 * RenderOutput. It builds outputs from native handles, and configures, invokes and releases work
 * addressed by an integer id.
 */
package com.taobao.taopai.opengl;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class Driver {
    public abstract int getType();

    public abstract String getName();

    public abstract boolean accept(int type, RenderOutput description);

    public abstract boolean configure(int id, RenderOutput description);

    @NonNull
    public abstract RenderOutput createOutput(Object nativeHandle) throws RuntimeException;

    public abstract void release(int id);

    public abstract int invoke(int id, @Nullable Object description) throws Exception;
}
