package com.taobao.taopai.stage;

import unnamed.Extension2;

/**
 * A part a compositor hosts (built by getExtension from its ExtensionHost). The compositor tells it
 * when it starts on its GL thread, before and after each frame's layout, when it detaches its
 * extensions and when it stops. Each hook does nothing unless overridden.
 */
public abstract class AbstractExtension implements Extension2 {
    public void onStart() {
    }

    public void onBeginFrame() {
    }

    public void onEndFrame() {
    }

    public void onDetach() {
    }

    public void onStop() {
    }
}
