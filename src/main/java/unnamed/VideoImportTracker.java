/*
 * Measures one video import. logMessage takes the source path, reports the cut start with its
 * media format and stamps the start time. onStart resets the video sample count and onWriteSample
 * raises it. reportError reports the elapsed time and either the failure or a track tree carrying
 * the frame count. getSink returns this object, so crash reporting and import tracking share the
 * same counters. logMessage should run before reportError, because startTime defaults to 0 and
 * elapsed time would then equal the whole uptime.
 */
package unnamed;

import android.annotation.Nullable;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.ut.MediaModuleTracker;
import com.taobao.taopai.business.util.MediaUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.taopai.tracking.TixelMission;
import com.taobao.taopai.utils.TrackingSupport;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoImportTracker implements CrashReporter, ImportTracker {
    public static final String TAG = "VideoImportTracker";

    public static final String TRACK_KEY = "mediaTrack";

    /**
     * Counts written samples whose MIME type starts with "video/"; for example, 300 video and 200
     * audio samples give 300.
     */
    public long frameCount = 0;
    public long startTime;
    public TixelMission mission;

    public TaopaiParams params;

    public VideoImportTracker(TaopaiParams params, SessionClient sessionClient) {
        this.params = params;
        this.mission = sessionClient.getSettings().createTixelMission(sessionClient);
    }

    @Override
    public ImportTracker getSink() {
        return this;
    }

    @Override
    public void logMessage(String message) {
        MediaFormat mediaFormat = null;
        try {
            // A path that cannot be read leaves mediaFormat null, and that null is still passed to
            // the tracker.
            mediaFormat = MediaUtil.getMediaFileInfo(message);
        } catch (Throwable t) {
        }
        MediaModuleTracker.INSTANCE.trackImportCutBegin(params, message, mediaFormat);
        startTime = SystemClock.elapsedRealtime();
        mission.logError("import");
    }

    @Override
    public void reportError(@Nullable Throwable throwable, @Nullable File file) {
        long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
        MediaFormat mediaFormat;
        try {
            // A null file throws inside the try, so it also ends with an empty MediaFormat rather
            // than escaping.
            mediaFormat = MediaUtil.getMediaFileInfo(file.getAbsolutePath());
        } catch (Throwable e) {
            mediaFormat = new MediaFormat();
        }
        Log.i(TAG, "elapsedMillis = " + elapsedMillis);
        if (throwable != null) {
            mission.logResult("import", false, throwable);
        } else {
            MediaFormatSupport.setFrameCount(mediaFormat, frameCount);
            TrackGroup trackGroup = TrackingSupport.toTrackTree(mediaFormat);
            Map<String, Object> args = new HashMap<>();
            args.put(TRACK_KEY, trackGroup);
            mission.logEventWithParams("import", args);
        }
        MediaModuleTracker.INSTANCE.trackImportCutResult(params, throwable, elapsedMillis, file, mediaFormat);
    }

    @Override
    public void onWriteSample(MediaFormat mediaFormat) {
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime.startsWith("video/")) {
            ++frameCount;
        }
    }

    @Override
    public void onStop() {
        Log.i(TAG, "mTotalVideoFrameCount = " + frameCount);
    }

    @Override
    public void onStart() {
        frameCount = 0;
    }
}
