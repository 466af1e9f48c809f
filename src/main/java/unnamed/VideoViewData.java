/*
 * Mutable pair of a view and its video data; both fields are public and neither is checked for
 * null.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richtext.video.VideoData;

public class VideoViewData {
    public View view;
    public VideoData videoData;

    public VideoViewData(View view, VideoData videoData) {
        this.view = view;
        this.videoData = videoData;
    }
}
