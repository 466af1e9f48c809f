package com.taobao.taopai.business.image.external;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture the image flow hands back to its caller: the exported file, its order in the
 * selection, the source it came from and, once uploaded, its CDN URL (CompressTask and the effect
 * tasks fill it; the editor, preview and SessionResult read it). It travels in the "IMAGE_RESULT"
 * broadcast as a Parcelable.
 */
public class Image implements Serializable, Parcelable, Comparable<Image> {

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            Image image = new Image();
            image.id = in.readString();
            image.path = in.readString();
            image.originalPath = in.readString();
            image.cdnURL = in.readString();
            image.sequence = in.readInt();
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /** The media store id the picture was picked with, as text. */
    public String id;
    public String path;
    public String originalPath;
    public String cdnURL;
    public int sequence;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCdnURL() {
        return cdnURL;
    }

    public void setCdnURL(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** The id as a number; 0 when it is unset or not a number. */
    public long getLongId() {
        if (null == id) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(originalPath);
        dest.writeString(cdnURL);
        dest.writeInt(sequence);
    }

    /** Pictures sort by their place in the selection. */
    @Override
    public int compareTo(Image other) {
        return Integer.compare(sequence, other.sequence);
    }
}
