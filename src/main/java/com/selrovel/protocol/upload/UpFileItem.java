/*
 * Holds the state of one file upload: file metadata, fragment bookkeeping, server-assigned
 * identity, open connections and listeners. The file is split into fragSize pieces. claimNextFrag
 * reads the first fragment that is neither uploaded nor pending and marks it pending, markFragDone
 * moves it to uploaded, and isComplete checks every index. buildExtra and applyExtra save and
 * restore state through UploaderExtra, with the contiguous uploaded prefix standing for resume
 * progress. fragSize must be set before the fragment methods are used, since getFragCount and
 * isComplete divide by it.
 */
package com.selrovel.protocol.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.ConnectionManager;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.media.MediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class UpFileItem {
    public final String filePath; // 要上传的文件路径
    public final String fileName;
    public final BitSet pendingFrags; // 待传递的分块，用于分块调度
    public volatile String mediaId = Constants.UNKNOWN_MEDIA_ID;
    public volatile long fileSize; // 文件大小
    public volatile int fragSize; // 分包尺寸
    public volatile long expireTime; // 文件在服务端的过期时间
    public volatile BitSet uploadedFrags; // 已经接收的分块，用于断点续传
    public volatile long uploadedBytes = 0; // 已经上传的字节数
    public volatile int resetCount = 0; // 重置次数
    public volatile boolean closing = false; // 正在关闭
    public volatile boolean paused = false; // 是否暂停
    public volatile boolean streaming = false; // 为流上传模式
    public volatile boolean streamEnded = false; // 流分块上传完成
    public volatile String extraInfo = Constants.EMPTY_VALUE_B; // 与mediaId关联的附加信息
    public volatile long startedAt = 0; // 传输开始时间
    public volatile long finishedAt = 0; // 完成结束时间
    /**
     * Copy-on-write, so the loops over connections tolerate a concurrent addConnection.
     */
    public List<LWPConnection> connections = new CopyOnWriteArrayList<LWPConnection>();
    public List<UploadListener> listeners;
    public MediaType mediaType;
    public String fileMd5;
    public boolean resumable = false;
    public boolean large = false; // 是否是大文件
    public String fileKey;
    public int mediaIdVersion = Constants.MediaIdVersion.DEFAULT.getValue();
    public int authType = Constants.UpAuthType.NO_AUTH.getValue();
    public int netType; // 连接标识
    public Integer width, height; // 对于图片，记录其宽高
    public RandomAccessFile cachedFile = null; // 缓存的已经打开的文件，用于分块读取
    public String remoteUrl; // 远端地址
    public String mediaCode;
    public boolean compressed; // 是否已经压缩过
    public boolean image;
    public int encodeType = 0; // 编码转码类型
    public int retryCount = 0; // 重试次数
    public String requestId; // 请求ID
    public final ReentrantLock lock = new ReentrantLock();
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Flipped to true by applyExtra the first time it receives a non-empty media id.
     */
    public AtomicBoolean mediaIdSet = new AtomicBoolean(false);
    public String authKey; // 授权 key
    /**
     * Elapsed-realtime base for the durations logged by logStats.
     */
    public long createdAt = SystemClock.elapsedRealtime();
    public volatile boolean failed = false;
    public AtomicInteger attempts = new AtomicInteger();

    /**
     * Size and name are captured here; refreshSize re-reads the size from disk later.
     */
    public UpFileItem(String filePath) {
        this.filePath = filePath;
        File f = new File(filePath);
        this.fileSize = f.length();
        this.fileName = f.getName();
        this.listeners = new CopyOnWriteArrayList<UploadListener>();
        this.uploadedFrags = new BitSet();
        this.pendingFrags = new BitSet();
        this.fileMd5 = UploadTools.getFileExtension(filePath);
        this.mediaType = UploadTools.getMediaType(filePath);
        this.image = UploadTools.isMediaFile(mediaType);
    }

    public boolean fileExists() {
        if (filePath == null) return false;
        return (new File(filePath)).exists();
    }

    /**
     * Scans from index 0 and returns the first free fragment with its bytes, or null when none is
     * free or the read fails. Marking it pending under the lock gives concurrent callers different
     * fragments. Example: with fragSize 512000, fileSize 1200000, fragment 0 uploaded and fragment
     * 1 pending, the call returns index 2 with 176000 bytes. An index whose offset equals fileSize
     * reaches readFrag, which returns null for it.
     */
    public synchronized Frag claimNextFrag() throws IOException {
        int fragCount = 0;
        while ((long) fragSize * fragCount <= fileSize) {
            if (!uploadedFrags.get(fragCount) && !pendingFrags.get(fragCount)) {
                // 找到第一个未上传的分块
                byte[] fragData = readFrag(fragCount);
                if (fragData == null) {
                    return null;
                }
                Frag frag = new Frag();
                frag.index = fragCount;
                frag.data = fragData;
                pendingFrags.set(fragCount, true); // 显式标记分块状态为pending
                return frag;
            }
            fragCount++;
        }
        return null;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns null past the end, on a short read, or for a partial last fragment while a stream is
     * still open, so claimNextFrag yields nothing until more data is there. In test mode one file
     * handle is kept in cachedFile and reused; otherwise each call opens and closes its own.
     */
    public final byte[] readFrag(int idx) throws IOException {
        long offset = (long) idx * fragSize;
        int toRead = fragSize;
        if (offset >= fileSize) {
            return null;
        } else if (offset + fragSize > fileSize) {
            if (streaming && !streamEnded) { // 流模式下需要刻意拆分小尺寸分块
                return null;
            }
            // For the last fragment, fileSize 1200000 at index 2 with fragSize 512000 reads
            // 1200000 - 1024000 = 176000 bytes.
            toRead = (int) (fileSize - offset);
        }

        byte[] data = new byte[toRead];
        RandomAccessFile raf;
        int actualRead = 0;
        if (Config.IS_TEST_MODE) {
            if (cachedFile == null) {
                cachedFile = new RandomAccessFile(new File(filePath), Constants.EMPTY_VALUE_D);
            }
            raf = cachedFile;
            raf.seek(offset);
            actualRead = raf.read(data);
        } else {
            raf = new RandomAccessFile(new File(filePath), Constants.EMPTY_VALUE_F);
            raf.seek(offset);
            actualRead = raf.read(data);
            closeQuietly(raf);
        }
        // A single read may return fewer bytes than asked for; the fragment is then dropped rather
        // than sent partially.
        if (actualRead != toRead) {
            TraceLogger.warnFormatted("[upload] %s read frag size mismatch, except %d but %d, offset %d", mediaId, toRead, actualRead, offset);
            return null;
        }
        return data;
    }

    /**
     * Returns the last index of the unbroken uploaded run starting at 0, or -1 if fragment 0 is
     * missing; uploaded {0,1,2,4} gives 2.
     */
    public synchronized int lastContiguousIndex() {
        int i = -1;
        while (uploadedFrags.get(i + 1)) {
            i++;
        }
        return i;
    }

    /**
     * Ceiling division: 1200000 bytes at 512000 per fragment gives 2 full fragments plus 1
     * partial, so 3.
     */
    public int getFragCount() {
        int cnt = (int) (fileSize / fragSize);
        if (fileSize % fragSize != 0) {
            ++cnt;
        }
        return cnt;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaIdVersion() {
        return mediaIdVersion;
    }


    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isImage() {
        return image;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Restores state through the extra's getters. mediaId changes only when the name is non-empty,
     * and fragSize is assigned before it is used to compute uploadedBytes.
     */
    public void applyExtra(UploaderExtra extra) {
        expireTime = extra.getFileLength();
        if (!TextUtils.isEmpty(extra.getFileName())) {
            mediaId = extra.getFileName();
            mediaIdSet.compareAndSet(false, true);
        }
        fragSize = extra.getPartSize();
        paused = extra.isCompressed();
        markFragsDoneUpTo(extra.getRetries());
        // Progress resumes at the end of the marked prefix. retries 3 with fragSize 512000 marks
        // fragments 0 to 3 and sets 4 * 512000 = 2048000 bytes; retries -1 marks nothing and gives
        // 0.
        uploadedBytes = (long) (extra.getRetries() + 1) * fragSize;
        resumable = extra.isCspaceEnabled();
        large = extra.isInternal();
        fileKey = extra.getBizType();
        mediaIdVersion = extra.getMediaIdVersion();
        authType = extra.getAuthType();
        netType = extra.getPartTotal();
        width = extra.getWidth();
        height = extra.getHeight();
        mediaCode = extra.getTargetUri();
        compressed = extra.isResumable();
        remoteUrl = extra.getCacheKey();
        extraInfo = extra.getMediaTag();
        encodeType = extra.getProgress();
        retryCount = extra.getErrorCode();
    }

    public void markFragsDoneUpTo(int cidx) {
        if (cidx < 0) {
            return;
        }
        // BitSet.set(from, to) excludes to, so cidx + 1 marks 0 through cidx inclusive.
        uploadedFrags.set(0, cidx + 1);
    }

    public UploaderExtra buildExtra() {
        UploaderExtra extra = new UploaderExtra();
        extra.bizId = filePath; // file path
        MediaType mediaType = this.mediaType;
        if (mediaType != null) {
            extra.checksum = mediaType.toString(); // mime type
        }
        extra.fileLength = expireTime;
        extra.fileName = mediaId;
        extra.partSize = fragSize; // frag size
        // Only the contiguous prefix is saved, so fragments finished past a gap are not recorded
        // as done.
        extra.retries = lastContiguousIndex(); // frag index
        extra.cspaceEnabled = resumable;
        extra.internal = large;
        extra.setMediaIdVersion(mediaIdVersion);
        extra.authType = authType;
        extra.partTotal = netType;
        extra.width = width; // width for image
        extra.height = height; // height for image
        extra.targetUri = mediaCode;
        extra.cacheKey = remoteUrl;
        extra.mediaTag = extraInfo;
        return extra;
    }

    /**
     * Moves the fragment from pending to uploaded under the same lock that claimNextFrag uses;
     * negative indexes are ignored.
     */
    public synchronized void markFragDone(int fragIdx) {
        if (fragIdx < 0) return;
        uploadedFrags.set(fragIdx, true);
        pendingFrags.set(fragIdx, false);
    }

    /**
     * Sets failed and the finish time before calling listeners, so logStats reports the failure.
     */
    public void notifyFailure(FailureReason.Failure why) {
        failed = true;
        finishedAt = SystemClock.elapsedRealtime();
        for (UploadListener listener : listeners) {
            listener.onFailure(why);
        }
        logStats();
    }

    public void notifyResult(UploadResult result) {
        if (result != null) {
            result.setMessage(extraInfo);
        }
        for (UploadListener listener : listeners) {
            listener.onSuccess(result);
        }
        // Here finishedAt is set after the listeners run, so their time counts toward the logged
        // durations.
        finishedAt = SystemClock.elapsedRealtime();
        logStats();
    }

    /**
     * Adds sent to the running byte count and reports it capped at fileSize, since a count
     * restored by applyExtra covers whole fragments. A total of zero or less reports nothing.
     */
    public void notifyProgress(int total, int sent) {
        if (total <= 0) {
            return;
        }

        // Built before the count changes; it carries the current resume index to listeners.
        UploaderExtra extra = buildExtra();
        uploadedBytes += sent;

        for (UploadListener listener : listeners) {
            listener.onProgress(fileSize, uploadedBytes < fileSize ? uploadedBytes : fileSize, extra);
        }
    }

    public void logStats() {
        // Logs elapsed-realtime deltas: wait before start (startedAt - createdAt), transfer
        // (finishedAt - startedAt) and total (finishedAt - createdAt).
        TraceLogger.infoFormatted("", mediaId, fileName, fileSize, failed ? 1 : 0,
                startedAt - createdAt, finishedAt - startedAt, finishedAt - createdAt);
    }

    public void resetConnections() {
        for (LWPConnection conn : connections) {
            conn.release();
        }
    }

    public void disconnectConnections() {
        for (LWPConnection conn : connections) {
            conn.cancel();
        }
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isLarge() {
        return large;
    }

    public boolean isClosing() {
        return closing;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Integer getHeight() {
        return height;
    }

    /**
     * Forgets all fragment progress so claiming restarts at index 0; uploadedBytes is not touched,
     * and resetCount counts the resets.
     */
    public synchronized void reset() {
        uploadedFrags.clear();
        pendingFrags.clear();
        resetCount++;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Clamps the requested count to 1..2, so 0 opens one connection and 5 opens two. The
     * connection type follows the large flag, and addConnection skips a null from the manager.
     */
    public void openConnections(int connCount) {
        int maxConn;
        LWPConnection.ConnectionType ctype = isLarge() ? LWPConnection.ConnectionType.UP_LARGE : LWPConnection.ConnectionType.UP_SMALL;

        if (connCount < 1) {
            maxConn = 1;
        } else if (connCount > 2) {
            maxConn = 2;
        } else {
            maxConn = connCount;
        }

        for (int i = 0; i < maxConn; i++) {
            addConnection(ConnectionManager.instance.createConnection(ctype));
        }
    }

    public String getFileKey() {
        return fileKey;
    }

    /**
     * True when every index below the ceiling fragment count is uploaded; a zero-size file has
     * count 0 and counts as complete at once.
     */
    public boolean isComplete() {
        int cnt = (int) (fileSize / fragSize);
        if (fileSize % fragSize != 0) {
            ++cnt;
        }
        boolean done = true;
        for (int i = 0; i < cnt; i++) {
            if (!uploadedFrags.get(i)) {
                done = false;
                break;
            }
        }
        return done;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getAuthType() {
        return authType;
    }

    /**
     * Does nothing when no handle is cached, and clears the field so the next test-mode read
     * reopens the file.
     */
    public void closeFile() {
        if (cachedFile == null) {
            return;
        }
        closeQuietly(cachedFile);
        cachedFile = null;
    }

    public void cancel() {
        closing = true;
        for (LWPConnection conn : connections) {
            conn.cancel();
            conn.release();
        }
    }

    /**
     * Re-reads the length from disk, so readFrag accepts offsets beyond the old end.
     */
    public void refreshSize() {
        fileSize = new File(filePath).length();
    }

    public final void closeQuietly(RandomAccessFile raf) {
        try {
            if (raf != null) {
                raf.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Streams the file through CRC32 in 16 KB chunks. ins is nulled after the normal close so the
     * finally block closes it only on the failure path.
     */
    public long computeCrc32() {
        InputStream ins = null;
        try {
            CRC32 crc = new CRC32();
            ins = new FileInputStream(filePath);
            int cnt;
            byte[] buffer = new byte[16 * 1024];
            while ((cnt = ins.read(buffer)) > 0) {
                crc.update(buffer, 0, cnt);
            }
            ins.close();
            ins = null;
            return crc.getValue();
        } catch (Exception ex) {
            // unreadable file yields 0
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ignore) {
                }
            }
        }
        return 0;
    }

    public void setFragSize(int newSize) {
        this.fragSize = newSize;
    }

    public int getFragSize() {
        return this.fragSize;
    }

    public int getNetType() {
        return netType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Picks by hash modulo the count, so hash -7 with two connections gives index 1. If the picked
     * connection reports no hasSlaver, it takes the first one that does, or keeps the modulo pick
     * if none does. Any exception returns the first connection.
     */
    public LWPConnection pickConnection(int hash) {
        if (connections.isEmpty()) {
            return null;
        }
        LWPConnection c = null;
        int size = connections.size();
        if (size == 1) {
            c = connections.get(0);
        } else {
            int idx = Math.abs(hash) % size;
            try {
                c = connections.get(idx);
                if (!c.hasSlaver()) {
                    for (LWPConnection lwpConnection : connections) {
                        if (lwpConnection.hasSlaver()) {
                            c = lwpConnection;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                return connections.get(0);
            }
        }
        return c;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setMediaIdVersion(int mediaIdVersion) {
        this.mediaIdVersion = mediaIdVersion;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    /**
     * Replaces every listener with this one.
     */
    public void setListener(UploadListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    public final void addConnection(LWPConnection connection) {
        if (connection == null)
            return;
        connections.add(connection);
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }


    /**
     * One claimed fragment: its index in the file and the bytes read for it.
     */
    public static class Frag {
        public int index;
        public byte[] data;
    }
}
