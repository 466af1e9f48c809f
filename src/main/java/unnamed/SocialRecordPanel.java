/*
 * Drives the record-page controls: the record button, timeline, import thumbnail, preview, confirm
 * and delete-last-clip views. Touches and clicks become named actions dispatched through the
 * ActivityLaunchListener. Whether recording is running is read from the RecorderModel, not stored
 * here. The button's checked, selected and activated flags mirror that state plus the panel's
 * long-press and selection flags. The import thumbnail is loaded through MediaImagePicker in
 * picture mode or LocalVideoScanner in video mode, and each mode's URI is cached.
 * cancelPendingWork releases the picker and stops the scanner's background task.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialRecordVideoActivityV2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.recordline.TimelineClipAdapter;
import com.taobao.taopai.business.record.videopicker.LocalVideoScanner;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.embed.ImageSupport;
import com.taobao.taopai.social.SocialRecordTracker;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SocialRecordPanel extends ContextViewHolder implements View.OnClickListener {

    public TaopaiParams params;
    public RecorderModel state;
    public ClipSession session;
    public ActivityLaunchListener actionListener;

    public View addLocalVideoView;
    public View previewView;
    public View okView;
    public View timelineContainer;

    public TimelineClipAdapter timeline;

    public ImageView thumbnail;

    public CheckedTextView recordButton;
    public TextView deleteLastClipView;

    public final ImageOptions thumbOptions;

    public Handler handler;

    /**
     * Set by selectRecordButton. While it is true, a touch down dispatches the complete action
     * instead of start or pause.
     */
    public boolean recordSelected = false;
    /**
     * In long-press mode, recording starts after a one-second hold and pauses on release, instead
     * of toggling on each tap.
     */
    public boolean longPressActive;

    public MediaImagePicker mediaPicker;
    public LocalVideoScanner videoScanner;

    /**
     * Holds record_mode_pic or record_mode_video once setRecordMode has run. onVideosLoaded and
     * the picker callbacks call equals on it, so it must be set before they fire.
     */
    public String recordMode;

    /**
     * Thumbnail URIs are cached per mode, so switching back to a mode shows its URI again without
     * reloading.
     */
    public Uri pendingPicUri;
    public Uri pendingVideoUri;

    public Context viewContext;

    /**
     * Posted on touch down in long-press mode. If the one-second hold completes and recording has
     * not begun, it dispatches the start action.
     */
    public final Runnable capStartTask = () -> {
		if (!state.isRecordingNow())
			if (actionListener != null)
				actionListener.dispatch("record_action_cap_start", null);
	};

    /**
     * Returning true consumes every event, so Android's own click handling never runs for touches
     * on the button.
     */
    public final View.OnTouchListener recordTouchListener = (v, e) -> {
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// In long-press mode while idle, start is delayed by 1000 ms so a short tap does
				// nothing. Otherwise a touch down completes if the button is selected, pauses if
				// recording, or starts if idle.
				if (longPressActive && !state.isRecordingNow())
					handler.postDelayed(capStartTask, 1000L);
				else if (!recordSelected) {
					if (!state.isRecordingNow()) {
						if (actionListener != null)
							actionListener.dispatch("record_action_cap_start", null);
					} else if (actionListener != null)
						actionListener.dispatch("record_action_cap_pause", null);
				} else if (actionListener != null)
					actionListener.dispatch("record_action_cap_complate", null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On release in long-press mode, a start still pending from a short hold is
				// cancelled, and any running recording is paused.
				if (longPressActive) {
					handler.removeCallbacks(capStartTask);
					if (state.isRecordingNow())
						if (actionListener != null)
							actionListener.dispatch("record_action_cap_pause", null);
				}
				break;
		}
		return true;
	};

    public SocialRecordPanel(View view, TaopaiParams params, RecorderModel state, ClipSession session, ActivityLaunchListener actionListener) {
        // The panel gets the page's decor view, whose context is not the page: its dialogs and
        // picker need the page (a FragmentActivity).
        super(RecordPresenter2.hostContext(view), view);
		// This page context is used for resources, permission checks and thumbnail URIs, and it is
		// cast to FragmentActivity for the picker.
		viewContext = getContext();
        this.params = params;
        this.state = state;
        this.session = session;
        this.actionListener = actionListener;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // This placeholder is shown whenever no thumbnail URI is available, and the thumbnail is
        // sized as a square from the import-thumb dimension.
        builder.placeholderRes = R.drawable.taopai_social_upload;
        thumbOptions = builder
          .setSquareSizeRes(viewContext.getResources(), R.dimen.taopai_recorder_import_thumb_size)
          .build();
        // new Handler() binds to the constructing thread's looper, so the panel must be built on a
        // looper thread.
        handler = new Handler();
        // Views are bound after state is assigned, because the timeline adapter is constructed
        // with it.
        bindViews();
    }

    private void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindViews() {
        addLocalVideoView = findViewById(R.id.v_add_local_video);
        previewView = findViewById(R.id.taopai_recorder_preview);
        okView = findViewById(R.id.taopai_record_video_ok_img);

        timelineContainer = findViewById(R.id.taopai_social_timeline_container);

        thumbnail = (ImageView) findViewById(R.id.v_add_local_video_icon);

        recordButton = (CheckedTextView) findViewById(R.id.btn_record);
        recordButton.setOnTouchListener(recordTouchListener);
        deleteLastClipView = (TextView) findViewById(R.id.taopai_recorder_video_delete_last_clip_cb);
        deleteLastClipView.setActivated(true);

        timeline = new TimelineClipAdapter(findViewById(R.id.taopai_record_video_timeline), state);

        addLocalVideoView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        okView.setOnClickListener(this);
        deleteLastClipView.setOnClickListener(this);
    }

	public void refreshState() {
        syncRecordButton();
	}

	/**
	 * Checked mirrors whether the model is recording, while selected and activated are cleared.
	 * This drops the long-press and selection highlights on screen but leaves longPressActive and
	 * recordSelected unchanged.
	 */
	public void syncRecordButton() {
		boolean recording = state.isRecordingNow();
		recordButton.setSelected(false);
		recordButton.setChecked(recording);
		recordButton.setActivated(false);
	}

	/**
	 * A null or empty result resets to the placeholder in video mode. Otherwise the first video's
	 * thumbnail URI is cached whatever the mode, but the view is redrawn only in video mode.
	 */
	public final void onVideosLoaded(List<VideoInfo> videos, int count) {
		if ((videos == null) || (videos.isEmpty())) {
			if (recordMode.equals("record_mode_video")) showThumbnail(null);
			return;
		}
		VideoInfo info = videos.get(0);
		pendingVideoUri = ImageSupport.getThumbnailUri(viewContext, info.videoId);
		if (recordMode.equals("record_mode_video"))
			showThumbnail(pendingVideoUri);
	}

    public void setDeleteEnabled(boolean enabled) {
        deleteLastClipView.setEnabled(enabled);
    }

    public void setDeleteVisible(boolean visible) {
        setVisible(deleteLastClipView, visible);
    }

    public void startLongPress() {
        longPressActive = true;
        applyActivatedState();
    }

    public void stopLongPress() {
        longPressActive = false;
        applyActivatedState();
    }

    public void setTimelineVisible(boolean visible) {
        setVisible(timelineContainer, visible);
    }

    public void setAddVideoVisible(boolean visible) {
        setVisible(addLocalVideoView, visible);
    }

    public void setPreviewVisible(boolean visible) {
        setVisible(previewView, visible);
    }

    public void setOkVisible(boolean visible) {
        setVisible(okView, visible);
    }

    public void setRecordMode(String mode) {
		// Nothing happens, and recordMode stays as it was, unless params exist and isOnionOrRate
		// is true.
		if ((params == null) || (!params.isOnionOrRate())) return;
        recordMode = mode;
        // Picture and video modes show their cached URI or start loading one, and any other mode
        // shows the placeholder.
        if (mode.equals("record_mode_pic"))
			if (pendingPicUri == null)
				pickImage();
			else
				showThumbnail(pendingPicUri);
        else if (mode.equals("record_mode_video"))
			if (pendingVideoUri == null)
				scanLocalVideos();
			else
				showThumbnail(pendingVideoUri);
        else
			showThumbnail(null);
    }

	public final void showThumbnail(@Nullable Uri uri) {
		// A null URI shows the placeholder resource from thumbOptions.
		if (thumbnail != null) {
			if (uri != null)
				ImageSupport.setImageUri(thumbnail, uri);
			else
				ImageSupport.setImageResource(thumbnail, thumbOptions.placeholderRes);
		}
	}

	@Override
	public void onClick(View view) {
		// Preview and import each ask the listener to open an activity named by the "class" entry,
		// and confirm dispatches the complete action.
		if (view.getId() == R.id.taopai_recorder_preview) {
			SocialRecordTracker.trackRecordPreview(params);
			if (actionListener != null) {
				ArrayMap map = new ArrayMap();
				map.put("class", "activity_preview");
				actionListener.dispatch("record_action_callactivity", map);
			}
		} else if (view.getId() == R.id.v_add_local_video) {
			if (actionListener != null) {
				ArrayMap map = new ArrayMap();
				map.put("class", "activity_upload");
				actionListener.dispatch("record_action_callactivity", map);
			}
		} else if (view.getId() == R.id.taopai_record_video_ok_img)
			if (actionListener != null)
				actionListener.dispatch("record_action_cap_complate", null);
		// Delete asks for confirmation in a dialog built with request code 3. The host activity
		// must be a SocialRecordVideoActivityV2, or the casts throw ClassCastException.
		if (view.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
			new AlertDialogFragment.Builder()
			  .setMessage(R.string.taopai_delete_last_clip_query)
			  .setPositiveButton(R.string.taopai_delete_last_confirm)
			  .setNegativeButton(R.string.taopai_delete_last_cancel)
			  .setCanceledOnTouchOutside(true)
			  .requestWindowFeature(1)
			  .get((SocialRecordVideoActivityV2) getActivity(), 3)
			  .showAllowingStateLoss(((SocialRecordVideoActivityV2) getActivity()).getSupportFragmentManager(), null);
		}
    }

    public void handleJsonEvent(ReportPayload payload, JSONObject json) {
        switch (payload.action) {
        }
    }

	/**
	 * Both loaders check this first and show the placeholder instead of loading when the
	 * permission is not granted.
	 */
	public final boolean hasStoragePermission() {
	    return ColorStateListLoader.checkSelfPermission(viewContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}

	public final void pickImage() {
		if (!hasStoragePermission()) {
            showThumbnail(null);
			return;
		}
		// The page context must be a FragmentActivity. The picker is kept in a field so
		// cancelPendingWork can destroy it.
		mediaPicker = new MediaImagePicker((FragmentActivity) viewContext,
		    new MediaImagePicker.Listener() {
		        @Override
		        public void onFailure() {
                	if (recordMode.equals("record_mode_pic")) showThumbnail(null);
		        }

		        @Override
		        public void onResult(List<MediaImage> images) {
					// An empty selection leaves both the current thumbnail and the cached URI
					// unchanged.
					if ((images == null) || (images.size() <= 0))
						return;
					pendingPicUri = ImageSupport.getImageUri(viewContext, images.get(0).id);
		            // The result may arrive after the mode has changed, so the URI is always
		            // cached but the view is updated only if picture mode is still current.
		            if (recordMode.equals("record_mode_pic")) showThumbnail(pendingPicUri);
		        }
        });
        // Only one item is requested, the one shown as the thumbnail.
        mediaPicker.maxCount = 1;
        mediaPicker.load(null);
    }

	public final void scanLocalVideos() {
		if (!hasStoragePermission()) {
            showThumbnail(null);
			return;
		}
		// AsyncTask subclass whose onPostExecute runs on the main thread and feeds onVideosLoaded.
		// Progress updates are ignored.
		videoScanner = new LocalVideoScanner(viewContext) {
                                @Override
                                public void onPostExecute(List<VideoInfo> videos) {
                                    super.onPostExecute(videos);
                                    onVideosLoaded(videos, this.getCount());
                                }

                                public void onVideoInfos(VideoInfo... infos) {
                                }

                                @Override
                                public void onProgressUpdate(VideoInfo... infos) {
                                }
								};
		int videoImportMinDurationS = params.getVideoImportMinDurationS();
		videoScanner.setMaxCount(1);
		// The minimum import duration from params is in seconds and is converted to milliseconds,
		// so 3 becomes 3000.
		videoScanner.setMinDuration(TimeUnit.SECONDS.toMillis(videoImportMinDurationS));
		// The shared thread-pool executor lets the scan run alongside other AsyncTasks instead of
		// queueing on the serial default.
		videoScanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

	public void enableRecordClick() {
		recordButton.setClickable(true);
	}

	public void disableRecordClick() {
		recordButton.setClickable(false);
	}

	public void applyActivatedState() {
		// Activated highlights the button while long-press mode is on.
		recordButton.setActivated(longPressActive);
	}

	public void activateRecordButton() {
		recordButton.setActivated(true);
		
	}

	public void reloadRecordButton() {
        syncRecordButton();
		
	}

	public void releaseRecordButton() {
		recordSelected = false;
		recordButton.setSelected(false);
		
	}

	/**
	 * Destroys the picker and cancels the scanner, allowing its thread to be interrupted, then
	 * clears both references.
	 */
	public void cancelPendingWork() {
		if (mediaPicker != null) {
			mediaPicker.destroy();
			mediaPicker = null;
		}
		if (videoScanner != null) {
			videoScanner.cancel(true);
			videoScanner = null;
		}
		
	}

	/**
	 * selectRecordButton and releaseRecordButton keep recordSelected and the button's selected
	 * flag in step, and the touch listener reads that flag.
	 */
	public void selectRecordButton() {
		recordSelected = true;
		recordButton.setSelected(true);
		
	}
}
