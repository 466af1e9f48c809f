/*
 * Enriches video send and receive stats entries in channel log items with rendering data. For each
 * matching entry, it looks up the render source by the item's stream index and writes the stream
 * type, the tracker's takeRenderCount result and the tracker's stream id into the entry's
 * attributes. Items without a source or a matching entry pass through unchanged.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.tracker.McsRenderTracker;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import org.json.JSONException;
import org.webrtc.mozi.StatsContent;

import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.LogItem;

/**
 * 需要把视频渲染和收发帧数上报联系在一起
 */
public class VideoChannelEventTracker implements ChannelEventInterceptor {
    public static final String TAG = "McsVideoChannelEventTracker";
    public static final String RENDER_FRAMES_CLIENT_ATTR = "attr_render_frames_client";
    public static final String RENDER_TYPE_CLIENT_ATTR = "attr_render_type_client";
    public static final String STREAM_TYPE_CLIENT_ATTR = "attr_stream_type_client";

    public static final String VIDEO_SEND_STREAM = "video_send_stream";
    public static final String VIDEO_RECV_STREAM = "video_recv_stream";
    public static final String STATS_EVENT = "stats";

    public final MoziClientDataStore streamManager;

    public VideoChannelEventTracker(MoziClientDataStore streamManager) {
        this.streamManager = streamManager;
    }

    @Override
    public void onTrackEvent(LogItem logItem) {
        // With no log item or no store there is nothing to look up, so the method returns without
        // touching anything.
        if (logItem == null || streamManager == null) {
            return;
        }
        List<StatsContent> contentList = logItem.getContents();
        if (CollectionUtils.isEmpty(contentList)) {
            return;
        }

        for (int i = 0; i < contentList.size(); i++) {
            StatsContent statsContent = contentList.get(i);
            // Only entries whose module is the video send or receive stream and whose event type
            // is stats are enriched.
            if ((VIDEO_SEND_STREAM.equals(statsContent.getModule()) || VIDEO_RECV_STREAM.equals(statsContent.getModule())) && STATS_EVENT.equals(statsContent.getEventType())) {
                // Every matching entry in one item uses the same stream index, so they all reach
                // the same source, and takeRenderCount runs once for each matching entry.
                RenderSource renderSource = streamManager.getStream(logItem.getStreamIndex());
                if (renderSource != null) {
                    McsRenderTracker tracker = renderSource.getRenderTracker();
                    try {
                        statsContent.getAttrs().put(STREAM_TYPE_CLIENT_ATTR, renderSource.getStreamType());
                        statsContent.getAttrs().put(RENDER_FRAMES_CLIENT_ATTR, tracker.takeRenderCount());
                        statsContent.getAttrs().put(RENDER_TYPE_CLIENT_ATTR, tracker.getStreamId());
                    } catch (JSONException e) {
                        DDLog.error(TAG, "write render data failed: " + e.getMessage());
                    }
                }
            }
        }
    }
}
