/*
 * Fragment panel that records timed special effects while the video plays and shows them on a
 * scrolling thumbnail timeline. The effect editor, timeline model and player come from the editor
 * context. Player progress scrolls the timeline, and user drags on the timeline seek the player.
 * An effect item's start callback applies an overlay track from the current time onward, and its
 * end callback replaces it with a track ending at the current time. Data-change events redraw both
 * kinds of track through updateInPoint and updateOutPoint. onEffectStart has to run before
 * onEffectEnd, because the end track takes its in point from inPointSeconds, which only the start
 * callback sets.
 */
package com.taobao.taopai.container.edit.impl.modules.effect;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.effect.EffectRes;
import com.taobao.taopai.business.view.RecyclerViewHorizontalCenterHelper;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.tixel.dom.v1.EffectTrack;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import unnamed.EditorContext;
import unnamed.EffectItemListener;
import unnamed.EffectListAdapter;
import unnamed.EffectModuleBinding;
import unnamed.EffectItemDecoration;
import unnamed.EffectPreviewAdapter;
import android.annotation.Nullable;
import unnamed.PlayerEventListener;
import unnamed.ProjectTimelineModel;
import androidx.annotation.StringRes;
import unnamed.ThumbnailSource2;
import unnamed.VideoPlayer2;

public final class EffectPanelFragment extends EditorFragment<EffectModuleBinding> {

    public EffectEditor effectEditor;
    public VideoPlayer2 player;
    public EffectPreviewAdapter timelineAdapter;
    public EffectItemDecoration timelineDecoration;
    public EffectListAdapter effectListAdapter;
    public ProjectTimelineModel timeline;
    public ThumbnailSource2 effectTimeline;
    /**
     * In point, in seconds, of the effect last started; onEffectEnd reads it so the final track
     * runs from that moment to the current playback time.
     */
    public float inPointSeconds;
    private PlayerEventListener stateListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ly_effect_panel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditorContext editor = presenter.editorContext;

        // Kept in a field so onDestroyView removes exactly this instance.
        stateListener = new PlayerEventListener() {
            @Override
            public void onDataStateChanged(String state) {
                switch (state) {
                    case "state_data_speffectchange": {
                        // Any effect data change redraws both the overlay and the committed track.
                        updateOutPoint();
                        updateInPoint();
                    }
                    break;
                }
            }

            @Override
            public void onEditorStateChanged(String state, Object arg) {

            }

            @Override
            public void onPlayerStateChanged(String state, Object arg) {
                switch (state) {
                    case "state_player_video_progress": {
                        // Progress is in milliseconds and the adapter scrolls by seconds, e.g.
                        // 2500 becomes an offset of 2.5.
                        int time = (Integer) arg;
                        float seconds = time / 1000.0f;
                        timelineAdapter.scrollToOffset(seconds);
                    }
                    break;
                }
            }
        };
        editor.addStateListener(stateListener);

        effectEditor = editor.getEffectEditor();
        timeline = editor.getTimelineModel();
        player = editor.getPlayer();
        final EffectRes[] effectList = createEffectResList(getContext());
        effectTimeline = timeline.getClipSource();
        timelineAdapter = new EffectPreviewAdapter(getContext(), effectTimeline);
        // Width is given in seconds: a 15000 ms duration gives 15.0.
        timelineAdapter.setTotalWidth(timeline.getDurationMillis() / 1000.0f);
        timelineDecoration = new EffectItemDecoration(timelineAdapter);
        effectListAdapter = new EffectListAdapter(effectList, new EffectItemListener.EffectItemCallback() {
            @Override
            public void onUndo() {
                effectEditor.undoEffect("type_speffect");
            }

            @Override
            public void onEffectEnd(EffectRes effectRes) {
                // Applies a non-overlay track from the stored in point to now, e.g. started at 3.2
                // s and ended at 5.0 s gives a 3.2 to 5.0 track.
                EffectEditor.Effect effect = new EffectEditor.Effect();
                effect.type = "type_speffect";
                effect.overlay = false;
                EffectTrack track = effectEditor.createEffectTrack();
                track.setEffect(effectRes.type);
                track.setInPoint(inPointSeconds);
                track.setOutPoint(player.getCurrentTimeMs() / 1000.0f);
                effect.data = track;
                effectEditor.applyEffect(effect);
            }

            @Override
            public void onEffectStart(EffectRes effectRes) {
                // While the effect is active, the overlay track runs from the current time to the
                // end of the video; its in point is saved below for onEffectEnd.
                EffectEditor.Effect effect = new EffectEditor.Effect();
                effect.type = "type_speffect";
                effect.overlay = true;
                EffectTrack track = effectEditor.createEffectTrack();
                track.setEffect(effectRes.type);
                track.setInPoint(player.getCurrentTimeMs() / 1000.0f);
                track.setOutPoint(player.getDurationMs() / 1000.0f);
                effect.data = track;
                effectEditor.applyEffect(effect);
                // Read back from the track so the end uses exactly the in point that was applied.
                inPointSeconds = track.getInPoint();
            }
        });
        timelineDecoration.setEffects(effectList, 240);

