package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageStyle;
import com.alibaba.fastjson.JSONObject;

/**
 * An image line (line type 2): its url and media id, and its size, alignment and margins; an
 * album holds its images as such lines.
 */
public class ImageElement extends RichTextElement<ImageData, ImageStyle> {
    public ImageElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public ImageElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        setData(ImageData.fromJson(item));
        setStyle(ImageStyle.fromJson(context.host.getContext(), item, 0, 0));
    }

    public ImageData getImage() {
        return getData();
    }
}
