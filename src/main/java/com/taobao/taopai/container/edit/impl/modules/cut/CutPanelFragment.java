/*
 * Fragment panel that trims the project's video to the range chosen on a seek line, keeping that
 * seek line in step with the editor's player. onViewCreated takes the player and timeline model
 * from the presenter's editor context. It registers a state listener that passes player prepare,
 * progress and play/pause events to the seek line, and wires the seek line's callbacks back to
 * player seeks. When the seek line reports a scroll that did not come from the user, cutVideo
 * sends the selected range to the timeline model, which reports the outcome through a callback.
 * The listener is removed again in onDestroyView.
 */
package com.taobao.taopai.container.edit.impl.modules.cut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.utils.TPAppMonitorUtil;

import unnamed.CutPanelTransition;
import unnamed.EditorContext;
import unnamed.FrameSource2;
import android.annotation.Nullable;
import unnamed.PlayerEventListener;
import unnamed.ProjectTimelineModel;
import unnamed.VideoPlayer2;

public final class CutPanelFragment extends EditorFragment<CutPanelTransition> {
    public VideoPlayer2 player;
    public ProjectTimelineModel timeline;
    public SeekLineLayout seekLine;

    /**
     * Last range passed to setTimeRange, kept so cutVideo can skip a repeat of the same selection;
     * both are 0 until the first cut.
     */
    public long cutStartMs, cutEndMs;
    public LoadingView loadingView;

    /**
     * Each case null-checks seekLine because the listener is registered in onViewCreated before
     * seekLine is looked up, so events can arrive while it is still null.
     */
    public final PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onDataStateChanged(final String state) {
        }

        @Override
        public void onEditorStateChanged(String state, Object arg) {
        }

        @Override
        public void onPlayerStateChanged(String state, Object arg) {
            switch (state) {
                case "state_player_prepare":
                    if (null != seekLine) {
                        seekLine.updateChoose();
                    }
                    break;
                case "state_player_video_progress":
                    if (null != seekLine) {
                        // The progress argument is cast to Integer, so a progress event carrying
                        // any other type would throw ClassCastException.
                        seekLine.onPlaybackPosition((Integer) arg);
                    }
                    break;
                case "state_player_play":
                    if (null != seekLine) {
                        seekLine.setTargetPlaying(true);
                    }
                    break;
                case "state_player_pause":
                    if (null != seekLine) {
                        seekLine.setTargetPlaying(false);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.ly_cut_panel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final EditorContext editor = presenter.editorContext;

        player = editor.getPlayer();
        timeline = editor.getTimelineModel();

        editor.addStateListener(playerListener);

        seekLine = view.findViewById(R.id.edit_cut_seeklinelayout);
        seekLine.setAutoPlay(true);

        final FrameSource2 frameSource = timeline.getThumbnailSource();

        seekLine.setup(frameSource, timeline.getDurationMillis(), timeline.getDurationMillis());

        seekLine.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            @Override
            public void onSelectionChanged(long time) {
                ToastUtil.showShortToast(getContext(), getString(R.string.taopai_edit_clip_tip));
            }

            @Override
            public void onTimelineScrolled(int pos, boolean fromUser) {
                if (null != player) {
                    player.seekTo(pos);
                }

                if (!fromUser) {
                    cutVideo();
                }
            }

            @Override
            public void seekTo(int pos) {
                // Pausing after the seek leaves the preview still on the chosen frame.
                if (null != player) {
                    player.seekTo(pos);
                    player.pause();
                }
            }
        });
    }

    /**
     * Progress values are scaled by 1000 before comparing, e.g. left 2 and right 10 give 2000 and
     * 10000; calling again with the same handles returns here, so no duplicate setTimeRange or
     * tracking event is sent.
     */
    public final void cutVideo() {
        if (cutStartMs == seekLine.getLeftProgress() * 1000L
                && cutEndMs == seekLine.getRightProgress() * 1000L)
            return;

        // The fields are stored before the result arrives, so later calls compare against this
        // range whether or not the edit succeeds.
        cutStartMs = seekLine.getLeftProgress() * 1000L;
        cutEndMs = seekLine.getRightProgress() * 1000L;
        timeline.setTimeRange(seekLine.getLeftProgress() * 1000L, seekLine.getRightProgress() * 1000L, new ProjectTimelineModel.EditCallback() {
            @Override
            public void onResult(boolean success) {
                // Loading is dismissed for both outcomes; only a failure shows a toast and reports
                // an import failure to app monitoring.
                dismissLoading();

                if (!success) {
                    ToastUtil.showShortToast(getContext(), "视频裁剪失败！");
                    TPAppMonitorUtil.commitVideoImprotFail("", "2", "fail to cut video");
                }
            }

            @Override
            public void onCancel() {
                // A cancel brings up the loading view, which stays until a later onResult
                // dismisses it.
                showLoading();
            }
        });

        // Tracked for every range change that passes the early return, before the edit result is
        // known.
        TPUTUtil.VideoEdit.trackCutSure();
    }

    @Override
    public void onDestroyView() {
        // The listener is detached before super tears the view down, so no more player events
        // reach the seek line.
        presenter.editorContext.removeStateListener(playerListener);
        super.onDestroyView();
    }

    public final void dismissLoading() {
        if (null != loadingView) {
            loadingView.dismiss();
        }
    }

    public final void showLoading() {
        // The loading view is created once and reused; the message is set again on every show.
        if (null == loadingView) {
            loadingView = new LoadingView(getContext());
        }
        loadingView.setProgressMessage(getContext().getResources().getString(R.string.taopai_recorder_loading));
        loadingView.show();
    }
}