        // 效果时间线
        final RecyclerView timelineView = view.findViewById(R.id.rv_timeline);
        timelineView.setAdapter(timelineAdapter);
        timelineView.addItemDecoration(new RecyclerViewHorizontalCenterHelper());
        timelineView.addItemDecoration(timelineDecoration);
        timelineView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only horizontal movement during an active user drag seeks; flings and scrolls
                // caused by progress events do not seek here, so playback driving the timeline
                // does not feed back into seeks.
                if (dx != 0) {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Converts the timeline's seconds back to milliseconds, e.g. 2.345 becomes
                        // 2345.
                        int position = Math.round(timelineAdapter.getCurrentTime() * 1000);
                        player.seekTo(position);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling settles, one more seek lands on the final position,
                        // covering movement after the drag ended, such as a fling.
                        float currentTime = timelineAdapter.getCurrentTime();
                        int position = Math.round(currentTime * 1000);
                        player.seekTo(position);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Pausing as a drag begins stops progress events from scrolling the
                        // timeline against the user's finger.
                        player.pause();
                        break;
                }
            }
        });
        // 效果选择列表
        final RecyclerView effectListView = view.findViewById(R.id.rv_effect_list);
        effectListView.setHasFixedSize(true);
        effectListView.setAdapter(effectListAdapter);

        // Draws any tracks the editor already holds when the panel opens.
        updateOutPoint();
        updateInPoint();
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated call do nothing.
        if (stateListener != null) {
            presenter.editorContext.removeStateListener(stateListener);
            stateListener = null;
        }
        super.onDestroyView();
    }

    public void updateInPoint() {
        // Both update methods scale their track against the player's duration in seconds; this one
        // draws the committed track, updateOutPoint draws the overlay track.
        timelineDecoration.setEffectTrack(effectEditor.getEffectTrack(), player.getDurationMs() / 1000.0f);
    }

    public void updateOutPoint() {
        timelineDecoration.setEffectTrackOverlay(effectEditor.getEffectTrackOverlay(), player.getDurationMs() / 1000.0f);
    }

    /**
     * The ints passed here become EffectRes.type, which onEffectStart and onEffectEnd set on each
     * track.
     */
    public static final EffectRes[] createEffectResList(Context context) {
        return new EffectRes[]{
                createEffectRes(context, 401, R.drawable.taopai_ic_effect_soulstuff, R.string.taopai_effect_soulstuff, R.color.taopai_effect_soulstuff),
                createEffectRes(context, 402, R.drawable.taopai_ic_effect_jitter, R.string.taopai_effect_jitter, R.color.taopai_effect_jitter),
                createEffectRes(context, 403, R.drawable.taopai_ic_effect_graffiti, R.string.taopai_effect_graffiti, R.color.taopai_effect_graffiti),
        };
    }

    private static EffectRes createEffectRes(Context context, int type, @DrawableRes int resId, @StringRes int pathId, @ColorRes int iconId) {
        Resources resources = context.getResources();
        EffectRes r = new EffectRes();
        r.type = type;
        // iconRes holds a resolved color value, path a resolved string, and resId the drawable id
        // itself.
        r.iconRes = resources.getColor(iconId);
        r.path = resources.getString(pathId);
        r.resId = resId;
        return r;
    }
}
