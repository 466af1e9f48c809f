/*
 * Rich-text element for audio that reads its data and style from the "data" and "style" entries of
 * a JSON object. It can also hold one audio player view, which a caller sets and later takes back.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.AudioData;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.AudioStyle;
import com.alibaba.android.dingtalkbase.widgets.richtext.audio.DTAudioPlayerView;
import com.alibaba.fastjson.JSONObject;

public class AudioRichTextItem extends RichTextElement<AudioData, AudioStyle> {
    public DTAudioPlayerView audioPlayerView;

    public AudioRichTextItem(int flag) {
        super(flag);
    }

    @Override
    public void bind(JSONObject jsonObject, @NonNull RichTextRenderContext root) {
        // Each key is looked up with a null default, and the parsed result replaces any data or
        // style set before.
        setData(AudioData.parserData(FastJsonUtils.getObjectByKey(jsonObject, "data", null)));
        setStyle(AudioStyle.parserStyle(FastJsonUtils.getObjectByKey(jsonObject, "style", null)));
    }

    public void setAudioPlayerView(DTAudioPlayerView audioView) {
        this.audioPlayerView = audioView;
    }

    /**
     * Returns the attached player view and detaches it from this item.
     */
    public DTAudioPlayerView takeAudioPlayerView() {
        // After this call the field is null, so a second call returns null until
        // setAudioPlayerView is called again.
        DTAudioPlayerView audioPlayerView = this.audioPlayerView;
        this.audioPlayerView = null;
        return audioPlayerView;
    }

    /**
     * The second int is ignored, so this builds the same item as the one-argument constructor.
     */
    public AudioRichTextItem(int flag, int unused) {
        super(flag);
    }
}
