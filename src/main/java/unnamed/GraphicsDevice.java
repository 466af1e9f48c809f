package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.taobao.retrovk.opengl.GraphicsDeviceDescription;
import com.taobao.taopai.opengl.Driver;
import com.taobao.taopai.opengl.EGLConfigChooser;
import com.taobao.taopai.opengl.RenderOutput;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The GL device a session renders with. Command queue 0 runs on a thread of its own, where the
 * device's EGL context (client version 3 when the context version asks for more than 1 and the
 * display has it, else 2) is made current on a 1x1 pbuffer; its description (the GL version) is
 * read there, and then the creation listener is told. Every further queue runs on a thread of its
 * own with a context that shares the first. Window surfaces (createRenderOutput) are drawn to
 * after CommandQueue.present and shown by CommandQueue.render, through the device's EGL driver.
 * Fences need GL ES 3.
 */
public class GraphicsDevice implements Closeable {
    public static final String TAG = "GraphicsDevice";

    public final GraphicsContext context;
    public final Object configOrChooser;
    public final Consumer<GraphicsDevice> onCreated;
    public final Features features = new Features();
    public final EglDriver driver = new EglDriver();
    public final ArrayList<QueueThread> queues = new ArrayList<>();
    public final CountDownLatch created = new CountDownLatch(1);
    public volatile EGLConfig config;
    public volatile EGLContext sharedContext = EGL14.EGL_NO_CONTEXT;
    public volatile GraphicsDeviceDescription description;

    public GraphicsDevice(GraphicsContext context, Object eglConfigOrChooser, Consumer<GraphicsDevice> onCreated) {
        this.context = context;
        this.configOrChooser = eglConfigOrChooser;
        this.onCreated = onCreated;
        createCommandQueue(0);
    }

    /**
     * What the device can do; known once the first queue has made the context current.
     */
    public static class Features {
        public volatile boolean fenceSyncSupported;

        public boolean isFenceSyncSupported() {
            return fenceSyncSupported;
        }
    }

    /**
     * One command queue's thread with its own context and pbuffer.
     */
    public static final class QueueThread {
        public final HandlerThread thread;
        public final CommandQueue queue;
        public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        public EGLSurface pbuffer = EGL14.EGL_NO_SURFACE;

        public QueueThread(HandlerThread thread, CommandQueue queue) {
            this.thread = thread;
            this.queue = queue;
        }
    }

    public Features getFeatures() {
        return features;
    }

    /**
     * Null until the first queue has read the GL version (or when the context could not be made).
     */
    public GraphicsDeviceDescription getDescription() {
        return description;
    }

