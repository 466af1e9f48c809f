/*
 * Builder that collects EGL setup options through chainable setters and turns them into a
 * GraphicsDevice in create. Defaults are the tracker from Trackers, context version 1, the queue
 * name "DefaultCommandQueue" and a 1×1 surface size. create supplies a display, wraps it in a
 * GraphicsContext, and hands the device the explicit config if one was set, otherwise the chooser.
 * defaultChooser builds a standard rule list for EGLConfigChooser.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;

import java.util.function.Consumer;
import unnamed.GraphicsContext;
import unnamed.GraphicsDevice;

public class GraphicsDeviceFactory {
    public Tracker tracker;
    public EGLDisplay display;
    public int contextVersion;
    public EGLConfig config;
    public EGLConfigChooser chooser;
    public String commandQueueName;
    public int surfaceWidth;
    public int surfaceHeight;
    public Consumer<GraphicsDevice> completionListener;

    public GraphicsDeviceFactory() {
        tracker = Trackers.tracker;
        contextVersion = 1;
        commandQueueName = "DefaultCommandQueue";
        surfaceWidth = 1;
        surfaceHeight = 1;
    }

    public static EGLConfigChooser defaultChooser() {
        // Rule order is priority order. Only the requireAtLeast rules can reject, so configs with
        // fewer than 8 bits in any color channel are dropped, and exactly 8 bits scores 0 and
        // outranks wider channels. Stencil and depth use threshold 0: they score minus the size,
        // which favors the smallest. In each requireMask pair, configs with the broader mask rank
        // first.
        EGLConfigChooser chooser = new EGLConfigChooser();
        // color
        chooser.requireAtLeast(EGL14.EGL_RED_SIZE, 8, 0)
               .requireAtLeast(EGL14.EGL_GREEN_SIZE, 8, 0)
               .requireAtLeast(EGL14.EGL_BLUE_SIZE, 8, 0)
               .requireAtLeast(EGL14.EGL_ALPHA_SIZE, 8, 0);
        // stencil and depth
        chooser.requireAtLeast(EGL14.EGL_STENCIL_SIZE, 0, 0)
               .requireAtLeast(EGL14.EGL_DEPTH_SIZE, 0, 0);
        // surface
        chooser.requireMask(EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, 0)
               .requireMask(EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, 0);
        // context
        chooser.requireMask(EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT, 0)
               .requireMask(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0);
        // These rules score 1 or 0 and never reject. Because earlier rules dominate, ES2
        // conformance outweighs ES3 conformance.
        chooser.requireMask(EGL14.EGL_CONFORMANT, EGL14.EGL_OPENGL_ES2_BIT, 0)
               .requireMask(EGL14.EGL_CONFORMANT, EGLExt.EGL_OPENGL_ES3_BIT_KHR, 0);
        chooser.requireEqual(EGLExt.EGL_RECORDABLE_ANDROID, EGL14.EGL_TRUE, 0);
        // valid
        chooser.requireEqual(EGL14.EGL_NATIVE_VISUAL_ID, EGL14.EGL_TRUE, 0);
        // NONE and SLOW_CONFIG are separate rules, so a config with no caveat ranks first, a slow
        // one next, and any other caveat last.
        chooser.requireEqual(EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_NONE, 0)
               .requireEqual(EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_SLOW_CONFIG, 0);
        // preferences
        chooser.preferMaximum(EGL14.EGL_BUFFER_SIZE);
        chooser.preferMaximum(EGL14.EGL_SAMPLE_BUFFERS);
        chooser.preferMaximum(EGL14.EGL_SAMPLES);
        chooser.preferMaximum(EGL14.EGL_CONFIG_ID);

        return chooser;
    }

    public GraphicsDevice create() {
        EGLDisplay display = this.display;
        // Without a preset display, the default display is fetched and initialized here. The
        // version outputs are discarded.
        if (null == display) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            EGL14.eglInitialize(display, new int[1], 0, new int[1], 0);
        }

        GraphicsContext context = new GraphicsContext(display, contextVersion, commandQueueName, tracker);

        // An explicit config takes precedence over the chooser. If neither is set, null is passed.
        Object c = null != config ? config : chooser;

        GraphicsDevice device = new GraphicsDevice(context, c, completionListener);
        return device;
    }

    public GraphicsDeviceFactory setContextVersion(int version) {
        contextVersion = version;

        return this;
    }

    public GraphicsDeviceFactory setConfig(EGLConfig config) {
        this.config = config;

        return this;
    }

    public GraphicsDeviceFactory setChooser(EGLConfigChooser chooser) {
        this.chooser = chooser;

        return this;
    }

    public GraphicsDeviceFactory setSurfaceSize(int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;

        return this;
    }

    public GraphicsDeviceFactory setCompletionListener(Consumer<GraphicsDevice> listener) {
        completionListener = listener;

        return this;
    }

    public GraphicsDeviceFactory setDisplay(EGLDisplay display) {
        this.display = display;

        return this;
    }

    public GraphicsDeviceFactory setCommandQueueName(String name) {
        commandQueueName = name;

        return this;
    }

    public GraphicsDeviceFactory setTracker(Tracker tracker) {
        this.tracker = tracker;

        return this;
    }
}
