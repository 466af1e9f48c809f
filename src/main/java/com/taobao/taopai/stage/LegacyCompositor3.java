/*
 * Composites an input texture from the registered DeviceImageHost with filter, beautifier, effect,
 * text, image and drawing tracks taken from a Project, rendering them through a Stage scene on one
 * GL command queue. Project lookups run on the caller's thread and their results are posted to the
 * render thread. There each setter caches its track in a field and pushes it into the Composition
 * only once GL resources exist; initialize3 replays every cached field after creating them. Frames
 * move through a small state machine: scheduleRender posts finishLayout, doLayoutChecked parks in
 * BLOCKED until stage and inputs are ready, then composeFrame renders one or two passes through
 * FrameContext. Extensions from getExtension share ExtensionHostBridge and get start, begin-frame,
 * end-frame, stop and detach callbacks at fixed points.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.engine.EngineModule;
import com.taobao.taopai.jni.MessageQueue;
import com.taobao.taopai.media.android.PhenixBitmapLoader;
import com.taobao.taopai.opengl.Draw2DContext;
import com.taobao.taopai.opengl.FramebufferCache;
import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.stage.content.ContentCompat;
import com.taobao.taopai.stage.content.FaceActionDetector0;
import com.taobao.taopai.stage.content.LayoutBuffer;
import com.taobao.taopai.stage.fx.BeautifierEffect;
import com.taobao.taopai.stage.text.TextRasterizer;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.api.content.StickerDocuments;
import com.taobao.tixel.content.image.ColorPaletteDescription;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack;
import com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.nle.ProjectCompat;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BitmapLoader;
import unnamed.CommandQueue;
import unnamed.CompositorHost;
import unnamed.CompositorListener;
import unnamed.Extension2;
import unnamed.GlErrorChecker;
import unnamed.GlUtils;
import unnamed.ImageLoader2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PlaybackController2;
import unnamed.RefCounted2;
import unnamed.TextOverlayElement;
import unnamed.TextureListener;
import unnamed.Transformer;

/**
 * 旧的合成器，
 * 承接原项目和滤镜、美妆、特效轨道等数据的合成处理。
 */
public final class LegacyCompositor3 extends AbstractCompositor implements Stage.StageListener {
    static {
        // Native libraries are loaded when the class initializes, so they are in place before any
        // instance creates engine objects such as MessageQueue or Stage.
        EngineModule.loadNativeLibraries();
    }

    public static final String TAG_NAME = "LegacyCompositor";

    // 不需要渲染
    public static final int STATE_IDLE = 0;
    // 需要渲染
    public static final int STATE_SCHEDULED = 2;
    /**
     * Set by finishExtensions and doScheduleLayoutChecked; doLayoutChecked refuses to run in any
     * other state.
     */
    public static final int STATE_LAYOUT_PENDING = 3;
    /**
     * Set when drawFrame reports that the stage or its inputs are not ready. Only
     * doScheduleLayoutChecked leaves this state, and scheduleRender ignores requests while it
     * holds.
     */
    public static final int STATE_LAYOUT_BLOCKED = 4;
    /**
     * Held only while composeFrame runs, between a successful drawFrame and the return to IDLE.
     */
    public static final int STATE_LAYOUT_RUNNING = 5;

    // 渲染 stage 到纹理的步骤
    public static final int FLAG_TEXT = 1 << 1;

    // 最后输出到屏幕的步骤
    public static final int FLAG_OUTPUT = 8;

    /**
     * setListener gives this tracker the listener as its parent when the listener is itself a
     * Tracker.
     */
    public final Tracker tracker;

    // 加载图片
    public final ImageLoader2 bitmapLoader;

    /**
     * Handed to the composition's drawing element each time initialize3 rebuilds the composition.
     */
    public final TypefaceResolver typefaceResolver;
    public Context appContext;

    // gl线程
    public final CommandQueue renderThread;

    // 输出尺寸
    public int outputWidth;
    public int outputHeight;

    // 是否手动布局
    public final boolean manualLayout;

    // 合成器在onPause后回收。
    public MessageQueue messageQueue;

    // 合成器回调
    public CompositorListener listener;

    /**
     * Set by the bridge's renderTo. When it is null, FrameContext.endPass commits nothing.
     */
    public RenderOutput renderOutput;

    // 动效
    public Stage stage;

    /**
     * composeFrame and drawFrame both do nothing while no image host is registered; its texture
     * and transform seed each frame.
     */
    public DeviceImageHost imageHost;
    public Draw2DContext drawContext;
    /**
     * Command buffer reused by the output pass of every frame and filled again each time.
     */
    public ByteBuffer pixelBuffer;
    /**
     * detachAll runs after the stage pass in every frame; releaseStage closes the cache.
     */
    public FramebufferCache framebufferCache;

    public Composition composition;
    /**
     * When set, every frame gets an extra output pass and the stage result is handed to it through
     * onTextureReady.
     */
    public TextureListener sceneRenderer;

    /**
     * When bound, a frame waits until it has content, and that content feeds the face action
     * detector.
     */
    public DataHost dataHost;

    /**
     * Cached on every set so that initialize3 can rebuild the composition's effect elements after
     * a pause.
     */
    public TrackGroup effectGroup = null;
    /**
     * -1 means no layer. Any other value adds the output pass in composeFrame.
     */
    public int effectId = -1;
    public final FaceActionDetector0 faceActionDetector0 = new FaceActionDetector0();

    public final ExtensionHostBridge extensionHost = new ExtensionHostBridge();
    /**
     * Extensions are kept in creation order, so getComponent returns the earliest one matching a
     * class.
     */
    public final ArrayList<AbstractExtension> extensions = new ArrayList<>();

