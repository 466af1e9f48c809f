package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.edit.Timeline;

/**
 * Scrolling the effect timeline by hand moves the video there: a drag pauses playback and seeks as
 * it goes; where the scroll comes to rest, the player is put.
 */
public class TimelineScrollListener extends RecyclerView.OnScrollListener {

    public final Timeline timeline;
    public final EffectPreviewAdapter adapter;

    public TimelineScrollListener(Timeline timeline, EffectPreviewAdapter adapter) {
        this.timeline = timeline;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            timeline.setPositionSeconds(adapter.getCurrentTime());
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                timeline.pausePlayback();
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                timeline.setPositionSeconds(adapter.getCurrentTime());
                break;
            default:
                break;
        }
    }
}
