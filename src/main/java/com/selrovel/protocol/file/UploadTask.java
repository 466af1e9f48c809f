/*
 * Tracks one file's upload, split into fragmentSize chunks and sent over up to two connections.
 * takeFragment hands out the next chunk that is neither uploaded nor in flight, and
 * markFragmentDone records it as uploaded; both are synchronized on the task. applyExtra restores
 * saved progress and toExtra produces the snapshot given to listeners. notifyProgress, complete
 * and fail pass events to every listener.
 */
package com.selrovel.protocol.file;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.connection.ConnectionManager;
import com.selrovel.protocol.file.upload.Constants;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.UploaderExtra;
import com.selrovel.protocol.file.upload.FailureReason.Failure;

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

public class UploadTask extends UploadFile {
    /**
     * One chunk from takeFragment: index is its position, and data holds fewer than fragmentSize
     * bytes only for the file's last chunk.
     */
    public static class Fragment2 {
        public byte[] data;
        public int index;
    }

    public int authType;
    public volatile String callbackParam;
    public boolean compressed;
    public List<LWPConnection> connections;
    public String digest;
    public volatile boolean completed;
    public int priority;
    public boolean large;
    /**
     * Bytes reported as sent; applyExtra seeds it from the uploaded prefix and each notifyProgress
     * adds its delta.
     */
    public volatile long bytesSent;
    /**
     * Chunk size in bytes. Counts divide by it, so it must be above zero before fragments are
     * counted.
     */
    public volatile int fragmentSize;
    public volatile int restartCount;
    /**
     * Only carried between applyExtra and toExtra here; reads use fragment offsets instead.
     */
    public volatile long resumeOffset;

    /**
     * Set true by applyExtra when it restores a remote id; needsForceHeader reports the inverse.
     */
    public AtomicBoolean headerSent;
    public AtomicBoolean running;
    public int channel;
    /**
     * Open file kept across reads in test mode only; closeCachedFile closes it and clears the
     * field.
     */
    public RandomAccessFile cachedFile;
    public String token;
    public String uploadUrl;
    public List<UploadListener> listeners;
    public AtomicInteger fragmentCounter;

    public int retryCount;
    public String checksum;
    public volatile long preparedTime;
    public long startTime;
    public volatile long finishTime;
    /**
     * Bit i set means fragment i is uploaded; the run of set bits from 0 gives
     * lastUploadedFragment.
     */
    public volatile BitSet uploadedFragments;
    public int flags;

    public volatile boolean ready;
    public volatile boolean paused;

    public String serverUrl;
    public boolean resumable;
    public volatile boolean failed;
    /**
     * Bit i set means takeFragment handed out fragment i and it is not yet marked done;
     * loadFragments and reset clear bits so those fragments are read again.
     */
    public final BitSet loadedFragments;
    public final ReentrantLock lock;

    /**
     * The superclass reads size and media data. The task then starts with empty bitsets, listener
     * and connection lists, default priority and auth mode, and a startTime on the same
     * elapsed-realtime clock as every logged duration.
     */
    public UploadTask(String path) {
        super(path);

        this.compressed = false;
        this.large = false;
        this.bytesSent = 0;
        this.restartCount = 0;
        this.connections = new CopyOnWriteArrayList<LWPConnection>();

        this.priority = Constants.UploadScope.DEFAULT.value;
        this.authType = Constants.AuthMode.NO_AUTH.value;
        this.callbackParam = "";

        this.retryCount = 0;

        this.flags = 0;
        this.ready = false;
        this.paused = false;
        this.completed = false;

        this.lock = new ReentrantLock();
        this.running = new AtomicBoolean(false);
        this.headerSent = new AtomicBoolean(false);
        this.startTime = SystemClock.elapsedRealtime();

        this.preparedTime = 0;
        this.finishTime = 0;
        this.failed = false;
        this.cachedFile = null;
        this.fragmentCounter = new AtomicInteger();

        this.listeners = new CopyOnWriteArrayList<UploadListener>();
        this.uploadedFragments = new BitSet();
        this.loadedFragments = new BitSet();
    }


    public void setResumeOffset(long resumeOffset) {
        this.resumeOffset = resumeOffset;
    }

    public final void addConnection(LWPConnection connection) {
        if (connection == null) {
            return;
        }
        this.connections.add(connection);
    }

    /**
     * finishTime is stamped before listeners run, so logStatistics sees both it and the failed
     * flag.
     */
    public void fail(Failure failure) {
        this.failed = true;
        this.finishTime = SystemClock.elapsedRealtime();
        for (UploadListener listener : this.listeners) {
            listener.onFailure(failure);
        }
        logStatistics();
    }

