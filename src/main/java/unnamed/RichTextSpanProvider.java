/*
 * Builds styled spannable text for a given size and emphasis. The drawable lookup by name returns
 * null unless an implementer overrides it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;

public interface RichTextSpanProvider {
    default Drawable resolveDrawable(String name) {
        return null;
    }

    SpannableString createSpannableText(Context context, CharSequence text, float size, boolean emphasis);
}
