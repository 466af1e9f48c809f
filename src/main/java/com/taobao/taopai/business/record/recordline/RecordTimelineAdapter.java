/*
 * Draws the recorder's clip timeline from a ClipSession. The constructor links itself as the
 * adapter of a TPSegmentedDrawable, sets that drawable as the background of the clip list view,
 * loads one state-list item drawable, then calls bindModel to register as an index and clip
 * listener. When the drawable draws, it asks this adapter for the clip count, the total span (the
 * session's max duration) and each clip's timeline duration. It also asks for an item drawable per
 * segment, whose state is set from that clip's state. Adding or removing a clip, or changing the
 * index, invalidates the drawable so it redraws.
 */
package com.taobao.taopai.business.record.recordline;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.taobao.taopai.business.R;
import com.taobao.taopai.clip.TPVideoBean;

import unnamed.ClipSession;
import unnamed.UnsupportedHelper;

public class RecordTimelineAdapter extends TPChartAdapter.Stub implements ClipSession.IndexListener, ClipSession.ClipListener {

	public View rootView;

	public ClipSession clipModel;

	public TPSegmentedDrawable clipDrawable = new TPSegmentedDrawable();

	/**
	 * One buffer reused on every getDrawable3 call and overwritten with the current clip's state
	 * pair.
	 */
	public final int[] stateSet = new int[2];

	/**
	 * One instance serves every segment; the drawable sets its bounds and draws it before asking
	 * for the next segment.
	 */
	public Drawable itemDrawable;

	public RecordTimelineAdapter(View rootView, ClipSession clipModel) {
		this.rootView = rootView;
		// The adapter is linked before the drawable becomes a background, because draw reads it on
		// every pass.
		clipDrawable.adapter = this;
		final View clipListView = rootView.findViewById(R.id.taopai_recorder_video_timeline_clip_list);
		clipListView.setBackground(clipDrawable);
		this.itemDrawable = rootView.getContext().getDrawable(R.drawable.tp_recorder_timeline_clip_item_selector);

		bindModel(clipModel);
	}

	private void invalidateTimeline() {
		clipDrawable.invalidateSelf();
	}

	@Override
	public Drawable getDrawable3(int viewType) {
		// The drawable passes the segment index here. An unlisted state leaves the previous
		// segment's values in stateSet.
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

		// stateSet is the same array each time, and Drawable.setState skips updates when the
		// arrays compare equal, so clearing first forces the new state to apply.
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
			return clipModel.getMaxDurationSeconds();
		} else {
			UnsupportedHelper.unsupported();
			return 0;
		}
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Registers for both index and clip events, then redraws at once so the timeline matches the
	 * new session.
	 */
	public final void bindModel(ClipSession clipModel) {
		this.clipModel = clipModel;

		clipModel.addIndexListener(this);
		this.clipModel.addClipListener(this);

		invalidateTimeline();
	}
}
