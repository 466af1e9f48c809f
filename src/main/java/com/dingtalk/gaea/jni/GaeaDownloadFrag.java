/*
 * Carries one fragment of a downloaded file: the total file length, the fragment's start and end
 * positions, its bytes and a crc64 value, as public fields with matching getters. Defaults are
 * fileLength 0, start 0, end -1 and crc64 0.
 */
package com.dingtalk.gaea.jni;

/**
 * 文件下载的分片,包括文件总长度,本片的起始/结束位置,文件内容字节.
 */
public final class GaeaDownloadFrag {

    /** 文件总长度. */
    public long fileLength = 0;

    /** 文件分片的起始位置. */
    public long start = 0;

    /** 文件分片的结束位置. */
    public long end = -1;

    /** 文件分片的字节数组. */
    public byte[] body;

    /** 文件分片的 crc64 校验值. */
    public long crc64 = 0;

    /**
     * Keeps the body array by reference, so this fragment shares its bytes with the caller.
     */
    public GaeaDownloadFrag(long fileLength, long start, long end, byte[] body, long crc64) {
        this.fileLength = fileLength;
        this.start = start;
        this.end = end;
        this.body = body;
        this.crc64 = crc64;
    }

    public GaeaDownloadFrag() {
    }

    public byte[] getBody() {
        return body;
    }

    public long getCrc64() {
        return crc64;
    }

    public long getEnd() {
        return end;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "GaeaDownloadFrag{" + "fileLength=" + fileLength +
                ",start=" + start +
                ",end=" + end +
                ",body=" + body +
                ",crc64=" + crc64 +
                "}";
    }
}
