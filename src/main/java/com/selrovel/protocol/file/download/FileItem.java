package com.selrovel.protocol.file.download;

import java.util.Map;

/**
 * One file to download, as the downloaders (DefaultDownloader, GaeaDownloader, LwpFileDownloader)
 * read it: its uri, the byte range [start, end], whether it is a large (segmented) file, the
 * business type and name the request is tagged with, and the auth, extra and business maps that go
 * along with it.
 */
public class FileItem {
    public String uri;
    public String bizType;
    public String bizName;
    public long start;
    public long end;
    public boolean large;
    public Map<String, String> authInfo;
    public Map<String, String> extParams;
    public Map<String, String> bizEntity;

    public FileItem(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizName() {
        return bizName;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isLarge() {
        return large;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    public Map<String, String> getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(Map<String, String> authInfo) {
        this.authInfo = authInfo;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }

    public Map<String, String> getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(Map<String, String> bizEntity) {
        this.bizEntity = bizEntity;
    }
}