    /**
     * Cached raw, before shard-mask filtering, so that reapplyTextTracks and applyOutputSize can
     * filter it again.
     */
    public TextTrack[] textTracks;

    @Override
    public CompositorHost getRenderTarget() {
        // The compositor is its own render target.
        return this;
    }

    @Override
    public final void setLayer(int effectId) {
        this.effectId = effectId;
    }

    @Override
    public <T extends AbstractExtension> T getExtension(Transformer<ExtensionHost, T> factory) {
        // Each call creates and registers a new extension, even for a factory already used.
        // Lifecycle callbacks then reach it from the extensions list.
        final T extension = factory.transform(extensionHost);
        extensions.add(extension);
        return extension;
    }

    /**
     * Any Throwable from the Phenix loader, linkage errors included, falls back to the default
     * BitmapLoader.
     */
    private static ImageLoader2 createBitmapLoader() {
        try {
            return PhenixBitmapLoader.getInstance();
        } catch (Throwable ex) {
            // Phenix 不可用时使用默认加载器
        }

        return BitmapLoader.getInstance();
    }

    /**
     * Stores collaborators only. GL resources are created later by initIfContextCurrent on the
     * render thread.
     */
    public LegacyCompositor3(final Context context, final CommandQueue renderThread, final TypefaceResolver typefaceResolver, final boolean manualLayout) {
        this.renderThread = renderThread;
        appContext = context;
        this.typefaceResolver = typefaceResolver;

        this.manualLayout = manualLayout;
        this.tracker = TrackerFactory.getTracker();

        this.bitmapLoader = createBitmapLoader();

    }

    @Override
    public final void initialize() {
        // Runs on the calling thread, so it only initializes if that thread already has a current
        // EGL context.
        initIfContextCurrent();
    }

    @Override
    public final void resize(final int width, final int height) {
        // Posted so the surface size is written on the render thread that reads it.
        postToRenderThread(() -> setSurfaceSize(width, height));

    }

    @Override
    public final void readPixels(int width, int height, int rotate, boolean flip, float[] matrix) {
        // For a quarter-turn the dimensions swap; for example 1280x720 with rotate 90 becomes
        // resize(720, 1280).
        if (rotate == 90 || rotate == 270) {
            int t = width;
            width = height;
            height = t;
        }
        resize(width, height);
    }

