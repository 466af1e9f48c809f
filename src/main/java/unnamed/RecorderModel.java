/*
 * Holds the recording screen's state and turns it into recorder settings and edits on the shared
 * Project. Setters change fields, or write the Project through ProjectCompat and, where a
 * CompositorHost is set, ask it to refresh from the project; most then fire a data-binding change.
 * Output size, aspect ratio mode and rotation feed updateOutputSize, which derives an even video
 * size and, while no clip exists, the project size. buildRecorderInfo and buildRecorderInfoRotated
 * combine those sizes, a transform matrix, the audio format and the speed factor for the recorder,
 * and the start methods then open a matching clip in the ClipSession. The countdown methods need a
 * SelfTimerController set first.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.IntRange;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.project.SimpleFaceInfo;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.recordtag.TagInfo;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.clip.ClipState;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.dlc.CategoryDirectory;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.taopai.graphics.Matrix3;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.taopai.social.bean.TemplateSegment;
import com.taobao.tixel.api.media.CompositionRecorder;
import com.taobao.tixel.api.media.MediaRecorder2;
import com.taobao.tixel.api.media.RecorderCreateInfo;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RecorderModel extends BaseObservable implements RecorderEffectHost
{
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_COMPLETE = 2;

	public static final String LOG_TAG = "RecorderModel";

	public static final String CAMERA_STATE_CONFIGURE = "camera_state_configure";
	public static final String CAMERA_STATE_PREVIEW_START = "camera_state_previewStart";
	public static final String CAMERA_STATE_OPEN = "camera_state_open";
	public static final String CAMERA_STATE_STOP = "camera_state_stop";
	public static final String RECORD_MODE_PIC = "record_mode_pic";
	public static final String RECORD_MODE_VIDEO = "record_mode_video";
	public static final String RECORD_CAP_START = "record_cap_start";
	public static final String RECORD_CAP_PAUSE = "record_cap_pause";
	/**
	 * 0.33倍
	 */
	public static final int SPEED_LEVEL_MIN = -2;
	/**
	 *  3.0倍
	 */
	public static final int SPEED_LEVEL_MAX = 2;
	/**
	 *  0.33倍
	 */
	public static final float SPEED_FACTOR_MIN = 1.0f / 3;
	/**
	 * 0.5倍
	 */
	public static final float SPEED_FACTOR_HALF = 0.5f;
	/**
	 * 1.0倍
	 */
	public static final float SPEED_FACTOR_NORMAL = 1.0f;
	/**
	 * 2.0倍
	 */
	public static final float SPEED_FACTOR_DOUBLE = 2.0f;
	/**
	 * 3.0倍
	 */
	public static final float SPEED_FACTOR_TRIPLE = 3.0f;

	public final Project project;

	public final TaopaiParams params;

	public final ClipSession previewController;
	public final CompositionRecorder recorder;
	public final DownloadableContentCache stickerCache;

	public final StyleSelectionState stickerStore;

	public int selectedTab = 0;
	public FaceTemplateManager faceTemplates;
	public String captureMode = RECORD_MODE_VIDEO;
	public String captureTitle = "";
	public int countdownSeconds = 3;
	/**
	 * Seconds left on the self-timer; any value above zero counts as a running countdown, and zero
	 * means idle.
	 */
	public int countdownRemaining = 0;

	public RecordStateListener stateListener;
	/**
	 * Uptime in milliseconds when the recorder last reported state 1; getRecordElapsedMs measures
	 * from it.
	 */
	public long recordStartMs;
	/**
	 * Rotation in degrees that the output size and the preview transform use. updateOutputSize
	 * copies requestedRotation into it only when isDeviceRotationLocked is false.
	 */
	public int rotation;
	public int requestedRotation;
	/**
	 * Rotation used by the rotated recorder info. It is taken only while the clip session is
	 * empty, so later clips keep the first clip's rotation.
	 */
	public int captureRotation = 0;
	public boolean qnaTopic;
	public boolean switching;
	public boolean mirrored;
	public boolean rotationLocked;
	public boolean ready;
	public int facing;
	public CompositorHost effectUpdater;
	public ImageTrack2 beautyController;
	public SelfTimerController countdown;
	public int outputWidth = 720;
	public int outputHeight = 1280;
	public int videoWidth;
	public int videoHeight;
	// 预留边高
	public int[] cropOffsets;
	/**
	 * Aspect ratio modes that nextMode steps through in order, wrapping from the last entry back
	 * to the first.
	 */
	public ArrayList<Integer> modeCycle;
	public int activeTagIndex = -1;
	public int durationMs;
	public String draftName;
	public int baseFrameRate;
	public List<TagInfo> tags;
	public MLTDocumentElement.RecordAttr recordAttr;
	public final FilterManager beautyFilter;

	public boolean autoFocus;

	public boolean flashOn;

	public final AudioListener mediaSession;
	public final MusicPlayerManager effectController;

	/**
	 * The order matters: project and previewController are assigned before updateOutputSize runs,
	 * because it reads both. With the defaults (720x1280 output, rotation 0) it sets the first
	 * video size. The audio session's sink becomes the recorder's audio source, and
	 * onRecordingBegan becomes the completion listener that stamps the start time.
	 */
	@Inject
	public RecorderModel(
			final TaopaiParams params,
			final AudioListener mediaSession,
			final ClipSession previewController,
			final Project project,
			final int[] cropsize1,
			final DownloadableContentCatalog downloadableContentCatalog,
			final CompositionRecorder recorder,
			final MusicPlayerManager effectController, FaceTemplateManager faceTemplates,
			final FilterManager beautyFilter
	)
	{
		this.params = params;

		this.mediaSession = mediaSession;
		this.previewController = previewController;
		this.project = project;
		this.qnaTopic = params.isQnaTopic();

		this.cropOffsets = cropsize1;
		this.effectController = effectController;

		// init values
		this.updateOutputSize();

		this.stickerCache = downloadableContentCatalog.getCache();
		CategoryDirectory categoryDirectory = downloadableContentCatalog.getStickerDirectory();
		categoryDirectory.loadContent();
		stickerStore = new StyleSelectionState(downloadableContentCatalog, categoryDirectory);

		this.faceTemplates = faceTemplates;
		this.recorder = recorder;
		recorder.setAudioSource(mediaSession.asSink());

		recorder.setCompletionListener(this::onRecordingBegan);

		this.beautyFilter = beautyFilter;
		applyInitialEffects();
	}

	public String getDraftName()
	{
		return draftName;
	}

	public boolean isPicMode()
	{
		return captureMode.equals(RECORD_MODE_PIC);
	}

	public void setCropOffsets(int[] offsets)
	{
		cropOffsets = offsets;
	}

	public TPVideoBean getClip(int i)
	{
		return previewController.getClip(i);
	}

	/**
	 * With the rotation treated as locked, only the applied rotation counts. Otherwise the 16:9
	 * mode and a requested 90 or 270 degrees must both hold.
	 */
	public boolean isRotatedOrientation()
	{
		if (isDeviceRotationLocked())
		{
			return 90 == rotation || 270 == rotation;
		}
		else
		{
			return isWideAspectRatio() && isRequestedRotated();
		}
	}

	public void setModeCycle(ArrayList<Integer> modeCycle)
	{
		this.modeCycle = modeCycle;
	}

	public int getClipCount()
	{
		return previewController.getClipCount();
	}

	/**
	 * True once the recorded time is full: the record button then completes the recording.
	 */
	public boolean isPreviewReady()
	{
		return previewController.isMaxDurationReached();
	}

	public void notifyModeChanged()
	{
		notifyPropertyChanged(32);
	}

	public List<TPVideoBean> getClips()
	{
		return previewController.getClips();
	}

	/**
	 * States 1, 2 and 3 count as active, so this is true in more states than isRecordingNow, which
	 * leaves out state 2. A missing recorder reads as inactive.
	 */
	public boolean isRecordingActive()
	{
		if (recorder != null)
		{
			final int state = recorder.getState();
			if (state == 1
					|| state == 2
					|| state == 3)
			{
				return true;
			}
		}
		return false;
	}

	public void setCaptureMode(String mode)
	{
		this.captureMode = mode;
		notifyPropertyChanged(29);
	}

	/**
	 * The timeline's whole length in seconds: the clip session's duration limit.
	 */
	public float getPreviewScale()
	{
		return previewController.getMaxDurationSeconds();
	}

	public boolean isRecorderIdle()
	{
		return recorder != null && recorder.getState() == 0;
	}

	public void setCaptureTitle(String title)
	{
		this.captureTitle = title;
		notifyPropertyChanged(30);
	}

	public ClipState getClipState(int position)
	{
		return previewController.getClipState(position);
	}

	public boolean isRecordingNow()
	{
		if (recorder != null)
		{
			final int state = recorder.getState();
			if (state == 1
					|| state == 3)
			{
				return true;
			}
		}
		return false;
	}

	public void setSwitching(boolean switching)
	{
		this.switching = switching;
	}

	public int getCountdownRemaining()
	{
		return countdownRemaining;
	}

	public boolean isSwitching()
	{
		return switching;
	}

	public void setMirrored(boolean mirrored)
	{
		this.mirrored = mirrored;
		notifyPropertyChanged(27);
	}

	public BeautyData getBeautyData()
	{
		return faceTemplates.getBeautyData();
	}

	public boolean isMirrored()
	{
		return mirrored;
	}

	public void setCountdown(SelfTimerController listener)
	{
		this.countdown = listener;
	}

	public int getRequestedRotation()
	{
		return requestedRotation;
	}

	public boolean isCountdownRunning()
	{
		return countdownRemaining > 0;
	}

	/**
	 * The sticker is written to the project even with no CompositorHost. The preview refreshes
	 * only when a host is set.
	 */
	public void applySticker(File stickerPath, String name, String userId)
	{
		ProjectCompat.setRecorderSticker(
				project,
				stickerPath,
				name,
				userId);

		CompositorHost host = effectUpdater;
		if (null != host)
		{
			host.updateFromProject(project, 8);
		}
	}

	public List<FaceTemplateManager.TPFaceInfo> getFaceTemplates(boolean isLoadTemplateData)
	{
		return isLoadTemplateData ?
				faceTemplates.loadTemplates() :
				faceTemplates.loadFaceTemplates();
	}

	public boolean hasVideoSpeed()
	{
		return 0 != getVideoSpeedLevel();
	}

	/**
	 * A non-empty list makes its first tag active at once. The list must not be null, since
	 * isEmpty is called on it.
	 */
	public void setTags(List<TagInfo> tags)
	{
		this.tags = tags;

		if (!this.tags.isEmpty())
		{
			setActiveTag(0);
		}
		notifyPropertyChanged(20);
	}

	public FaceTemplateManager getFaceTemplateManager()
	{
		return faceTemplates;
	}

	public boolean isWideAspectRatio()
	{
		return getAspectRatioMode() == 4;
	}

	public void onPasterSelected(final PasterItemBean paster)
	{
	}

	public FilterManager getBeautyFilter()
	{
		return beautyFilter;
	}

	public boolean isVideoMode()
	{
		return captureMode.equals(RECORD_MODE_VIDEO);
	}

	public void setAspectRatioMode(final int nextRatio)
	{
		this.applyAspectRatio(nextRatio, false);
	}

	public ImageTrack2 getBeautyController()
	{
		return beautyController;
	}

	/**
	 * Nothing happens when the mode is unchanged. Otherwise the project ratio is written first,
	 * because the size update right after it reads the new mode. suppressUpdate skips only the
	 * binding notification; the size is recomputed either way.
	 */
	public void applyAspectRatio(final int nextRatio, boolean suppressUpdate)
	{
		if (getAspectRatioMode() != nextRatio)
		{

			ProjectCompat.setRatio(project, nextRatio);

			// prepare the post-crop dimension
			this.updateOutputSize();

			if (!suppressUpdate)
			{
				notifyPropertyChanged(18);
			}
		}
	}

	public float getDurationSeconds()
	{
		return durationMs / 1000.f;
	}

	/**
	 * Returns null when the music id or URL is empty. Otherwise it returns a Single from the
	 * download cache that, on success, sets the cached file as the project's audio track starting
	 * at params.musicStartMs.
	 */
	@Nullable
	public Single<File> downloadMusicTrack()
	{
		final String musicPath = params.musicUrl;
		final long musicStartTime = params.musicStartMs;
		final String musicId = params.musicId;

		if (!TextUtils.isEmpty(musicId) && !TextUtils.isEmpty(musicPath))
		{
			return stickerCache.addFileToCache(7, musicId, musicPath)
					.doOnSuccess(file -> ProjectCompat.setAudioTrack(project, file.getAbsolutePath(), musicStartTime, musicId));
		}
		else
		{
			return null;
		}
	}

	@Inject
	public void setRecorderCallback(HostedExtension callbacks)
	{
		recorder.setOnEventListener(callbacks);
	}

	/**
	 * Rounds up for fast speeds and down for slow ones. Base 25 at 3x gives ceil(75) = 75; base 25
	 * at 0.5x gives 12.5, floored to 12.
	 */
	public int getScaledFrameRate()
	{
		final float factor = getSpeedFactor();
		final int frameRate = baseFrameRate;
		return (int)(factor > 1.0f ? Math.ceil(frameRate * factor) : Math.floor(frameRate * factor));
	}

	public AudioTrack createAudioTrack()
	{
		return ProjectCompat.createAudioTrack(project);
	}

	/**
	 * Skips when the project already holds this level, so no tracking event or binding
	 * notification is sent for a repeat. Otherwise it writes the level, then refreshes limits and
	 * volume through onVideoSpeedChanged.
	 */
	public void setVideoSpeedLevel(int level)
	{
		if (ProjectCompat.getVideoSpeedLevel(this.project) == level)
		{
			return;
		}
		ProjectCompat.setVideoSpeedLevel(this.project, level);

		onVideoSpeedChanged(level);
	}

	public int getBaseFrameRate()
	{
		return baseFrameRate;
	}

	/**
	 * Builds recorder settings without any capture rotation: the video size is the project size,
	 * the input size is the output size, and the matrix comes from buildPreviewTransform, so
	 * rotation and crop offsets are included.
	 */
	public final RecorderCreateInfo buildRecorderInfo()
	{
		RecorderCreateInfo recorderInfo = new RecorderCreateInfo();
		recorderInfo.path = ProjectCompat.newCaptureFilePath(project).getAbsolutePath();

		final MediaFormat mediaFormat = mediaSession.getFormat();
		// Without a format from the audio session, it falls back to mono at the project's sample
		// rate and flushes the media tracker.
		if (null != mediaFormat)
		{
			recorderInfo.audioChannelCount = MediaFormatSupport.getAudioChannelCount(mediaFormat);
			recorderInfo.audioSampleRate = MediaFormatSupport.getAudioSampleRate(mediaFormat);
		}
		else
		{
			recorderInfo.audioChannelCount = 1;
			recorderInfo.audioSampleRate = ProjectCompat.getAudioSampleRate(project);
			RecordPageTracker.INSTANCE.flushMediaTracker();
		}
		recorderInfo.videoWidth = getProjectWidth();
		recorderInfo.videoHeight = getProjectHeight();

		recorderInfo.inputWidth = getOutputWidth();
		recorderInfo.inputHeight = getOutputHeight();

		float[] matrix = buildPreviewTransform();
		// Copies as many values as recorderInfo.matrix holds, out of the nine that were built.
		System.arraycopy(matrix, 0, recorderInfo.matrix, 0, recorderInfo.matrix.length);

		recorderInfo.speed = getSpeedFactor();
		return recorderInfo;
	}

	public void setSelectedTab(int tab)
	{
		if (selectedTab == tab)
		{
			return;
		}
		selectedTab = tab;
		notifyPropertyChanged(21);
	}

	/**
	 * Returns the entry after the current mode, wrapping at the end. With cycle [1, 2, 4] and
	 * current 4, i = 2 gives index 3 % 3 = 0, so 1. An empty cycle, a null cycle, or a mode
	 * missing from the cycle all return the current mode.
	 */
	public int nextMode()
	{
		int currentRatio = getAspectRatioMode();
		if (modeCycle == null || modeCycle.size() < 1)
		{
			return currentRatio;
		}
		final int size = modeCycle.size();

		for (int i = 0; i < size; i++)
		{
			final int ratio = modeCycle.get(i);
			if (ratio == currentRatio)
			{
				return modeCycle.get((i + 1) % size);
			}
		}

		return currentRatio;
	}

	/**
	 * Like buildRecorderInfo, but both the size swap and the matrix follow captureRotation instead
	 * of the preview transform, and crop offsets are not applied.
	 */
	public final RecorderCreateInfo buildRecorderInfoRotated(int requestedRotation)
	{
		if (previewController.isEmpty())
		{
			this.captureRotation = requestedRotation;
		}


		RecorderCreateInfo recorderInfo = new RecorderCreateInfo();

		recorderInfo.path = ProjectCompat.newCaptureFilePath(project).getAbsolutePath();

		final MediaFormat mediaFormat = mediaSession.getFormat();
		if (null != mediaFormat)
		{
			recorderInfo.audioChannelCount = MediaFormatSupport.getAudioChannelCount(mediaFormat);
			recorderInfo.audioSampleRate = MediaFormatSupport.getAudioSampleRate(mediaFormat);
		}
		else
		{
			recorderInfo.audioChannelCount = 1;
			recorderInfo.audioSampleRate = ProjectCompat.getAudioSampleRate(project);
			RecordPageTracker.INSTANCE.flushMediaTracker();
		}

		// At 90 or 270 degrees the encoded frame is the project size turned sideways, so width and
		// height swap.
		if (captureRotation == 90 || captureRotation == 270)
		{
			recorderInfo.videoWidth = getProjectHeight();
			recorderInfo.videoHeight = getProjectWidth();
		}
		else
		{
			recorderInfo.videoWidth = getProjectWidth();
			recorderInfo.videoHeight = getProjectHeight();
		}

		recorderInfo.inputWidth = getOutputWidth();
		recorderInfo.inputHeight = getOutputHeight();

		float[] matrix = buildRotationMatrix(captureRotation);
		System.arraycopy(matrix, 0, recorderInfo.matrix, 0, recorderInfo.matrix.length);

		recorderInfo.speed = getSpeedFactor();
		return recorderInfo;
	}

	/**
	 * The clip is opened in the preview only after the recorder starts. If start throws, the error
	 * is logged, false is returned, and no clip is begun. The clip takes the same path and speed
	 * as the recorder settings, so the segment matches the file.
	 */
	public boolean startRecording()
	{
		final RecorderCreateInfo recordInfo = buildRecorderInfo();
		try
		{
			recorder.start(recordInfo);
		}
		catch (Exception exc)
		{
			Log.e(LOG_TAG, "failed to start recorder", exc);
			return false;
		}

		// update preview segmentation
		final float speed = getSpeedFactor();
		previewController.beginClip(recordInfo.path, speed);

		return true;
	}

	public int getOutputHeight()
	{
		return outputHeight;
	}

	public boolean startRecordingRotated(int requestedRotation)
	{
		final RecorderCreateInfo recordInfo = buildRecorderInfoRotated(requestedRotation);
		try
		{
			recorder.start(recordInfo);
		}
		catch (Exception exc)
		{
			Log.e(LOG_TAG, "failed to start recorder", exc);
			return false;
		}

		// update preview segmentation
		final float speed = getSpeedFactor();
		previewController.beginClip(recordInfo.path, speed);

		return true;
	}

	public int getOutputWidth()
	{
		return outputWidth;
	}

	public void onAudioFormatChanged(AudioListener mediaSession, MediaFormat mediaFormat)
	{
	}

	/**
	 * A second call while running is ignored. The countdown starts at countdownSeconds, 3 by
	 * default, and is shown through the SelfTimerController, which must be set first.
	 */
	public void startCountdown()
	{
		if (isCountdownRunning())
		{
			return;
		}
		countdownRemaining = countdownSeconds;

		countdown.showCountdown(countdownRemaining);
	}

	public ArrayList<Integer> getModeCycle()
	{
		return modeCycle;
	}

	/**
	 * Closes the audio session, while releaseResources only stops it; the two are separate steps.
	 */
	public void releaseRecorder()
	{
		if (null != mediaSession)
		{
			mediaSession.close();
		}
	}

	public void stopRecording()
	{
		this.recorder.stop();
	}

	public String getCaptureMode()
	{
		return captureMode;
	}

	/**
	 * Undoes prepareCapture: it lifts the suppression on the music player manager and stops the
	 * audio session.
	 */
	public void releaseResources()
	{
		effectController.unsuppress();
		if (null != mediaSession)
		{
			mediaSession.stop();
		}
	}

	/**
	 * Any value other than 0 flips to 0, and 0 flips to 1.
	 */
	public void toggleFacing()
	{
		if (this.facing == 0)
		{
			this.facing = 1;
		}
		else
		{
			this.facing = 0;
		}
		notifyPropertyChanged(25);
	}

	public String getCaptureTitle()
	{
		return captureTitle;
	}

	public void seekTimeline(long offset)
	{
		previewController.setPendingTime(offset);
	}

	public void applyFaceTemplate(FaceTemplateManager.TPFaceInfo faceInfo)
	{

		faceTemplates.setCurrentTemplate(faceInfo);

		applyShape(faceInfo.shapeData);
	}

	/**
	 * Returns 0 unless the recorder is in state 1. Otherwise it is the uptime since
	 * onRecordingBegan last stamped recordStartMs.
	 */
	public long getRecordElapsedMs()
	{
		if (recorder == null || recorder.getState() != 1)
		{
			return 0;
		}
		return SystemClock.uptimeMillis() - recordStartMs;
	}

	/**
	 * Fires on the recorder's completion callback. The start time is updated only when the
	 * recorder then reports state 1, so a stop callback leaves the old stamp.
	 */
	public final void onRecordingBegan(MediaRecorder2 r, Void ignored)
	{
		if (1 == recorder.getState())
		{
			recordStartMs = SystemClock.uptimeMillis();
		}
	}

	/**
	 * Returns null unless the project's audio track counts as simple music.
	 */
	public MusicInfo getMusicInfo()
	{
		final AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
		if (!ProjectCompat.isSimpleMusic(audioTrack))
		{
			return null;
		}
		return ProjectCompat.toMusicInfo(audioTrack);
	}

	public void resetAndCheckPermission(Context context)
	{
		setSwitching(false);
		requestAudioPermission(context);
	}

	public StyleSelectionState getStickerStore()
	{
		return stickerStore;
	}

	/**
	 * The order is: publish the audio format to the session, set the music volume for the current
	 * speed, start the session, then suppress the music player manager. releaseResources reverses
	 * the last two.
	 */
	public void prepareCapture()
	{
		setupAudioFormat();
		applyInverseSpeedScale();
		if (null != mediaSession)
		{
			mediaSession.start();
		}
		effectController.suppress();
	}

	@Nullable
	public List<TagInfo> getTags()
	{
		return tags;
	}

	/**
	 * Sets the music volume to the inverse of the speed. At level 1 (2x) the volume is 0.5, and at
	 * level -2 it is 3.0. The factor is never zero, so the division is always defined.
	 */
	public final void applyInverseSpeedScale()
	{
		if (effectController != null)
		{
			float speedFactor = getSpeedFactor();
			effectController.setVolume(1.0f / speedFactor);
		}
	}

	@Override
	public void applyFaceInfo(SimpleFaceInfo info)
	{
		if (project != null)
		{
			ProjectCompat.setFaceInfo(project, info);
		}
	}

	public TaopaiParams getParams()
	{
		return params;
	}

	/**
	 * Recomputes the session limits from the new speed before tracking, then sets the music volume
	 * and notifies bindings.
	 */
	public final void onVideoSpeedChanged(final int level)
	{
		updatePreviewTransform();
		RecordPageTracker.INSTANCE.trackVideoSpeed(level, params);
		applyInverseSpeedScale();
		notifyPropertyChanged(16);
	}

	@Override
	public int getRecorderFilterIndex()
	{
		return ProjectCompat.getRecorderFilterIndex(project);
	}

	/**
	 * Seconds recorded so far on the timeline, the clip being captured included.
	 */
	public float getZoomLevel()
	{
		return previewController.getDurationWithPending();
	}

	public void resetEffects()
	{
		effectController.stopPlayback();
		effectController.updatePlayback();
	}

	@Override
	public void applyRecorderFilter(final FilterRes1 filter1)
	{

		// A null filter compares as index 0. When the index is unchanged, nothing is written and
		// no notification fires.
		if (ProjectCompat.getRecorderFilterIndex(project) == (filter1 != null ? filter1.filterIndex : 0))
		{
			return;
		}

		ProjectCompat.setRecorderFilter(project, filter1);

		CompositorHost host = effectUpdater;
		if (null != host)
		{
			host.updateFromProject(project, 1);
		}
		notifyPropertyChanged(24);
	}

	public int getAspectRatioMode()
	{
		return ProjectCompat.getAspectRatioMode(project);
	}

	public void resetFaceTemplate()
	{
		faceTemplates.saveBeautyData();
	}

	/**
	 * The beauty data reaches the project only when a CompositorHost is set; without one, this
	 * call changes nothing. applyShape and the enable setters follow the same rule.
	 */
	@Override
	public void applyBeauty(final BeautyData beautyData)
	{
		if (null != effectUpdater)
		{
			ProjectCompat.setBeautyData(project, beautyData);
			effectUpdater.updateFromProject(project, 2);
		}
	}

	public int getProjectHeight()
	{
		return this.project.getHeight();
	}

	public void reloadFaceTemplates()
	{
		faceTemplates.saveCurrentFaceTemplate();
	}

	public void addPreviewListener(ClipSession.IndexListener listener)
	{
		previewController.addIndexListener(listener);
	}

	/**
	 * Starts from the identity matrix, then applies the preview transform, which uses the applied
	 * rotation and the crop offsets.
	 */
	public float[] buildPreviewTransform()
	{
		float[] m = new float[9];
		m[0] = m[4] = m[8] = 1.0f;
		applyTransform(m);
		return m;
	}

	/**
	 * The position must be a valid index into tags. When that tag is already active,
	 * activeTagIndex stays as it is and no notification fires.
	 */
	public void setActiveTag(int position)
	{
		final TagInfo tag = tags.get(position);
		if (ProjectCompat.isActiveTag(project, tag))
		{
			// no change
			return;
		}
		ProjectCompat.setActiveTag(project, tag);
		activeTagIndex = position;
		notifyPropertyChanged(19);
	}

	public void addPreviewObserver(ClipSession.ClipListener listener)
	{
		previewController.addClipListener(listener);
	}

	public float[] buildRotationMatrix(int requestedRotation)
	{
		float m[] = new float[9];
		m[0] = m[4] = m[8] = 1.0f;
		Matrix transform = buildRotatedMatrix(requestedRotation);
		// getValues writes all nine entries of the Android Matrix in row-major order, replacing
		// the identity values set above.
		transform.getValues(m);
		return m;
	}

	public void setRotationLocked(boolean rotationLocked)
	{
		this.rotationLocked = rotationLocked;
	}

	/**
	 * Ready only when the recorder exists and reports state 0. Each failing case is logged.
	 */
	public boolean isRecorderReady()
	{
		if (recorder == null)
		{
			Log.e(LOG_TAG, "missing the recorder instance");
			return false;
		}

		int state = recorder.getState();
		if (state != 0)
		{
			Log.fe(LOG_TAG, "the recorder is not ready to start: %d", state);
			return false;
		}
		return true;
	}

	@Bindable("videoSpeed")
	@IntRange(from = -2L, to = 2L)
	public int getVideoSpeedLevel()
	{
		return ProjectCompat.getVideoSpeedLevel(this.project);
	}

	public int getProjectWidth()
	{
		return this.project.getWidth();
	}

	public void setStateListener(RecordStateListener listener)
	{
		this.stateListener = listener;
	}

	/**
	 * Forwards to onRecordingBegan, so any state callback routed here also refreshes the start
	 * stamp when the state is 1.
	 */
	public final void onRecorderStateChanged(MediaRecorder2 r, Void arg)
	{
		onRecordingBegan(r, arg);
	}

	public int getCaptureRotation()
	{
		return captureRotation;
	}

	public void setFacing(int facing)
	{
		this.facing = facing;
		notifyPropertyChanged(25);
	}

	public int getFacing()
	{
		return facing;
	}

	@Nullable
	public FilterTrack getRecorderFilter()
	{
		return ProjectCompat.getRecorderFilter(project);
	}

	/**
	 * A filter entry in recordAttr decides when present. Otherwise the filter counts as off when
	 * the params have no record-filter entry.
	 */
	public boolean isRecordFilterOff()
	{
		return recordAttr != null && recordAttr.filter != null ? recordAttr.filter.featureOff : !params.hasRecordFilterEntry();
	}

	public void setDurationMs(int durationMS)
	{
		this.durationMs = durationMS;
		notifyPropertyChanged(31);
	}

	public TagInfo getActiveTag()
	{
		return ProjectCompat.getActiveTag(project);
	}

	public boolean isTagEmpty()
	{
		return ProjectCompat.getActiveTag(project) == null;
	}

	public boolean isFlashOn()
	{
		return flashOn;
	}

	/**
	 * Stores whole seconds as milliseconds without a binding notification, unlike setDurationMs.
	 * For example, 15 becomes 15000.
	 */
	public void setDurationSeconds(int i)
	{
		durationMs = i * 1000;
	}

	public int getActiveTagIndex()
	{
		return activeTagIndex;
	}

	public boolean isAutoFocus()
	{
		return autoFocus;
	}

	public void setBaseFrameRate(int checkedFps)
	{
		baseFrameRate = checkedFps;
	}

	/**
	 * Maps output pixels into the project frame: move the output centre to the origin, rotate,
	 * move to the video centre, then scale the video size to the project size. For 90 or 270
	 * degrees, both the video and the project dimensions are swapped first.
	 */
	public final Matrix buildRotatedMatrix(int requestedRotation)
	{
		final int width = getOutputWidth();
		final int height = getOutputHeight();

		final int vw;
		final int vh;
		final int dw;
		final int dh;

		if (90 == requestedRotation || 270 == requestedRotation)
		{
			vw = videoHeight;
			vh = videoWidth;
			dw = getProjectHeight();
			dh = getProjectWidth();
		}
		else
		{
			vw = videoWidth;
			vh = videoHeight;
			dw = getProjectWidth();
			dh = getProjectHeight();
		}

		Matrix m = new Matrix();
		m.setTranslate(-width / 2, -height / 2);
		if (requestedRotation != 0)
		{
			m.postRotate(requestedRotation);
		}
		m.postTranslate(vw / 2, vh / 2);
		// The scale factors are floats, so they are not cut down by integer division. A 720-wide
		// video into a 540-wide project scales by 0.75.
		m.postScale(dw * 1.0f / vw, dh * 1.0f / vh);

		return m;
	}

	/**
	 * Levels -2 through 2 map to 1/3, 0.5, 1, 2 and 3. Any other level falls to the normal factor
	 * of 1.
	 */
	@Bindable
	public float getSpeedFactor()
	{
		switch (getVideoSpeedLevel())
		{
			case SPEED_LEVEL_MIN:
				return SPEED_FACTOR_MIN;
			case -1:
				return SPEED_FACTOR_HALF;
			case 1:
				return SPEED_FACTOR_DOUBLE;
			case 2:
				return SPEED_FACTOR_TRIPLE;
			default:
				return SPEED_FACTOR_NORMAL;
		}
	}

	public AudioListener getMediaSession()
	{
		return mediaSession;
	}

	/**
	 * True once no more clips may be recorded: the record button then completes the recording.
	 */
	public boolean isAudioEnabled()
	{
		return previewController.isClipLimitReached();
	}

	public void setBeautyEnabled(boolean beautyEnabled)
	{
		effectController.setHidden(beautyEnabled);
	}

	public void setMusicPaused(boolean paused)
	{
		effectController.setPaused(paused);
	}

	public RecordStateListener getStateListener()
	{
		return stateListener;
	}

	/**
	 * True once the recorded time reaches the limit: the recording HUD stops and completes.
	 */
	public boolean isFilterAvailable()
	{
		return previewController.isMaxDurationReached();
	}

	public void setDraftName(String name)
	{
		draftName = name;
		notifyPropertyChanged(33);
	}

	/**
	 * Writes into m a transform from the output image to the project frame. It moves the output
	 * centre, shifted by the reserved crop height, to the origin, rotates by the applied rotation,
	 * moves to the video centre, then scales the video size to the project size.
	 */
	public final void applyTransform(float[] m)
	{
		final int width = getOutputWidth();
		final int height = getOutputHeight();

		final int dw = getProjectWidth();
		final int dh = getProjectHeight();

		final int vw;
		final int vh;
		if (rotation == 90 || rotation == 270)
		{
			vw = videoHeight;
			vh = videoWidth;
		}
		else
		{
			vw = videoWidth;
			vh = videoHeight;
		}

		int actualCropHeight = 0;

		// crop height reserved for the current aspect ratio mode
		if (null != cropOffsets)
		{
			// The crop height depends on the mode: mode 2 takes offset index 1, mode 4 takes index
			// 2, and mode 8 takes index 0. Other modes, or no offsets, use 0.
			switch (getAspectRatioMode())
			{
				case 2:
					actualCropHeight = cropOffsets[1];
					break;

				case 4:
					actualCropHeight = cropOffsets[2];
					break;

				case 8:
					actualCropHeight = cropOffsets[0];
					break;
			}
		}

		// Subtracting the crop moves the centre to the middle of the uncropped part. With height
		// 1280 and crop 200, the vertical shift is (-1280 + 200) / 2 = -540.
		Matrix3.setTranslate(-width / 2, (-height + actualCropHeight) / 2, m);
		if (rotation != 0)
		{
			// Matrix3 rotates in radians, so the degrees are converted first. For example, 90
			// becomes about 1.5708.
			Matrix3.postRotateZ(m, 0, 0, (float) (rotation * Math.PI / 180), m);
		}

		// The vertical shift back uses the cropped output height, not the video height. With the
		// numbers above it is +540.
		Matrix3.postTranslate(m, vw / 2, (height - actualCropHeight) / 2, m);
		Matrix3.postScale(m, dw * 1.0f / vw, dh * 1.0f / vh, m);
	}

	/**
	 * Works on the given project, not the field. An empty map leaves the project untouched.
	 * Otherwise the project is reset and one video track is added per key, from 0 upward. At the
	 * first missing key it stops: with keys {0, 1, 3}, size 3, only segments 0 and 1 are added.
	 */
	public void applyTemplateSegments(final Project project, final Map<Integer, TemplateSegment> segmentMap)
	{
		if (segmentMap.size() <= 0)
		{
			return;
		}

		ProjectCompat.reset(project);

		for (int i = 0; i < segmentMap.size(); i++)
		{
			final TemplateSegment segment = segmentMap.get(Integer.valueOf(i));
			if (null == segment)
			{
				return;
			}

			final VideoTrack videoTrack = ProjectCompat.addVideoTrack(project);
			ProjectCompat.setPath(videoTrack, segment.path);
			ProjectCompat.appendVideoTrack(project, videoTrack);
			ProjectCompat.setRawIndex(videoTrack, i);
		}
	}

	/**
	 * Clears the count and hides the timer UI without the finished callback. The
	 * SelfTimerController must be set.
	 */
	public final void cancelCountdown()
	{
		countdownRemaining = 0;
		countdown.hideCountdown();
	}

	public int getVideoHeight()
	{
		return videoHeight;
	}

	@Inject
	public void setEffectUpdater(@NonNull CompositorHost effectUpdater)
	{
		this.effectUpdater = effectUpdater;
	}

	public void stopCountdownIfRunning()
	{
		if (!isCountdownRunning())
		{
			return;
		}
		cancelCountdown();
	}

	public int getVideoWidth()
	{
		return videoWidth;
	}

	/**
	 * Returns true only when the output size was recomputed. An unchanged value returns false. A
	 * rotation treated as locked still stores the new value but returns false and leaves the size
	 * as it is.
	 */
	public boolean setRequestedRotation(int requestedRotation)
	{
		if (this.requestedRotation == requestedRotation)
		{
			return false;
		}
		this.requestedRotation = requestedRotation;
		if (isDeviceRotationLocked())
		{
			return false;
		}
		updateOutputSize();

		return true;
	}

	public void refreshPreview()
	{
		updatePreviewTransform();
	}

	public int getSelectedTab()
	{
		return selectedTab;
	}

	public void setSkinBeautifier(boolean enable)
	{
		if (null != effectUpdater)
		{
			ProjectCompat.setSkinBeautifierEnable(project, enable);
			effectUpdater.updateFromProject(project, 2);
		}
	}

	public void configureAudio(final Project project)
	{
		final boolean hasAudio = ProjectCompat.getDefaultNeedAudio(project);

		ProjectCompat.setNeedAudio(project, hasAudio);
	}

	/**
	 * Publishes a 16-bit mono raw PCM format at the project's sample rate to the audio session. A
	 * session that is not there is skipped.
	 */
	public final void setupAudioFormat()
	{
		if (mediaSession == null) return;
		MediaFormat format = MediaFormat.createAudioFormat(
				MediaFormat.MIMETYPE_AUDIO_RAW,
				ProjectCompat.getAudioSampleRate(project),
				1
		);
		format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
		format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);

		mediaSession.onFormatChanged(0, format);
	}

	public boolean isReady()
	{
		return ready;
	}

	public void applyShape(ShapeData shapeData)
	{
		if (null != effectUpdater)
		{
			ProjectCompat.setShapeData(project, shapeData);
			effectUpdater.updateFromProject(project, 4);
		}
	}

	/**
	 * Each tick counts down by one. With 3 seconds, the ticks show 2 and then 1, and the third
	 * tick fires the finished callback and hides the timer. Ticks at zero do nothing.
	 */
	public void tickCountdown()
	{
		if (countdownRemaining <= 0)
		{
			return;
		}
		countdownRemaining--;
		if (countdownRemaining > 0)
		{
			countdown.startCountdown(countdownRemaining);
		}
		else
		{
			countdown.notifyCountdownFinished();
			countdown.hideCountdown();
		}
	}

	/**
	 * Loads the template's beauty and shape data, enables the skin beautifier and face shaper, and
	 * applies both data sets. Each step takes effect only when a CompositorHost is set.
	 */
	public void applyInitialEffects()
	{
		BeautyData beautyData = faceTemplates.getBeautyData();
		ShapeData shapeData = faceTemplates.getCurrentShapeData();

		applyBeauty(beautyData);
		setSkinBeautifier(true);

		applyShape(shapeData);
		setFaceShaperEnabled(true);
	}

	public void setFaceShaperEnabled(boolean enable)
	{
		if (null != effectUpdater)
		{
			ProjectCompat.setFaceShaperEnable(project, enable);
			effectUpdater.updateFromProject(project, 4);
		}
	}

	/**
	 * The audio session is enabled only when RECORD_AUDIO is granted; in any other case it is
	 * disabled.
	 */
	public final void requestAudioPermission(final Context context)
	{
		final int permission = ColorStateListLoader.checkPermission(context, android.Manifest.permission.RECORD_AUDIO);
		mediaSession.setEnabled(PackageManager.PERMISSION_GRANTED == permission);
	}

	public void checkPermission(Context context)
	{
		requestAudioPermission(context);
	}

	public boolean setFlashOn(boolean on)
	{
		if (this.flashOn == on)
		{
			return false;
		}
		this.flashOn = on;
		notifyPropertyChanged(23);
		return true;
	}

	/**
	 * The minimum clip duration is set to the speed-scaled frame rate. The limit is durationMs,
	 * passed with the speed factor. A missing session skips both.
	 */
	public final void updatePreviewTransform()
	{
		final float endTime = getDurationSeconds();
		final float endTimeSpeedOff = getSpeedFactor();
		final int scaledFrameRate = getScaledFrameRate();
		final ClipSession session = previewController;
		if (null != session)
		{
			session.setMinDuration(scaledFrameRate);
			previewController.setDurationLimit((int) (endTime * 1000), endTimeSpeedOff);
		}
	}

	/**
	 * True once a clip is recorded or being captured: size and ratio can no longer change.
	 */
	public boolean isCameraOpen()
	{
		return previewController.hasClipsOrPending();
	}

	public boolean setAutoFocus(boolean autoFocus)
	{
		if (this.autoFocus == autoFocus)
		{
			return false;
		}
		this.autoFocus = autoFocus;
		notifyPropertyChanged(22);
		return true;
	}

	/**
	 * Derives the even video size that fits the output for the aspect ratio and rotation. While no
	 * clip exists, it also writes the project size from that.
	 */
	public final void updateOutputSize()
	{
		// The requested rotation is adopted only when it is not treated as locked, so after the
		// first clip the rotation stays fixed.
		if (!isDeviceRotationLocked())
		{
			rotation = requestedRotation;
		}

		final int outWidth = getOutputWidth();
		final int outHeight = getOutputHeight();

		int wid_rt;
		int hei_rt;


		// Modes map to ratio pairs: 2 is 1:1, 4 is 16:9, 8 is 3:4, and any other mode is 9:16.
		switch (getAspectRatioMode())
		{
			case 2:
				wid_rt = 1;
				hei_rt = 1;
				break;
			case 4:
				wid_rt = 16;
				hei_rt = 9;
				break;
			case 8:
				wid_rt = 3;
				hei_rt = 4;
				break;
			default:
				wid_rt = 9;
				hei_rt = 16;
				break;
		}

		// At 0 or 180 degrees the pair is swapped. After the swap, wid_rt holds the height part
		// and hei_rt the width part.
		if (90 != rotation && 270 != rotation)
		{
			int tmp = wid_rt;
			wid_rt = hei_rt;
			hei_rt = tmp;
		}
		// Fits inside the output. With mode 4 at 0 degrees and a 720x1280 output, the pair is 9
		// and 16; 6480 < 20480, so the width is 720 and the height is 720 * 9 / 16 = 405. The
		// default mode gives 11520, which is not less than 11520, so the height is 1280 and the
		// width is 720.
		if (outWidth * wid_rt < outHeight * hei_rt)
		{
			this.videoWidth = outWidth;
			this.videoHeight = outWidth * wid_rt / hei_rt;
		}
		else
		{
			this.videoHeight = outHeight;
			this.videoWidth = outHeight * hei_rt / wid_rt;
		}

		// Rounds each side down to an even number, for example 405 to 404.
		videoWidth = videoWidth / 2 * 2;
		videoHeight = videoHeight / 2 * 2;

		int project_width = videoWidth;
		int project_height = videoHeight;
		// At 90 or 270 degrees, the project size is the video size turned sideways.
		if (90 == rotation || 270 == rotation)
		{
			project_height = videoWidth;
			project_width = videoHeight;
		}
		// Once clips exist, the project size is left alone, so every clip shares one frame size.
		if (previewController.isEmpty())
		{
			ProjectCompat.setVideoSize(project, project_width, project_height);
		}
	}

	/**
	 * True, meaning the requested rotation is ignored, unless rotationLocked is set, no clip
	 * exists, nothing is recording, and the mode is the 16:9 mode 4.
	 */
	public boolean isDeviceRotationLocked()
	{
		return !rotationLocked
				|| !previewController.isEmpty()
				|| isRecordingNow()
				|| !isWideAspectRatio();
	}

	public boolean setReady(final boolean ready)
	{
		if (this.ready == ready)
		{
			return false;
		}

		this.ready = ready;
		notifyPropertyChanged(26);
		return true;
	}

	public boolean isQnaTopic()
	{
		return qnaTopic;
	}

	/**
	 * A missing session also counts as supported.
	 */
	public boolean isCaptureSupported()
	{
		return previewController == null || previewController.isEmpty();
	}

	public void setBeautyController(ImageTrack2 filter)
	{
		beautyController = filter;
	}

	/**
	 * The clip timeline's whole length in seconds (its clips are drawn in seconds).
	 */
	public float getPreviewZoom()
	{
		return previewController.getMaxDurationSeconds();
	}

	public boolean isRequestedRotated()
	{
		return 90 == requestedRotation || 270 == requestedRotation;
	}

	/**
	 * Both sides are stored before the recompute, because updateOutputSize reads them through the
	 * getters.
	 */
	public void setOutputSize(int width, int height)
	{
		this.outputWidth = width;
		this.outputHeight = height;
		updateOutputSize();
	}

	public void setRecordAttr(MLTDocumentElement.RecordAttr recordAttr)
	{
		this.recordAttr = recordAttr;
	}

	/**
	 * Callback the host stores through setStateListener and reads back through getStateListener.
	 */
	public interface RecordStateListener
	{

		void onStateChanged();
	}
}
