/*
 * Builds the pieces of a media capture and editing session from one context, intent, config source
 * and tracker. These include the session client, camera, audio handler, compositors, player,
 * recorder, exporter, importer task, thumbnailers and cover images. Device flags in settings
 * choose the variants, with LEGACY and EFFECT picking the compositor class. A graphics device is
 * cached on each session, so the compositors, recorder, exporter and importer made for one session
 * share it. The mission is built once and cached, and extensionHooks adds parts to the recorder,
 * exporter and importer and track listeners to compositors.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.function.Consumer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.taobao.retrovk.opengl.GraphicsDeviceDescription;
import com.taobao.taopai.business.edit.VideoCoverGenerator;
import com.taobao.taopai.business.media.VideoThumbnailer;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.ConfigSource;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.engine.EngineModule;
import com.taobao.taopai.media.DefaultTimelineThumbnailer;
import com.taobao.taopai.opengl.GraphicsDeviceFactory;
import com.taobao.taopai.stage.AbstractCompositor;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.stage.LegacyCompositor;
import com.taobao.taopai.stage.LegacyCompositor2;
import com.taobao.taopai.stage.LegacyCompositor3;
import com.taobao.taopai.tracking.MissionTracker;
import com.taobao.taopai.tracking.TixelMission;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.android.media.MediaMetadataSupport;
import com.taobao.tixel.android.quirk.QuirkPolicy;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.media.CompositionExporter;
import com.taobao.tixel.api.media.task.MediaJoinTaskBuilder;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.reactivex.AsyncTaskSchedulers;
import com.taobao.tixel.tracking.android.CameraReportSupport;
import com.taobao.tixel.tracking.android.GraphicsDeviceReportSupport;
import com.taobao.tixel.tracking.android.SystemReportSupport;
import com.taobao.tixel.vision.VisionWorker;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Executor;


public class SessionFactory implements ActivityComponent {

    public static final String TAG = "Bootstrap";

    public static final int MODE_RECORD = 2;
    public static final int MODE_EDIT = 2;

    public final Context context;
    /**
     * Flag store built from the config source; every variant choice below reads from it.
     */
    public final DeviceFlagConfig settings;
    public final Bundle bundle;
    public final Intent intent;
    public final Tracker tracker;

    /**
     * Stays null until setExtensionHooks runs, and most users check it for null first.
     */
    public SessionClientProvider extensionHooks;
    /**
     * Filled lazily by getMission and reused for the rest of this factory's life.
     */
    public MissionInfo mission;

    public SessionFactory(
        @NonNull Context context,
        @Nullable Intent intent,
        @Nullable Bundle bundle,
        @NonNull ConfigSource configSource,
        @NonNull Tracker tracker) {
        this.context = context;
        this.intent = intent;
        this.bundle = bundle;
        this.settings = new DeviceFlagConfig(configSource);

        EngineModule.tryLoadLibraries();

        this.tracker = tracker;

        // Reports system information to the given tracker as soon as the factory is built.
        SystemReportSupport.reportSystem(context, tracker);
    }

    /**
     * Produces 14 timestamp digits, a hyphen and six random alphanumerics, 21 characters in all.
     * Two ids made in the same second differ only in that suffix.
     */
    public static String generateSessionId() {
        return new StringBuffer(currentTimestamp())
            .append('-')
            .append(randomAlphanumeric(6))
            .toString();
    }

    /**
     * Uses the default time zone and locale with one-second resolution. A new formatter is created
     * on each call, so no formatter is shared between threads.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss")
            .format(new Date());
    }

    /**
     * Draws each character uniformly from the 62 letters and digits using a fresh Random. A size
     * of zero or less returns an empty string.
     */
    public static String randomAlphanumeric(int size) {
        final Random random = new Random();
        final String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            buffer.append(base.charAt(random.nextInt(base.length())));
        }
        return buffer.toString();
    }

    @Override
    public TixelMission createTixelMission(final SessionClient session) {
        // Tracks the mission through the global Trackers.tracker, not through the tracker held by
        // this factory.
        return new MissionTracker(session, Trackers.tracker);
    }

    public MissionInfo getMission() {
        // The first call reads the id and sequence extras from the intent, uses 0 when the
        // sequence is absent, and generates an id when none is given. Later calls return the
        // cached result even if the intent has changed.
        MissionInfo missionInfo = mission;
        if (null == missionInfo) {
            String missionId = intent.getStringExtra("taopai-mission-id");
            int missionSeq = intent.getIntExtra("taopai-mission-seq", 0);
            if (null == missionId) {
                missionId = generateSessionId();
            }
            missionInfo = new MissionInfo(missionId, missionSeq);
            mission = missionInfo;
        }
        return missionInfo;
    }

    @Override
    public SessionClient createSessionClient() {
        MissionInfo missionInfo = getMission();
        Tracker tracker = Trackers.tracker;
        SessionReporter reporter = new SessionReporter(this.context, tracker);
        // Passes this factory as the session's component, then calls the client's onNewIntent with
        // the launch intent right after construction.
        TixelSessionClient session = new TixelSessionClient(this.context, missionInfo, reporter, this);
        session.onNewIntent(intent);
        return session;
    }

    public final GraphicsDevice getGraphicsDevice(SessionClient session) {
        // Reuses the device already registered on the session. Otherwise it builds one with
        // context version 2, the default chooser and reportDevice as the completion callback, and
        // registers it so later calls for the same session get the same device. Any session that
        // is not a TixelSessionClient fails the cast.
        GraphicsDevice device = ((TixelSessionClient)session).findCloseable(GraphicsDevice.class);
        if (null != device) {
            return device;
        }
        final GraphicsDeviceFactory graphicsDeviceFactory = new GraphicsDeviceFactory();
        graphicsDeviceFactory.contextVersion = 2;
        graphicsDeviceFactory.chooser = GraphicsDeviceFactory.defaultChooser();
        graphicsDeviceFactory.completionListener = this::reportDevice;
        device = graphicsDeviceFactory.create();
        ((TixelSessionClient)session).addCloseable(device);
        return device;
    }

    public final void reportDevice(GraphicsDevice device) {
        // Reports only when the device returns a description; a null description is skipped
        // silently.
        final GraphicsDeviceDescription desc = device.getDescription();
        if (null != desc) {
            GraphicsDeviceReportSupport.reportDevice(context, tracker, desc);
        }
    }

    public final void onGraphicsDeviceCreated(GraphicsDevice device) {
        reportDevice(device);
    }

    @NonNull
    public final VisionWorker createVisionWorker(
        @NonNull TixelSessionClient session,
        int type,
        @Nullable String effectUrl) {
        // Returns a worker only when there is an effect URL and LEGACY is off, and null otherwise.
        // The type becomes the worker's options: 1 from the compositor paths and 2 from
        // attachVisionStage.
        if (shouldUseWorker( effectUrl)) {
            VisionWorker.CreateInfo arguments = new VisionWorker.CreateInfo();
            arguments.effect = effectUrl;
            arguments.options = type;
            return session.createVisionWorker(arguments);
        }
        return null;
    }

    public final boolean shouldUseWorker(@Nullable String effectUrl) {
        return null != effectUrl && !settings.getBoolean(SessionMode.LEGACY);
    }

    @Override
    public AudioListener createMediaHandler(SessionClient session, Handler handler) {
        return new AudioCaptureDevice(handler);
    }

    @Override
    public CameraController createCameraDevice(
        Context context,
        CameraController.CameraListener listener,
        boolean disableVideo) {
        // These ors do not short-circuit. The legacy camera is used when video is disabled, on the
        // board QuirkPolicy flags, or when useCamera2 is off. That setting defaults to on, so by
        // default only the first two cases force legacy.
        boolean useLegacy = disableVideo | QuirkPolicy.isAilabsS1Board();
        useLegacy = !settings.isEnabled("useCamera2", true) | useLegacy;
        // The handler is bound to the main looper. When invoked, the reporter sends the
        // controller's video recorder details through the global tracker.
        Handler handler = new Handler(Looper.getMainLooper());
        Tracker tracker = Trackers.tracker;
        Consumer<CameraController> reporter = cameraController -> CameraReportSupport.report(context, tracker, cameraController.getVideoRecorder());
        CameraClient cameraDevice = new CameraClient(context, handler, useLegacy, reporter);
        cameraDevice.listener = listener;
        return cameraDevice;
    }

    @Override
    public CompositionExporter createExporter(SessionClient session) {
        // Needs a TixelSessionClient. Encoder type 1 gets the exporter codec flags and bitrate
        // settings, exporterFlags defaults to 2, and the device is the session's shared one.
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        DefaultProject project = tixelSession.getCurrentProject();
        // extensionHooks is dereferenced here without a null check, so setExtensionHooks must run
        // before any exporter is created.
        final ExportCallbacks callback = extensionHooks.createExporterPart(tixelSession);
        final MediaEncoderFactory options = createEncoderOptions(1, SessionMode.EXPORTER, "exporterX264Options");
        final int effectMode = settings.getFlags("exporterFlags", 2);
        final GraphicsDevice device = getGraphicsDevice(tixelSession);
        final TypefaceResolver fontResolver = tixelSession.getTypefaceResolver();
        TypefaceFunction typefaceProvider = new TypefaceFunction(this, fontResolver);
        return new TixelCompositionExporter(
            device,
            project,
            typefaceProvider,
            callback,
            options,
            effectMode);
    }

    @Override
    public CompositingPlayer createPlayer(SessionClient session, SurfaceHolder holder) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        final AbstractCompositor compositor = createCompositor(tixelSession);
        // Extensions are requested from the compositor by factory. The preview extension receives
        // the surface holder before the player wraps the compositor.
        final CameraPreviewComponent previewComponent = compositor.getExtension(CameraPreviewComponent::new);
        previewComponent.setSurfaceHolder(holder);
        compositor.getExtension(SurfaceTextureExtension::new);
        // A no-argument Handler binds to the calling thread's looper, so this must run on a thread
        // that has one.
        return new ProjectCompositingPlayer(tixelSession.getContext(), new Handler(), compositor);
    }

    @Override
    public Renderer createBaseCompositor(SessionClient session) {
        // With a null effect no vision worker is created, so the vision host factory receives
        // null.
        return createCompositorWithWorker(session, null);
    }

    @Override
    public Renderer createCompositorWithWorker(
        final SessionClient session,
        @Nullable final String effectUri) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        // Here the worker is made before the compositor. Extensions are then requested in this
        // order: vision host, camera preview, bitmap output.
        final VisionWorker worker = createVisionWorker(tixelSession, 1, effectUri);
        AbstractCompositor compositor = createCompositor(session);
        compositor.getExtension(new VisionHostFactory(worker));
        compositor.getExtension(CameraPreviewComponent::new);
        compositor.getExtension(host -> new BitmapOutputExtension(host, false));
        return compositor;
    }

    @NonNull
    @Override
    public Renderer createWorkerCompositor(
        @NonNull SessionClient session,
        int format,
        int api,
        @Nullable String effectUri) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        AbstractCompositor compositor = createCompositor(session);
        VisionWorker worker = createVisionWorker(tixelSession, 1, effectUri);
        compositor.getExtension(new VisionHostFactory(worker));
        // Like the worker path above, but it uses the second bitmap output extension and adds no
        // camera preview.
        compositor.getExtension(BitmapOutputExtension2::new);
        return compositor;
    }

    @Override
    public Renderer createEffectCompositor(
        SessionClient session,
        @Nullable String effectUri) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        AbstractCompositor compositor = createCompositor(tixelSession);
        // Requests the preview, surface texture, bitmap output and hosted extensions. A vision
        // stage with worker type 2 is added only when shouldUseWorker allows it.
        compositor.getExtension(CameraPreviewComponent::new);
        compositor.getExtension(SurfaceTextureExtension::new);
        compositor.getExtension(host -> new BitmapOutputExtension(host, false));
        compositor.getExtension(HostedExtension::new);
        attachVisionStage(tixelSession, compositor, effectUri);
        return compositor;
    }

    @Override
    public Renderer createSizedCompositor(
        SessionClient session,
        int format,
        int api) {
        // Delegates with no effect, so no vision worker is created.
        return createWorkerCompositor(session, format, api, null);
    }

    /**
     * The three plain builders take the caller's command queue and pass true as the last
     * constructor argument. The session builders below create queue 0 from the session's device
     * and pass false.
     */
    public final AbstractCompositor createSimpleCompositor(CommandQueue commandQueue, TypefaceResolver typefaceResolver) {
        return new LegacyCompositor(context, commandQueue, true);
    }

    public final AbstractCompositor createPlainCompositor(CommandQueue commandQueue, TypefaceResolver typefaceResolver) {
        return new LegacyCompositor2(context, commandQueue, typefaceResolver, true);
    }

    public final AbstractCompositor createFallbackCompositor(TixelSessionClient session) {
        final GraphicsDevice device = getGraphicsDevice(session);
        CommandQueue commandQueue = device.createCommandQueue(0);
        return new LegacyCompositor(context, commandQueue, false);
    }

    public final AbstractCompositor createDefaultCompositor(TixelSessionClient session) {
        final GraphicsDevice device = getGraphicsDevice(session);
        CommandQueue commandQueue = device.createCommandQueue(0);
        TypefaceResolver fontResolver = session.getTypefaceResolver();
        LegacyCompositor2 compositor = new LegacyCompositor2(context, commandQueue, fontResolver, false);
        // Render output goes to the session's compositor collector. The track listener is attached
        // only when extension hooks are set.
        compositor.setRenderListener(session.getCompositorCollector());
        if (null != extensionHooks) {
            compositor.setTrackListener(new SessionTrackListener(session));
        }
        return compositor;
    }

    public final AbstractCompositor createSecondaryPlainCompositor(CommandQueue commandQueue, TypefaceResolver typefaceResolver) {
        return new LegacyCompositor3(context, commandQueue, typefaceResolver, true);
    }

    public final AbstractCompositor createSecondaryCompositor(TixelSessionClient session) {
        CommandQueue commandQueue = getGraphicsDevice(session)
            .createCommandQueue(0);
        TypefaceResolver fontResolver = session.getTypefaceResolver();
        LegacyCompositor3 compositor = new LegacyCompositor3(this.context, commandQueue, fontResolver, false);
        // Mirrors createDefaultCompositor for the third compositor class, with the collector set
        // as the frame listener.
        compositor.frameListener = session.getCompositorCollector();
        if (this.extensionHooks != null) {
            compositor.setListener(new SessionTrackListener(session));
        }

        return compositor;
    }

    public final AbstractCompositor createCompositor(SessionClient session) {
        TixelSessionClient tixelSessionClient = (TixelSessionClient) session;
        // LEGACY takes precedence over EFFECT. With both flags on the fallback compositor is
        // built, and with neither on the default one.
        if (settings.getBoolean(SessionMode.LEGACY)) {
            return createFallbackCompositor(tixelSessionClient);
        } else if (settings.getBoolean(SessionMode.EFFECT)) {
            return createSecondaryCompositor(tixelSessionClient);
        } else {
            return createDefaultCompositor(tixelSessionClient);
        }
    }

    /**
     * Applies the same flag order as createCompositor to a queue and resolver supplied by the
     * caller.
     */
    public final AbstractCompositor selectCompositor(CommandQueue commandQueue, TypefaceResolver typefaceResolver) {
        if (settings.getBoolean(SessionMode.LEGACY)) {
            return createSimpleCompositor(commandQueue, typefaceResolver);
        } else if (settings.getBoolean(SessionMode.EFFECT)) {
            return createSecondaryPlainCompositor(commandQueue, typefaceResolver);
        } else {
            return createPlainCompositor(commandQueue, typefaceResolver);
        }
    }

    public final AbstractCompositor createCompositorForMode(TypefaceResolver typefaceResolver, CommandQueue commandQueue) {
        // Only reorders the arguments for selectCompositor.
        return selectCompositor(commandQueue, typefaceResolver);
    }

    @Nullable
    public final VisionExtension attachVisionStage(TixelSessionClient sessionClient, AbstractCompositor compositor, String effect) {
        // Returns null when no worker can be made. Otherwise the extension runs with the session's
        // executor as its render thread.
        final VisionWorker worker = createVisionWorker(sessionClient, 2, effect);
        if (null == worker) {
            return null;
        }
        final Executor renderThread = sessionClient.getExecutor();
        return (VisionExtension) compositor.getExtension(new VisionExtensionFactory(worker, renderThread));
    }

    @Override
    public RecorderSession createRecorder(final SessionClient session) {
        final GraphicsDevice device = getGraphicsDevice(session);

        // Multi-threaded rendering needs the policy flag, a description from
        // queryDescription(100), version 3 or above, and at least two render threads. For example,
        // policy on with version 3 and one render thread gives false, so the command queue
        // capability is 0.
        GraphicsDeviceDescription desc = device.queryDescription(100);
        boolean mt = settings.isPolicyEnabled("recorderMultiThreadRender");
        if (null == desc) {
            Log.warn(TAG, "no graphics device desc");
            mt = false;
        } else {
            if (!desc.isVersion3OrAbove() || device.getRenderThreadCount() < 2) {
                Log.warn(TAG, "the device does not support mt rendering");
                mt = false;
            }
        }
        Log.infoFormat(TAG, "recorder multi-threaded rendering: %b", mt);

        // Effect code is 3 when PREVIEW is set, and 1 otherwise.
        final int effect = settings.getBoolean(SessionMode.PREVIEW) ? 3 : 1;
        /*
         * Create the encoder factory
         */
        final MediaEncoderFactory options = new MediaEncoderFactory(2, effect);
        // The recorder uses encoder type 2, and bitratePerPixelHigh falls back to 17.36 when the
        // setting is absent.
        options.bitratePerPixelHigh = settings.getFloat("recorderVideoMediaCodecBitratePerPixel", 17.36f);

        // the command queue capability is 1 for multi-threaded rendering, 0 otherwise

        final RecorderSession recorderSession = new RecorderSession(device.createCommandQueue(mt ? 1 : 0), context, options);
        // The recorder part comes from the hooks only when they are set.
        if (extensionHooks != null) {
            recorderSession.part = extensionHooks.createRecorderPart(session);
        }
        return recorderSession;
    }

    public final MediaEncoderFactory createEncoderOptions(int encoderType, CodecSpec spec, String key) {
        // Codec flags come from the spec, and the extra options string is read as is from the
        // store under key. Only encoder type 1, the exporter, gets bitrate per pixel (default
        // 4.34) and key frame interval (default 60); type 0, the importer, gets neither.
        final int code = settings.getFlags(spec);

        final String extraOptions = settings.store.getString(key);

        MediaEncoderFactory options = new MediaEncoderFactory(encoderType, code);
        options.extraOptions = extraOptions;

        if (encoderType == 1) {
            options.bitratePerPixel = settings.getFloat("exporterVideoMediaCodecBitratePerPixel", 4.34f);
            options.keyFrameInterval = settings.getFloat("exporterVideoMediaCodecIFrameInterval", 60f);
        }
        return options;
    }

    public final Single<Bitmap> loadTrackFrame(SessionClient session) {
        // The track lookup runs at call time on the caller's thread, and only the frame decode
        // waits for subscription. A project with no video track yields an error Single instead of
        // throwing.
        final VideoTrack videoTrack = ProjectCompat.findVideoTrack(((TixelSessionClient)session).getCurrentProject().getDocument());
        if (null == videoTrack) {
            return Single.error(new NullPointerException("no video track"));
        }

        final String path = videoTrack.getPath();
        // Converts the in-point from seconds to milliseconds, truncated by the int cast, so 1.2345
        // becomes 1234.
        final int timeInMills = (int)(videoTrack.getInPoint()*1000);

        return Single.fromCallable(() -> loadThumbnailBitmap(path, timeInMills));
    }

    public static final String trackPath(VideoTrack track) throws Exception {
        return track.getPath();
    }

    public static final Bitmap loadThumbnailBitmap(String path, int timeInMills) throws Exception {
        return MediaMetadataSupport.getFrameAtTime(path, timeInMills, -1, 2);
    }

    public static final File saveBitmapAsJpeg(File output, Bitmap bitmap) throws Exception {
        // Uses quality 100. Try-with-resources closes the stream even when compress throws, and
        // the same file is returned.
        try (FileOutputStream stream = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        return output;
    }

    public static final VisionExtension createVisionExtension(VisionWorker worker, Executor executor, ExtensionHost host) {
        return new VisionExtension(host, worker, executor);
    }

    public static final CameraPreviewComponent createPreviewComponent(ExtensionHost host) {
        return new CameraPreviewComponent(host);
    }

    public static final SurfaceTextureExtension createSurfaceTextureExtension(ExtensionHost host) {
        return new SurfaceTextureExtension(host);
    }

    public static final VisionWorkerStage createVisionWorkerStage(VisionWorker worker, ExtensionHost host) {
        return new VisionWorkerStage(host, worker);
    }

    public static final CameraPreviewComponent createSessionPreviewComponent(ExtensionHost host) {
        return new CameraPreviewComponent(host);
    }

    public static final VisionWorkerStage createWorkerVisionStage(VisionWorker worker, ExtensionHost host) {
        return new VisionWorkerStage(host, worker);
    }

    public static final CameraPreviewComponent createCompositorPreviewComponent(ExtensionHost host) {
        return new CameraPreviewComponent(host);
    }

    public static final SurfaceTextureExtension createPreviewSurfaceTextureExtension(ExtensionHost host) {
        return new SurfaceTextureExtension(host);
    }

    public final FrameSource2 createTimelineThumbnailer(SessionClient session, Single<DataSource4> source) {
        // Stores the source Single without subscribing to it; nothing here reads from it.
        final DefaultTimelineThumbnailer thumbnailer = new DefaultTimelineThumbnailer();
        thumbnailer.source = source;
        return thumbnailer;
    }


    @Override
    public Project createProject() {
        return new DefaultProject(null);
    }

    @Override
    public void setExtensionHooks(SessionClientProvider sessionClientProvider) {
        extensionHooks = sessionClientProvider;
    }

    @Override
    public ThumbnailSource2 createVideoThumbnailer(SessionClient session) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        VideoThumbnailer thumbnailer = new VideoThumbnailer();
        // Maps the project's snapshot video track to its path lazily, on subscription.
        thumbnailer.source =
            tixelSession.getCurrentProject()
                .getSnapshotVideoTrack()
                .map(SessionFactory::trackPath);
        return thumbnailer;
    }

    @Override
    public FrameSource2 createTextThumbnailer(SessionClient session, String text) {
        // The text, URI and snapshot thumbnailers each wrap their input in a DataSource4 and share
        // createTimelineThumbnailer. The URI variant passes null as the third argument.
        return createTimelineThumbnailer(session, Single.just(new DataSource4(text)));
    }

    @Override
    public FrameSource2 createUriThumbnailer(SessionClient session, Uri uri) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        return createTimelineThumbnailer(
            tixelSession,
            Single.just(new DataSource4(tixelSession.getContext(), uri, null)));
    }

    @Override
    public FrameSource2 createSnapshotThumbnailer(SessionClient session) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        return createTimelineThumbnailer(
            tixelSession,
            tixelSession.getCurrentProject()
                .getSnapshotVideoTrack()
                .map(track -> new DataSource4(track.getPath())));
    }

    @Override
    public Single<Bitmap> loadCoverBitmap(SessionClient session) {
        // The frame decode runs on the thread-pool scheduler, and the bitmap is delivered on
        // UiSchedulers.main().
        return loadTrackFrame(session)
            .subscribeOn(AsyncTaskSchedulers.threadPoolScheduler)
            .observeOn(UiSchedulers.main());
    }

    @Override
    public Single<File> saveFrameAsJpeg(SessionClient session, File output) {
        // The write runs on the pool thread right after decoding, because map sits before
        // observeOn. Only the resulting file crosses over to UiSchedulers.main().
        return loadTrackFrame(session)
            .map(bitmap -> (File) new BitmapFileWriter(output).apply(bitmap))
            .subscribeOn(AsyncTaskSchedulers.threadPoolScheduler)
            .observeOn(UiSchedulers.main());
    }

    @Override
    public Single<File> generateCover(Project project, File output, int height, boolean coverFlag) {
        // Needs a DefaultProject. Once the snapshot video track is emitted, its path is used to
        // generate the cover with the given height and flag.
        DefaultProject defaultProject = (DefaultProject) project;

        return defaultProject.getSnapshotVideoTrack()
            .flatMap(track -> VideoCoverGenerator.generateCoverAsync(track.getPath(), output, height, coverFlag));

    }

    @Override
    public MediaJoinTaskBuilder createImporterTask(final SessionClient session) {
        TixelSessionClient tixelSession = (TixelSessionClient) session;
        // Uses encoder type 0 with the importer codec flags, and importerFlags defaults to 2. The
        // task shares the session's graphics device and the app's assets.
        final MediaEncoderFactory options = createEncoderOptions(0, SessionMode.IMPORTER, "importerX264Options");
        ImporterConfig importerConfig = new ImporterConfig(options, settings.getFlags("importerFlags", 2));
        importerConfig.graphicsDevice = getGraphicsDevice(tixelSession);
        importerConfig.assets = tixelSession.getContext().getAssets();
        if (null != extensionHooks) {
            importerConfig.part = extensionHooks.createImporterPart(tixelSession);
        }
        return importerConfig;
    }


    @Override
    public Completable playInView(Project project, VideoView videoView) {
        return null;
    }

}
