/*
 * Composites device image frames with project-defined layers (skin beautifier, face shaper,
 * stickers, effects, text and image tracks, colour palette filter) on a render thread driven by a
 * CommandQueue. The update* methods read tracks from the Project on the calling thread and post
 * them to the render thread. There the set* methods cache each value, so initialize2 can replay
 * them after GL resources are rebuilt. A small state machine coalesces frame requests and defers a
 * frame until every input is ready. doRender chooses a set of passes and chains them through
 * RenderState2, each pass's output becoming the next pass's input. Extensions reach the scheduler
 * and shared resources through ExtensionHostImpl and get start, stop and per-frame callbacks.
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
import com.taobao.taopai.stage.content.FaceActionDetector0;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.api.content.StickerDocuments;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.CameraTrack;
import com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack;
import com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.graphics.OrientationSupport;
import com.taobao.tixel.logging.Log;
import com.taobao.taopai.stage.content.ContentCompat;
import com.taobao.tixel.nle.ProjectCompat;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.BitmapLoader;
import unnamed.CommandQueue;
import unnamed.CompositorHost;
import unnamed.CompositorListener;
import unnamed.Extension2;
import unnamed.GlRenderer;
import unnamed.GlUtils;
import unnamed.ImageLoader2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PlaybackController2;
import unnamed.RefCounted2;
import unnamed.RenderFlags;
import unnamed.SceneRenderer;
import unnamed.StickerRenderer;
import unnamed.TextureListener;
import unnamed.Transformer;

/**
 * Also the Stage's listener: a stage layout request comes back through onStageRequestLayout and
 * resumes a frame that was deferred because the stage was not ready.
 */
