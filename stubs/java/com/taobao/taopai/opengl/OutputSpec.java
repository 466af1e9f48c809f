/*
 * Stand-in for the taopai GL pipeline's output description (the native renderer is not rebuilt):
 * the surface a GlRenderer draws one frame to, the viewport inside it and the render flags.
 */
package com.taobao.taopai.opengl;

public class OutputSpec {
    public RenderOutput output;
    public int x;
    public int y;
    public int width;
    public int height;
    public int flags;

    public void setViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