    /**
     * Only stores the size; initialize3 writes it back unchanged.
     */
    private void setSurfaceSize(final int width, final int height)
    {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public int surfaceWidth;
    public int surfaceHeight;

    @Override
    public final void release() {
        // Runs synchronously on the calling thread, unlike onPause, which posts the same release.
        releaseStage();

    }

    /**
     * frameListener receives start, setState and stop calls that bracket each composed frame.
     */
    public void setFrameListener(PlaybackController2 frameListener) {
        this.frameListener = frameListener;
    }

    public void setListener(final CompositorListener listener) {
        this.listener = listener;
        // A listener that is also a Tracker becomes the parent of this compositor's tracker.
        if(listener instanceof Tracker){
            this.tracker.setParent((Tracker) listener);
        }
    }

    @Override
    public void onPause() {
        // GL resources are released on the render thread. Cached tracks stay in their fields for
        // the next initialization.
        renderThread.post(this::releaseStage);
    }

    @Override
    public void onResume() {
        // Rebuilds the stage on the render thread if a context is current there and the stage is
        // not already built.
        renderThread.post(this::initIfContextCurrent);
    }

    @Override
    public void updateFromProject(final Project project, int flags) {
        // Each flag bit selects one track kind: 0x1 filter, 0x8 sticker, 0x2 skin beautifier, 0x4
        // face shaper, 0x80 effect group, 0x40 text, 0x100 image, 0x400 drawing track. The lookups
        // run here and the results are posted in this order.
        if ((flags & 0x1) != 0) {
            applyFilterTrack(project);
        }
        if ((flags & 0x8) != 0) {
            applyStickerTrack(project);
        }
        if ((flags & 0x2) != 0) {
            applySkinBeautifier(project);
        }
        if ((flags & 0x4) != 0) {
            applyFaceShaperTrack(project);
        }
        if ((flags & 0x80) != 0) {
            applyEffectGroup(project);
        }
        if ((flags & 0x40) != 0) {
            applyTextTracks(project);
        }
        if ((flags & 0x100) != 0) {
            applyImageTracks(project);
        }
        if ((flags & 0x400) != 0) {
            applyProjectTrack(project);
        }
    }

    @Override
    public void setShardMask(final int mask) {
        // Only text tracks are filtered again when the mask changes. Other track kinds read
        // shardMask when updateFromProject looks them up.
        if (shardMask != mask) {
            shardMask = mask;
            renderThread.post(this::reapplyTextTracks);
        }
    }

    @Override
    public <T extends Extension2> T getComponent(Class<T> cls) {
        // Linear scan that returns the first registered extension of the requested class, or null
        // when none matches.
        for(final AbstractExtension item : this.extensions){
            if(cls.isInstance(item)){
                return cls.cast(item);
            }
        }
        return null;
    }

    @Override
    public final void close() {
        // Only detaches extensions, and does so on the render thread; GL resources are freed by
        // onPause or release.
        renderThread.post(this::releaseResources);
    }

    private void detachExtensions(){
        for(final AbstractExtension extension:this.extensions){
            // onDetach runs before the list is cleared, so every extension registered so far
            // receives it exactly once.
            extension.onDetach();
        }
        this.extensions.clear();
    }

    private void doLayoutChecked() {
        // Entry point of layout. Calls arriving in any state other than PENDING are logged and
        // dropped, so duplicate posts cannot render a frame twice.
        if (STATE_LAYOUT_PENDING != state) {
            Log.errorFormat(TAG_NAME, "doLayoutChecked: unexpected state %d", state);
            return;
        }

        // The frame stays BLOCKED until onStageRequestLayout or the bridge's invalidate calls
        // doScheduleLayoutChecked.
        if (!drawFrame()) {
            state = STATE_LAYOUT_BLOCKED;
            return;
        }
        state = STATE_LAYOUT_RUNNING;

        composeFrame();

        // IDLE is set before onEndFrame, so an extension that calls scheduleFrame from that
        // callback is accepted.
        state = STATE_IDLE;

        for(final AbstractExtension extension:this.extensions){
            extension.onEndFrame();
        }
    }

    /**
     * A frame starts here. Extensions get onBeginFrame, then the state moves to PENDING so that
     * doLayoutChecked accepts it.
     */
    private void finishExtensions(){
        for(final AbstractExtension extension:this.extensions){
            extension.onBeginFrame();
        }

        state = STATE_LAYOUT_PENDING;
        doLayoutChecked();
    }

    /**
     * Target posted by doScheduleLayoutChecked to retry a blocked frame.
     */
    public final void runLayout() {
        doLayoutChecked();
    }

    /**
     * Target posted by scheduleRender; it begins a new frame with onBeginFrame callbacks.
     */
    public final void finishLayout() {
        finishExtensions();
    }

    private void doScheduleLayoutChecked() {
        // Reached from stage layout requests and extension invalidate. Only a BLOCKED frame is
        // retried; calls in other states are logged and ignored.
        if (STATE_LAYOUT_BLOCKED != state) {
            Log.errorFormat(TAG_NAME, "doScheduleLayoutChecked: unexpected state %d", state);
            return;
        }

        postToRenderThread(this::runLayout);

        // PENDING is stored so that doLayoutChecked accepts the posted runLayout when it executes.
        state = STATE_LAYOUT_PENDING;
    }

    @Override
    public void onStageRequestLayout(Stage stage) {
        // The stage signals that it can now lay out, which releases a frame blocked in drawFrame.
        doScheduleLayoutChecked();
    }

    @Override
    public void onStageDetached(Stage stage) {

    }

    private void requestRender() {
        // In manual layout, track changes never start a frame; frames come only from
        // scheduleRender or the bridge's scheduleTask.
        if (manualLayout) {
            return;
        }

        scheduleRender();
    }

    public void scheduleRender() {
        // A frame already moving through the pipeline absorbs further requests, so several track
        // updates in a row produce one post.
        if (STATE_IDLE != state) {
            // we are already in layout pipeline.
            return;
        }

        state = STATE_SCHEDULED;

        postToRenderThread(this::finishLayout);
    }

    public final void releaseResources() {
        // Posted by close on the render thread.
        detachExtensions();
    }

    public void postToRenderThread(Runnable runnable) {
        renderThread.post(runnable);
    }

    // 渲染状态：
    // 不需要渲染
    public int state = STATE_IDLE;

    /**
     * Time in seconds and a native handle, copied in by the bridge's scheduleTask and read by
     * drawFrame and composeFrame.
     */
    public final ScheduleData scheduleData = new ScheduleData();

    /**
     * One instance reused for every frame; composeFrame refills its fields each time.
     */
    public final FrameContext frameContext = new FrameContext();

    private void initialize3() {
        try {
            // If attaching fails the error is reported and stage stays null, so a later
            // initIfContextCurrent call tries again.
            renderThread.capabilities.attach();
        } catch (IllegalStateException e) {
            tracker.reportThrowable(e);
            return;
        }

        // The message queue is created before the stage, which is built on it.
        messageQueue = new MessageQueue();

        // onStart runs before the stage and composition exist.
        for(final AbstractExtension extension:this.extensions){
            extension.onStart();
        }

        {
            final AssetManager assetManager = appContext.getApplicationContext().getAssets();

            drawContext = new Draw2DContext(assetManager);
            pixelBuffer = Draw2DContext.allocateBuffer();
            framebufferCache = new FramebufferCache();
            stage = new Stage(messageQueue, appContext.getAssets());
            stage.setRenderer(1);
            stage.setListener(this);

            // 创建合成器资源。
            composition = new Composition(assetManager);
            // set the font
            composition.drawing.setTypefaceResolver(typefaceResolver);
        }

        // Output size is applied first because it also sets the composition view size that text
        // rectangles are scaled by.
        applyOutputSize(outputWidth, outputHeight);

        // Every cached track field is replayed into the fresh composition; each setter stored its
        // value even when no composition existed.
        stage.setScene(composition.scene);
        setSurfaceSize(surfaceWidth, surfaceHeight);
        setEffectGroup(effectGroup);
        setTextTracks(textTracks);
        setImageTracks(imageTracks);
        setStickerPath(stickerPath);
        setSkinBeautifierTrack(skinBeautifierTrack);
        setFaceShaperTrack(faceShaperTrack);
        setFilter(filterTrack);
        setActiveTrack(activeTrack);

        // Each new stage starts at time zero until drawFrame sets the scheduled time.
        stage.setTime(0.0F);
    }

    public void initIfContextCurrent() {
        // Needs a current EGL context on the calling thread. Stage doubles as the initialized
        // flag, so repeated calls are harmless.
        if (EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            // no context is current
            return;
        }

        if (null != stage) {
            // already initialized
            return;
        }

        initialize3();
    }

    public void releaseStage()
    {
        // A null stage marks the resources as already released, so calling this again, from
        // onPause and then release, does nothing.
        if (null == stage) {
            return;
        }

        if (null != drawContext) {
            drawContext.close();
            drawContext = null;
        }

        stage.release();
        stage = null;

        framebufferCache.close();

        composition.release();
        composition = null;

        // onStop runs after stage and composition are released but before the message queue and
        // capabilities go away.
        for(final AbstractExtension extension:this.extensions){
            extension.onStop();
        }

        messageQueue.release();
        messageQueue = null;

        try {
            // Undoes the attach made in initialize3; a failure is reported without stopping the
            // release.
            renderThread.capabilities.detach();
        } catch (IllegalStateException ex) {
            tracker.reportThrowable(ex);
        }
    }

    /**
     * The track is stored first so that initialize3 can replay it; with no composition the call
     * ends there.
     */
    private void setActiveTrack(Track track) {
        activeTrack = track;
        if (composition == null) {
            return;
        }
        composition.setDrawingTrack(track);
        requestRender();
    }

    public Track activeTrack;

    // 设置图片轨道。
    private void setImageTracks(final ImageTrack[] imageTracks) {
        // A null array clears all image elements on the next composition update.
        this.imageTracks = imageTracks;
        if (composition == null) {
            return;
        }
        composition.setImageTracks(imageTracks);
        requestRender();
    }

    public ImageTrack[] imageTracks;

    /**
     * True only for a non-null group with at least one child; an empty group adds no stage pass.
     */
    private boolean hasEffects() {
        return (effectGroup != null) && effectGroup.hasChildNodes();
    }

    private boolean hasTextTracks() {
        return (null != textTracks) && (textTracks.length > 0);
    }

    private boolean hasImageTracks() {
        return (null != imageTracks) && (imageTracks.length > 0);
    }

    public PlaybackController2 frameListener;

    /**
     * One frame: set up GL state, choose passes, run the stage pass into a texture or the output,
     * hand the result to the scene renderer, run the optional output pass, then release the
     * frame's textures.
     */
    private void composeFrame() {
        if ((null == stage) || (null == composition) || (null == imageHost)) {
            return;
        }

        // Scheduled seconds become nanoseconds; for example time 0.5 gives 500000000, used for
        // both the output handle and onTextureReady.
        final long nanos = (long) (scheduleData.time * 1000000000);
        // Also starts the frame listener's timing, which notifyFrameEnd stops at the end.
        unbindGlState();
        // 选中的媒体。
        final boolean hasMedia = (null != composition.drawing.getTrack());
        // 一个标志，它添加到“渲染到屏幕”步骤的传递集中。
        int finalPasses = 0;
        // 检查是否存在特效、文字轨道、图片轨道或媒体。
        if(hasEffects() || hasTextTracks() || hasImageTracks() || hasMedia){
            // With only a text track and no effect id or scene renderer, finalPasses is FLAG_TEXT
            // (2), one pass straight to the output. Adding a scene renderer makes it FLAG_TEXT |
            // FLAG_OUTPUT (10), two passes.
            finalPasses = FLAG_TEXT;
        }

        if (null != sceneRenderer) {
            if (0 == (finalPasses & FLAG_TEXT)) {
                finalPasses = FLAG_TEXT;
            }
        }

        // A layer id forces the output pass, in which the stage result is drawn through
        // drawContext.
        if (-1 != effectId) {
            finalPasses |= FLAG_OUTPUT;
        }

        if (null != sceneRenderer) {
            finalPasses |= FLAG_OUTPUT;
        }

        // With nothing to draw the stage pass still runs, so the input texture reaches the output.
        if (0 == finalPasses) {
            finalPasses = FLAG_TEXT;
        }

        // Reached when only effectId asked for output: 8 becomes 10, so the stage still renders
        // before the output pass.
        if (FLAG_OUTPUT == finalPasses) {
            finalPasses |= FLAG_TEXT;
        }

        // Counts the passes that render into an intermediate texture. For 10 (two bits) passCount
        // is 1, so the first beginPass allocates a texture and the second presents the output. For
        // 2 passCount is 0, and the only pass goes to the output.
        final int passCount = Integer.bitCount(finalPasses) - 1;

        // Face actions are updated from the bound content before any pass uses it.
        if(null != dataHost){
            final LayoutBuffer data = dataHost.getContent();
            faceActionDetector0.update(data);
        }

        {
            // Output size comes from applyOutputSize; intermediate textures in beginPass are
            // allocated at this size.
            frameContext.width = outputWidth;
            frameContext.height = outputHeight;
            frameContext.renderThread = renderThread;
            frameContext.output = renderOutput;
            frameContext.timestamp = nanos;

            frameContext.setPassCount(passCount);
            // The image host's texture becomes currentTexture and is released when the first pass
            // ends or at frameContext.release.
            frameContext.setTexture(imageHost.acquireTexture(), imageHost.transform);
        }

        // Stages 0 to 3 mark, in order, frame setup, stage pass start, stage pass done and output
        // done for the frame listener.
        notifyFrameStage(0);
        notifyFrameStage(1);

        // When this pass ends with an intermediate texture, currentTexture switches from the input
        // to the stage result with no transform.
        if (0 != (finalPasses & FLAG_TEXT)) {
            // render to FBO
            frameContext.beginPass();
            if (null != composition.baseTexture) {
                composition.baseTexture.setTexture(
                    frameContext.currentTexture.value.target,
                    frameContext.currentTexture.value.textureId,
                    frameContext.transform);
            }
            // Receives the id of the texture allocated by beginPass, or 0 when this pass writes
            // the output.
            stage.render(frameContext.getPreviousTextureId());
            frameContext.endPass();
        }

        notifyFrameStage(2);

        // 释放堆栈上引用的对象。
        framebufferCache.detachAll();

        // The count is raised before the handoff so the listener holds its own reference, separate
        // from the one frameContext.release gives up at the end of the frame.
        if (null != sceneRenderer) {
            final RefCounted2<Texture> ref = frameContext.currentTexture;
            ref.refCount.incrementAndGet();
            sceneRenderer.onTextureReady(renderThread, ref, nanos);
        }

        // Draws the stage result, now currentTexture, into the presented output with drawContext.
        if (0 != (finalPasses & FLAG_OUTPUT)) {
            // the last pass
            frameContext.beginPass();

            final Texture texture = frameContext.currentTexture.value;
            ByteBuffer pixelBuffer = LegacyCompositor3.this.pixelBuffer;
            // The draw is encoded into pixelBuffer in order: color data, optional layout,
            // transform and rect, then the layer matrix, and drawImage consumes it.
            Draw2DContext.putColorInts(pixelBuffer, texture.target, outputWidth, outputHeight);

            // With a layer id set, layout, transform and rect are written only for one specific
            // id; other ids draw with the layer matrix alone.
            if (-1 != effectId) {
                if (25 == effectId) {
                    drawContext.setOutputLayout(2, outputWidth, outputHeight);
                    Draw2DContext.putTransform(pixelBuffer, 0, 0, outputWidth, outputHeight);
                    Draw2DContext.putRect(pixelBuffer, 0, 0, outputWidth, outputHeight);
                }
            } else {
                drawContext.setOutputLayout(1, outputWidth, outputHeight);
                Draw2DContext.putTransform(pixelBuffer, 0, 0, outputWidth, outputHeight);
                Draw2DContext.putRect(pixelBuffer, 0, 0, outputWidth, outputHeight);
            }

            // Layer 0 samples the stage result with no extra transform.
            Draw2DContext.putLayerMatrix(pixelBuffer, 0, texture.textureId, Matrix4.IDENTITY);
            drawContext.drawImage(pixelBuffer);

            frameContext.endPass();
        }

        // GL errors left by this frame are drained here so that they are not reported against
        // later work.
        GlErrorChecker.flushErrors();

        notifyFrameStage(3);

        // Releases whichever texture is current, the stage result or the untouched input.
        frameContext.release();

        notifyFrameEnd();
    }

    // OpenGL 绑定：清理引擎持有的所有 GL 上下文绑定。
    private void unbindGlState() {
        // Presents the output and resets buffer and framebuffer bindings to 0, so the frame starts
        // from default GL bindings whatever the engine left bound.
        renderThread.present(renderOutput);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (null != frameListener) {
            frameListener.start();
        }
    }

    // 通知当前步骤
    private void notifyFrameStage(final int flags) {
        // Forwards a stage number to the frame listener when one is set.
        if (null != frameListener) {
            frameListener.setState(flags);
        }
    }

    private void notifyFrameEnd() {
        if (null != frameListener) {
            frameListener.stop();
        }
    }

    /**
     * Returns false, leaving the frame blocked, when the stage, image host or composition is
     * missing, the image is not ready, or bound data has no content yet.
     */
    private boolean drawFrame() {
        if (null == stage) {
            return false;
        }

        if (null == imageHost) {
            return false;
        }

        if (null == composition) {
            return false;
        }

        if (!imageHost.isReady()) {
            return false;
        }

        if ((null != dataHost) && !dataHost.hasContent()) {
            return false;
        }

        // Time is pushed to the stage before its readiness check, so readiness is judged for the
        // scheduled time.
        float time = scheduleData.time;
        stage.setTime(time);

        return stage.isReady();
    }

    /**
     * Per-frame pass bookkeeping: currentTexture is the input of the next pass, and
     * previousTexture is the target allocated for the pass in progress.
     */
    public static class FrameContext
    {
        public int width;
        public int height;
        public int passCount;
        @Nullable
        public RenderOutput output;
        public CommandQueue renderThread;
        public long timestamp;
        /**
         * Non-null only between a beginPass that allocated a texture and its endPass.
         */
        public RefCounted2<Texture> previousTexture;
        /**
         * Owned reference to the texture the next pass reads; replaced through setTexture, which
         * releases the old one.
         */
        public RefCounted2<Texture> currentTexture;
        public float[] transform;

        /**
         * Releases the reference and clears the field, so a second call does nothing.
         */
        public final void releaseCurrent()
        {
            if (null != currentTexture) {
                currentTexture.release();
                currentTexture = null;
            }
        }

        public void release()
        {
            releaseCurrent();
        }

        /**
         * After an intermediate pass its target becomes current with no transform. After the final
         * pass the output is stamped with the timestamp and rendered, if there is one.
         */
        public void endPass()
        {
            if (null != previousTexture) {
                setTexture(previousTexture, null);
                previousTexture = null;
                return;
            }

            if (null != output) {
                // commit output
                output.setHandle(timestamp);
                renderThread.render(output);
            }
        }

        /**
         * Requires a current texture; callers use it only between setTexture and release.
         */
        public int getCurrentTextureId()
        {
            return currentTexture.value.textureId;
        }

        public int getCurrentTextureTarget()
        {
            return currentTexture.value.target;
        }

        /**
         * 0 means no intermediate target exists, which is the case during the final pass.
         */
        public int getPreviousTextureId()
        {
            if (null != previousTexture) {
                return previousTexture.value.textureId;
            }

            return 0;
        }

        /**
         * GL_FRAMEBUFFER is returned when there is no intermediate texture.
         */
        public int getPreviousTextureTarget()
        {
            if (null != previousTexture) {
                return previousTexture.value.target;
            }

            return GLES20.GL_FRAMEBUFFER;
        }

        public void setPassCount(int passCount)
        {
            this.passCount = passCount;
        }

        /**
         * True once every intermediate pass has begun, since beginPass decrements passCount.
         */
        public boolean isFinalPass()
        {
            return 0 == passCount;
        }

        /**
         * While passCount is positive a width by height RGBA texture with a count of 1 is
         * allocated as the target. Otherwise the output is presented, framebuffer 0 is bound and
         * cleared to transparent black.
         */
        public void beginPass()
        {
            if (passCount > 0) {
                // allocate texture
                previousTexture = new RefCounted2<>(GlUtils.createTexture2DWithSize(width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE), Texture.FACTORY, 1);
            } else {
                // present output
                renderThread.present(output);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }

            --passCount;
        }

        /**
         * Releases the previous current texture first, so the frame holds at most one current
         * reference.
         */
        public void setTexture(@NonNull RefCounted2<Texture> texture, float[] transform)
        {
            releaseCurrent();
            currentTexture = texture;
            this.transform = transform;
        }
    }

    /*
    * 设置要合成的轨道数据。
    * */
    public static class Composition {
        public static final String TAG = "Composition";

        public final SceneElement scene;
        public final TextureElement baseTexture;
        public final DrawingElement drawing;
        public final GroupElement group;
        public final ShaderEffectElement shaderEffect;
        public final ColorPaletteElement colorPalette;

        public final TextRasterizer textRasterizer = new TextRasterizer();
        public final ArrayList<TextOverlayElement> textElements = new ArrayList<>();
        public final ArrayList<TextureElement> imageElements = new ArrayList<>();

        /**
         * Starts at 1 so text rectangles scale by one until setViewSize runs.
         */
        public int viewWidth = 1;
        public int viewHeight = 1;

        /**
         * Fixed children are appended in order: base texture, effect group, drawing, beautifier
         * shader and color palette. Image and text elements are appended after them later.
         */
        public Composition(AssetManager assetManager) {
            scene = new SceneElement();

            baseTexture = new TextureElement();
            baseTexture.setAlpha(Float.NaN);
            scene.appendChild(baseTexture);

            group = new GroupElement();
            scene.appendChild(group);

            drawing = new DrawingElement();
            scene.appendChild(drawing);

            shaderEffect = new ShaderEffectElement();
            shaderEffect.setEffect(new BeautifierEffect(assetManager, 0));
            scene.appendChild(shaderEffect);

            colorPalette = new ColorPaletteElement();
            scene.appendChild(colorPalette);

            baseTexture.setAlpha(Float.NaN);
        }

        /**
         * Releasing the scene releases the elements appended to it.
         */
        public void release() {
            scene.release();
        }

        /**
         * The beautifier element is shown only while parameters exist; null hides it.
         */
        public void setShaderParameters(@Nullable float[] parameters) {
            BeautifierEffect effect = (BeautifierEffect) shaderEffect.getEffect();
            effect.applyBeautifyParams(parameters);

            // enable it only if parameters are set.
            shaderEffect.setVisible(null != parameters);
        }

        /**
         * Only the drawing element is resized here. Text rectangles pick up the new size the next
         * time setTextTracks runs.
         */
        public void setViewSize(int width, int height) {
            viewWidth = width;
            viewHeight = height;

            drawing.setSize(viewWidth, viewHeight);
        }

        /**
         * A null path with intensity 1.0 is what setFilter passes when no filter track exists.
         */
        public void setColorPalette(final String colorPalettePath, float intensity) {
            final ColorPaletteDescription template = ContentCompat.createLargeDescription();

            colorPalette.setPalette(colorPalettePath, template);
            colorPalette.setWeight(intensity);
        }

        /**
         * The drawing element is hidden when no track is given.
         */
        public void setDrawingTrack(com.taobao.tixel.dom.nle.Track track) {
            drawing.setTrack(track);
            drawing.setVisible(null != track);
        }

        /**
         * Previously added image elements are removed first, so each call replaces the full set;
         * tracks with an empty path are skipped.
         */
        public void setImageTracks(final ImageTrack[] imageTracks) {
            for(final TextureElement imageElement : imageElements){
                scene.removeChild(imageElement);
            }

            imageElements.clear();

            if (null == imageTracks) {
                return;
            }

            for (final ImageTrack imageTrack : imageTracks) {
                final String path = imageTrack.getPath();

                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                final TextureElement imageElement = new TextureElement();
                scene.appendChild(imageElement);

                imageElement.setBitmapPath(path);
                imageElement.setSize(imageTrack.getWidth(), imageTrack.getHeight());
                imageElement.setPosition(imageTrack.getPositionX(), imageTrack.getPositionY());

                imageElements.add(imageElement);
            }
        }

        public void setFaceShaperParameters(@Nullable float[] parameters) {
            BeautifierEffect effect = (BeautifierEffect) shaderEffect.getEffect();
            effect.getClass();
        }

        public void setSticker(StickerRes1 sticker1) {

        }

        /**
         * Earlier text elements are removed first, so the call replaces the full set.
         */
        public void setTextTracks(final TextTrack[] textTracks, int shardMask) {
            for(final TextOverlayElement textElement : textElements){
                scene.removeChild(textElement);
            }

            textElements.clear();

            if (null == textTracks) {
                return;
            }

            // A track is kept only if its mask shares a bit with shardMask. For example, track
            // mask 0b10 with shardMask 0b01 gives 0 and is skipped; shardMask -1 keeps every track
            // whose mask is nonzero.
            for (final TextTrack textTrack : textTracks) {
                // check whether we should ignore current track.
                if (0 == (textTrack.getShardMask() & shardMask)) {
                    Log.debugFormat(TAG, "ignored masked TextElement: %s", textTrack.getName());
                    continue;
                }

                final TextOverlayElement textElement = new TextOverlayElement(textRasterizer);

                textElement.text = textTrack.getText();
                textElement.setStyle(
                    textTrack.getFontSize(),
                    textTrack.getTextColor(),
                    textTrack.getTypeface());

                scene.appendChild(textElement);
                textElement.setInPoint(textTrack.getInPoint());
                textElement.setOutPoint(textTrack.getOutPoint());
                // Track edges are fractions of the view. With viewWidth 720 and left 0.1, the left
                // edge is at 72.
                textElement.setRect(
                    viewWidth * textTrack.getLeftValue(),
                    viewHeight * textTrack.getTopValue(),
                    viewWidth * textTrack.getRightValue(),
                    viewHeight * textTrack.getBottomValue());

                textElements.add(textElement);
            }
        }
    }

    /**
     * Gives extensions access to the compositor's loader, queue, context, tracker and frame
     * scheduling.
     */
    public class ExtensionHostBridge extends ExtensionHost {
        public ExtensionHostBridge() {}

        @Override
        public ImageLoader2 getAudioContext() {
            return bitmapLoader;
        }

        @Override
        public CommandQueue getGlContext() {
            return renderThread;
        }

        @Override
        public Context getContext() {
            return appContext;
        }

        @Override
        public long getNativeHandle() {
            return scheduleData.nativeHandle;
        }

        @Override
        public Tracker getTracker() {
            return tracker;
        }

        @Override
        public boolean isActive() {
            // An extension sees the compositor as active while any frame is scheduled or in
            // layout.
            return state != STATE_IDLE;
        }

        @Override
        public void invalidate() {
            // Retries a blocked frame; in any other state the call is logged and ignored.
            doScheduleLayoutChecked();
        }

        @Override
        public boolean scheduleTask(ScheduleData data) {
            // Accepted only when idle; otherwise returns false and the caller's time and handle
            // are not copied.
            if (state != STATE_IDLE) {
                return false;
            }
            scheduleData.time = data.time;
            scheduleData.nativeHandle = data.nativeHandle;
            scheduleRender();
            return true;
        }

        @Override
        public void resize(int width, int height) {
            applyOutputSize(width, height);
        }

        @Override
        public void attachListener(TextureListener textureListener) {
            // Must be called on the render thread, since composeFrame reads sceneRenderer there.
            ThreadCompat.assertOnHandlerThread(renderThread.handler);
            sceneRenderer = textureListener;
        }

        @Override
        public void renderTo(@Nullable RenderOutput output, int width, int height) {
            // Render-thread only. A null output is presented as null and the output size is left
            // unchanged.
            ThreadCompat.assertOnHandlerThread(renderThread.handler);
            renderOutput = output;
            if (output == null) {
                renderThread.present(null);
                return;
            }
            applyOutputSize(width, height);
        }

        @Override
        public void registerImageHost(DeviceImageHost host) {
            // Until a host is registered, drawFrame and composeFrame return early.
            imageHost = host;
        }

        @Override
        public void bindData(DataHost host) {
            dataHost = host;
        }
    }

    /**
     * Any failure while loading is reported to the default tracker instead of being thrown, so
     * posted track updates keep running.
     */
    private void setStickerPath(final String stickerPath)
    {
        this.stickerPath = stickerPath;
        try {
            loadStickerDocument(stickerPath);
        } catch (Throwable t) {
            TrackerFactory.getDefault().reportStack(0, t);
        }
    }

    /**
     * 读取贴纸文档文件。
     * */
    private void loadStickerDocument(final String stickerPath) throws Exception {
        if (null == composition) {
            // it is possible that stage has not initialized yet,
            // don't load document at this time. It will be
            // handled after stage initialization.
            return;
        }

        // A null path loads no document.
        if (null != stickerPath) {
            StickerDocuments.loadStickerDocument(new File(stickerPath));
        }

        composition.getClass();
    }

    public String stickerPath;

    /**
     * Volatile because setShardMask writes it from the caller while the render thread reads it
     * when filtering text.
     */
    public volatile int shardMask = -1;

    /**
     * Filters the cached text tracks again against the current mask.
     */
    private void reapplyTextTracks()
    {
        setTextTracks(textTracks);
    }

    /**
     * The drawing track group is found now and applied on the render thread.
     */
    private void applyProjectTrack(final Project project) {
        final Track track = ProjectCompat.getDrawingTrackGroup(project);
        renderThread.post(() -> LegacyCompositor3.this.setActiveTrack(track));
    }

    /**
     * The group is looked up with the current shard mask before posting.
     */
    private void applyEffectGroup(final Project project) {
        final TrackGroup group = ProjectCompat.findEffectTrackGroup(project, shardMask);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LegacyCompositor3.this.setEffectGroup(group);

                if (null != listener) {
                    // The listener is told only when the new group has children; clearing the
                    // effects sends no callback.
                    if (null != group && group.hasChildNodes()) {
                        listener.onEffectGroupChanged();
                    }
                }
            }
        };
        renderThread.post(runnable);
    }

    public DefaultSkinBeautifierTrack skinBeautifierTrack;

    /**
     * The track is looked up with the current mask; the listener is notified even when no track is
     * found.
     */
    private void applySkinBeautifier(final Project project) {
        final DefaultSkinBeautifierTrack track = ProjectCompat.findTrackByShardMask(
                project.getDocument().getDocumentElement(), DefaultSkinBeautifierTrack.class, shardMask);
        renderThread.post(() -> {
            setSkinBeautifierTrack(track);
            if (null != listener) {
                listener.onSkinBeautifierChanged();
            }
        });
    }

    /**
     * Effect elements are rebuilt from scratch on each call, one per child track with its effect
     * and in and out points.
     */
    private void setEffectGroup(final TrackGroup group) {
        effectGroup = group;

        if (null == composition) {
            return;
        }

        final GroupElement groupElement = composition.group;
        groupElement.clearChildren();

        if (null != group) {
            final Iterator<? extends Node> iterator = group.getChildNodes().iterator();
            while (iterator.hasNext()) {
                // Each child node is cast to EffectTrack, so the group must hold only effect
                // tracks.
                final EffectTrack track = (EffectTrack) (Node) iterator.next();
                final LegacyEffectElement element = new LegacyEffectElement();
                groupElement.addChild(element);

                element.setEffect(track.getEffect());
                element.setInPoint(track.getInPoint());
                element.setOutPoint(track.getOutPoint());
            }
        }

        requestRender();
    }

    /**
     * No track means null parameters, which hide the beautifier shader element.
     */
    private void setSkinBeautifierTrack(final DefaultSkinBeautifierTrack track) {
        skinBeautifierTrack = track;
        if (null == composition) {
            return;
        }

        float[] parameters = null;
        if (null != track) {
            parameters = track.getParameterSet();
        }

        composition.setShaderParameters(parameters);
    }

    /**
     * Fields are stored even without a stage or composition, so that initialize3 can reapply them.
     */
    private void applyOutputSize(int width, int height) {

        outputWidth = width;
        outputHeight = height;

        if(null != stage) {
            stage.setSize(width, height);
        }

        if (null != composition) {
            composition.setViewSize(outputWidth, outputHeight);
        }

        // Text tracks are applied again because their rectangles are scaled by the view size just
        // set.
        setTextTracks(textTracks);
    }

    /**
     * The listener hears of the change only when the new array is non-empty.
     */
    private void applyTextTracks(final Project project) {
        final TextTrack[] textTracks = ProjectCompat.findTextTracks(project.getDocument());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LegacyCompositor3.this.setTextTracks(textTracks);
                if (null != listener && null != textTracks && 0 != textTracks.length) {
                    listener.onTextTracksChanged();
                }
            }
        };
        renderThread.post(runnable);
    }

    /**
     * Stores the unfiltered array; shard-mask filtering happens inside the composition.
     */
    private void setTextTracks(final TextTrack[] textTracks) {
        this.textTracks = textTracks;

        if (null == this.composition) {
            return;
        }

        this.composition.setTextTracks(textTracks, shardMask);

        requestRender();
    }

    public DefaultFaceShaperTrack faceShaperTrack;

    /**
     * The track is looked up with the current mask; the listener is notified even when it is null.
     */
    private void applyFaceShaperTrack(final Project project) {
        final DefaultFaceShaperTrack track = ProjectCompat.findTrackByShardMask(
            project.getDocument().getDocumentElement(),
            DefaultFaceShaperTrack.class,
            shardMask);
        renderThread.post(() -> {
            setFaceShaperTrack(track);
            if (null != listener) {
                listener.onFaceShaperChanged();
            }
        });
    }

    /**
     * A null track passes null parameters to the composition.
     */
    private void setFaceShaperTrack(final DefaultFaceShaperTrack track) {
        faceShaperTrack = track;
        if (null == composition) {
            return;
        }
        float[] parameters = null;
        if (null != track) {
            parameters = track.getParameterSet();
        }

        composition.setFaceShaperParameters(parameters);
    }

    public FilterTrack filterTrack;

    /**
     * The filter track is looked up with the current mask before posting.
     */
    private void applyFilterTrack(final Project project) {
        final FilterTrack track = ProjectCompat.findFilterTrack(project.getDocument(), shardMask);
        renderThread.post(() -> {
            setFilter(track);
            if (null != listener) {
                listener.onFilterChanged();
            }
        });
    }

    /**
     * Without a track the palette path is null and intensity is 1.0.
     */
    private void setFilter(FilterTrack track) {
        filterTrack = track;

        if (null == composition) {
            return;
        }

        String colorPalettePath = null;
        float intensity = 1.0F;

        if (null != track) {
            colorPalettePath = track.getColorPalettePath();
            intensity = track.getWeight();
        }

        composition.setColorPalette(colorPalettePath, intensity);
        requestRender();
    }

    /**
     * The path is read on the calling thread; it is null when no sticker track matches the mask.
     */
    private void applyStickerTrack(final Project project) {
        final StickerTrack track = ProjectCompat.findStickerTrack(project, shardMask);

        String path = null;
        if (null != track) {
            path = track.getPath();
        }
        final String finalPath = path;

        renderThread.post(() -> {
            setStickerPath(finalPath);
            if (null != listener) {
                listener.onStickerChanged();
            }
        });
    }

    /**
     * Image tracks are looked up with the current mask and applied on the render thread without a
     * listener callback.
     */
    private void applyImageTracks(final Project project) {
        final ImageTrack[] tracks = ProjectCompat.findImageTracks(project, shardMask);
        renderThread.post(() -> setImageTracks(tracks));
    }
}
