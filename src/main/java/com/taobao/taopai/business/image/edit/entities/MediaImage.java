package com.taobao.taopai.business.image.edit.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;

import java.io.Serializable;

/**
 * A picture in the picker and the multi-image editor: where it is (media store id and path, the
 * local copy, the edited file, the draft or source it was restored from), its size and mime type,
 * its order in the selection and the filter chosen for it.
 */
public class MediaImage implements Serializable, Parcelable {

    public static final Parcelable.Creator<MediaImage> CREATOR = new Parcelable.Creator<MediaImage>() {
        @Override
        public MediaImage createFromParcel(Parcel in) {
            MediaImage image = new MediaImage();
            image.id = in.readLong();
            image.path = in.readString();
            image.localPath = in.readString();
            image.editPath = in.readString();
            image.sourceUrl = in.readString();
            image.draftId = in.readString();
            image.mimeType = in.readString();
            image.width = in.readInt();
            image.height = in.readInt();
            image.sequence = in.readInt();
            image.edited = in.readInt() != 0;
            image.placeholder = in.readInt() != 0;
            image.filter = (FilterRes1) in.readSerializable();
            image.filterIndex = in.readInt();
            image.filterApplied = in.readInt() != 0;
            return image;
        }

        @Override
        public MediaImage[] newArray(int size) {
            return new MediaImage[size];
        }
    };

    public long id;
    public String path;
    public String localPath;
    public String editPath;
    /** The draft id or remote path the page was opened from, if any. */
    public String sourceUrl;
    public String draftId;
    public String mimeType;
    public int width;
    public int height;
    public int sequence;
    public boolean edited;
    /** A page that holds no picture yet. */
    public boolean placeholder;

    public FilterRes1 filter;
    /** Index of the filter in the filter list, -1 for none. */
    public int filterIndex = -1;
    public boolean filterApplied;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    /** The file to show: the edited one, else the local copy, else the original. */
    public String getDisplayPath() {
        if (null != editPath) {
            return editPath;
        }
        if (null != localPath) {
            return localPath;
        }
        return path;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public FilterRes1 getFilter() {
        return filter;
    }

    public void setFilter(FilterRes1 filter) {
        this.filter = filter;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    /**
     * The same picture: the same media store id, or, for pictures from no media store row (id 0),
     * the same original path. Edits (local copy, edited file, filter) don't change it, so the
     * picker, preview and editor find a picture again in lists built from JSON or parcels.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaImage)) {
            return false;
        }
        MediaImage other = (MediaImage) o;
        if (id != 0 || other.id != 0) {
            return id == other.id;
        }
        return null == path ? null == other.path : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return id != 0 ? Long.hashCode(id) : (null == path ? 0 : path.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(localPath);
        dest.writeString(editPath);
        dest.writeString(sourceUrl);
        dest.writeString(draftId);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(sequence);
        dest.writeInt(edited ? 1 : 0);
        dest.writeInt(placeholder ? 1 : 0);
        dest.writeSerializable(filter);
        dest.writeInt(filterIndex);
        dest.writeInt(filterApplied ? 1 : 0);
    }
}
