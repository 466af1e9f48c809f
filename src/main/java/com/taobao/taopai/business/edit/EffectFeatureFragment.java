/*
 * Builds the video effect editing panel, which has a horizontal thumbnail timeline and a list of
 * three effects. Once the activity exists, it takes the Timeline, the thumbnail source and the
 * EffectTrackEditor from the base class's EditPresenter. It then wires up the adapters, the item
 * decoration and a scroll listener, and paints the committed effect track and the live overlay
 * onto the timeline. Whenever the EffectTrackEditor notifies, the base class's trackCallback calls
 * updateEndPosition and updateStartPosition again. seekTo2 keeps the timeline scrolled to the
 * player position.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.effect.EffectRes;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.view.RecyclerViewHorizontalCenterHelper;
import com.taobao.taopai.media.MediaPlayer2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import unnamed.EditPresenter;
import unnamed.EffectItemDecoration;
import unnamed.EffectListAdapter;
import unnamed.EffectPreviewAdapter;
import androidx.annotation.StringRes;
import unnamed.ThumbnailSource2;
import unnamed.TimelineScrollListener;

public class EffectFeatureFragment extends TPEditFeatureBaseFragment {
	public ThumbnailSource2 trackModel;
	public EffectPreviewAdapter timelineAdapter;
	public EffectItemDecoration timelineDecoration;
	public EffectListAdapter effectListAdapter;

	/**
	 * Returns a fresh array of three effect entries with types 401, 402 and 403, each resolved
	 * against the given context's resources.
	 */
	public static final EffectRes[] createEffectResList(Context context) {
		return new EffectRes[] {
		// @formatter:off
				createEffectRes(context, 401, R.drawable.taopai_ic_effect_soulstuff, R.string.taopai_effect_soulstuff,
						R.color.taopai_effect_soulstuff), createEffectRes(context, 402, R.drawable.taopai_ic_effect_jitter,
								R.string.taopai_effect_jitter, R.color.taopai_effect_jitter),
				createEffectRes(context, 403, R.drawable.taopai_ic_effect_graffiti, R.string.taopai_effect_graffiti,
						R.color.taopai_effect_graffiti)
				//@formatter:on
		};
	}

	/**
	 * Resolves resources up front: the color id becomes a color value stored in iconRes, the
	 * string id becomes text stored in path, and the drawable id is kept unresolved in resId.
	 */
	public static EffectRes createEffectRes(Context context, int type, @DrawableRes int resId, @StringRes int stringRes,@ColorRes int colorRes){
		final Resources resources = context.getResources();
		EffectRes res = new EffectRes();
		res.type = type;
		res.iconRes = resources.getColor(colorRes);
		res.path = resources.getString(stringRes);
		res.resId = resId;
		return res;
	}

	@Override
	public void reportUsage() {
		TPUTUtil.trackDuang();
	}

	@Override
	public void releaseResources() {
		// Sizes the timeline adapter to the project duration in seconds. onActivityCreated calls
		// this right after creating timelineAdapter, so it cannot run before that point.
		float duration = getEditor().getTimeline().getDurationSeconds();
		timelineAdapter.setTotalWidth(duration);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tp_edit_effect_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The super call above must come first, because that is where the base class locates the
		// EditPresenter that getEditor returns.
		final EditPresenter presenter = getEditor();
		final Timeline timeline = presenter.getTimeline();
		final EffectTrackEditor effectTrackEditor =presenter.getEffectTrackEditor();
		final Context context = getContext();
		final EffectRes[] effectList = createEffectResList(context);

		trackModel = presenter.getThumbnailSource();
		timelineAdapter = new EffectPreviewAdapter(context, trackModel);

		// Relies on timelineAdapter from the line above and sets its total width from the timeline
		// duration.
		releaseResources();

		timelineDecoration = new EffectItemDecoration(timelineAdapter);
		effectListAdapter = new EffectListAdapter(effectTrackEditor, effectList);
		timelineDecoration.setEffectList(effectList, 240);
		final View view = getView();

		final RecyclerView timeline_view = view.findViewById(R.id.rv_timeline);
		timeline_view.setAdapter(timelineAdapter);
		timeline_view.addItemDecoration(new RecyclerViewHorizontalCenterHelper());
		timeline_view.addItemDecoration(timelineDecoration);
		timeline_view.addOnScrollListener(new TimelineScrollListener(timeline, timelineAdapter));
		
		final RecyclerView effectListView = view.findViewById(R.id.rv_effect_list);
		effectListView.setHasFixedSize(true);
		effectListView.setAdapter(effectListAdapter);
		// Draws whatever effect state already exists when the panel opens; later changes arrive
		// through the base class's trackCallback.
		updateStartPosition();
		updateEndPosition();
	}

	@Override
	public void updateStartPosition() {
		EffectTrackEditor mEffectTrackEditor = getEditor().getEffectTrackEditor();
		float duration = mEffectTrackEditor.getTimelineDuration();
		// The committed group is null when the editor has no project, and the duration is 0 when
		// no timeline is set.
		timelineDecoration.setEffectTrack(mEffectTrackEditor.getEffectTrack(), duration);
	}

	@Override
	public void updateEndPosition() {
		EffectTrackEditor mEffectTrackEditor = getEditor().getEffectTrackEditor();
		float duration = mEffectTrackEditor.getTimelineDuration();
		// The overlay is non-null only between beginOverlay and commitOverlay.
		timelineDecoration.setOverlay(mEffectTrackEditor.getOverlay(), duration);
	}

	@Override
	public void seekTo2(MediaPlayer2 player, long position_ms) {
		// Converts milliseconds to fractional seconds, the unit the adapter was sized in; for
		// example, 2500 ms becomes 2.5f.
		timelineAdapter.scrollToOffset(position_ms / 1000f);
	}
}
