/*
 * Models what a media page shows as an abstract MediaState with an id, plus three Kotlin-style
 * data-class subclasses. Empty holds only an id. ImageUiState holds a URL, a drawable, OCR text,
 * an orientation and a pair of request-parameter maps. VideoUiState holds an image state plus play
 * info. Each subclass passes its own id field to the base constructor, so getId and the subclass's
 * id getter return the same value. The copy$default methods and mask constructors implement
 * default arguments: each mask bit decides, for one parameter, whether the given value or a
 * fallback is used. Each subclass's equals and hashCode cover all of its fields.
 */
package com.alibaba.selrovel.photokit.browser2.base;

import android.graphics.drawable.Drawable;

import java.util.Map;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import unnamed.HashHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PhotoMediaInfo;

public abstract class MediaState {

    /**
     * Set from the id each subclass passes in; the subclasses also keep their own copy of it in a
     * separate field.
     */
    public final long id;

    public MediaState(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    /**
     * The marker is ignored; it only gives this constructor a distinct signature.
     */
    public MediaState(long id, DefaultConstructorMarker marker) {
        this(id);
    }

    public static final class Empty extends MediaState {

        public final long emptyId;

        public Empty(long emptyId, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of the mask replaces the argument with 0, which is how the no-arg constructor
            // gets id 0.
            this((mask & 1) != 0 ? 0L : emptyId);
        }

        public static Empty copy$default(Empty empty, long emptyId, int mask, Object unused) {
            // A set bit 1 keeps the source's id. For example, copy$default(e, 9, 1, null) returns
            // an Empty with e's id, not 9.
            if ((mask & 1) != 0) {
                emptyId = empty.emptyId;
            }
            return empty.copy(emptyId);
        }

        public final long getEmptyId() {
            return emptyId;
        }

        public Empty(long emptyId) {
            super(emptyId);
            this.emptyId = emptyId;
        }

        public Empty() {
            this(0L, 1, null);
        }

        public final long component1() {
            return emptyId;
        }

        @NonNull
        public final Empty copy(long emptyId) {
            return new Empty(emptyId);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Empty)) {
                return false;
            }
            Empty empty = (Empty) object;
            if (emptyId != empty.emptyId) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses only emptyId, matching equals.
            return Long.hashCode(emptyId);
        }