    public void addListener(UploadListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The result gets callbackParam as its message; a null result reaches listeners unchanged.
     */
    public void complete(UploadResult result) {
        if (result != null) {
            result.setMessage(this.callbackParam);
        }
        for (UploadListener listener : this.listeners) {
            listener.onSuccess(result);
        }
        // Stamped after the listeners return, so time spent in onSuccess counts in the logged
        // durations.
        this.finishTime = SystemClock.elapsedRealtime();
        logStatistics();
    }

    /**
     * A non-empty remote id also marks the header as sent. Fragments 0 through the saved last
     * fragment are marked uploaded.
     */
    public void applyExtra(UploaderExtra extra) {
        setResumeOffset(extra.getResumeOffset());

        if (!TextUtils.isEmpty(extra.getRemoteId())) {
            setRemoteId(extra.getRemoteId());
            headerSent.compareAndSet(false, true);
        }

        setFragmentSize(extra.getFragmentSize());
        ready = extra.isReady();

        markFragmentsUpTo(extra.getLastUploadedFragment());
        // fragmentSize is set before this line because the product uses it: last fragment 3 with
        // 4096-byte fragments gives (3 + 1) * 4096 = 16384, and -1 gives 0.
        bytesSent = (extra.getLastUploadedFragment() + 1) * fragmentSize;

        compressed = extra.isCompressed();
        large = extra.isLarge();
        checksum = extra.getChecksum();
        priority = extra.getPriority();
        authType = extra.getAuthType();
        channel = extra.getChannel();
        digest = extra.getDigest();
        resumable = extra.isResumable();
        token = extra.getToken();
        callbackParam = extra.getCallbackParam();
        retryCount = extra.getRetryCount();
        flags = extra.getFlags();
    }

    public final void closeQuietly(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException ex) {
            }
        }
    }

    public void setListener(UploadListener uploadListener) {
        this.listeners.clear();
        this.listeners.add(uploadListener);
    }

    public void setCallbackParam(String callbackParam) {
        this.callbackParam = callbackParam;
    }


    /**
     * Returns null in three cases: the offset is at or past the known length; the short tail is
     * asked for while paused and not completed; or fewer bytes are read than expected.
     */
    public final byte[] readFragment(int nFragment) throws IOException {
        RandomAccessFile raf = null;
        int bytesRead;
        long offset = nFragment * fragmentSize;
        int bufSize = fragmentSize;
        long length = getLength();
        if (offset >= length) {
            return null;
        }
        // Example: with length 10000 and size 4096, fragment 2 starts at 8192, so its buffer is
        // 10000 - 8192 = 1808 bytes.
        if (offset + fragmentSize > length) {
            if (paused && !completed) {
                return null;
            }
            bufSize = (int) (length - offset);
        }
        final byte[] buf = new byte[bufSize];
        // Test mode opens the file once and reuses cachedFile for later reads; otherwise each call
        // opens and closes its own handle.
        if (Config.IS_TEST_MODE) {
            raf = cachedFile == null ? new RandomAccessFile(new File(getPath()), "") : cachedFile;
            if (cachedFile == null) {
                cachedFile = raf;
            }
            cachedFile.seek(offset);
            bytesRead = cachedFile.read(buf);
        } else {
            raf = new RandomAccessFile(new File(getPath()), "");
            raf.seek(offset);
            bytesRead = raf.read(buf);
            closeQuietly(raf);
        }
        // A single read may return fewer bytes than asked; any mismatch is logged and the fragment
        // is treated as unreadable.
        if (bytesRead != bufSize) {
            TraceLogger.warnFormatted("[upload] %s read frag size mismatch, except %d but %d, offset %d", getRemoteId(), bufSize, bytesRead, offset);
            return null;
        }
        return buf;
    }


    /**
     * Creates one or two connections of the large or small upload type, chosen by isLarge: a
     * capacity of 0 gives 1, and 5 gives 2.
     */
    public void initConnections(int uploaderCapacity) {

        LWPConnection.ConnectionType upType = isLarge() ? LWPConnection.ConnectionType.UP_LARGE : LWPConnection.ConnectionType.UP_SMALL;
        int nConnections = uploaderCapacity;

        if (uploaderCapacity < 1) {
            nConnections = 1;
        }

        if (uploaderCapacity > 2) {
            nConnections = 2;
        }

        for (int i = 0; i < nConnections; i++) {
            LWPConnection c = ConnectionManager.getInstance().createConnection(upType);
            addConnection(c);
        }
    }

    public void setUploadUrl(String url) {
        this.uploadUrl = url;
    }


    /**
     * Sets bits 0 through fragmentIndex, so 3 marks fragments 0 to 3; a negative index marks
     * nothing.
     */
    public void markFragmentsUpTo(int fragmentIndex) {
        if (fragmentIndex < 0) {
            return;
        }
        uploadedFragments.set(0, fragmentIndex + 1);
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }


    /**
     * Moves a fragment from in flight to uploaded. Being synchronized like takeFragment, the two
     * bitsets change together as that method sees them.
     */
    public synchronized void markFragmentDone(int fragmentIndex) {
        if (fragmentIndex < 0) return;
        uploadedFragments.set(fragmentIndex, true);
        loadedFragments.set(fragmentIndex, false);

    }

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }


    /**
     * Counts fragments by ceiling division (10000 / 4096 gives 3), then checks each bit. An empty
     * file has no fragments and counts as complete.
     */
    public boolean isComplete() {
        long fileSize = getLength();
        int fragmentCount = (int) (fileSize / fragmentSize);
        if (fileSize % fragmentSize != 0) {
            fragmentCount++;
        }
        for (int i = 0; i < fragmentCount; i++) {
            if (!uploadedFragments.get(i)) {
                return false;
            }
        }
        return true;
    }

    public void closeCachedFile() {
        if (cachedFile == null) {
            return;
        }
        closeQuietly(cachedFile);
        cachedFile = null;
    }

    public void releaseConnections() {
        for (LWPConnection c : connections) {
            c.connect();
        }
    }

    public int getAuthType() {
        return authType;
    }

    public String getDigest() {
        return digest;
    }

    public String getChecksum() {
        return checksum;
    }


    /**
     * Reads the whole file in 16 KiB blocks into a CRC32 and returns 0 on any exception; the
     * finally block closes the stream again.
     */
    public long computeFileCrc() {
        InputStream is = null;
        try {
            CRC32 crc32 = new CRC32();
            is = new FileInputStream(getPath());
            byte[] buf = new byte[16 * 1024];
            int bytesRead = 0;
            while ((bytesRead = is.read(buf)) > 0) {
                crc32.update(buf, 0, bytesRead);
            }
            is.close();
            return crc32.getValue();
        } catch (Exception ex) {
            return 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Snapshot of progress and settings. The media type stays unset when none is known, and
     * lastUploadedFragment gives the end of the uploaded prefix.
     */
    public UploaderExtra toExtra() {
        final UploaderExtra extra = new UploaderExtra();
        extra.filePath = getPath();
        if (getMediaType() != null) {
            extra.mediaType = getMediaType().toString();
        }

        extra.resumeOffset = resumeOffset;
        extra.remoteId = getRemoteId();
        extra.fragmentSize = fragmentSize;
        extra.lastUploadedFragment = lastUploadedFragment();

        extra.compressed = compressed;
        extra.large = large;
        extra.setPriority(priority);
        extra.authType = authType;
        extra.channel = channel;
        extra.digest = digest;
        extra.token = token;
        extra.callbackParam = callbackParam;

        return extra;
    }

    public String getCallbackParam() {
        return callbackParam;
    }

    /**
     * Besides setting the flag, cancels and releases each connection, whereas pauseConnections
     * only releases them.
     */
    @Override
    public void cancel() {
        this.canceled = true;
        for (LWPConnection c : connections) {
            c.cancel();
            c.release();
        }
    }

    /**
     * Ceiling of length over fragmentSize: 8192 bytes in 4096-byte fragments is 2, and 8193 is 3.
     */
    public int getFragmentCount() {
        long fileSize = getLength();
        int fragmentCount = (int) (fileSize / fragmentSize);
        if (fileSize % fragmentSize != 0) {
            fragmentCount++;
        }
        return fragmentCount;
    }

    public int getFragmentSize() {
        return fragmentSize;
    }

    public int getFlags() {
        return flags;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Scans from fragment 0 for the first fragment neither uploaded nor in flight, reads it and
     * marks it in flight. A null read, such as a short tail while paused, ends the scan with null
     * without trying later fragments. The <= bound reaches the offset equal to the length, which
     * readFragment turns into null.
     */
    public synchronized Fragment2 takeFragment() throws IOException {
        for (int i = 0; (i * fragmentSize) <= getLength(); i++) {
            if (uploadedFragments.get(i) || loadedFragments.get(i)) {
                continue;
            }

            byte[] buffer = readFragment(i);
            if (buffer == null) {
                return null;
            }
            Fragment2 f2 = new Fragment2();
            f2.index = i;
            f2.data = buffer;
            loadedFragments.set(i, true);
            return f2;
        }
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public long getResumeOffset() {
        return resumeOffset;
    }

    // Index of the last fragment of the uploaded prefix, -1 if fragment 0 is not uploaded yet.
    public synchronized int lastUploadedFragment() {
        // Example: with bits 0, 1, 2 and 4 set, the scan stops at 3 and returns 2.
        int index = 0;
        while (uploadedFragments.get(index)) {
            index++;
        }
        return index - 1;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isLarge() {
        return large;
    }

    public boolean isCompressed() {
        return compressed;
    }

    /**
     * Logs the remote id, name, length, the failed flag as 1 or 0, and three elapsed-realtime
     * differences: prepared minus start, finish minus prepared, and finish minus start.
     */
    public void logStatistics() {
        TraceLogger.infoFormatted("", getRemoteId(), getFileName(), getLength(), failed ? 1 : 0,
                preparedTime - startTime, finishTime - preparedTime, finishTime - startTime);
    }


    public void pauseConnections() {
        for (LWPConnection c : connections) {
            c.release();
        }
    }

    /**
     * Clears both bitsets so every fragment is read and sent again, and counts the restart.
     */
    public synchronized void reset() {
        uploadedFragments.clear();
        loadedFragments.clear();
        restartCount++;
    }

    /**
     * Returns null with no connections and the only one when there is one. Otherwise the index is
     * folded into range (-7 with three connections becomes 1). A connection with a slaver is
     * preferred: the indexed one, else the first such in the list, else the indexed one anyway.
     */
    public LWPConnection pickConnection(int idx) {
        if (connections.isEmpty()) {
            return null;
        }
        int nSize = connections.size();
        if (nSize == 1) {
            return connections.get(0);
        }
        idx = Math.abs(idx);
        idx %= nSize;
        try {
            final LWPConnection connection = connections.get(idx);
            if (connection.hasSlaver()) {
                return connection;
            } else {
                for (LWPConnection c2 : connections) {
                    if (c2.hasSlaver()) {
                        return c2;
                    }
                }
                return connection;
            }
        } catch (Exception ex) {
            return connections.get(0);
        }
    }

    /**
     * Ignores non-positive progress. Otherwise it adds delta to bytesSent and reports the count
     * capped at the file size, so 10500 sent of 10000 is reported as 10000.
     */
    public void notifyProgress(int progress, int delta) {
        if (progress <= 0) {
            return;
        }
        long fileSize = getLength();
        UploaderExtra uploaderExtra = toExtra();
        bytesSent += delta;

        for (UploadListener listener : listeners) {
            listener.onProgress(fileSize, bytesSent < fileSize ? bytesSent : fileSize, uploaderExtra);
        }
    }

    /**
     * The file changed on disk (FileObserver MODIFY) or stopped growing (the task completed): its
     * length is read again, and the fragment that was read short at the old end is read once more
     * by takeFragment. GUESS: written from UploadManager's two calls; the first commit's body is lost.
     */
    public synchronized void loadFragments() {
        // The old length is read before refreshLength so the fragment that ended short can be
        // found: 10000 bytes in 4096-byte fragments gives fragment 2. Clearing its in-flight bit
        // lets takeFragment read it again, unless it is already uploaded.
        long oldLength = getLength();
        refreshLength();
        if (fragmentSize > 0 && oldLength % fragmentSize != 0) {
            int partial = (int) (oldLength / fragmentSize);
            if (!uploadedFragments.get(partial)) {
                loadedFragments.set(partial, false);
            }
        }
    }

    /** Test mode: logs the fragment state of the task (GUESS: the lost body's content). */
    public synchronized void dumpDebugInfo() {
        TraceLogger.infoFormatted("[upload] task %s path %s length %s fragSize %s uploaded %s loaded %s headerSent %s",
                getRemoteId(), getPath(), getLength(), fragmentSize, uploadedFragments, loadedFragments,
                headerSent.get());
    }

    /**
     * GUESS: a fragment is sent with the forced file header until the server has handed the task
     * its upload id (headerSent, set with the remote id).
     */
    public boolean needsForceHeader() {
        // True until headerSent is set, which applyExtra does when it restores a remote id.
        return !headerSent.get();
    }

    /** GUESS: a resumable task that fails on I/O reports RESUME_FAILED (it can be resumed). */
    public boolean isRetryable() {
        return resumable;
    }
}