final public class LegacyCompositor2 extends AbstractCompositor
    implements Stage.StageListener
{
    final public static String TAG_NAME = "LegacyCompositor";

    // Notification Scheduler State
    public static final int STATE_IDLE = 0x00;
    /**
     * Set by requestLayout while a doScheduleLayout is queued. Any further requestLayout in this
     * state is dropped, so several change requests coalesce into one frame.
     */
    public static final int STATE_SCHEDULED = 0x02;

    // Scheduler State
    public static final int STATE_LAYOUT_PENDING = 0x03;
    /**
     * Entered when doLayoutChecked finds an input not ready. Only scheduleLayoutChecked leaves it,
     * moving to STATE_LAYOUT_PENDING; it is called from a stage layout request or an extension's
     * invalidate.
     */
    public static final int STATE_LAYOUT_DEFERRED = 0x04;

    // Executor State
    public static final int STATE_LAYOUT_RUNNING = 0x05;

    /**
     * Render-thread queue. Every posted task runs on it. It also presents and renders the
     * RenderOutput and holds the GL capabilities that initialize2 attaches and releaseResources
     * detaches.
     */
    private final CommandQueue executor;

    private PlaybackController2 renderListener;
    private CompositorListener trackListener;

    private final ImageLoader2 bitmapLoader;
    private Context context;
    private final TypefaceResolver typefaceResolver;
    private final Tracker tracker;

    /* Layouts */
    private Stage stage;
    MessageQueue messageQueue;
    private SceneRenderer renderer;
    private SurfaceTextureRender surfaceRenderer;

    /**
     * Last values taken from the project. They are stored even while renderer is null, so
     * initialize2 can reapply them once GL objects exist again.
     */
    private Track track;
    private TrackGroup effectGroup = null;
    private FilterTrack filterTrack;
    private ImageTrack[] imageTracks;
    private TextTrack[] textTracks;
    private DefaultSkinBeautifierTrack skinBeautifierTrack;
    private DefaultFaceShaperTrack faceShaperTrack;

    private String stickerPath;

    /**
     * -1 means no overlay. Any other value forces the DRAW2D pass, and in that pass only 25 sets
     * an output layout and rect.
     */
    private int overlayType = -1;

    /**
     * Fed the data host's layout buffer each frame, then handed to the sticker renderer together
     * with that buffer.
     */
    private final FaceActionDetector0 faceActionDetector = new FaceActionDetector0();

    /**
     * Source of each frame's input texture and transform. doRender does nothing until it is
     * registered, and isReadyToRender waits until it reports ready.
     */
    private DeviceImageHost deviceImage;
    /**
     * Optional. When bound, frames wait until it has content, and that content drives face
     * detection and stickers.
     */
    private DataHost dataHost;
    private int orientation;
    private Draw2DContext draw2DContext;
    private StickerRenderer stickerHelper;
    /**
     * Set by attachListener. While non-null, each frame hands it the texture that exists before
     * the DRAW2D pass, and that pass is forced on.
     */
    private TextureListener extensionCallback;
    /**
     * Allocated in initialize2 and refilled with draw commands on every DRAW2D pass.
     */
    private ByteBuffer pixelBuffer;
    private FramebufferCache framebufferCache;

    private final ExtensionHostImpl extensionHost;
    private final ArrayList<AbstractExtension> extensions;

    /**
     * Volatile because update* read it on the calling thread and setShardMask writes it. It
     * selects which tracks those lookups return and is passed to the renderer with text tracks.
     */
    private volatile int shardMask = -1;
    private int state;
    /**
     * Filled by scheduleTask. Its time is in seconds: 0.5 gives a stage time of 0.5, a sticker
     * play time of 500 ms and a frame timestamp of 500000000 ns.
     */
    private final ScheduleData scheduleData;
    /**
     * When true, set* methods never request a frame themselves; frames come only from scheduleTask
     * or an explicit requestLayout.
     */
    private final boolean deferLayout;
    /**
     * Scratch output of getTransformMatrix, overwritten on every call that applies a non-default
     * orientation.
     */
    private final float[] tmpMatrix = new float[16];
    /**
     * Rebuilt by setOrientation and used as the layer matrix in the DRAW2D pass when orientation
     * is not 1.
     */
    private final float[] mvpMatrix = new float[16];
    /**
     * Preview size sizes the stage, renderer, intermediate textures and DRAW2D output; the surface
     * size goes only to the sticker renderer.
     */
    private int previewWidth;
    private int previewHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private RenderOutput renderOutput;
    /**
     * One instance reused for every frame; doRender resets its fields before the first pass.
     */
    private final RenderState2 renderState = new RenderState2();

    static {
        // Runs once when the class loads, before any instance can create native-backed objects.
        EngineModule.tryLoadLibraries();
    }

    public LegacyCompositor2(
        Context context,
        CommandQueue executor,
        TypefaceResolver typefaceResolver,
        boolean deferLayout
    ) {
        // 1 is the orientation value every path treats as "no extra transform".
        this.orientation = 1;
        this.scheduleData = new ScheduleData();
        this.extensionHost = new ExtensionHostImpl();
        this.extensions = new ArrayList<>();
        this.state = STATE_IDLE;

        this.executor = executor;
        this.context = context;
        this.typefaceResolver = typefaceResolver;
        this.deferLayout = deferLayout;
        this.tracker = TrackerFactory.getTracker();
        // No GL work happens here; stage and renderers are created later by initGl on a thread
        // with a current EGL context.
        this.bitmapLoader = createBitmapLoader();
    }

    /**
     * Gets start when a frame begins, setState with steps 0 to 3 during it, and stop when it ends.
     */
    public void setRenderListener(PlaybackController2 renderListener) {
        this.renderListener = renderListener;
    }

    public void setTrackListener(CompositorListener trackListener) {
        this.trackListener = trackListener;

        // A listener that is also a Tracker becomes the parent of this compositor's tracker.
        if (trackListener instanceof Tracker) {
            tracker.setParent((Tracker) trackListener);
        }
    }

    @Override
    public <T extends Extension2> T getComponent(Class<T> type) {
        for (AbstractExtension extension : extensions) {
            if (type.isInstance(extension)) {
                return type.cast(extension);
            }
        }

        return null;
    }

    @Override
    public <T extends AbstractExtension> T getExtension(Transformer<ExtensionHost, T> constructor) {
        T extension = constructor.transform(extensionHost);
        this.extensions.add(extension);
        return extension;
    }

    @Override
    public void setShardMask(int shardMask) {
        if (this.shardMask == shardMask) {
            return;
        }

        this.shardMask = shardMask;
        postToRenderThread(this::reapplyTextTracks);
    }

    @Override
    public void initialize() {
        this.initGl();
    }

    @Override
    public void resize(int width, int height) {
        // Only the surface size changes, and only on the render thread.
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                setSurfaceDimensions(width, height);
            }
        });
    }

    @Override
    public void release() {
        this.releaseResources();
    }

    @Override
    public void close() {
        postToRenderThread(this::detachExtensions);
    }

    @Override
    public void onPause() {
        postToRenderThread(this::releaseResources);
    }

    @Override
    public void onResume() {
        postToRenderThread(this::initGl);
    }

    /**
     * After the list is cleared, getComponent returns null and later start, stop and frame
     * callbacks reach no one.
     */
    private void detachExtensions() {
        for (AbstractExtension extension : this.extensions) {
            extension.onDetach();
        }
        this.extensions.clear();
    }

    /**
     * A null stage marks "not initialized", so a second call returns at once. Cached track fields
     * are left as they are so initialize2 can restore them.
     */
    public void releaseResources() {
        if (null == this.stage) {
            return;
        }

        if (null != this.draw2DContext) {
            this.draw2DContext.close();
            this.draw2DContext = null;
        }

        this.stage.release();
        this.stage = null;
        this.framebufferCache.close();
        this.stickerHelper.close();
        this.stickerHelper = null;

        this.renderer.release();
        this.renderer = null;

        if (null != this.surfaceRenderer) {
            this.surfaceRenderer.release();
            this.surfaceRenderer = null;
        }

        // Mirrors the onStart calls in initialize2.
        for (AbstractExtension extension : this.extensions) {
            extension.onStop();
        }

        this.messageQueue.release();
        this.messageQueue = null;

        // A failed detach is reported, not thrown, so release still completes.
        try {
            this.executor.capabilities.detach();
        } catch (IllegalStateException ex) {
            tracker.reportThrowable(ex);
        }
    }

    @Override
    public void updateFromProject(Project project, int mask) {
        // each mask bit selects a kind of track to reload from the project
        if (0 != (mask & 0x1)) {
            updateFilter(project);
        }
        if (0 != (mask & 0x8)) {
            updateSticker(project);
        }
        if (0 != (mask & 0x2)) {
            updateSkinBeautifier(project);
        }
        if (0 != (mask & 0x4)) {
            updateFaceShaper(project);
        }
        if (0 != (mask & 0x80)) {
            updateEffects(project);
        }
        if (0 != (mask & 0x40)) {
            updateTextTracks(project);
        }
        if (0 != (mask & 0x100)) {
            updateImageTracks(project);
        }
        if (0 != (mask & 0x400)) {
            updateTrack(project);
        }
        if (0 != (mask & 0x800)) {
            updateOrientation(project);
        }
    }

    private void updateFilter(Project project) {
        final FilterTrack track = ProjectCompat.findFilterTrack(project.getDocument(), this.shardMask);
        // The listener is told even when no filter track was found and the filter is cleared.
        postToRenderThread(() -> {
            setFilterTrack(track);
            CompositorListener trackListener = LegacyCompositor2.this.trackListener;
            if (null != trackListener) {
                trackListener.onFilterChanged();
            }
        });
    }

    private void updateSticker(Project project) {
        StickerTrack track = ProjectCompat.findStickerTrack(project, this.shardMask);
        // With no sticker track the path is null, which clears the sticker.
        String path = null != track ? track.getPath() : null;

        postToRenderThread(() -> {
            setStickerPath(path);
            CompositorListener trackListener = this.trackListener;
            if (null != trackListener) {
                trackListener.onStickerChanged();
            }
        });
    }

    private void updateSkinBeautifier(Project project) {
        Track root = project.getDocument().getDocumentElement();

        DefaultSkinBeautifierTrack track = ProjectCompat.findTrackByShardMask(
            root,
            DefaultSkinBeautifierTrack.class,
            this.shardMask
        );
        postToRenderThread(() -> {
            setSkinBeautifier(track);
            CompositorListener trackListener = this.trackListener;
            if (null != trackListener) {
                trackListener.onSkinBeautifierChanged();
            }
        });
    }

    private void updateFaceShaper(Project project) {
        Track root = project.getDocument().getDocumentElement();

        final DefaultFaceShaperTrack track = ProjectCompat.findTrackByShardMask(
            root,
            DefaultFaceShaperTrack.class,
            this.shardMask
        );

        postToRenderThread(() -> {
            setFaceShaper(track);
            CompositorListener trackListener = this.trackListener;
            if (null != trackListener) {
                trackListener.onFaceShaperChanged();
            }
        });
    }

    private void updateTrack(Project project) {
        Track t = ProjectCompat.getDrawingTrackGroup(project);
        // Unlike most other updates, this one notifies no listener.
        postToRenderThread(() -> setTrack(t));
    }

    private void updateEffects(Project project) {
        final TrackGroup group = ProjectCompat.findEffectTrackGroup(project, this.shardMask);

        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                setEffectGroupInternal(group);
                // Only a non-empty group notifies the listener, so removing all effects is applied
                // silently.
                if (null != trackListener && group != null && group.hasChildNodes()) {
                    trackListener.onEffectGroupChanged();
                }
            }
        });
    }

    private void updateTextTracks(Project project) {
        // Text tracks are found without the shard mask; the mask is applied later when the
        // renderer receives them.
        final TextTrack[] tracks = ProjectCompat.findTextTracks(project.getDocument());
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                setTextTracks(tracks);
                CompositorListener trackListener = LegacyCompositor2.this.trackListener;
                if (null != trackListener && null != tracks && 0 != tracks.length) {
                    trackListener.onTextTracksChanged();
                }
            }
        });
    }

    private void updateImageTracks(Project project) {
        final ImageTrack[] tracks = ProjectCompat.findImageTracks(project, this.shardMask);

        postToRenderThread(() -> setImageTracks(tracks));
    }

    private void updateOrientation(Project project) {
        final CameraTrack track = ProjectCompat.findCameraTrack(project, this.shardMask);
        int orientation1;
        if (null != track) {
            orientation1 = track.getOrientation();
        } else {
            // With no camera track the default orientation 1 is used.
            orientation1 = 1;
        }

        final int orientation = orientation1;
        postToRenderThread(() -> setOrientation(orientation));
    }

    /**
     * Tasks run later on the queue's thread, so values captured by the update methods are
     * snapshots from the moment of the call.
     */
    public void postToRenderThread(Runnable runnable) {
        executor.post(runnable);
    }

    public void initGl() {
        // Builds everything at most once: a non-null stage means already initialized, and without
        // a current EGL context nothing happens.
        if (!EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT) && (null == this.stage)) {
            this.initialize2();
        }
    }

    /**
     * The order matters. Capabilities are attached before any GL object exists. The message queue
     * is made before the stage that uses it. The renderer exists before applySize, so sizes reach
     * it. Finally the cached tracks are replayed through their setters, which now see a non-null
     * renderer.
     */
    private void initialize2() {
        try {
            this.executor.capabilities.attach();
        }
        catch (IllegalStateException ex) {
            // On failure nothing has been created and stage stays null, so a later initGl retries
            // from scratch.
            tracker.reportThrowable(ex);
            return;
        }

        this.messageQueue = new MessageQueue();

        for (AbstractExtension extension : this.extensions) {
            extension.onStart();
        }

        AssetManager assets = this.context.getApplicationContext().getAssets();
        this.draw2DContext = new Draw2DContext(assets);
        this.pixelBuffer = Draw2DContext.allocateBuffer();

        this.framebufferCache = new FramebufferCache();

        this.stickerHelper = new StickerRenderer(assets, bitmapLoader);
        this.stickerHelper.createPipelines();

        this.stage = new Stage(this.messageQueue, context.getAssets());
        this.stage.setRenderer(1);
        this.stage.setListener(this);

        this.renderer = new SceneRenderer();
        this.renderer.textLayer.setTypefaceResolver(typefaceResolver);

        this.surfaceRenderer = new SurfaceTextureRender(context);

        this.applySize(this.previewWidth, this.previewHeight);

        this.stage.setScene(this.renderer.scene);

        this.setSurfaceDimensions(this.surfaceWidth, this.surfaceHeight);

        // Replays every cached value. Orientation is not replayed here because its field and
        // mvpMatrix were never released.
        this.setEffectGroupInternal(this.effectGroup);
        this.setTextTracks(this.textTracks);
        this.setImageTracks(this.imageTracks);
        this.setStickerPath(this.stickerPath);
        this.setSkinBeautifier(this.skinBeautifierTrack);
        this.setFaceShaper(this.faceShaperTrack);
        this.setFilterTrack(this.filterTrack);
        this.setTrack(this.track);
        // Resets playback to time zero for the rebuilt stage.
        this.stage.setTime(0);
    }

    /**
     * Sizes the sticker renderer only; a null sticker renderer is set at the next initialize2.
     */
    private void setSurfaceDimensions(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        if (null != this.stickerHelper) {
            this.stickerHelper.setSize(width, height);
        }
    }

    /**
     * Stores the preview size even before init, so initialize2 can apply it. The text tracks are
     * then reapplied so the renderer lays them out again after the resize.
     */
    private void applySize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;

        if (null != this.stage) {
            this.stage.setSize(width, height);
        }

        if (null != this.renderer) {
            this.renderer.setSize(width, height);
        }

        if (null != this.surfaceRenderer) {
            this.surfaceRenderer.onSizeChanged(width, height);
        }

        this.setTextTracks(this.textTracks);
    }

    @Override
    public void readPixels(int width, int height, int rotation, boolean mirrored, float[] matrix) {
        // A quarter-turn rotation swaps the axes: 1280x720 at 90 becomes resize(720, 1280); 0 and
        // 180 keep them.
        if (90 == rotation || 270 == rotation) {
            int t = width;
            width = height;
            height = t;
        }
        resize(width, height);
    }

    /**
     * Besides checking readiness, this moves the stage and sticker clock to the scheduled time, so
     * stage.isReady answers for that time. For example, time 1.25 sets a sticker play time of 1250
     * ms.
     */
    private boolean isReadyToRender() {
        if (null == this.stage || null == this.deviceImage || null == this.renderer || null == this.stickerHelper) {
            return false;
        }

        if (!this.deviceImage.isReady()) {
            return false;
        }

        if (null != this.dataHost) {
            if (!this.dataHost.hasContent()) {
                return false;
            }
        }

        final float timestamp = this.scheduleData.time;

        this.stage.setTime(timestamp);
        if (null != this.stickerHelper) {
            this.stickerHelper.setPlayTime((long)(timestamp * 1000.0f));
        }

        return this.stage.isReady();
    }

    @Override
    public final void onStageRequestLayout(Stage stage) {
        this.scheduleLayoutChecked();
    }

    @Override
    public void onStageDetached(Stage stage) {
    }

    /**
     * Only a deferred frame can be resumed. An invalidate while idle or running is logged and
     * ignored and does not start a frame.
     */
    private void scheduleLayoutChecked() {
        if (LegacyCompositor2.STATE_LAYOUT_DEFERRED != this.state) {
            Log.errorFormat(LegacyCompositor2.TAG_NAME, "doScheduleLayoutChecked: unexpected state %d", this.state);
            return;
        }

        this.postToRenderThread(this::onScheduleLayout);
        // Set right after posting; the posted onScheduleLayout runs later on the render thread and
        // expects this state.
        this.state = STATE_LAYOUT_PENDING;
    }

    private void onScheduleLayout() {
        doLayoutChecked();
    }

    /**
     * A frame that is not ready parks in STATE_LAYOUT_DEFERRED and waits for a stage request or an
     * invalidate. A ready frame renders and returns the scheduler to idle, so a new request can be
     * accepted.
     */
    private void doLayoutChecked() {
        if (LegacyCompositor2.STATE_LAYOUT_PENDING != this.state) {
            Log.errorFormat(LegacyCompositor2.TAG_NAME, "doLayoutChecked: unexpected state %d", this.state);
            return;
        }

        if (!this.isReadyToRender()) {
            this.state = STATE_LAYOUT_DEFERRED;
            return;
        }

        this.state = STATE_LAYOUT_RUNNING;
        this.doRender();
        this.state = STATE_IDLE;

        // onEndFrame fires only after a frame was actually rendered. onBeginFrame is not
        // repeated when a deferred layout resumes.
        for (AbstractExtension extension : this.extensions) {
            extension.onEndFrame();
        }
    }

    /**
     * onBeginFrame is sent once per scheduled frame, before the first readiness check, and is not
     * repeated when a deferred frame resumes.
     */
    private void prepareLayout() {
        for (AbstractExtension extension : this.extensions) {
            extension.onBeginFrame();
        }

        state = STATE_LAYOUT_PENDING;
        doLayoutChecked();
    }

    /**
     * With deferLayout set, changes wait for the next externally scheduled frame.
     */
    private void requestLayoutIfNeeded() {
        if (this.deferLayout) {
            return;
        }
        this.requestLayout();
    }

    public void requestLayout() {
        // Requests made while a frame is scheduled, pending, deferred or running are dropped, not
        // queued. That frame reads the latest state when it renders.
        if (LegacyCompositor2.STATE_IDLE != this.state) {
            return;
        }

        this.state = LegacyCompositor2.STATE_SCHEDULED;
        this.postToRenderThread(this::doScheduleLayout);
    }

    private void doScheduleLayout() {
        this.prepareLayout();
    }

    private static ImageLoader2 createBitmapLoader() {
        // Catching Throwable also covers class-loading errors, so a missing loader class falls
        // back to BitmapLoader instead of failing construction.
        ImageLoader2 loader = null;
        try {
            loader = PhenixBitmapLoader.getInstance();
        } catch (Throwable e) {
            loader = BitmapLoader.getInstance();
        }
        return loader;
    }

    private float[] getTransformMatrix() {
        // For orientation 1 the device host's own matrix array is returned. Any other orientation
        // writes into tmpMatrix, which the next call overwrites.
        float[] matrix = this.deviceImage.transform;
        if (1 == this.orientation) {
            return matrix;
        }

        OrientationSupport.applyOrientationMatrix(this.tmpMatrix,matrix, this.orientation);
        return this.tmpMatrix;
    }

    private void resetGlState() {
        // Presents the output and resets buffer and framebuffer bindings to 0, so the first pass
        // starts from the default framebuffer.
        this.executor.present(this.renderOutput);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        PlaybackController2 listener = this.renderListener;
        if (null != listener) {
            listener.start();
        }
    }

    /**
     * Pass flags combined in doRender. Each set bit is one pass, run in the order surface texture,
     * stage, surface, DRAW2D.
     */
    public static final int FLAG_SURFACE_TEXTURE = 1;
    public static final int FLAG_STAGE = 2;
    public static final int FLAG_SURFACE = 4;
    public static final int FLAG_DRAW2D = 8;

    /**
     * doRender reports steps 0 and 1 after the surface texture pass, 2 after the stage pass and 3
     * after GL finish.
     */
    private void notifyFrameStep(int step) {
        PlaybackController2 listener = this.renderListener;
        if (null != listener) {
            listener.setState(step);
        }
    }

    private void notifyFrameEnd() {
        PlaybackController2 listener = this.renderListener;
        if (null != listener) {
            listener.stop();
        }
    }

    private void doRender() {
        // Engine is closed
        if (null == this.stage) {
            return;
        }

        if (null == this.renderer) {
            return;
        }

        if (null == this.deviceImage) {
            return;
        }

        // Seconds become nanoseconds: a time of 2.0 gives 2000000000.
        final long timestamp = (long)(this.scheduleData.time * 1000000000.0f);

        this.resetGlState();

        int renderLayerMask = 0;

        SceneRenderer renderer = this.renderer;
        // Skin beautifier, face shaper and stickers all share the first pass.
        if (renderer.skinLayer.enabled || renderer.faceLayer.enabled) {
            renderLayerMask |= FLAG_SURFACE_TEXTURE;
        }

        if (this.stickerHelper.hasSticker()) {
            renderLayerMask |= FLAG_SURFACE_TEXTURE;
        }

        boolean hasBitmaps = null != renderer.textLayer.getTrack();

        if (this.hasEffects() || this.hasTextTracks() || this.hasImageTracks() || hasBitmaps) {
            renderLayerMask |= FLAG_STAGE;
        }

        if (this.hasColorPalette()) {
            renderLayerMask |= FLAG_SURFACE;
        }

        if (null != this.extensionCallback && 0 == (renderLayerMask & 7)) {
            // Forcing the stage layer enabled, when there is only a texture callback.
            renderLayerMask |= FLAG_STAGE;
        }

        if (-1 != this.overlayType) {
            renderLayerMask |= FLAG_DRAW2D;
        }

        if (null != this.extensionCallback) {
            renderLayerMask |= FLAG_DRAW2D;
        }

        if (1 != this.orientation) {
            renderLayerMask |= FLAG_DRAW2D;
        }

        // With nothing else to draw, the frame still copies the input through DRAW2D.
        if (0 == renderLayerMask) {
            renderLayerMask |= FLAG_DRAW2D;
        }

        // DRAW2D alone gains the stage pass, so a lone mask of 8 becomes 10 and runs two passes.
        if (FLAG_DRAW2D == renderLayerMask) {
            renderLayerMask |= FLAG_STAGE;
        }

        // The number of passes before the last one, which is also the number of intermediate
        // textures. Mask 0b1011 has three bits: layers is 2, the first two passes draw into new
        // textures and the DRAW2D pass draws to the output.
        final int layers = Integer.bitCount(renderLayerMask) - 1;

        if (null != this.dataHost) {
            // Face data is pushed to the detector, surface renderer and stickers before any pass
            // draws.
            com.taobao.taopai.stage.content.LayoutBuffer buffer0 = this.dataHost.getContent();
            this.faceActionDetector.update(buffer0);

            if (null != this.surfaceRenderer) {
                this.surfaceRenderer.detectFaces(buffer0);
            }

            if (null != this.stickerHelper) {
                this.stickerHelper.updateFaces(buffer0, this.faceActionDetector);
            }
        }

        // A flipped orientation swaps the sizes of the intermediate textures: a 1280x720 preview
        // gets 720x1280 textures.
        if (OrientationSupport.isFlipped(this.orientation)) {
            this.renderState.width = this.previewHeight;
            this.renderState.height = this.previewWidth;
        } else {
            this.renderState.width = this.previewWidth;
            this.renderState.height = this.previewHeight;
        }
        this.renderState.queue = this.executor;
        this.renderState.output = this.renderOutput;
        this.renderState.timestamp = timestamp;
        this.renderState.setLayers(layers);
        // The first source is the device texture with its transform. Each finish that had a target
        // replaces it with the pass's texture and a null matrix.
        this.renderState.setTexture(this.deviceImage.acquireTexture(), this.getTransformMatrix());

        if (0 != (renderLayerMask & FLAG_SURFACE_TEXTURE)) {
            this.renderState.beginPass();
            this.drawSurfaceOutput(this.renderState);
            this.renderState.finish();
        }

        this.notifyFrameStep(0);
        this.notifyFrameStep(1);

        if (0 != (renderLayerMask & FLAG_STAGE)) {
            this.renderState.beginPass();
            // The scene's texture element samples the current source, and the stage draws into the
            // pass target; id 0 means the default framebuffer in the final pass.
            if (null != this.renderer.textureElement) {
                Texture source = this.renderState.texture.value;
                this.renderer.textureElement.setTexture(
                    source.textureId,
                    source.target,
                    this.renderState.textureMatrix
                );
            }
            this.stage.render(this.renderState.getTextureId());
            this.renderState.finish();
        }

        this.notifyFrameStep(2);

        if (0 != (renderLayerMask & FLAG_SURFACE)) {
            this.renderState.beginPass();
            this.drawSurfaceTextureOutput(this.renderState);
            this.renderState.finish();
        }

        // Detaches cached framebuffers once the framebuffer passes are done.
        this.framebufferCache.detachAll();

        if (null != extensionCallback) {
            RefCounted2<Texture> texture = this.renderState.texture;
            // The extra reference belongs to the callback, so the texture outlives
            // renderState.release at the end of the frame until the callback releases it too.
            texture.refCount.incrementAndGet();
            extensionCallback.onTextureReady(executor, texture, timestamp);
        }

        if (0 != (renderLayerMask & FLAG_DRAW2D)) {
            this.renderState.beginPass();

            int width = this.previewWidth;
            int height = this.previewHeight;
            Texture texture = this.renderState.texture.value;

            ByteBuffer pixelBuffer = this.pixelBuffer;
            // Fills the command buffer for one full-preview layer from the current source texture.
            Draw2DContext.putColorInts(pixelBuffer, texture.target, width, height);

            // Overlay -1 uses output layout 1 and overlay 25 uses layout 2, both with a
            // full-preview transform and rect. Any other overlay value writes neither.
            if (-1 != this.overlayType) {
                if (25 == this.overlayType) {
                    this.draw2DContext.setOutputLayout(
                        2,
                        this.previewWidth,
                        this.previewHeight
                    );

                    Draw2DContext.putTransform(pixelBuffer, 0, 0, width, height);
                    Draw2DContext.putRect(pixelBuffer, 0, 0, width, height);
                }
            } else {
                this.draw2DContext.setOutputLayout(
                    1,
                    this.previewWidth,
                    this.previewHeight
                );

                Draw2DContext.putTransform(pixelBuffer, 0, 0, width, height);
                Draw2DContext.putRect(pixelBuffer, 0, 0, width, height);
            }

            // Orientation 1 draws the layer unrotated; any other uses mvpMatrix from
            // setOrientation.
            if (1 == this.orientation) {
                Draw2DContext.putLayerMatrix(
                    pixelBuffer,
                    0,
                    texture.textureId,
                    Matrix4.IDENTITY
                );
            } else {
                Draw2DContext.putLayerMatrix(
                    pixelBuffer,
                    0,
                    texture.textureId,
                    this.mvpMatrix
                );
            }

            this.draw2DContext.drawImage(pixelBuffer);
            this.renderState.finish();
        }

        GlRenderer.finish();

        this.notifyFrameStep(3);
        // Drops the state's reference to the last source texture after the frame is finished.
        this.renderState.release();
        this.notifyFrameEnd();
    }

    /**
     * Chains the passes of one frame. With layers at L, the first L beginPass calls each allocate
     * a width x height RGBA texture as the target. The next call presents the output and clears
     * the default framebuffer instead. finish turns the target into the next source, or for the
     * final pass stamps the output with the timestamp and renders it.
     */
    private static class RenderState2 {
        int width;
        int height;
        int layers; // remaining passes before the final output
        RefCounted2<Texture> texture; // source texture
        @Nullable
        float[] textureMatrix; // source texture matrix
        RefCounted2<Texture> targetTexture;
        CommandQueue queue;
        @Nullable
        RenderOutput output;
        long timestamp;

        private void releaseTexture() {
            if (null != this.texture) {
                this.texture.release();
                this.texture = null;
            }
        }

        void release() {
            this.releaseTexture();
        }

        /**
         * Promoting the target releases the previous source, so at most the current source and
         * target are held between passes.
         */
        public void finish() {
            RefCounted2<Texture> tt = this.targetTexture;
            if (null != tt) {
                setTexture(tt, null);
                this.targetTexture = null;
            } else if (null != this.output) {
                this.output.setHandle(timestamp);
                queue.render(output);
            }
        }

        public int getTextureWidth() {
            return texture.value.textureId;
        }

        public int getTextureHeight() {
            return texture.value.target;
        }

        /**
         * 0 in the final pass is the default framebuffer's id.
         */
        public int getTextureId() {
            RefCounted2<Texture> tt = this.targetTexture;
            if (null != tt) {
                return tt.value.textureId;
            } else {
                return 0;
            }
        }

        /**
         * GL_FRAMEBUFFER in the final pass tells the draw helpers to draw to framebuffer 0 rather
         * than attach a texture.
         */
        public int getTarget() {
            RefCounted2<Texture> tt = this.targetTexture;
            if (null != tt) {
                return tt.value.target;
            } else {
                return GLES20.GL_FRAMEBUFFER;
            }
        }

        public void setLayers(int layers) {
            this.layers = layers;
        }

        public boolean isSingleLayer() {
            return (0 == this.layers);
        }

        /**
         * layers is decremented on every call. doRender calls this once per set flag, so exactly
         * the last pass reaches the output.
         */
        void beginPass() {
            if (this.layers > 0) {
                // Created with one reference, owned by this state until finish hands it over as
                // the source.
                targetTexture = new RefCounted2<>(GlUtils.createTexture2DWithSize(this.width, this.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE), Texture.FACTORY, 1);
            } else {
                queue.present(output);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            --this.layers;
        }

        /**
         * Releases the current source before taking the new one; intermediate textures pass a null
         * matrix.
         */
        void setTexture(@NonNull RefCounted2<Texture> texture, float[] matrix) {
            this.releaseTexture();
            this.texture = texture;
            this.textureMatrix = matrix;
        }
    }

    /**
     * Palette pass. An intermediate target is attached to a cached framebuffer of preview size;
     * the final pass uses id 0.
     */
    private void drawSurfaceTextureOutput(RenderState2 state)  {
        GlRenderer.prepare(state.texture.value, RenderFlags.DEFAULT);

        int target = state.getTarget();
        int framebufferId = 0;
        switch (target) {
            case GLES20.GL_TEXTURE_2D:
                framebufferId = this.framebufferCache.attachTexture(
                    this.previewWidth, this.previewHeight,
                    state.getTextureId()
                );
                break;
            case GLES20.GL_FRAMEBUFFER:
                framebufferId = state.getTextureId();
                break;
            default:
                break;
        }

        this.surfaceRenderer.render(
            false,
            state.getTextureHeight(), state.getTextureWidth(),
            GLES20.GL_FRAMEBUFFER, framebufferId, renderState.textureMatrix,
            this.renderer,
            renderState.width, renderState.height
        );
    }

    /**
     * First pass, for skin, face shaper and stickers. Its framebuffer is chosen the same way as in
     * the palette pass.
     */
    private void drawSurfaceOutput(RenderState2 state)  {
        GlRenderer.prepare(state.texture.value, RenderFlags.DEFAULT);

        int target = state.getTarget();
        int framebufferId = 0;
        switch (target) {
            case GLES20.GL_TEXTURE_2D:
                framebufferId = this.framebufferCache.attachTexture(
                    this.previewWidth, this.previewHeight,
                    state.getTextureId()
                );
                break;
            case GLES20.GL_FRAMEBUFFER:
                framebufferId = state.getTextureId();
                break;
            default:
                break;
        }

        this.surfaceRenderer.render(
            true,
            state.getTextureHeight(), state.getTextureWidth(),
            GLES20.GL_FRAMEBUFFER, framebufferId, state.textureMatrix,
            this.renderer,
            renderState.width, renderState.height
        );

        // stickers are drawn on top of the same framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);

        this.stickerHelper.draw();
        GlRenderer.finish();
    }

    private boolean hasEffects() {
        TrackGroup effectGroup = this.effectGroup;
        return ((null != effectGroup) && effectGroup.hasChildNodes());
    }

    private boolean hasImageTracks() {
        return null != imageTracks && imageTracks.length > 0;
    }

    /**
     * The palette pass is enabled only by a non-empty palette path; a weight alone does not enable
     * it.
     */
    private boolean hasColorPalette() {
        if (null == this.filterTrack) {
            return false;
        }
        return !TextUtils.isEmpty(this.filterTrack.getColorPalettePath());
    }

    private boolean hasTextTracks() {
        return null != this.textTracks && this.textTracks.length > 0;
    }

    /**
     * Shared setter pattern: store the value, stop if GL is not initialized (initialize2 replays
     * it later), otherwise apply it to the renderer and request a frame unless layout is deferred.
     */
    private void setTrack(Track t) {
        this.track = t;

        SceneRenderer renderer = this.renderer;

        if (null == renderer) {
            return;
        }

        renderer.setTrack(t);
        requestLayoutIfNeeded();
    }

    private void setTrackDelayed(Track t) {
        this.setTrack(t);
    }

    private void setOrientationValue(int orientation) {
        setOrientation(orientation);
    }

    /**
     * Only the matrix changes; no frame is requested, so the new orientation shows at the next
     * scheduled frame.
     */
    private void setOrientation(int orientation) {
        this.orientation = orientation;

        int orientation1 = OrientationSupport.transposeOrientation(orientation);
        OrientationSupport.setOrientationMatrix(mvpMatrix,orientation1);
    }

    /**
     * Re-sends the current text tracks so the renderer applies the current shard mask.
     */
    private void reapplyTextTracks() {
        this.setTextTracks(this.textTracks);
    }

    private void reapplyTextTracksDelayed() {
        this.reapplyTextTracks();
    }

    /**
     * The effect elements are rebuilt from scratch on each call. A null group leaves none, and
     * every child of a non-null group must be an EffectTrack or the cast fails.
     */
    private void setEffectGroupInternal(TrackGroup group) {
        this.effectGroup = group;

        SceneRenderer renderer = this.renderer;

        if (null == renderer) {
            return;
        }

        // Update Renderer
        GroupElement element = renderer.rootGroup;
        element.clearChildren();

        if (null != group) {
            for (Node node : group.getChildNodes()) {
                EffectTrack track = (EffectTrack) node;

                LegacyEffectElement effectElement = new LegacyEffectElement();
                element.addChild(effectElement);
                effectElement.setEffect(track.getEffect());
                effectElement.setInPoint(track.getInPoint());
                effectElement.setOutPoint(track.getOutPoint());
            }
        }

        this.requestLayoutIfNeeded();
    }

    private void setTextTracks(TextTrack[] textTracks) {
        this.textTracks = textTracks;

        SceneRenderer renderer = this.renderer;
        if (null == renderer) {
            return;
        }

        renderer.setTextTracks(textTracks, shardMask);
        this.requestLayoutIfNeeded();
    }

    private void applyImageTracks(ImageTrack[] imageTracks) {
        setImageTracks(imageTracks);
    }

    private void setImageTracks(ImageTrack[] imageTracks) {
        this.imageTracks = imageTracks;

        SceneRenderer renderer = this.renderer;
        if (null == renderer) {
            return;
        }
        renderer.setImageTracks(imageTracks);
        this.requestLayoutIfNeeded();
    }

    /**
     * Unlike the filter, text, image and effect setters, this requests no frame; the change
     * appears at the next frame. The same holds for the face shaper.
     */
    void setSkinBeautifier(DefaultSkinBeautifierTrack defaultSkinBeautifierTrack) {
        this.skinBeautifierTrack = defaultSkinBeautifierTrack;

        SceneRenderer renderer = this.renderer;
        if (null == renderer) {
            return;
        }

        renderer.skinLayer.setTrack(defaultSkinBeautifierTrack);
    }

    void setFaceShaper(DefaultFaceShaperTrack defaultFaceShaperTrack) {
        this.faceShaperTrack = defaultFaceShaperTrack;

        SceneRenderer renderer = this.renderer;
        if (null == renderer) {
            return;
        }

        renderer.faceLayer.setTrack(defaultFaceShaperTrack);
    }

    void setFilterTrack(FilterTrack filterTrack) {
        this.filterTrack = filterTrack;

        if (null == this.renderer) {
            return;
        }

        String path = null;
        // No filter track means no palette path and a weight of 1.0.
        float weight = 1.0f;
        if (null != filterTrack) {
            path = filterTrack.getColorPalettePath();
            weight = filterTrack.getWeight();
        }

        this.renderer.filterLayer.setPalette(path, ContentCompat.createLargeDescription());
        this.renderer.filterLayer.setWeight(weight);

        this.requestLayoutIfNeeded();
    }

    /**
     * A null path clears the sticker. Before init there is no sticker renderer and nothing loads,
     * but setStickerPath has already cached the path for initialize2.
     */
    void loadSticker(String path) throws Exception {
        if (null == this.stickerHelper) {
            return;
        }

        StickerRes1 stickerRes = null;
        if (null != path) {
            stickerRes = (StickerRes1) StickerDocuments.loadStickerDocument(new File(path));
        }
        this.stickerHelper.setSticker(stickerRes);
    }

    /**
     * Any load failure is reported with its stack and not rethrown; the path stays stored either
     * way.
     */
    private void setStickerPath(String path) {
        this.stickerPath = path;
        try {
            this.loadSticker(path);
        } catch (Throwable ex) {
            TrackerFactory.getTracker().reportStack(0, ex);
        }
    }

    @Override
    public void setLayer(int layer) {
        this.overlayType = layer;
    }

    @Override
    public CompositorHost getRenderTarget() {
        return this;
    }

    /**
     * Gives extensions the shared loader, queue, context and tracker, and lets them drive the
     * frame scheduler and the render targets.
     */
    class ExtensionHostImpl extends ExtensionHost
    {
        @Override
        public ImageLoader2 getAudioContext() {
            return bitmapLoader;
        }

        @Override
        public CommandQueue getGlContext() {
            return executor;
        }

        @Override
        public Context getContext() {
            return context;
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
            return STATE_IDLE != state;
        }

        @Override
        public void invalidate() {
            scheduleLayoutChecked();
        }

        @Override
        public boolean scheduleTask(ScheduleData data) {
            if (STATE_IDLE != state) {
                return false;
            }
            scheduleData.time = data.time;
            scheduleData.nativeHandle = data.nativeHandle;
            LegacyCompositor2.this.requestLayout();
            return true;
        }

        @Override
        public void resize(int width, int height) {
            LegacyCompositor2.this.applySize(width, height);
        }

        @Override
        public void attachListener(TextureListener listener) {
            ThreadCompat.assertOnHandlerThread(executor.handler);

            extensionCallback = listener;
        }

        @Override
        public void renderTo(@Nullable RenderOutput output, int width, int height) {
            ThreadCompat.assertOnHandlerThread(executor.handler);

            renderOutput = output;
            if (null == output) {
                executor.present(null);
            } else {
                applySize(width, height);
            }
        }

        @Override
        public void registerImageHost(DeviceImageHost host) {
            deviceImage = host;
        }

        @Override
        public void bindData(DataHost host) {
            dataHost = host;
        }
    }
}
