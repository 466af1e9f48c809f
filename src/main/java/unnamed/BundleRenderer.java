package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.frame.drawer.FrameGlDrawer;

/**
 * The renderer that draws a bundle of frames on one surface (FrameBundleEglRender), as the frame
 * owners see it: its GL drawer, a frame drawer per frame key, and a clear of the surface.
 */
public interface BundleRenderer {
    void requestClear();

    FrameGlDrawer getGlDrawer();

    FrameDrawer getFrameDrawer(String key);
}
