/*
 * Carries the result of one download step to listeners: where the file went or the bytes
 * themselves, the range this piece covers, its checksum and optional timing data. It is plain
 * public fields with matching getters and setters, and no value is checked.
 * DownloadStatisticObject is filled through its Builder and attached with
 * setDownloadStatisticsObject.
 */
package com.selrovel.protocol.file.download;

import android.net.Uri;

import java.io.Serializable;

import unnamed.Cancellable;

/**
 * 文件下载结果数据类
 */
public class FileSegment implements Serializable {

    /**
     * Fixed value used by Java serialization to match serialized segments with this class.
     */
    public static final long serialVersionUID = 775839604730089089L;

    @Deprecated
    public Cancellable mController;
    //下载文件的路径
    public String mFilePath;
    /**
     * Output location as an android.net.Uri, held apart from mFilePath; nothing here keeps the two
     * consistent.
     */
    public Uri mFileOutputUri;
    //下载的数据
    public byte[] mData;
    //本片段数据的起始位置
    public long mStart;
    //本片段数据的结束位置
    public long mEnd;
    /**
     * mTotalLength and mRangeLength are stored as given; nothing here checks them against mStart,
     * mEnd or the length of mData.
     */
    public long mTotalLength;
    public long mRangeLength;
    //本地的指定分块的crc校验值
    public long mCrc64;
    //是否为卫星压缩
    public boolean mIsSatelliteCompress;
    public String mUpdateAuthCode;
    
    /**
     * Null until a statistics object is attached, so readers must check before reading timings.
     */
    public DownloadStatisticObject mDownloadStatisticsObject;

    /**
     * Timing data for one download. Every time defaults to 0 and the miss flag to false until set
     * through Builder.
     */
    public static class DownloadStatisticObject implements Serializable {
        //start request remote file info of oss
        public long mStartRequestOssTime;
        //oss first packet Response Time
        public long mRecvOssFirstPacketRt;
        //oss request completely Time
        public long mRecvOssCompleteRt;
        //download rpc request time
        public long mRecvRpcRequestTime;

        public boolean mMissLocalAndBackToOrigin;

        /**
         * Read-only accessors; the fields themselves are public and can still be written directly.
         */
        public boolean missLocalAndBackToOrigin() {
            return mMissLocalAndBackToOrigin;
        }

        public long recvOssCompleteRt() {
            return mRecvOssCompleteRt;
        }

        public long recvOssFirstPacketRt() {
            return mRecvOssFirstPacketRt;
        }

        public long recvRpcRequestTime() {
            return mRecvRpcRequestTime;
        }

        public long startRequestOssTime() {
            return mStartRequestOssTime;
        }

        /**
         * Each setter writes into one shared instance and returns the builder for chaining. For
         * example, new Builder().setRecvRpcRequestTime(5).build() yields an object whose
         * recvRpcRequestTime() is 5 and whose other times are 0.
         */
        public static final class Builder {
            public DownloadStatisticObject statistic = new DownloadStatisticObject();

            public Builder setMissLocalAndBackToOrigin(
                    boolean missLocalAndBackToOrigin) {
                statistic.mMissLocalAndBackToOrigin = missLocalAndBackToOrigin;
                return this;
            }

            public Builder setRecvOssCompleteRt(long recvOssCompleteRt) {
                statistic.mRecvOssCompleteRt = recvOssCompleteRt;
                return this;
            }

            public Builder setRecvOssFirstPacketRt(long recvOssFirstPacketRt) {
                statistic.mRecvOssFirstPacketRt = recvOssFirstPacketRt;
                return this;
            }

            public Builder setRecvRpcRequestTime(long recvRpcRequestTime) {
                statistic.mRecvRpcRequestTime = recvRpcRequestTime;
                return this;
            }

            public Builder setStartRequestOssTime(long startRequestOssTime) {
                statistic.mStartRequestOssTime = startRequestOssTime;
                return this;
            }

            /**
             * Returns the same instance every time rather than a copy, so setters called after
             * build still change the object already handed out.
             */
            public DownloadStatisticObject build() {
                return statistic;
            }

        }
    }

    @Deprecated
    public Cancellable getController() {
        return mController;
    }

    @Deprecated
    public void setController(Cancellable controller) {
        this.mController = controller;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public Uri getFileOutputUri() {
        return mFileOutputUri;
    }

    public void setFileOutputUri(Uri fileOutputUri) {
        this.mFileOutputUri = fileOutputUri;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        // Stores the caller's array itself, so later writes to that array show through getData.
        this.mData = data;
    }

    public long getStart() {
        return mStart;
    }

    public void setStart(long start) {
        this.mStart = start;
    }

    public long getEnd() {
        return mEnd;
    }

    public void setEnd(long end) {
        this.mEnd = end;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public void setTotalLength(long totalLength) {
        this.mTotalLength = totalLength;
    }

    public long getRangeLength() {
        return mRangeLength;
    }

    public void setRangeLength(long rangeLength) {
        this.mRangeLength = rangeLength;
    }

    public long getCrc64() {
        return mCrc64;
    }

    public void setCrc64(long crc64) {
        this.mCrc64 = crc64;
    }

    public boolean isSatelliteCompress() {
        return mIsSatelliteCompress;
    }

    public void setSatelliteCompress(boolean satelliteCompress) {
        mIsSatelliteCompress = satelliteCompress;
    }

    public String getUpdateAuthCode() {
        return mUpdateAuthCode;
    }

    public void setUpdateAuthCode(String updateAuthCode) {
        this.mUpdateAuthCode = updateAuthCode;
    }

    public DownloadStatisticObject getDownloadStatisticsObject() {
        return mDownloadStatisticsObject;
    }

    public void setDownloadStatisticsObject(DownloadStatisticObject downloadStatisticsObject) {
        this.mDownloadStatisticsObject = downloadStatisticsObject;
    }
}
