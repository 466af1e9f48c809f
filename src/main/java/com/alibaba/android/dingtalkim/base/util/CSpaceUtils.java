/*
 * Classifies file names by extension and message types as bubbles. matchesAnyPattern turns
 * wildcard patterns into case-insensitive regular expressions, and the image and video checks
 * build one pattern per extension from the arrays below and reuse that matcher.
 */
package com.alibaba.android.dingtalkim.base.util;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

import java.util.Locale;
import java.util.regex.Pattern;

public class CSpaceUtils {
    public static final String[] IMAGE_EXTENSIONS = new String[]{"bmp", "png", "jpg", "jpeg", "webp", "ico", "tiff", "tif", "tga"};
    /**
     * Same list as IMAGE_EXTENSIONS plus gif; isImageFile uses this one, so GIF names count as
     * images.
     */
    public static final String[] IMAGE_EXTENSIONS_WITH_GIF = new String[]{"bmp", "png", "jpg", "jpeg", "webp", "ico", "tiff", "tif", "tga", "gif"};
    public static final String[] VIDEO_EXTENSIONS = new String[]{"3gp", "asf", "avi", "dat", "dv", "flv", "f4v", "m2t", "m3u8", "m4v", "mj2", "mjpeg", "mkv", "mov", "mp4", "mpe", "mpg", "mpeg", "mts", "qt", "rm", "rmvb", "ts", "vob", "wmv", "webm"};
    public static final String BUBBLE_IMAGE_ENABLE_KEY = "space_bubble_image_enable";
    public static final String BUBBLE_VIDEO_ENABLE_KEY = "space_bubble_video_enable";

    /**
     * Each '*' becomes '.*' and the rest of a pattern is used as regex as it stands. A null or
     * empty name, a null or empty array, and empty entries all give false.
     */
    public static boolean matchesAnyPattern(String fileName, String[] patterns) {
        if(!TextUtils.isEmpty(fileName) && patterns != null && patterns.length != 0) {
            String fileNameToLower = fileName.toLowerCase(Locale.getDefault());
            int i = 0;

            for(int len = patterns.length; i < len; ++i) {
                String p = patterns[i];
                if(!TextUtils.isEmpty(p)) {
                    p = p.replaceAll("\\*", "\\.\\*");
                    // Flag 2 is Pattern.CASE_INSENSITIVE, and matches() needs the whole name to
                    // fit. Example: "Photo.JPG" lowers to "photo.jpg", and "*\.jpg" becomes
                    // ".*\.jpg", which matches.
                    if(Pattern.compile(p, 2).matcher(fileNameToLower).matches()) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public static boolean isBubbleType(int messageType, boolean isSpace) {
        // Types 500, 501 and 506 are always bubbles; 502 counts only when isSpace is true.
        boolean isBubble = messageType == 500 || messageType == 501;
        if(isSpace) {
            isBubble |= messageType == 502;
        }

        isBubble |= messageType == 506;
        return isBubble;
    }

    public static boolean isBubbleMessage(Message message) {
        // Always passes isSpace true, so 502 counts here; a null message or content gives false.
        return message != null && message.messageContent() != null?isBubbleType(message.messageContent().type(), true):false;
    }

    public static boolean isImageFile(String fileName) {
        return matchesAnyExtension(fileName, IMAGE_EXTENSIONS_WITH_GIF);
    }

    public static boolean isVideoFile(String fileName) {
        return matchesAnyExtension(fileName, VIDEO_EXTENSIONS);
    }

    private static boolean matchesAnyExtension(String fileName, String[] extensions) {
        String[] patterns = new String[extensions.length];
        for(int i = 0; i < extensions.length; ++i) {
            // The escaped dot keeps "*\.png" from matching a name such as "xpng".
            patterns[i] = "*\\." + extensions[i];
        }
        return matchesAnyPattern(fileName, patterns);
    }
}
