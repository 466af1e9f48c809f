/*
 * Maps a file extension to the drawable used as its file-type icon, falling back to file_unkonwn.
 * A static initialiser fills one shared map with lower-case keys, and getIconResId lower-cases its
 * argument before the lookup, so the case of the extension does not matter.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;

import java.util.HashMap;

public class IconTools {
    /**
     * Keys are lower-case extensions without a dot, and several extensions share one drawable: all
     * image formats map to file_pic, and xls and xlsx both map to file_xls.
     */
    public static HashMap<String, Integer> iconsByExtension = new HashMap<>();
    public static final int DEFAULT_ICON = R.drawable.file_unkonwn;

    static {
        iconsByExtension.put("xls", R.drawable.file_xls);
        iconsByExtension.put("xlsx", R.drawable.file_xls);
        iconsByExtension.put("doc", R.drawable.file_doc);
        iconsByExtension.put("docx", R.drawable.file_doc);
        iconsByExtension.put("ppt", R.drawable.file_ppt);
        iconsByExtension.put("pptx", R.drawable.file_ppt);
        iconsByExtension.put("pdf", R.drawable.file_pdf);
        iconsByExtension.put("zip", R.drawable.file_zip);
        iconsByExtension.put("rar", R.drawable.file_rar);
        iconsByExtension.put("ai", R.drawable.file_ai);
        iconsByExtension.put("psd", R.drawable.file_psd);
        iconsByExtension.put("txt", R.drawable.file_txt);
        iconsByExtension.put("axls", R.drawable.file_axls);
        iconsByExtension.put("adoc", R.drawable.file_adoc);
        iconsByExtension.put("png", R.drawable.file_pic);
        iconsByExtension.put("gif", R.drawable.file_pic);
        iconsByExtension.put("webp", R.drawable.file_pic);
        iconsByExtension.put("jpg", R.drawable.file_pic);
        iconsByExtension.put("jpeg", R.drawable.file_pic);
        iconsByExtension.put("bmp", R.drawable.file_pic);
        iconsByExtension.put("mp4", R.drawable.file_video);
        iconsByExtension.put("rm", R.drawable.file_video);
        iconsByExtension.put("rmvb", R.drawable.file_video);
        iconsByExtension.put("mkv", R.drawable.file_video);
        iconsByExtension.put("avi", R.drawable.file_video);
        iconsByExtension.put("mov", R.drawable.file_video);
        iconsByExtension.put("mtv", R.drawable.file_video);
        iconsByExtension.put("wmv", R.drawable.file_video);
        iconsByExtension.put("3gp", R.drawable.file_video);
        iconsByExtension.put("amv", R.drawable.file_video);
        iconsByExtension.put("asf", R.drawable.file_video);
        iconsByExtension.put("flv", R.drawable.file_video);
        iconsByExtension.put("mpeg", R.drawable.file_video);
        iconsByExtension.put("mp3", R.drawable.file_audio);
        iconsByExtension.put("ogg", R.drawable.file_audio);
        iconsByExtension.put("wav", R.drawable.file_audio);
        iconsByExtension.put("mdi", R.drawable.file_audio);
        iconsByExtension.put("pcm", R.drawable.file_audio);
        iconsByExtension.put("aac", R.drawable.file_audio);
        iconsByExtension.put("flac", R.drawable.file_audio);
        iconsByExtension.put("au", R.drawable.file_audio);
        iconsByExtension.put("ape", R.drawable.file_audio);
        iconsByExtension.put("tia", R.drawable.file_audio);
        iconsByExtension.put("amr", R.drawable.file_audio);
        iconsByExtension.put("sketch", R.drawable.file_sketch);
        // A literal "unknown" extension resolves to the default icon, the same result as any
        // extension missing from the map.
        iconsByExtension.put("unknown", DEFAULT_ICON);
    }

    /**
     * Returns DEFAULT_ICON for null, empty or unlisted extensions. E.g. "JPG" becomes "jpg" and
     * yields file_pic, while "exe" is not a key and yields DEFAULT_ICON. The argument must be the
     * bare extension: ".jpg" with its dot matches nothing.
     */
    public static int getIconResId(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return DEFAULT_ICON;
        }
        extension = extension.toLowerCase();
        Integer resId = iconsByExtension.get(extension);
        return resId == null ? DEFAULT_ICON : resId;
    }
}
