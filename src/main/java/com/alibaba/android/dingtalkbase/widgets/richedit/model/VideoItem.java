package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Rich text item of type Video (beside ImageItem): the video's data and style.
 */
public final class VideoItem extends BaseRichTextItem<VideoData, VideoStyle> {
    private static final long serialVersionUID = 1L;

    public VideoItem() {
        super(RichTextType.Video);
    }

    public static VideoItem buildVideoItem(VideoData videoData, VideoStyle videoStyle) {
        VideoItem item = new VideoItem();
        item.setData(videoData);
        item.setStyle(videoStyle);
        return item;
    }

    /**
     * Localized placeholder text standing for the video. Display and description both use it.
     */
    private String getDescText() {
        return ContextUtils.getStringLegacy(R.string.dt_im_lst_msg_tip_common_video);
    }

    @Override
    public List<BaseRichTextItem<? extends IData, ? extends IStyle>> displayModel() {
        return CollectionsKt.listOf(TextItem.Companion.buildTextItem(getDescText()));
    }

    @Override
    public void innerAppendDesc(DDStringBuilder builder) {
        builder.append(getDescText());
    }
}
