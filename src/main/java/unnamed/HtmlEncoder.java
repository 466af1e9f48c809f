package unnamed;

import android.text.TextUtils;

public final class HtmlEncoder {
    @NonNull3
    public static final String encodeHtml(@NonNull3 String str) {
        return TextUtils.htmlEncode(str);
    }
}
