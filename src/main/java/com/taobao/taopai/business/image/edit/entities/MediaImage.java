package com.taobao.taopai.business.image.edit.entities;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;

import java.io.Serializable;

/**
 * A picture in the picker and the multi-image editor: where it is (media store id and path, the
 * local copy, the edited file, the draft or source it was restored from), its size and mime type,
 * its order in the selection and the filter chosen for it.
 */
public class MediaImage implements Serializable {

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
}
