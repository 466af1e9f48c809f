/*
 * Describes a sprite sheet for a stream: an image address, slice width, count and duration, an
 * orientation flag, a long offset and a play address. Its only method is a toString dump.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import android.annotation.NonNull;
import unnamed.SerializationOptions;
import unnamed.StringAppender;

public class SpritesObject implements Serializable {
    private static final long serialVersionUID = -5421068872648241393L;
    @SerializationOptions
    @FieldKey("isLandscape")
    public boolean isLandscape;

    @SerializationOptions
    @FieldKey("playUrlWithoutAuthKey")
    public String playUrlWithoutAuthKey;

    /**
     * relativeDurationForLiving is a long while sliceDuration is an int, and no arithmetic over
     * these fields happens in this class.
     */
    @SerializationOptions
    @FieldKey("relativeDurationForLiving")
    public long relativeDurationForLiving;

    @SerializationOptions
    @FieldKey("sliceCount")
    public int sliceCount;

    @SerializationOptions
    @FieldKey("sliceDuration")
    public int sliceDuration;

    @SerializationOptions
    @FieldKey("sliceWidth")
    public int sliceWidth;

    @SerializationOptions
    @FieldKey("spritesUrl")
    public String spritesUrl;

    /**
     * Prints the fields in its own order, starting with spritesUrl instead of declaration order;
     * null strings show as null.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder spritesObject = new StringBuilder("SpritesObject{");
        spritesObject.append("spritesUrl=").append(spritesUrl);
        spritesObject.append(", isLandscape=").append(isLandscape);
        spritesObject.append(", sliceWidth=").append(sliceWidth);
        spritesObject.append(", sliceCount=").append(sliceCount);
        spritesObject.append(", sliceDuration=").append(sliceDuration);
        spritesObject.append(", relativeDurationForLiving=").append(relativeDurationForLiving);
        spritesObject.append(", playUrlWithoutAuthKey=");
        // The last value and the closing brace, passed as a char, go to StringAppender.append,
        // whose return is the result.
        return StringAppender.append(spritesObject, playUrlWithoutAuthKey, '}');
    }
}
