package com.alibaba.selrovel.photokit.ai.util;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.face.FaceSDK;
import com.alibaba.android.dingtalk.common.base.imageClassification.Category;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationResult;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationSDK;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.SmartAlbumConstants;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;

import java.util.List;
import java.util.Locale;

import unnamed.Callback3;
import unnamed.MainThreadHandler;
import unnamed.MediaAlbumItem;

/**
 * Media helpers of the smart album: a picture's content URI from its MediaStore media type and id,
 * and whether this device may run the on-device album analysis.
 */
public final class SmartAlbumUtil {

    private SmartAlbumUtil() {
    }

    public static boolean isVideoType(int mediaType) {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO == mediaType;
    }

    /**
     * A video's id resolves under the video collection, any other media type's under the image
     * collection.
     */
    public static Uri getMediaUri(int mediaType, long id) {
        Uri collection = isVideoType(mediaType)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(collection, id);
    }

    /**
     * The device's own analysis ability: on unless the config turns it off for this Android
     * version or for this brand (upper case, as PhotoGrayUtils keys it).
     */
    public static boolean isSelfAbilityEnabled() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.ROOT);
        return !PhotoGrayUtils.isSmartAlbumSelfAbilityDisabledBySdkVersion(Build.VERSION.SDK_INT)
                && !PhotoGrayUtils.isSmartAlbumSelfAbilityDisabledByBrand(brand);
    }

    /**
     * The picker shows its smart album entry when the feature is on and the entry has not been
     * hidden (the scan env's entry-visible flag, on by default).
     */
    public static boolean isSmartAlbumOn() {
        return PhotoGrayUtils.isSmartAlbumFeatureEnabled()
                && PreferenceUtilsV2.getBoolean(SmartAlbumConstants.PREFS_FILE_NAME, SmartAlbumConstants.KEY_FUNCTION_ENTRY_VISIBLE, true);
    }

    /**
     * The user has turned the smart album on (the flag the scan env writes when it is enabled).
     */
    public static boolean isAuthorized() {
        return PreferenceUtilsV2.getBoolean(SmartAlbumConstants.PREFS_FILE_NAME, SmartAlbumConstants.KEY_ENABLE, false);
    }

    /**
     * The album's data comes from the system gallery rather than the on-device index.
     */
    public static boolean isUseSystemAlbum() {
        SmartAlbumDataApiCompat api = SmartAlbumDataApiCompat.getInstance();
        return api.isActive() && api.getDataSource().isRemoteSource();
    }

    /**
     * Runs the album's analysis (classification and face detection, as the picker's debug long
     * click does) on the item off the main thread, and hands its text (face count, then each
     * label with its score) to the callback on the main thread.
     */
    public static void analyzeImageInBackground(Activity activity, MediaAlbumItem item, Callback3<String> callback) {
        AndTools.newTaskThread("SmartAlbumUtil").start(() -> {
            ImageClassificationSDK classificationSDK = CommonAIInterface.getInterfaceImpl().getImageClassificationSDK();
            FaceSDK faceSDK = CommonAIInterface.getInterfaceImpl().getFaceSDK();
            try {
                classificationSDK.init(activity);
                faceSDK.init(activity);
                Uri uri = item.getUri();
                ImageClassificationResult result = classificationSDK.classifyImage(activity, uri);
                List faces = faceSDK.detectFaces(activity, uri);
                StringBuilder builder = new StringBuilder();
                builder.append("faces=").append(CollectionUtils.sizeOf(faces)).append("\n");
                if (result != null && result.getCategories() != null) {
                    for (Category category : result.getCategories()) {
                        builder.append(category.getLabel()).append("=").append(category.getScore()).append("\n");
                    }
                }
                String diagnosis = builder.toString();
                MainThreadHandler.getInstance().post(() -> callback.onSuccess(diagnosis));
            } catch (Exception e) {
                MainThreadHandler.getInstance().post(() -> callback.onException("1", e.getMessage()));
            } finally {
                if (classificationSDK != null) {
                    classificationSDK.destroy();
                }
                if (faceSDK != null) {
                    faceSDK.destroy();
                }
            }
        });
    }
}
