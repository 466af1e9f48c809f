/*
 * Composites frames on a GL command-queue thread by running the device image host's texture
 * through a Stage and delivering the result to a texture listener and/or a presented RenderOutput.
 * An extension calls scheduleTask on the nested host bridge to set a time and native handle; that
 * starts a state machine that goes from idle to scheduled, waits in pending until stage, scene and
 * image host are ready, then renders and returns to idle. FrameState carries the per-frame texture
 * chain, where each pass's output texture becomes the next pass's input. Stage resources exist
 * only between initializeStage, which needs a current EGL context, and releaseStage, and output
 * and layout values stored earlier are reapplied when the stage is built. Registered extensions
 * get start, stop, begin-frame and end-frame callbacks in registration order.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES20;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.engine.EngineModule;
import com.taobao.taopai.jni.MessageQueue;
import com.taobao.taopai.media.android.PhenixBitmapLoader;
import com.taobao.taopai.opengl.Draw2DContext;
import com.taobao.taopai.opengl.FramebufferCache;
import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.BitmapLoader;
import unnamed.CommandQueue;
import unnamed.CompositorHost;
import unnamed.Extension2;
import unnamed.GlRenderer;
import unnamed.GlUtils;
import unnamed.ImageLoader2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RefCounted2;
import unnamed.TextureListener;
import unnamed.Transformer;

@SuppressWarnings({"unused", "ThisEscapedInObjectConstruction"})
public final
class LegacyCompositor extends AbstractCompositor implements
        Stage.StageListener
{
    // Layout state machine: IDLE, then STARTED while runLayoutPass is queued, then SCHEDULED, then
    // PENDING if not ready to draw or RUNNING during renderFrame, then IDLE again. Only IDLE
    // accepts a new scheduleTask.
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 2;
    private static final int STATE_LAYOUT_SCHEDULED = 3;
    private static final int STATE_LAYOUT_PENDING = 4;
    private static final int STATE_LAYOUT_RUNNING = 5;

    // Pass bits for renderFrame: DRAW_TEXTURE renders the stage, DRAW_OUTPUT draws the result to
    // the RenderOutput with Draw2DContext.
    private static final int FLAG_DRAW_TEXTURE = 0x02;
    private static final int FLAG_DRAW_OUTPUT = 0x08;

    private static final String TAG = "LegacyCompositor";

    static {
        // Native libraries are loaded once when the class initializes, before any instance can
        // build a Stage or MessageQueue.
        EngineModule.loadNativeLibraries();
    }

    private final Context context;
    private final Tracker tracker;
    /**
     * 渲染Thread
     */
    private final CommandQueue renderThread;

    private final ImageLoader2 bitmapLoader;

    private final ExtensionHostImpl hostBridge = new ExtensionHostImpl();
    /**
     * Extension List
     */
    private final ArrayList<AbstractExtension> extensions = new ArrayList<>();
    private int state = STATE_IDLE;
    private int outputWidth;
    private int outputHeight;
    // Holds the latest time (seconds) and native handle copied in by scheduleTask; the time is
    // applied to the stage in isReadyToDraw and converted to nanoseconds in renderFrame.
    private final ScheduleData scheduleData = new ScheduleData();

    /**
     * 真正的合成工作是交给 了stage, 一堆Element组合
     */
    private Stage stage;

    private final FrameState frameState = new FrameState();

    public RenderOutput renderOutput;
    // When set, it receives an extra reference to each rendered texture, and its presence forces a
    // second, output-drawing pass.
    private TextureListener outputSink;

    private MessageQueue messageQueue;

    private SceneContainer sceneContainer;

    private Draw2DContext draw2DContext;

    // FIXME layout related state bootstrap
    private int frameWidth;
    private int frameHeight;
    private int frameStride;
    private float[] transformMatrix;
    public boolean mirrored;
    // Set to 1 when mirrored, 0 otherwise, by setMirrored.
    private int mirrorState;

    // Set by setLayer; -1 skips the output pass unless a sink is attached, and any other value
    // adds it.
    private int orientation = -1;

    private FramebufferCache framebufferCache;

    private DeviceImageHost deviceImageHost;

    // Command buffer filled with Draw2DContext put calls and consumed by drawImage in the output
    // pass; allocated in initializeStage.
    private ByteBuffer pixelBuffer;

    public
    LegacyCompositor(Context context, CommandQueue renderThread, boolean mirror) {
        this.context = context;

        this.renderThread = renderThread;
        this.tracker = TrackerFactory.getDefault();
        this.bitmapLoader = createBitmapLoader();
    }

    /**
     * 图片加载器
     */
    private static ImageLoader2
    createBitmapLoader() {
        // Any Throwable from the Phenix loader, including a linkage error, falls back to the
        // BitmapLoader singleton.
        try {
            return PhenixBitmapLoader.getInstance();
        } catch (Throwable error) {
        }

        return BitmapLoader.getInstance();
    }

    private void
    traceLayout() {
    }

    private void
    traceState(int state) {
    }

    // Does nothing unless an EGL context is current on the calling thread; see
    // initWhenContextCurrent.
    @Override
    public void initialize() {
        initWhenContextCurrent();
    }

    @Override
    public void release() {
        releaseStage();
    }

    @Override
    public void close() {
    }

    // Only starts from IDLE, so a second call before the frame finishes is ignored; the pass
    // itself runs later on the render thread.
    public void
    startCompositing() {
        if (state != STATE_IDLE) {
            return;
        }
        state = STATE_STARTED;
        postToRenderThread(this::runLayoutPass);
    }

    // Requires stage, image host and scene container, and the image host must report ready; on
    // success it also pushes the scheduled time into the stage before rendering.
    private boolean
    isReadyToDraw() {
        if (null == stage) {
            return false;
        }

        DeviceImageHost imageHost = deviceImageHost;
        if (null == imageHost) {
            return false;
        }

        if (null != sceneContainer) {
            if (imageHost.isReady()) {
                float time = scheduleData.time;
                stage.setTime(time);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Goes through readPixels, so it updates frame layout parameters with stride 0, no mirroring
    // and no transform, not the output size used by renderFrame.
    @Override
    public void
    resize(int width, int height) {
        readPixels(width, height, 0, false, null);
    }

    // Returns the first registered extension that is an instance of clazz, in registration order,
    // or null if none matches.
    @Override
    public <T extends Extension2> T
    getComponent(
            Class<T> clazz) {
        for (AbstractExtension extension : extensions) {
            if (clazz.isInstance(extension)) {
                return clazz.cast(extension);
            }
        }

        return null;
    }

    // Returns early when no stage exists, so repeated pauses are harmless. Teardown order: 2D
    // context, stage, framebuffer cache, scene, extension onStop, message queue, then detach of
    // the render thread's capabilities.
    public void
    releaseStage() {
        if (stage == null) {
            return;
        }
        if (null != draw2DContext) {
            draw2DContext.close();
            draw2DContext = null;
        }
        stage.release();
        stage = null;
        framebufferCache.close();

        sceneContainer.release();
        sceneContainer = null;
        for (AbstractExtension extension : extensions) {
            extension.onStop();
        }
        messageQueue.release();
        messageQueue = null;
        // A detach failure is reported rather than thrown, so the rest of the teardown is already
        // done by this point.
        try {
            renderThread.capabilities.detach();
        } catch (IllegalStateException error) {
            tracker.reportThrowable(error);
        }
    }

    // Without a current EGL context nothing is created and the stage stays null, so isReadyToDraw
    // keeps returning false and layout passes stay pending.
    public void
    initWhenContextCurrent() {
        if (EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            return;
        }
        if (null == stage) {
            initializeStage();
        }
        return;
    }

    // Presents the current RenderOutput and unbinds any buffer and framebuffer so the stage starts
    // from default GL bindings.
    private void
    bindDefaultGlState() {
        renderThread.present(renderOutput);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void
    renderFrame() {
        if (null == stage) {
            return;
        }
        if (null == sceneContainer) {
            return;
        }
        DeviceImageHost imageHost = deviceImageHost;
        if (null == imageHost) {
            return;
        }
        // Seconds to nanoseconds, e.g. 0.5f becomes 500000000.
        float timeF = scheduleData.time;
        long timeNs = (long)(timeF * 1000000000);
        bindDefaultGlState();

        // The flag always ends with DRAW_TEXTURE set. No sink and orientation -1 gives 0x02, one
        // pass. A sink, or an orientation other than -1, gives 0x0A, two passes.
        int flag = (null != outputSink) ? FLAG_DRAW_TEXTURE : 0;
        if (-1 != orientation) {
            flag |= FLAG_DRAW_OUTPUT;
        }
        if (null != outputSink) {
            flag |= FLAG_DRAW_OUTPUT;
        }
        if (0 == flag) {
            flag = FLAG_DRAW_TEXTURE;
        }
        if (FLAG_DRAW_OUTPUT == flag) {
            flag |= FLAG_DRAW_TEXTURE;
        }
        // Passes after the first: 0 for a single pass, 1 for two. bindNextPass allocates an
        // offscreen texture while this count is above zero, so the last pass draws to the
        // RenderOutput.
        int count = Integer.bitCount(flag) - 1;

        final FrameState frameState = this.frameState;
        frameState.inputWidth = outputWidth;
        frameState.inputHeight = outputHeight;
        frameState.renderThread = this.renderThread;
        frameState.renderOutput = renderOutput;
        frameState.timestamp = timeNs;

        frameState.setPassCount(count);
        {
            // The acquired texture reference is handed to frameState, which releases it when the
            // input is replaced or the frame ends.
            RefCounted2<Texture> source = imageHost.acquireTexture();
            float[] transform = imageHost.transform;
            frameState.setInput(source, transform);
        }
        if (0 != (FLAG_DRAW_TEXTURE & flag)) {
            frameState.bindNextPass();
            Texture texture = frameState.inputTexture.value;
            final SceneContainer sceneState = this.sceneContainer;
            // The scene's texture element is retargeted each frame at the current input texture
            // and its transform.
            sceneState.textureElement.setTexture(texture.target, texture.textureId, frameState.inputTransform);
            // getOutputWidth returns the offscreen texture's id, or 0 when this pass targets the
            // default framebuffer.
            stage.render(frameState.getOutputWidth());
            // With an offscreen target, the rendered texture becomes the input of the next pass;
            // otherwise the RenderOutput is submitted with the frame timestamp.
            frameState.releaseOutput();
        }
        framebufferCache.detachAll();

        // The extra reference belongs to the sink; the compositor's own reference is dropped by
        // frameState.release at the end of the frame.
        if (null != outputSink) {
            RefCounted2<Texture> texture = frameState.inputTexture;
            texture.refCount.incrementAndGet();
            outputSink.onTextureReady(renderThread, texture, timeNs);
        }
        // This is the final pass, so bindNextPass presents the RenderOutput and clears it to
        // transparent black before drawing.
        if (0 != (FLAG_DRAW_OUTPUT & flag) ) {
            frameState.bindNextPass();
            Texture texture = frameState.inputTexture.value;
            ByteBuffer byteBuffer = pixelBuffer;
            Draw2DContext.putColorInts(byteBuffer, texture.target, outputWidth, outputHeight);
            // For orientation values other than -1 and 0x19, no layout, transform or rect is
            // written, only the color, layer and draw commands.
            if (-1 != orientation) {
                if (0x19 == orientation) {
                    draw2DContext.setOutputLayout(1 << 1, outputWidth, outputHeight);
                    Draw2DContext.putTransform(byteBuffer, 0, 0, outputWidth, outputHeight);
                    Draw2DContext.putRect(byteBuffer, 0, 0, outputWidth, outputHeight);
                }
            } else {
                draw2DContext.setOutputLayout(1, outputWidth, outputHeight);
                Draw2DContext.putTransform(byteBuffer, 0, 0, outputWidth, outputHeight);
                Draw2DContext.putRect(byteBuffer, 0, 0, outputWidth, outputHeight);
            }

            Draw2DContext.putLayerMatrix(byteBuffer, 0, texture.textureId, Matrix4.IDENTITY);
            draw2DContext.drawImage(byteBuffer);
            frameState.releaseOutput();
        }

        // Flushes the queued GL work before the frame's input reference is released.
        GlRenderer.flush();

        frameState.release();
    }

    public void
    postToRenderThread(Runnable runnable) {
        renderThread.post(runnable);
    }

    private void
    layoutCheckedOnThread() {
        doLayoutChecked();
    }

    // Runs only in SCHEDULED; otherwise it logs and returns. When not ready it parks in PENDING
    // until onStageRequestLayout or invalidate reschedules it.
    private void
    doLayoutChecked() {
        if (state != STATE_LAYOUT_SCHEDULED) {
            Log.errorFormat(TAG, "doLayoutChecked: unexpected state %d", state);
            return;
        }
        if (!isReadyToDraw()) {
            state = STATE_LAYOUT_PENDING;
            return;
        }
        state = STATE_LAYOUT_RUNNING;
        renderFrame();
        // State returns to IDLE before onEndFrame, so an extension may call scheduleTask from its
        // end-frame callback.
        state = STATE_IDLE;
        for (AbstractExtension extension : extensions) {
            extension.onEndFrame();
        }
    }

    // Only a PENDING layout is requeued; in any other state the request is logged and dropped, so
    // a request during RUNNING does not schedule a new frame.
    private void
    doScheduleLayoutChecked() {
        switch (state) {
        case STATE_LAYOUT_PENDING:
            postToRenderThread(this::doLayoutChecked);
            state = STATE_LAYOUT_SCHEDULED;
            break;
        default:
            Log.errorFormat(TAG, "doScheduleLayoutChecked: unexpected state %d", state);
            break;
        }
    }

    private void
    onRunLayoutPass() {
        runLayoutPass();
    }

    // Begin-frame callbacks run before the readiness check, so they fire even when the frame ends
    // up pending.
    private void
    runLayoutPass() {
        for (AbstractExtension extension : extensions) {
            extension.onBeginFrame();
        }
        state = STATE_LAYOUT_SCHEDULED;
        doLayoutChecked();
    }

    @Override
    public
    CompositorHost getRenderTarget() {
        return this;
    }

    @Override
    public
    void onStageRequestLayout(
            Stage stage) {
        doScheduleLayoutChecked();
    }

    @Override
    public
    void updateFromProject(
            Project project,
            int previousFlags) {
    }

    @Override
    public
    void onStageDetached(
            Stage stage) {
    }

    // Teardown runs on the render thread, where the GL context is bound.
    @Override
    public
    void onPause() {
        postToRenderThread(this::releaseStage);
    }

    @Override
    public
    void onResume() {
        postToRenderThread(this::initWhenContextCurrent);
    }

    @Override
    public
    void setShardMask(
            int shards) {
    }

    // The transformer builds the extension against the shared host bridge; the list accepts
    // duplicates, and each entry receives lifecycle callbacks.
    @Override
    public <T extends AbstractExtension>
    T getExtension(Transformer<ExtensionHost, T> transformer) {
        final ExtensionHostImpl hostBridge = this.hostBridge;
        T extension = transformer.transform(hostBridge);
        extensions.add(extension);
        return extension;
    }

    // Gives extensions access to the compositor's thread, loader, context, tracker and scheduling
    // without exposing the compositor itself.
    private final class ExtensionHostImpl extends ExtensionHost
    {
        ExtensionHostImpl() {

        }

        @Override
        public CommandQueue getGlContext() {
            return renderThread;
        }

        @Override
        public
        ImageLoader2 getAudioContext() {
            return bitmapLoader;
        }

        @Override
        public
        Context getContext() {
            return context;
        }

        @Override
        public
        long getNativeHandle() {
            return scheduleData.nativeHandle;
        }

        @Override
        public
        Tracker getTracker() {
            return tracker;
        }

        /**
         * True in any state except IDLE, i.e. while a frame is queued, pending or rendering.
         */
        @Override
        public
        boolean isActive() {
            return state != 0;
        }

        @Override
        public
        void invalidate() {
            doScheduleLayoutChecked();
        }

        @Override
        public
        boolean scheduleTask(final ScheduleData update) {
            // 注意 state = idle, 也就是表示上次合成一旦完成就表示scheduleTask是合法的
            if (state != STATE_IDLE) {
                return false;
            }
            // Values are copied into the compositor's own ScheduleData, so later changes to the
            // caller's object do not affect this frame.
            final ScheduleData destination = scheduleData;
            destination.time = update.time;
            destination.nativeHandle = update.nativeHandle;
            startCompositing();
            return true;
        }

        @Override
        public
        void resize(int outputWidth, int outputHeight) {
            applyOutputSize(outputWidth, outputHeight);
        }

        @Override
        public
        void bindData(DataHost dataSilo) {

        }

        /**
         * Must be called on the render thread, since renderFrame reads the sink there.
         */
        @Override
        public
        void attachListener(TextureListener sink) {
            ThreadCompat.assertOnHandlerThread(renderThread.handler);
            outputSink = sink;
        }

        @Override
        public
        void renderTo(
                @Nullable
                RenderOutput imageSink,
                int width,
                int height) {
            ThreadCompat.assertOnHandlerThread(renderThread.handler);
            renderOutput = imageSink;
            // A null sink also presents null, detaching the current surface; otherwise only the
            // output size is updated.
            if (null == imageSink) {
                renderThread.present(null);
            } else {
                applyOutputSize(width, height);
            }
        }

        @Override
        public void
        registerImageHost(
                DeviceImageHost imageHost) {
            deviceImageHost = imageHost;
        }

    }

    // Despite the name, only queues applyLayoutParams on the render thread; no pixels are read
    // here.
    @Override
    public void
    readPixels(int frameWidth, int frameHeight, int frameStride, boolean mirrored, float[] transformMatrix) {
        postToRenderThread(new Runnable() {
            @Override
            public void
            run() {
                applyLayoutParams(frameWidth, frameHeight, frameStride, mirrored, transformMatrix);
            }
        });
    }

    // Sizes are stored even without a stage, and initializeStage reapplies them once the stage
    // exists.
    private void
    applyOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        final Stage stage = this.stage;
        if (null != stage) {
            stage.setSize(outputWidth, outputHeight);
        }
    }

    private void
    applyLayoutParams(int frameWidth, int frameHeight, int frameStride, boolean mirrored, float[] transformMatrix) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameStride = frameStride;
        this.mirrored = mirrored;
        this.transformMatrix = transformMatrix;
        setMirrored(mirrored);
    }

    @Override
    public void setLayer(int layer) {
        orientation = layer;
    }

    private void
    setMirrored(boolean mirrored) {
        if (mirrored) {
            mirrorState = 1;
        } else {
            mirrorState = 0;
        }
    }

    // A scene with one texture child; renderFrame sets that child's texture each frame, and
    // release frees the whole tree through the scene element.
    public static final
    class SceneContainer {
        public final SceneElement sceneElement; // container
        public final TextureElement textureElement; // texture src

        public
        SceneContainer() {
            sceneElement = new SceneElement();
            textureElement = new TextureElement();
            sceneElement.appendChild(textureElement);
            textureElement.setAlpha(Float.NaN);
        }

        public void
        release() {
            sceneElement.release();
        }
    }

    // If attaching capabilities fails, the error is reported and nothing else is created, leaving
    // the compositor unable to draw.
    public void initializeStage() {
        try {
            renderThread.capabilities.attach();
        } catch (IllegalStateException error) {
            tracker.reportThrowable(error);
            return;
        }
        messageQueue = new MessageQueue();
        for (AbstractExtension extension : extensions) {
            extension.onStart();
        }
        draw2DContext = new Draw2DContext(context.getApplicationContext().getAssets());
        pixelBuffer = Draw2DContext.allocateBuffer();
        framebufferCache = new FramebufferCache();

        stage = new Stage(messageQueue, context.getAssets());
        stage.setRenderer(1);
        stage.setListener(this);
        sceneContainer = new SceneContainer();
        // Reapplies size and layout values that may have been set before the stage existed or
        // before a pause.
        applyOutputSize(outputWidth, outputHeight);
        stage.setScene(sceneContainer.sceneElement);
        applyLayoutParams(frameWidth, frameHeight, frameStride, mirrored, transformMatrix);
        stage.setTime(0.0f);
    }

    // Per-frame texture chain shared by the passes of renderFrame; it owns one reference to the
    // current input and at most one offscreen output.
    public static
    class FrameState {
        /**
         * 当前pass
         */
        private int passesLeft;
        public int inputWidth;
        public int inputHeight;
        public CommandQueue renderThread;
        public RefCounted2<Texture> inputTexture;
        private RefCounted2<Texture> outputTexture;
        public @Nullable
        RenderOutput renderOutput;
        public float[] inputTransform;
        public long timestamp;

        private void
        releaseInput() {
            final RefCounted2<Texture> inputTexture = this.inputTexture;
            if (null != inputTexture) {
                inputTexture.release();
                this.inputTexture = null; // FIXME请认真检查这里
            }
        }

        public void
        release() {
            releaseInput();
        }

        /**
         * Call after each pass; an offscreen output replaces the input, releasing the previous
         * input, while a final pass submits the RenderOutput stamped with the frame timestamp, if
         * one is set.
         */
        public void
        releaseOutput() {
            final RefCounted2<Texture> outputTexture = this.outputTexture;
            if (null != outputTexture) {
                setInput(outputTexture, null);
                this.outputTexture = null;
            } else {
                if (null != renderOutput) {
                    renderOutput.setHandle(timestamp);
                    renderThread.render(renderOutput);
                }
            }
        }

        public int
        getInputWidth() {
            return inputTexture.value.textureId;
        }

        public int
        getInputHeight() {
            return inputTexture.value.target;
        }

        public int
        getOutputWidth() {
            final RefCounted2<Texture> outputTexture = this.outputTexture;
            return null != outputTexture ? outputTexture.value.textureId : 0;
        }

        /**
         * Returns GL_FRAMEBUFFER when the pass draws to the default framebuffer instead of an
         * offscreen texture.
         */
        public int
        getOutputTarget() {
            final RefCounted2<Texture> outputTexture = this.outputTexture;
            return null != outputTexture ? outputTexture.value.target : GLES20.GL_FRAMEBUFFER;
        }

        public void
        setPassCount(int passesLeft) {
            this.passesLeft = passesLeft;
        }

        public boolean
        isFinalPass() {
            return passesLeft == 0;
        }

        /**
         * While passes remain, allocates an input-sized RGBA texture holding one reference; on the
         * last pass it presents the RenderOutput and clears it. The counter drops each call, so
         * one more call than setPassCount's value reaches the final branch.
         */
        public void
        bindNextPass() {
            if (passesLeft > 0) {
                final int width = inputWidth;
                final int height= inputHeight;
                Texture texture = GlUtils.createTexture2DWithSize(width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
                outputTexture = new RefCounted2<>(texture, Texture.FACTORY, 1);
            } else {
                renderThread.present(renderOutput);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            --passesLeft;
        }

        /**
         * Takes over the caller's reference and releases the previous input first, so each input
         * reference is released exactly once.
         */
        public void
        setInput(@NonNull
                 final RefCounted2<Texture> texture,
                 final float[] inputTransform) {
            releaseInput();
            this.inputTexture = texture;
            this.inputTransform = inputTransform;
        }
    }

}
