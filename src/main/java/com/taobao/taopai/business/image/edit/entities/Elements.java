package com.taobao.taopai.business.image.edit.entities;

/**
 * One picture of the editor's "elements" parameter (a JSON array): its file url, its CDN url
 * (used when there is no file url) and the draft it was saved in.
 */
public class Elements {

    public String fileUrl;
    public String cdnUrl;
    public String draftId;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }
}
