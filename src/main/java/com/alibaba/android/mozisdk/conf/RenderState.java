package com.alibaba.android.mozisdk.conf;

/**
 * A video render's life cycle as McsRenderImpl reports it to its RenderListener: Prepared once
 * bound to a view, Rendering from the first frame drawn, Released when unbound.
 */
public enum RenderState {
    Prepared,
    Rendering,
    Released
}
