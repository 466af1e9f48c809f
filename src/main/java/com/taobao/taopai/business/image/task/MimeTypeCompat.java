package com.taobao.taopai.business.image.task;

/**
 * Which picture types CompressTask may hand on as they are: an animated gif only ever as it is
 * (re-encoding would drop its frames), and jpeg, png and gif when they need no scaling or turn.
 */
public final class MimeTypeCompat {

    private MimeTypeCompat() {
    }

    public static boolean isOriginalOnly(String mimeType) {
        return "image/gif".equalsIgnoreCase(mimeType);
    }

    public static boolean isOriginalAllowed(String mimeType) {
        return "image/jpeg".equalsIgnoreCase(mimeType)
                || "image/jpg".equalsIgnoreCase(mimeType)
                || "image/png".equalsIgnoreCase(mimeType)
                || "image/gif".equalsIgnoreCase(mimeType);
    }
}
