package unnamed;

import android.opengl.EGLDisplay;

import com.taobao.taopai.tracking.Tracker;

/**
 * What a GraphicsDevice is built on (GraphicsDeviceFactory.create): the EGL display, the context
 * version asked for, the name its command queue threads take, and the tracker it reports to.
 */
public final class GraphicsContext {
    public final EGLDisplay display;
    public final int contextVersion;
    public final String commandQueueName;
    public final Tracker tracker;

    public GraphicsContext(EGLDisplay display, int contextVersion, String commandQueueName, Tracker tracker) {
        this.display = display;
        this.contextVersion = contextVersion;
        this.commandQueueName = commandQueueName;
        this.tracker = tracker;
    }
}
