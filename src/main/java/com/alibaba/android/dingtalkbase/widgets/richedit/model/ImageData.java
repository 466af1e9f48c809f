/*
 * Image payload of a rich text item: a url, an authMediaId and a DLP review status. setImage2
 * fills it from an editor RTImage, storing a local file path or media ids, and toRTImage builds an
 * RTImage back from it. resolveUrl and resolveMediaId turn the stored strings into a displayable
 * URL or a media id through MediaIdManagerWrapper. The static methods on the class only forward to
 * Companion, and the DLP check treats a missing status as passed.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImageImpl;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.selrovel.protocol.media.MediaIdEncodingException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public final class ImageData implements IData {
    @Nullable
    private String authMediaId;
    /**
     * Holds one of the DLP_STATUS_ constants, or null when never set; isDlpStatusPass2 reads null
     * as passing.
     */
    @Nullable
    private Integer dlpStatus;
    @Nullable
    private String url;

    private static final long serialVersionUID = -5618824419213022965L;
    /**
     * Only AUDITING and FORBID block an image in isDlpStatusPass2; NOT_REQUIRED, PASS, null and
     * any other number all pass.
     */
    public static final int DLP_STATUS_NOT_REQUIRED = 0;
    public static final int DLP_STATUS_AUDITING = 1;
    public static final int DLP_STATUS_PASS = 2;
    public static final int DLP_STATUS_FORBID = 3;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ImageData() {
    }

    @JvmStatic
    @Nullable
    public static final String getImageMediaId(@Nullable ImageData imageData) {
        return Companion.resolveMediaId(imageData);
    }

    @JvmStatic
    @Nullable
    public static final String getImageUrl(@Nullable ImageData imageData) {
        return Companion.resolveUrl(imageData);
    }

    @JvmStatic
    public static final boolean isDlpStatusPass(@NonNull ImageData imageData) {
        return Companion.isDlpStatusPass2(imageData);
    }

    @JvmStatic
    public static final void setDlpStatus(@Nullable ImageData imageData, @Nullable Integer num) {
        Companion.setDlpStatus2(imageData, num);
    }

    @JvmStatic
    public static final void setDlpStatusPass(@NonNull ImageData imageData) {
        Companion.setDlpStatusPass2(imageData);
    }

    @JvmStatic
    public static final void setImage(@NonNull ImageData imageData, @NonNull RTImage image) {
        Companion.setImage2(imageData, image);
    }

    @Nullable
    public final String getAuthMediaId() {
        return this.authMediaId;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setAuthMediaId(@Nullable String str) {
        this.authMediaId = str;
    }

    public final void setUrl(@Nullable String str) {
        this.url = str;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @JvmStatic
        @Nullable
        public final String resolveMediaId(@Nullable ImageData imageData) {
            // Resolves a URL first, then asks MediaIdManagerWrapper to turn it into a media id. A
            // null ImageData, or one with no strings set, yields a null URL that is passed on to
            // that call.
            return MediaIdManagerWrapper.transferToMediaIdFromUrl(resolveUrl(imageData));
        }

        @JvmStatic
        @Nullable
        public final String resolveUrl(@Nullable ImageData imageData) {
            if (imageData == null) {
                return null;
            }
            String authMediaId = imageData.getAuthMediaId();
            // authMediaId wins when it is non-empty; null or "" falls back to url. For example,
            // authMediaId "" and url "a.png" picks "a.png".
            String authMediaId2 = (authMediaId == null || authMediaId.length() == 0) ? imageData.getUrl() : imageData.getAuthMediaId();
            if (authMediaId2 == null) {
                return null;
            }
            // Values that MediaIdManagerWrapper does not recognise as media ids are returned
            // unchanged; only media ids are converted.
            if (!MediaIdManagerWrapper.isMediaIdString(authMediaId2)) {
                return authMediaId2;
            }
            try {
                return MediaIdManagerWrapper.convertToUrl(authMediaId2);
            } catch (MediaIdEncodingException e) {
                // An id that cannot be turned into a URL is returned as it is (as RTImageImpl does).
                return authMediaId2;
            }
        }

        @JvmStatic
        public final void setImage2(@NonNull ImageData imageData, @NonNull RTImage image) {
            // Both conditions must hold: the image is uploading or has failed, and it has passed
            // DLP. Then only the local file path is stored, and authMediaId keeps its old value.
            if ((image.isUploadFail() || image.isUploading())
                    && image.isDlpStatusPass()) {
                imageData.setUrl(image.getFilePath());
            } else {
                // This branch covers a finished upload, and also one still uploading whose DLP
                // status has not passed. Both url and authMediaId are overwritten from the image.
                imageData.setUrl(image.getMediaId());
                imageData.setAuthMediaId(image.getAuthMediaId());
            }
        }

        /**
         * The editor's image for this data, the reverse of setImage2: a url that is a media id or a
         * web address is the uploaded image, any other url is the local file still uploading.
         */
        @JvmStatic
        @Nullable
        public final RTImage toRTImage(@Nullable ImageData imageData) {
            if (imageData == null) {
                return null;
            }
            String url = imageData.getUrl();
            // A url counts as uploaded when it is a media id string or starts with "http", which
            // includes "https". A local path such as "/data/a.png" does not count.
            boolean uploaded = url != null && (MediaIdManagerWrapper.isMediaIdString(url) || url.startsWith("http"));
            // A local url goes only into the file path and an uploaded one only into the media id,
            // so when url is non-null exactly one of them holds it. A null url leaves both null.
            RTImage image = new RTImageImpl(uploaded ? null : url, 0);
            image.setMediaInfo(uploaded ? url : null, imageData.getAuthMediaId());
            image.setDlpStatus(imageData.getDlpStatus());
            return image;
        }

        @JvmStatic
        public final void setDlpStatus2(@Nullable ImageData imageData, @Nullable Integer num) {
            // A null ImageData is ignored rather than failing.
            if (imageData != null) {
                imageData.setDlpStatus(num);
            }
        }

        @JvmStatic
        public final boolean isDlpStatusPass2(@NonNull ImageData imageData) {
            Integer dlpStatus = imageData.getDlpStatus();
            // No recorded status counts as passed, as in a freshly constructed ImageData.
            if (dlpStatus == null) {
                return true;
            }
            // only an auditing or forbidden status blocks the image
            return dlpStatus.intValue() != DLP_STATUS_AUDITING && dlpStatus.intValue() != DLP_STATUS_FORBID;
        }

        @JvmStatic
        public final void setDlpStatusPass2(@NonNull ImageData imageData) {
            imageData.setDlpStatus(2);
        }
    }

    public final void setDlpStatus(@Nullable Integer num) {
        this.dlpStatus = num;
    }

    @Nullable
    public final Integer getDlpStatus() {
        return this.dlpStatus;
    }
}