    /**
     * Waits up to timeoutMs for the first queue to read the GL version.
     */
    public GraphicsDeviceDescription queryDescription(int timeoutMs) {
        try {
            created.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return description;
    }

    /**
     * How many queues may render side by side: two when the machine has two or more cores.
     */
    /**
     * A compositor takes the device's GL context before it builds its stage and gives it back in
     * release; this counts the users. Without a GL context (no config chosen) it throws
     * IllegalStateException, which the compositors report.
     */
    public synchronized void attach() {
        if (null == config) {
            throw new IllegalStateException("graphics device has no GL context");
        }
        ++attachCount;
    }

    public synchronized void detach() {
        if (attachCount <= 0) {
            throw new IllegalStateException("graphics device not attached");
        }
        --attachCount;
    }

    public int attachCount;

    public int getRenderThreadCount() {
        return Math.min(2, Runtime.getRuntime().availableProcessors());
    }

    /**
     * The queue of this index, started on its own thread the first time it is asked for.
     */
    public synchronized CommandQueue createCommandQueue(int index) {
        while (queues.size() <= index) {
            queues.add(null);
        }
        QueueThread q = queues.get(index);
        if (null != q) {
            return q.queue;
        }
        HandlerThread thread = new HandlerThread(context.commandQueueName + "-" + index);
        thread.start();
        CommandQueue queue = new CommandQueue(index, thread.getLooper(), driver, this);
        final QueueThread started = new QueueThread(thread, queue);
        queues.set(index, started);
        queue.post(() -> setUp(started, index));
        return queue;
    }

    /**
     * A window surface on the device's config; waits until queue 0 has chosen the config.
     */
    public RenderOutput createRenderOutput(Surface surface) {
        try {
            created.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return driver.createOutput(surface);
    }

    public final void setUp(QueueThread q, int index) {
        EGLDisplay display = context.display;
        try {
            if (0 == index) {
                Object c = configOrChooser;
                config = c instanceof EGLConfig ? (EGLConfig) c : ((EGLConfigChooser) c).chooseConfig(display);
            } else {
                created.await();
            }
            if (null == config) {
                return;
            }
            q.eglContext = createContext(display, 0 == index ? EGL14.EGL_NO_CONTEXT : sharedContext);
            q.pbuffer = EGL14.eglCreatePbufferSurface(display, config,
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, q.pbuffer, q.pbuffer, q.eglContext);
            if (0 == index) {
                sharedContext = q.eglContext;
                GraphicsDeviceDescription desc = new GraphicsDeviceDescription();
                desc.queryVersion();
                features.fenceSyncSupported = desc.isVersion3OrAbove();
                description = desc;
            }
        } catch (Exception e) {
            Log.e(TAG, "command queue " + index + " has no GL context", e);
        } finally {
            if (0 == index) {
                created.countDown();
                if (null != onCreated && null != description) {
                    onCreated.accept(this);
                }
            }
        }
    }

    public final EGLContext createContext(EGLDisplay display, EGLContext share) {
        int version = context.contextVersion > 1 ? 3 : 2;
        EGLContext eglContext = EGL14.eglCreateContext(display, config, share,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE}, 0);
        if (EGL14.EGL_NO_CONTEXT.equals(eglContext) && version > 2) {
            eglContext = EGL14.eglCreateContext(display, config, share,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        return eglContext;
    }

    public final synchronized QueueThread getQueueThread(int index) {
        return index < queues.size() ? queues.get(index) : null;
    }

    /**
     * Each queue's thread lets go of its context and pbuffer, then ends.
     */
    @Override
    public synchronized void close() {
        for (QueueThread q : queues) {
            if (null == q) {
                continue;
            }
            q.queue.post(() -> releaseEgl(q));
            q.thread.quitSafely();
        }
        queues.clear();
    }

    private void releaseEgl(QueueThread q) {
        EGLDisplay display = context.display;
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (!EGL14.EGL_NO_SURFACE.equals(q.pbuffer)) {
            EGL14.eglDestroySurface(display, q.pbuffer);
            q.pbuffer = EGL14.EGL_NO_SURFACE;
        }
        if (!EGL14.EGL_NO_CONTEXT.equals(q.eglContext)) {
            EGL14.eglDestroyContext(display, q.eglContext);
            q.eglContext = EGL14.EGL_NO_CONTEXT;
        }
    }

    /**
     * A window surface the queues draw to.
     */
    public final class WindowOutput extends RenderOutput {
        public EGLSurface surface;

        public WindowOutput(Object nativeWindow) {
            surface = EGL14.eglCreateWindowSurface(context.display, config, nativeWindow,
                    new int[]{EGL14.EGL_NONE}, 0);
            if (EGL14.EGL_NO_SURFACE.equals(surface)) {
                throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }

        public final int query(int attribute) {
            int[] value = new int[1];
            EGL14.eglQuerySurface(context.display, surface, attribute, value, 0);
            return value[0];
        }

        @Override
        public int getWidth() {
            return query(EGL14.EGL_WIDTH);
        }

        @Override
        public int getHeight() {
            return query(EGL14.EGL_HEIGHT);
        }

        @Override
        public void prepare() {
        }

        @Override
        public void close() {
            if (!EGL14.EGL_NO_SURFACE.equals(surface)) {
                EGL14.eglDestroySurface(context.display, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }
        }
    }

    /**
     * The device's EGL driver: configure makes an output current on a queue (null: the queue's
     * pbuffer), accept shows what was drawn to it, stamped with its handle as the presentation time
     * in nanoseconds when one is set.
     */
    public final class EglDriver extends Driver {
        @Override
        public int getType() {
            return 0;
        }

        @Override
        public String getName() {
            return "EGL";
        }

        @Override
        public boolean configure(int id, RenderOutput description) {
            QueueThread q = getQueueThread(id);
            if (null == q) {
                return false;
            }
            EGLSurface surface = description instanceof WindowOutput ? ((WindowOutput) description).surface : q.pbuffer;
            return EGL14.eglMakeCurrent(context.display, surface, surface, q.eglContext);
        }

        @Override
        public boolean accept(int id, RenderOutput description) {
            if (!(description instanceof WindowOutput)) {
                return false;
            }
            EGLSurface surface = ((WindowOutput) description).surface;
            if (RenderOutput.NO_HANDLE != description.getHandle()) {
                EGLExt.eglPresentationTimeANDROID(context.display, surface, description.getHandle());
            }
            return EGL14.eglSwapBuffers(context.display, surface);
        }

        @Override
        public RenderOutput createOutput(Object nativeHandle) throws RuntimeException {
            return new WindowOutput(nativeHandle);
        }

        @Override
        public void release(int id) {
            QueueThread q = getQueueThread(id);
            if (null != q) {
                q.queue.post(() -> releaseEgl(q));
                q.thread.quitSafely();
            }
        }

        @Override
        public int invoke(int id, Object description) throws Exception {
            return 0;
        }
    }
}
