/*
 * Contract for a renderer identified by getRendererType that styles TextViews, measures text width
 * and builds a SpannableString from text and a scale. Optional members default to scale 1.0 with
 * bold and links off.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.richtext.I18Text;

public interface RichTextRenderer {
    int getRendererType();

    void applyStyle(TextView tv);

    /**
     * This default, like those of createTextView and transformText, returns null, so callers get
     * null unless an implementation overrides it.
     */
    @Deprecated
    default TextView getDefaultView() {
        return null;
    }

    default float getTextScale() {
        return 1.0F;
    }

    default boolean isBoldEnabled() {
        return false;
    }

    default boolean isLinkEnabled() {
        return false;
    }

    @Deprecated
    int measureLegacy(int maxWidth, CharSequence text);

    int measureWidth(CharSequence text);

    default TextView createTextView(@Nullable Context context) {
        return null;
    }

    SpannableString buildSpannable(CharSequence text, float textScale);

    default I18Text transformText(I18Text text) {
        return null;
    }
}
