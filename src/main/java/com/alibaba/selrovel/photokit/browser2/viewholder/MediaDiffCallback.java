/*
 * Tells RecyclerView's DiffUtil how to compare image, video and empty media states. Items match by
 * id alone, and contents match when the id and every compared field of the same state type agree.
 * When DiffUtil asks for a payload on a changed item, the callback returns a text-only payload if
 * OCR text is the only difference among those fields, so a bound view can refresh its text without
 * a full rebind. Otherwise it falls back to the library default.
 */
package com.alibaba.selrovel.photokit.browser2.viewholder;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.selrovel.photokit.browser2.base.MediaState;

import android.annotation.NonNull;
import unnamed.PhotoMediaInfo;
import unnamed.ChangePayload;
import android.annotation.Nullable;
import unnamed.EqualityUtils;

public final class MediaDiffCallback extends DiffUtil.ItemCallback<MediaState> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(@NonNull MediaState oldItem, @NonNull MediaState newItem) {
        // The id is checked first, so the field comparison runs only for the same item; states of
        // different types never count as equal.
        return oldItem.id == newItem.id && areMediaStatesEqual(oldItem, newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(@NonNull MediaState oldItem, @NonNull MediaState newItem) {
        // Identity is the id only, so a state whose fields change but keeps its id is treated as
        // the same row and is then checked with areContentsTheSame.
        return oldItem.id == newItem.id;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    @Nullable
    public Object getChangePayload(@NonNull MediaState oldItem, @NonNull MediaState newItem) {
        // DiffUtil calls this only for pairs that share an id but differ in content, so reaching
        // here means at least one compared field changed.
        if (oldItem instanceof MediaState.ImageUiState && newItem instanceof MediaState.ImageUiState) {
            MediaState.ImageUiState imageUiState = (MediaState.ImageUiState) oldItem;
            MediaState.ImageUiState imageUiState2 = (MediaState.ImageUiState) newItem;
            // Every field except ocrText must be equal, and ocrText must differ. For example, the
            // same url, params, orientation and drawable, with the text changing from null to a
            // string, yields a payload that carries the new text.
            if (EqualityUtils.areEqual(imageUiState.url, imageUiState2.url) && EqualityUtils.areEqual(imageUiState.requestParams, imageUiState2.requestParams) && imageUiState.orientation == imageUiState2.orientation && EqualityUtils.areEqual(imageUiState.drawable, imageUiState2.drawable) && (!EqualityUtils.areEqual(imageUiState.ocrText, imageUiState2.ocrText))) {
                return new ChangePayload(0, imageUiState2.ocrText);
            }
            // Any other change returns the library default (null), which asks for a full rebind.
            return super.getChangePayload(oldItem, newItem);
        } else if (!(oldItem instanceof MediaState.VideoUiState) || !(newItem instanceof MediaState.VideoUiState)) {
            return super.getChangePayload(oldItem, newItem);
        } else {
            // Both video states are expected to hold non-null play info and image state, because
            // their fields are read directly.
            PhotoMediaInfo videoPlayInfo = ((MediaState.VideoUiState) oldItem).videoPlayInfo;
            PhotoMediaInfo videoPlayInfo2 = ((MediaState.VideoUiState) newItem).videoPlayInfo;
            MediaState.ImageUiState imageState = ((MediaState.VideoUiState) oldItem).imageState;
            MediaState.ImageUiState imageState2 = ((MediaState.VideoUiState) newItem).imageState;
            // Same rule as for images, but the video's URLs, original flag, media id, resolutions,
            // mute and duration must also be unchanged.
            if (EqualityUtils.areEqual(videoPlayInfo.videoUrl, videoPlayInfo2.videoUrl) && EqualityUtils.areEqual(videoPlayInfo.videoLocalUrl, videoPlayInfo2.videoLocalUrl) && videoPlayInfo.original == videoPlayInfo2.original && EqualityUtils.areEqual(videoPlayInfo.originalAuthMediaId, videoPlayInfo2.originalAuthMediaId) && EqualityUtils.areEqual(videoPlayInfo.resolutions, videoPlayInfo2.resolutions) && videoPlayInfo.mute == videoPlayInfo2.mute && videoPlayInfo.duration == videoPlayInfo2.duration && EqualityUtils.areEqual(imageState.url, imageState2.url) && EqualityUtils.areEqual(imageState.requestParams, imageState2.requestParams) && imageState.orientation == imageState2.orientation && EqualityUtils.areEqual(imageState.drawable, imageState2.drawable) && (!EqualityUtils.areEqual(imageState.ocrText, imageState2.ocrText))) {
                return new ChangePayload(0, imageState2.ocrText);
            }
            return super.getChangePayload(oldItem, newItem);
        }
    }

    public final boolean areMediaStatesEqual(MediaState mediaState, MediaState mediaState2) {
        // Only same-type pairs can be equal; an image compared with a video or Empty falls through
        // to false.
        if (mediaState instanceof MediaState.ImageUiState && (mediaState2 instanceof MediaState.ImageUiState)) {
            return areMediaEqual((MediaState.ImageUiState) mediaState, (MediaState.ImageUiState) mediaState2);
        }
        if (mediaState instanceof MediaState.VideoUiState && (mediaState2 instanceof MediaState.VideoUiState)) {
            PhotoMediaInfo videoPlayInfo = ((MediaState.VideoUiState) mediaState).videoPlayInfo;
            PhotoMediaInfo videoPlayInfo2 = ((MediaState.VideoUiState) mediaState2).videoPlayInfo;
            MediaState.ImageUiState imageState = ((MediaState.VideoUiState) mediaState).imageState;
            MediaState.ImageUiState imageState2 = ((MediaState.VideoUiState) mediaState2).imageState;
            // Any differing video field or cover image field, including ocrText, makes the states
            // unequal.
            if (!EqualityUtils.areEqual(videoPlayInfo.videoUrl, videoPlayInfo2.videoUrl) || !EqualityUtils.areEqual(videoPlayInfo.videoLocalUrl, videoPlayInfo2.videoLocalUrl) || videoPlayInfo.original != videoPlayInfo2.original || !EqualityUtils.areEqual(videoPlayInfo.originalAuthMediaId, videoPlayInfo2.originalAuthMediaId) || !EqualityUtils.areEqual(videoPlayInfo.resolutions, videoPlayInfo2.resolutions) || videoPlayInfo.mute != videoPlayInfo2.mute || videoPlayInfo.duration != videoPlayInfo2.duration || !areMediaEqual(imageState, imageState2)) {
                return false;
            }
            return true;
        } else if ((mediaState instanceof MediaState.Empty) && (mediaState2 instanceof MediaState.Empty)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Field-by-field image comparison. Unlike the payload check, ocrText is included here, so a
     * text-only change still counts as a content change.
     */
    public final boolean areMediaEqual(MediaState.ImageUiState imageUiState, MediaState.ImageUiState imageUiState2) {
        return EqualityUtils.areEqual(imageUiState.url, imageUiState2.url) && EqualityUtils.areEqual(imageUiState.requestParams, imageUiState2.requestParams) && imageUiState.orientation == imageUiState2.orientation && EqualityUtils.areEqual(imageUiState.drawable, imageUiState2.drawable) && EqualityUtils.areEqual(imageUiState.ocrText, imageUiState2.ocrText);
    }
}
