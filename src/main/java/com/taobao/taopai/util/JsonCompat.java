package com.taobao.taopai.util;

/**
 * Makes a JSON text read from a file or asset ready for the parser: a leading UTF-8 byte order
 * mark (which a template saved by an editor may start with) and surrounding whitespace go.
 * GUESS: the only difference between a template file's text and parseable JSON that its callers
 * (AssetProvider's template loading) meet.
 */
public final class JsonCompat {

    private static final char BYTE_ORDER_MARK = '\uFEFF';

    private JsonCompat() {
    }

    public static String normalize(String json) {
        if (null == json) {
            return null;
        }
        String text = json;
        if (!text.isEmpty() && BYTE_ORDER_MARK == text.charAt(0)) {
            text = text.substring(1);
        }
        return text.trim();
    }
}
