/*
 * Keeps per-photo options for the photo browser as string entries in PhotoObject.extension, and
 * picks which image URL to load. Each hide and watermark setter goes through setExtensionFlag,
 * which stores the text of a boolean. Each is...Hidden and isWatermarkShown reader goes through
 * hasExtensionFlag, which counts only the exact text "true" as set, so writers and readers must
 * use the same key strings. applyEnterHideFlags copies hide flags from a launch Bundle into the
 * same map. For URLs, resolveImageUrl prefers bigUrl, then an origin-sized URL, and otherwise uses
 * getDisplayUrl, which adapts the URL to the screen with overrides for small chat images.
 */
package com.alibaba.selrovel.photokit.utils;


import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;

import java.util.HashMap;
import java.util.Map;

import unnamed.InstanceGuard;

public class PhotoObjectUtil {
    public static boolean hasValidState(PhotoObject photoObject) {
        if (photoObject == null) {
            return false;
        }
        InstanceGuard.ensureInitialized();
        return false;
    }

    /**
     * Creates the extension map on first use and stores the flag as "true" or "false"; a null
     * photo is ignored. Writing false leaves an entry that hasExtensionFlag reads the same as a
     * missing one.
     */
    public static void setExtensionFlag(PhotoObject photoObject, String str, boolean z) {
        if (photoObject == null) {
            return;
        }
        HashMap hashMap = photoObject.extension;
        if (hashMap == null) {
            hashMap = new HashMap();
            photoObject.extension = hashMap;
        }
        hashMap.put(str, String.valueOf(z));
    }

    public static void showWatermark(PhotoObject photoObject, boolean z) {
        setExtensionFlag(photoObject, "show_watermark", z);
    }

