package com.taobao.taopai.business.share.imgpicker.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The image picker's storage helpers: whether shared storage is there, and names for new pictures.
 */
public class Utils {

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** "IMG_yyyyMMdd_HHmmss.jpg" for the current time. */
    public static String newImageFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
