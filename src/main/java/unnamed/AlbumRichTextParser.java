/*
 * Turns a rich-text element's JSON into album content: bind parses the data and the style from the
 * same JSON object and stores both on the inherited element.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.album.AlbumData;
import com.alibaba.android.dingtalkbase.widgets.richtext.album.AlbumStyle;
import com.alibaba.fastjson.JSONObject;

public class AlbumRichTextParser extends RichTextElement<AlbumData, AlbumStyle> {
    public AlbumRichTextParser(int type) {
        super(type);
    }

    @Override
    public void bind(JSONObject dataJson, @NonNull RichTextRenderContext messageContent) {
        // The data parse also receives the render context, while the style is read from the JSON
        // alone.
        setData(AlbumData.parse(dataJson, messageContent));
        setStyle(AlbumStyle.fromJson(dataJson));
    }

    public AlbumRichTextParser(int type, int unused) {
        super(type);
    }
}