        @Override
        @NonNull
        public String toString() {
            return "Empty(id=" + emptyId + ')';
        }
    }

    public static final class ImageUiState extends MediaState {

        public final long imageId;

        @Nullable
        public final String url;

        @Nullable
        public final Drawable drawable;

        @Nullable
        public final String ocrText;

        public final int orientation;

        /**
         * A pair of string-to-string maps, stored as the constructor received it.
         */
        @Nullable
        public final Pair<Map<String, String>, Map<String, String>> requestParams;

        public static ImageUiState copy$default(ImageUiState imageUiState, long imageId, String url, Drawable drawable, String ocrText, int orientation, Pair pair, int mask, Object unused) {
            // Bits 1, 2, 4, 8, 16 and 32 stand for imageId, url, drawable, ocrText, orientation
            // and requestParams; a set bit keeps the source's value. For example, mask 62 keeps
            // everything except imageId, giving the same image data under a new id.
            if ((mask & 1) != 0) {
                imageId = imageUiState.imageId;
            }
            if ((mask & 2) != 0) {
                url = imageUiState.url;
            }
            if ((mask & 4) != 0) {
                drawable = imageUiState.drawable;
            }
            if ((mask & 8) != 0) {
                ocrText = imageUiState.ocrText;
            }
            if ((mask & 16) != 0) {
                orientation = imageUiState.orientation;
            }
            if ((mask & 32) != 0) {
                pair = imageUiState.requestParams;
            }
            return imageUiState.copy(imageId, url, drawable, ocrText, orientation, pair);
        }

        public final long component1() {
            return imageId;
        }

        @Nullable
        public final String component2() {
            return url;
        }

        @Nullable
        public final Drawable component3() {
            return drawable;
        }

        @Nullable
        public final String component4() {
            return ocrText;
        }

        public final int component5() {
            return orientation;
        }

        @Nullable
        public final Pair<Map<String, String>, Map<String, String>> component6() {
            return requestParams;
        }

        public ImageUiState(long imageId, @Nullable String url, @Nullable Drawable drawable, @Nullable String ocrText, int orientation, @Nullable Pair<? extends Map<String, String>, ? extends Map<String, String>> requestParams) {
            super(imageId);
            this.imageId = imageId;
            this.url = url;
            this.drawable = drawable;
            this.ocrText = ocrText;
            this.orientation = orientation;
            // The cast only narrows the generic type from the wildcard form; the same pair
            // reference is stored.
            this.requestParams = (Pair<Map<String, String>, Map<String, String>>) (Object) requestParams;
        }

        public ImageUiState(long imageId, String url, Drawable drawable, String ocrText, int orientation, Pair pair, int mask, DefaultConstructorMarker marker) {
            // Set bits 2 through 32 replace url, drawable, ocrText, orientation and requestParams
            // with null or 0. imageId has no bit here and is always taken from the argument.
            this(imageId, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? null : drawable, (mask & 8) != 0 ? null : ocrText, (mask & 16) != 0 ? 0 : orientation, (mask & 32) != 0 ? null : pair);
        }

        @NonNull
        public final ImageUiState copy(long imageId, @Nullable String url, @Nullable Drawable drawable, @Nullable String ocrText, int orientation, @Nullable Pair<? extends Map<String, String>, ? extends Map<String, String>> requestParams) {
            return new ImageUiState(imageId, url, drawable, ocrText, orientation, requestParams);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ImageUiState)) {
                return false;
            }
            ImageUiState imageUiState = (ImageUiState) object;
            if (imageId != imageUiState.imageId) {
                return false;
            }
            if (!EqualityUtils.areEqual(url, imageUiState.url)) {
                return false;
            }
            if (!EqualityUtils.areEqual(drawable, imageUiState.drawable)) {
                return false;
            }
            if (!EqualityUtils.areEqual(ocrText, imageUiState.ocrText)) {
                return false;
            }
            if (orientation != imageUiState.orientation) {
                return false;
            }
            if (!EqualityUtils.areEqual(requestParams, imageUiState.requestParams)) {
                return false;
            }
            return true;
        }

        public final long getImageId() {
            return imageId;
        }

        @Nullable
        public final String getUrl() {
            return url;
        }

        @Nullable
        public final Drawable getDrawable() {
            return drawable;
        }

        @Nullable
        public final String getOcrText() {
            return ocrText;
        }

        public final int getOrientation() {
            return orientation;
        }

        @Nullable
        public final Pair<Map<String, String>, Map<String, String>> getRequestParams() {
            return requestParams;
        }

        @Override
        @NonNull
        public String toString() {
            return "ImageUiState(id=" + imageId + ", url=" + url + ", drawable=" + drawable + ", ocrText=" + ocrText + ", orientation=" + orientation + ", requestParams=" + requestParams + ')';
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier chain over the fields compared in equals, where a null field
            // contributes 0.
            int result = Long.hashCode(imageId) * 31;
            result = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
            result = (result + (this.drawable == null ? 0 : this.drawable.hashCode())) * 31;
            result = (result + (this.ocrText == null ? 0 : this.ocrText.hashCode())) * 31;
            result = HashHelper.mix(orientation, result, 31);
            return result + (this.requestParams == null ? 0 : this.requestParams.hashCode());
        }
    }

    public static final class VideoUiState extends MediaState {

        public final long videoId;

        /**
         * The nested image state takes part in this state's equals and hashCode.
         */
        @NonNull
        public final ImageUiState imageState;

        @NonNull
        public final PhotoMediaInfo videoPlayInfo;

        public static VideoUiState copy$default(VideoUiState videoUiState, long videoId, ImageUiState stateValue, PhotoMediaInfo value, int mask, Object unused) {
            // Bits 1, 2 and 4 keep the source's videoId, imageState and videoPlayInfo.
            if ((mask & 1) != 0) {
                videoId = videoUiState.videoId;
            }
            if ((mask & 2) != 0) {
                stateValue = videoUiState.imageState;
            }
            if ((mask & 4) != 0) {
                value = videoUiState.videoPlayInfo;
            }
            return videoUiState.copy(videoId, stateValue, value);
        }

        public final long component1() {
            return videoId;
        }

        @NonNull
        public final ImageUiState component2() {
            return imageState;
        }

        @NonNull
        public final PhotoMediaInfo component3() {
            return videoPlayInfo;
        }

        public VideoUiState(long videoId, @NonNull ImageUiState imageState, @NonNull PhotoMediaInfo videoPlayInfo) {
            // videoId becomes the base id; nothing here ties it to the nested imageState's own id.
            super(videoId);
            this.videoId = videoId;
            this.imageState = imageState;
            this.videoPlayInfo = videoPlayInfo;
        }

        @NonNull
        public final VideoUiState copy(long videoId, @NonNull ImageUiState imageState, @NonNull PhotoMediaInfo videoPlayInfo) {
            return new VideoUiState(videoId, imageState, videoPlayInfo);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof VideoUiState)) {
                return false;
            }
            VideoUiState videoUiState = (VideoUiState) object;
            if (videoId != videoUiState.videoId) {
                return false;
            }
            if (!EqualityUtils.areEqual(imageState, videoUiState.imageState)) {
                return false;
            }
            if (!EqualityUtils.areEqual(videoPlayInfo, videoUiState.videoPlayInfo)) {
                return false;
            }
            return true;
        }

        public final long getVideoId() {
            return videoId;
        }

        @NonNull
        public final ImageUiState getImageState() {
            return imageState;
        }

        @NonNull
        public final PhotoMediaInfo getVideoPlayInfo() {
            return videoPlayInfo;
        }

        @Override
        @NonNull
        public String toString() {
            return "VideoUiState(id=" + videoId + ", imageState=" + imageState + ", videoPlayInfo=" + videoPlayInfo + ')';
        }

        @Override
        public int hashCode() {
            // Combines all three fields with the 31 multiplier, matching equals.
            int result = Long.hashCode(videoId) * 31;
            result = (imageState.hashCode() + result) * 31;
            return videoPlayInfo.hashCode() + result;
        }
    }
}
