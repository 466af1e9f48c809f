/*
 * Builds a video-oriented view of a PhotoObject by reading string entries from its extension map,
 * with Lombok generating the getters. A missing map gives null strings and false flags, while
 * duration comes straight from the object. Equality and hashing use only videoUrl.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.selrovel.photokit.browser.PhotoObject;

import java.util.Objects;

import lombok.Getter;

@Getter
public class PhotoMediaInfo {
    public String videoUrl;
    public String resolutions;
    public long duration;
    public String originalAuthMediaId;
    public String videoLocalUrl;
    public boolean mute;
    public boolean original;

    public PhotoMediaInfo() {
    }

    public PhotoMediaInfo(int i) {
    }

    /**
     * original is true only for the exact string "1"; "0", an empty entry or a missing map all
     * give false.
     */
    public static PhotoMediaInfo fromPhotoObject(@NonNull PhotoObject photoObject) {
        PhotoMediaInfo info = new PhotoMediaInfo();
        info.videoUrl = readVideoUrl(photoObject);
        info.videoLocalUrl = readVideoLocalUrl(photoObject);
        info.original = "1".equals(readIsOriginal(photoObject));
        info.originalAuthMediaId = readOriginalAuthMediaId(photoObject);
        info.resolutions = readResolutions(photoObject);
        info.mute = readMuteFlag(photoObject);
        info.duration = photoObject.duration;
        return info;
    }

    /**
     * Returns null both for a missing map and for a null or empty entry, so callers never receive
     * an empty string from this reader.
     */
    public static String readIsOriginal(@NonNull PhotoObject photoObject) {
        return photoObject.extension != null && !TextUtils.isEmpty(photoObject.extension.get("isOriginal"))
            ? photoObject.extension.get("isOriginal") : null;
    }

    public static String readVideoLocalUrl(@NonNull PhotoObject photoObject) {
        return photoObject.extension != null ? photoObject.extension.get("video_local_url") : null;
    }

    public static String readOriginalAuthMediaId(@NonNull PhotoObject photoObject) {
        return photoObject.extension != null ? photoObject.extension.get("originalAuthMediaId") : null;
    }

    public static String readResolutions(@NonNull PhotoObject photoObject) {
        return photoObject.extension != null ? photoObject.extension.get("resolutions") : null;
    }

    public static String readVideoUrl(@NonNull PhotoObject photoObject) {
        return photoObject.extension != null ? photoObject.extension.get("video_url") : null;
    }

    /**
     * True only when the isMute entry equals "1"; a null map short-circuits to false before any
     * lookup.
     */
    public static boolean readMuteFlag(@NonNull PhotoObject photoObject) {
        return photoObject.extension != null
            && "1".equals(photoObject.extension.get("isMute"));
    }

    /**
     * Two infos with the same videoUrl are equal even if the local URL, duration or flags differ,
     * and two with null videoUrl are equal too. Because getClass is compared, a subclass instance
     * never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            PhotoMediaInfo other = (PhotoMediaInfo) o;
            return Objects.equals(videoUrl, other.videoUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoUrl);
    }
}
