/*
 * Declares the factories one media session is built from. createSessionClient has to run first:
 * most other factories take the client it returns and build their object for that session. The
 * camera device, project, extension hooks, cover generation and in-view playback work without a
 * client. Cover bitmaps, JPEG frames, generated covers and playback report their results through
 * RxJava Single and Completable types rather than returning them directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.tracking.TixelMission;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.media.CompositionExporter;
import com.taobao.tixel.api.media.CompositionRecorder;
import com.taobao.tixel.api.media.task.MediaJoinTaskBuilder;

import java.io.File;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The media session factory an activity holds (SessionFactory): it creates the session client and,
 * for a session, its mission, audio and camera devices, compositors, player, recorder, exporter,
 * thumbnailers and covers.
 */
public interface ActivityComponent {
    TixelMission createTixelMission(SessionClient session);

    /**
     * The client made here is the one most other factories expect, so each session calls this once
     * before building its other objects.
     */
    SessionClient createSessionClient();

    AudioListener createMediaHandler(SessionClient session, Handler handler);

    /**
     * The listener receives the camera's events, and disableVideo is passed through to the device
     * as given.
     */
    CameraController createCameraDevice(Context context, CameraController.CameraListener listener, boolean disableVideo);

    CompositionExporter createExporter(SessionClient session);

    /**
     * The player is tied to the surface holder given here, so every surface needs its own player.
     */
    CompositingPlayer createPlayer(SessionClient session, SurfaceHolder holder);

    Renderer createBaseCompositor(SessionClient session);

    /**
     * The compositor variants differ only in which of a worker, an output format and api pair, or
     * an effect URI they take.
     */
    Renderer createCompositorWithWorker(SessionClient session, String effectUri);

    Renderer createWorkerCompositor(SessionClient session, int format, int api, String effectUri);

    Renderer createEffectCompositor(SessionClient session, String effectUri);

    Renderer createSizedCompositor(SessionClient session, int format, int api);

    CompositionRecorder createRecorder(SessionClient session);

    Project createProject();

    /**
     * Takes a provider of session clients rather than one client, and returns nothing.
     */
    void setExtensionHooks(SessionClientProvider sessionClientProvider);

    ThumbnailSource2 createVideoThumbnailer(SessionClient session);

    FrameSource2 createTextThumbnailer(SessionClient session, String text);

    FrameSource2 createUriThumbnailer(SessionClient session, Uri uri);

    FrameSource2 createSnapshotThumbnailer(SessionClient session);

    Single<Bitmap> loadCoverBitmap(SessionClient session);

    Single<File> saveFrameAsJpeg(SessionClient session, File output);

    /**
     * Works from a Project instead of a session, at the requested height and output file.
     */
    Single<File> generateCover(Project project, File output, int height, boolean coverFlag);

    MediaJoinTaskBuilder createImporterTask(SessionClient session);

    /**
     * The Completable lets the caller find out when playback in the VideoView ends or fails.
     */
    Completable playInView(Project project, VideoView videoView);
}
