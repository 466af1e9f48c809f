/*
 * Draws the recorder timeline from a RecorderModel in the same way as RecordTimelineAdapter. Clip
 * states pick the item drawable's state, each clip's timeline duration sizes its segment, and the
 * model's preview zoom is the total span. The constructor sets the adapter, the model and the clip
 * list background, then register subscribes via addPreviewListener and addPreviewObserver and
 * redraws. A second drawable, guideDrawable, is set as the root view's background.
 * showGuideSegments or showDefaultSegments installs a new adapter on it, showing either one
 * segment per recording guide or a single full-width bar.
 */
package com.taobao.taopai.business.record.recordline;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.clip.TPVideoBean;

import java.util.List;

import unnamed.ClipSession;
import unnamed.RecorderModel;
import unnamed.UnsupportedHelper;

public class TimelineClipAdapter
	extends TPChartAdapter.Stub
	implements ClipSession.IndexListener, ClipSession.ClipListener
{
	public View rootView;
	public RecorderModel clipModel;

	public TPSegmentedDrawable clipDrawable = new TPSegmentedDrawable();

	public final int[] stateSet = new int[2];
	public Drawable itemDrawable;

	public TimelineClipAdapter(View rootView, RecorderModel clipModel) {
		this.rootView = rootView;
		clipDrawable.setAdapter(this);
		// Set before the drawable becomes a background, since draw calls back into getCount and
		// getFloat on the model.
		this.clipModel = clipModel;
		final View clipListView = rootView.findViewById(R.id.taopai_recorder_video_timeline_clip_list);
		clipListView.setBackground(clipDrawable);
		this.itemDrawable = rootView.getContext().getDrawable(R.drawable.taopai_social_recorder_timeline_clip_item_selector);

		register();
	}

	public final void invalidateTimeline() {
		clipDrawable.invalidateSelf();
	}

	@Override
	public Drawable getDrawable3(int viewType) {
		// Receives the segment index from TPSegmentedDrawable.draw.
		switch (clipModel.getClipState(viewType)) {
			case CAPTURING:
				stateSet[0] = 0;
				stateSet[1] = 0;
				break;
			case READY:
				stateSet[0] = android.R.attr.state_enabled;
				stateSet[1] = 0;
				break;
			case SELECTED:
				stateSet[0] = android.R.attr.state_checked;
				stateSet[1] = android.R.attr.state_selected;
				break;
			default:
				break;
		}

		// Clearing first forces the reused stateSet array to be applied, because an equal array
		// would be ignored.
		itemDrawable.setState(null);
		itemDrawable.setState(stateSet);
		itemDrawable.invalidateSelf();

		return itemDrawable;
	}

	@Override
	public float getSegmentSize(int index, int viewType) {
		final TPVideoBean track = clipModel.getClip(index);
		switch (viewType) {
			case TPSegmentedDrawable.MODE_FIXED:
				return track.getTimelineDuration();
			default:
				UnsupportedHelper.unsupported();
				return 0;
		}
	}

	@Override
	public void onClipAdded(ClipSession session, TPVideoBean clip) {
		invalidateTimeline();
	}

	@Override
	public void onIndexChanged(ClipSession session, int index) {
		invalidateTimeline();
	}

	@Override
	public void onClipRemoved(ClipSession session, TPVideoBean clip) {
		invalidateTimeline();
	}

	@Override
	public int getCount() {
		return clipModel.getClipCount();
	}

	@Override
	public float getFloat(int viewType) {
		if (viewType == 0) {
			// Segment sizes are divided by this value, so clips fill the width in proportion to
			// the preview zoom.
			return clipModel.getPreviewZoom();
		}
		else {
			UnsupportedHelper.unsupported();
			return 0;
		}
	}

	public View getView() {
		return rootView;
	}

	public void setVisible(boolean visible) {
		if (rootView != null) {
			// INVISIBLE keeps the view's layout space, so surrounding views do not shift.
			rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public final void register() {
		clipModel.addPreviewListener(this);
		clipModel.addPreviewObserver(this);

		invalidateTimeline();
	}

	/**
	 * Separate from clipDrawable: it backs the root view, while clipDrawable backs the clip list
	 * child.
	 */
	public final TPSegmentedDrawable guideDrawable = new TPSegmentedDrawable();

	public void showGuideSegments(List<TaopaiParams.RecordingGuide> guideList) {
		rootView.setBackground(guideDrawable);
		// The anonymous adapter captures guideList and reads it on each draw, so the list should
		// not change while shown.
		guideDrawable.setAdapter(new TPChartAdapter() {
			@Override
			public int getCount() {
				return guideList.size();
			}

			@Override
			public float getFloat(int viewType) {
				// Total and sizes share the ×1000 scale. Guides of 3 and 7 give a total of 10000
				// and segments of 3000 and 7000, filling 30% and 70% of the width.
				return totalGuideDuration(guideList);
			}

			@Override
			public Drawable getDrawable3(int viewType) {
				return rootView.getContext().getDrawable(R.drawable.taopai_social_timeline_segment_bg);
			}

			@Override
			public float getSegmentSize(int index, int viewType) {
				return 1000.0f * guideList.get(index).duration;
			}
		});
		guideDrawable.invalidateSelf();
	}

	public void showDefaultSegments() {
		rootView.setBackground(guideDrawable);
		guideDrawable.setAdapter(new TPChartAdapter() {
			@Override
			public int getCount() {
				// One segment whose size equals the total, so it covers the full width: scale
				// times width over scale.
				return 1;
			}

			@Override
			public float getFloat(int viewType) {
				return clipModel.getPreviewScale();
			}

			@Override
			public Drawable getDrawable3(int viewType) {
				return rootView.getContext().getDrawable(R.drawable.taopai_social_timeline_segment_bg);
			}

			@Override
			public float getSegmentSize(int index, int viewType) {
				return clipModel.getPreviewScale();
			}
		});
		guideDrawable.invalidateSelf();
	}

	/**
	 * A null list gives 0. Each guide is truncated to a long separately, so a 1.5 millisecond
	 * piece adds 1.
	 */
	public static long totalGuideDuration(List<TaopaiParams.RecordingGuide> guideList) {
		long total = 0;
		if (guideList != null) {
			for (TaopaiParams.RecordingGuide guide : guideList) {
				total += (guide.duration * 1000.0f);
			}
		}
		return total;
	}
}
