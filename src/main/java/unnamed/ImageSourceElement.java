package unnamed;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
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
    public void bind(JSONObject item, @NeverNull RichTextRenderContext context) {
        setData(VideoData.fromJson(item));
        setStyle(VideoStyle.fromJson(context.host.getContext(), item));
    }
}
