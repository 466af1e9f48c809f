package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextConstant;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.video.VideoData;
import com.alibaba.android.dingtalkbase.widgets.richtext.video.VideoStyle;
import com.alibaba.fastjson.JSONObject;

/** A video line (line type 13; also an audio item while the audio widget is off). */
public class ImageSourceElement extends RichTextElement<VideoData, VideoStyle> {
    public ImageSourceElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public ImageSourceElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        setData(VideoData.fromJson(item));
        setStyle(VideoStyle.fromJson(context.host.getContext(), item));
    }

    /**
     * The video's cover as an image line: its cover media id (else url), at the video's size laid
     * out as a picture is (ImageStyle's mode 0: GUESS). The callback is taken for its callers' form.
     */
    public ImageElement toImageElement(Context context, RichTextImageCallback imageCallback) {
        ImageElement image = new ImageElement(RichTextConstant.LINE_TYPE_2);
        ImageData data = new ImageData();
        VideoData video = getData();
        if (video != null) {
            data.url = !TextUtils.isEmpty(video.getCoverMediaId()) ? video.getCoverMediaId() : video.getCoverUrl();
        }
        image.setData(data);
        ImageStyle style = new ImageStyle();
        if (video != null) {
            style.setWidth(video.getWidth());
            style.setHeight(video.getHeight());
            ImageStyle.applyOriginalSize(context, style, 0);
        }
        image.setStyle(style);
        return image;
    }

    public ImageElement getCoverImage(Context context, RichTextImageCallback imageCallback) {
        return toImageElement(context, imageCallback);
    }
}
