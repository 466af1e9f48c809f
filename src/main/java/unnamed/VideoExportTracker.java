/*
 * Reports one video export. beginExport stamps the start time and reports the begin event, and the
 * sample and frame callbacks keep counts along the way. reportResult reads the output file's
 * format, fills in a missing frame rate, and sends elapsed time and outcome to MediaModuleTracker
 * and the TixelMission. beginExport must run before reportResult, or elapsed time is measured from
 * a zero start.
 */
package unnamed;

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

import java.util.HashMap;

public class VideoExportTracker implements ExportCallbacks, ImportTracker {
	public static final String LOG_TAG = "VideoExportTracker";

	public final TaopaiParams params;
	public long videoFrameCount;
	public int frameCount;
	public int eventCount;
	public TixelMission mission;
	public long startTimeMs;

	public VideoExportTracker(TaopaiParams params, SessionClient sessionClient) {
		this.params = params;
		mission = sessionClient.getSettings().createTixelMission(sessionClient);
	}

	@Override
	public ImportTracker asTrackable() {
		return this;
	}

	@Override
	public void onStart() {
		videoFrameCount = 0;
	}

	@Override
	public void onWriteSample(MediaFormat mediaFormat) {
		String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
		// Only video tracks are counted; this count, not frameCount, is the frame count attached
		// on success.
		if (mimeType.startsWith("video/")) {
			++videoFrameCount;
		}
	}

	@Override
	public void beginExport(int width, int height) {
		startTimeMs = elapsedRealtime();
		MediaModuleTracker.INSTANCE.trackMergeVideoBegin(params);
		mission.logError("export");
	}

	public void onSample(long sampleTimeUs) {
		++eventCount;
	}

	public void onFrame() {
		++frameCount;
	}

	@Override
	public void onStop() {
	}

	public void onEnd() {
	}

	public void onRelease() {
	}

	@Override
	public void reportResult(String outputPath, int outcome, Throwable error) {
		MediaFormat mediaFormat;

		try {
			mediaFormat = MediaUtil.getMediaFileInfo(outputPath);
		} catch (Throwable throwable) {
			// An unreadable output is still reported, with an empty format whose duration default
			// of 0 skips frame-rate synthesis.
			mediaFormat = new MediaFormat();
		}

		// synthesize `frame-rate`
		if (null != mediaFormat && 0.0f >= MediaFormatSupport.getFrameRateF(mediaFormat, 0.0f)) {
			long duration = MediaFormatSupport.getDuration(mediaFormat, 0L);

			if (0 < duration) {
				// Frames per second from frameCount over a duration in microseconds: 300 frames
				// over 10,000,000 µs give 30.
				mediaFormat.setFloat(MediaFormat.KEY_FRAME_RATE, frameCount * 1e6f / duration);
			}
		}

		final long elapsedTime = elapsedRealtime() - startTimeMs;
		MediaModuleTracker.INSTANCE.trackMergeVideoResult(params, outcome, error, elapsedTime, mediaFormat);

		Log.i(LOG_TAG, "time = " + elapsedTime + "  path = " + outputPath);

		// A failed export logs only the error; a successful one attaches the output's track tree,
		// built after the video frame count is set on the format.
		if (null != error) {
			mission.logResult("export", false, error);
		} else {
			HashMap<String, Object> args = new HashMap<>();
			MediaFormatSupport.setFrameCount(mediaFormat, videoFrameCount);
			TrackGroup trackTree = TrackingSupport.toTrackTree(mediaFormat);
			args.put("mediaTrack", trackTree);
			mission.logEventWithParams("export", args);
		}
	}

	public static long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

}