    /**
     * Does nothing unless the PREVIEW_SUPPORT_MENU_ENTER_CONFIG_ENABLE switch is on and both
     * arguments are non-null. Only Bundle values that are true are copied, so a false or absent
     * Bundle entry never clears a flag already set on the photo. all_enters_hide is not among the
     * copied keys.
     */
    public static void applyEnterHideFlags(Bundle bundle, PhotoObject photoObject) {
        if (!GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.PREVIEW_SUPPORT_MENU_ENTER_CONFIG_ENABLE, false) || bundle == null || photoObject == null) {
            return;
        }
        // The map is created even when none of the Bundle flags end up being set.
        if (photoObject.extension == null) {
            photoObject.extension = new HashMap();
        }
        if (bundle.getBoolean("save_to_phone_enter_hide", false)) {
            photoObject.extension.put("save_to_phone_enter_hide", "true");
        }
        if (bundle.getBoolean("save_space_enter_hide", false)) {
            photoObject.extension.put("save_space_enter_hide", "true");
        }
        if (bundle.getBoolean("forward_enter_hide", false)) {
            photoObject.extension.put("forward_enter_hide", "true");
        }
        if (bundle.getBoolean("send_extract_hide", false)) {
            photoObject.extension.put("send_extract_hide", "true");
        }
        if (bundle.getBoolean("send_print_hide", false)) {
            photoObject.extension.put("send_print_hide", "true");
        }
        if (bundle.getBoolean("send_as_email_hide", false)) {
            photoObject.extension.put("send_as_email_hide", "true");
        }
        if (bundle.getBoolean("comment_enter_hide", false)) {
            photoObject.extension.put("comment_enter_hide", "true");
        }
        if (bundle.getBoolean("like_enter_hide", false)) {
            photoObject.extension.put("like_enter_hide", "true");
        }
    }

    public static void hideAllEnters(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "all_enters_hide", true);
    }

    public static void hideSendPrint(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "send_print_hide", true);
    }

    public static void hideCommentEnter(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "comment_enter_hide", true);
    }

    public static void hideSendAsEmail(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "send_as_email_hide", true);
    }

    public static void hideForwardEnter(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "forward_enter_hide", true);
    }

    public static void hideLikeEnter(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "like_enter_hide", true);
    }

    public static void hideSendExtract(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "send_extract_hide", true);
    }

    public static void hideSaveToPhoneEnter(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "save_to_phone_enter_hide", true);
    }

    public static void hideSaveSpaceEnter(PhotoObject photoObject) {
        setExtensionFlag(photoObject, "save_space_enter_hide", true);
    }

    /**
     * Headers for the big image win over the normal URL headers. The result is null when the photo
     * is null or when both header maps are null.
     */
    public static HashMap<String, String> getImageHeaders(PhotoObject photoObject) {
        if (photoObject == null) {
            return null;
        }
        HashMap<String, String> hashMap = photoObject.bigUrlHeader;
        return hashMap != null ? hashMap : photoObject.urlHeader;
    }

    /**
     * Starts from the screen-adapted form of url and changes it only for type 1 photos whose
     * picSize is above 0 and below 102400 bytes (100 KiB) and whose headers carry bizType "im". In
     * that case the first matching branch wins: a filename starting with "screenshot" in any case
     * (with the screenshot switch on) loads the raw url, then the high-quality switch asks
     * adaptToScreenWithOptions with 100, then the low-size switch loads the raw url. With no
     * branch matching, the adapted URL stays. For example, a 50000-byte "Screenshot_01.png" with
     * the screenshot switch on returns url unchanged.
     */
    public static String getDisplayUrl(PhotoObject photoObject) {
        if (photoObject == null || photoObject.url == null) {
            return null;
        }
        String adaptToScreen = TFSImageStrategy.getInstance().adaptToScreen(photoObject.url);
        if (photoObject.type == 1) {
            if (photoObject.picSize < 102400 && photoObject.picSize > 0 && getImageHeaders(photoObject) != null && TextUtils.equals(getImageHeaders(photoObject).get("bizType"), "im")) {
                if (GaeaSwitchUtils.isLoadOriginalScreenshotEnabled() && photoObject.filename != null && photoObject.filename.toLowerCase().startsWith("screenshot")) {
                    adaptToScreen = photoObject.url;
                } else if (GaeaSwitchUtils.isLoadOriginalHighQualityEnabled()) {
                    adaptToScreen = TFSImageStrategy.getInstance().adaptToScreenWithOptions(photoObject.url, 100);
                } else if (GaeaSwitchUtils.isLoadOriginalLowSizeEnabled()) {
                    adaptToScreen = photoObject.url;
                }
                // The count event is sent for every image that passed the size and bizType check,
                // whichever URL was chosen, and carries the url, the filename (or "unKnow") and
                // picSize.
                DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                dDStringBuilder.append(photoObject.url);
                dDStringBuilder.append(" filename:");
                dDStringBuilder.append(TextUtils.isEmpty(photoObject.filename) ? "unKnow" : photoObject.filename);
                dDStringBuilder.append(" picSize:");
                dDStringBuilder.append(photoObject.picSize);
                Statistics statistics = DoraemonTools.getStatistics();
                if (statistics != null) {
                    statistics.commitCountEvent("Photokit", "OriginalLowSize", dDStringBuilder.toString(), 1.0d);
                }
            }
        }
        return adaptToScreen;
    }

    public static String getSaveImageForbidTips(PhotoObject photoObject) {
        return getExtension(photoObject, "save_image_forbid_tips");
    }

    /**
     * Returns null when the photo, key or extension map is null, and also for a key that was never
     * set.
     */
    public static String getExtension(PhotoObject photoObject, String str) {
        Map<String, String> map;
        if (photoObject == null || str == null || (map = photoObject.extension) == null) {
            return null;
        }
        return map.get(str);
    }

    public static boolean isAllEntersHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "all_enters_hide");
    }

    public static boolean isSendPrintHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "send_print_hide");
    }

    public static boolean isCommentEnterHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "comment_enter_hide");
    }

    public static boolean isSendAsEmailHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "send_as_email_hide");
    }

    public static boolean isForwardEnterHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "forward_enter_hide");
    }

    public static boolean isLikeEnterHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "like_enter_hide");
    }

    public static boolean isSendExtractHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "send_extract_hide");
    }

    public static boolean isSaveToPhoneEnterHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "save_to_phone_enter_hide");
    }

    public static boolean isSaveSpaceEnterHidden(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "save_space_enter_hide");
    }

    /**
     * True only when the stored text equals String.valueOf(true), that is "true". A missing key, a
     * "false" entry, or a null photo or map all read as false.
     */
    public static boolean hasExtensionFlag(PhotoObject photoObject, String str) {
        if (photoObject == null) {
            return false;
        }
        Map<String, String> map = photoObject.extension;
        if (map == null) {
            return false;
        }
        return TextUtils.equals(map.get(str), String.valueOf(true));
    }

    public static boolean isWatermarkShown(PhotoObject photoObject) {
        return hasExtensionFlag(photoObject, "show_watermark");
    }

    /**
     * bigUrl, when present, is returned whatever z says. Otherwise the origin path runs only when
     * z is true and the photo reports hasOrigin. The target box is 790 by 4096, or, for a path
     * ImageUtils treats as super long, a size computed from 450 and 10000. The last adaptUrl
     * argument is true for any extension other than ".gif". Without the origin path the result is
     * getDisplayUrl's.
     */
    public static String resolveImageUrl(PhotoObject photoObject, Bundle bundle, boolean z) {
        boolean isNotGif = false;
        if (bundle != null) {
            bundle.getBoolean("browse_pic_opt", false);
        }
        boolean z3 = z && photoObject != null && photoObject.hasOrigin();
        if (photoObject != null && photoObject.bigUrl != null) {
            return photoObject.bigUrl;
        }
        // Reached only without a bigUrl, so a null photo or url here gives null.
        if (photoObject == null || photoObject.url == null) {
            return null;
        }
        if (z3) {
            ChatMsgImageCalculator.Size createSize = TFSImageStrategy.getInstance().createSize(790, 4096);
            if (ImageUtils.isSuperLongImagePath(photoObject.url)) {
                createSize = ImageUtils.calculateTargetHeightSize(photoObject.url, 450, 10000);
            }
            if (!".gif".equals(ImageFormatUtil.getExtensionFromPath(photoObject.url))) {
                isNotGif = true;
            }
            return TFSImageStrategy.getInstance().adaptUrl(photoObject.url, createSize.getWidth(), createSize.getHeight(), isNotGif);
        }
        return getDisplayUrl(photoObject);
    }

    /**
     * Whether the photo browser offers to close this page's video: only a video (type 2) has one.
     */
    public static boolean shouldShowCloseVideo(PhotoObject photoObject) {
        return photoObject != null && photoObject.type == 2;
    }
}
