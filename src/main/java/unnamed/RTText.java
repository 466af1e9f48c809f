package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.RTFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextAtInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;

import java.util.Map;

/**
 * A rich editor text in one format (plain, spanned, editable, the proto model): the format it is
 * in, its content, and the converter that turns links in it into link spans. Each format converts
 * itself to the targets it knows; any other target leaves it as it is.
 */
public abstract class RTText {

    public final RTFormat format;
    public final CharSequence text;
    public TextToLinkConverter linkConverter;

    public RTText(RTFormat format, CharSequence text) {
        this.format = format;
        this.text = text;
    }

    public RTFormat getFormat() {
        return format;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * The text as a string; addLinks matters only to formats that keep a link converter.
     */
    public String getText(boolean addLinks) {
        CharSequence value = getText();
        return value != null ? value.toString() : "";
    }

    /**
     * What the text shows to a reader (the proto format renders its display model).
     */
    public CharSequence getDisplayText() {
        return getText();
    }

    /** Plain, spanned and editable texts hold no media: only the proto format looks. */
    public boolean isPureText() {
        return true;
    }

    public boolean isOneImageOnly() {
        return false;
    }

    public boolean isOneVideoOnly() {
        return false;
    }

    /** A short readable description; the text itself outside the proto format. */
    public String getDescription() {
        return getText(false);
    }

    /** The proto model, only in the proto format (null otherwise). */
    public RichTextModel getRichTextModel(boolean addLinks) {
        return null;
    }

    /** The @-mentions, only in the proto format (null otherwise). */
    public RichTextAtInfo getAtInfo() {
        return null;
    }

    public Map<Long, String> getAtRoleMap() {
        return null;
    }

    public Map<Long, String> getAtUidMap() {
        return null;
    }

    /**
     * A target this format has no conversion for gets this text unchanged.
     */
    public RTText convertTo(RTFormat toFormat, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        return this;
    }
}
