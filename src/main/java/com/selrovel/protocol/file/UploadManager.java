package com.selrovel.protocol.file;

import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.LwpStat;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.thread.DefaultExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AttributeKeys;
import unnamed.ConnectionOptions;
import unnamed.FileHasher;
import unnamed.HttpRequest2;
import unnamed.StringBuilderFactory2;
import unnamed.UploadUtils;
import unnamed.ValueCallback3;

public class UploadManager implements ConnectionOptions {

    /**
     * Created when the class loads, so the constructor's LWP registration and the handler thread
     * start happen then, once per process.
     */
    public static UploadManager instance = new UploadManager();
    /**
     * Runs the background MD5 hashing started by computeMd5, off the upload handler thread.
     */
    public static IOExecutor executor = new DefaultExecutor();
    /**
     * Guards changes to pendingBytes and the admit-or-queue decisions in enqueue, drainPending and
     * tryStartUpload, so a window check and the send that follows it are not interleaved with
     * another thread's check.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Keyed by file path, so at most one observer per path is kept in the map; stopObserver and
     * commitStream remove the entry before stopping it.
     */
    public final Map<String, FileObserver> fileObservers = new ConcurrentHashMap<String, FileObserver>();
    public final BlockingQueue<UploadTask> pendingQueue = new LinkedBlockingQueue<UploadTask>();
    /**
     * Window limit in bytes (2097152 = 2 MiB) for fragment data sent but not yet answered, counted
     * only for tasks without paused set.
     */
    public int maxPendingBytes = 2097152;
    /**
     * Raised by uploadFrag and holdFragBytes when a fragment is sent and lowered by handleResponse
     * when its response arrives; volatile so the unlocked read in startFragUpload's loop sees
     * updates from response threads.
     */
    public volatile int pendingBytes = 0;
    /**
     * Tasks currently uploading; copy-on-write so the response handlers can iterate it to hand the
     * window to other tasks while other threads add or remove entries, without
     * ConcurrentModificationException.
     */
    public List<UploadTask> sendingTasks;
    /**
     * Bound to the "uploadWorker" thread; prepareUpload runs there when posted through
     * postPrepareTask or enqueue.
     */
    public Handler handler;

    public UploadManager() {
        // Registers this instance with LWP; reset below is the ConnectionOptions method
        // implemented here.
        LWP.register(this);

        HandlerThread handlerThread = new HandlerThread("uploadWorker");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        sendingTasks = new CopyOnWriteArrayList<UploadTask>();
    }

    public static UploadManager getInstance() {
        return instance;
    }

    /**
     * Builds the suffix appended to the pre request's up-req header. For example, a task with
     * paused set and digest "img" gives ";flag=stm;bizType=img", and a task with neither gives the
     * empty string.
     */
    public final String buildStreamParams(UploadTask task) {
        String params = "";
        if(task.paused) {
            params += ";flag=stm";
        }
        String digest = task.getDigest();
        if(!TextUtils.isEmpty(digest)) {
            params += ";bizType=" +digest;
        }

        return params;
    }

    /**
     * Moves preparation off the caller's thread; the task's pre request is built and sent later on
     * the uploadWorker thread.
     */
    public final void postPrepareTask(final UploadTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepareUpload(task);
            }
        });
    }

    /**
     * Watches the task's file and, on each MODIFY event, reloads fragments and sends what is
     * available; all other events are ignored. The callback runs on FileObserver's own thread, not
     * on the upload handler.
     */
    public final void watchFile(final UploadTask task) {
        FileObserver fileObserver = new FileObserver(task.getPath()) {
            @Override
            public void onEvent(int event, String path) {
                switch (event) {
                    case FileObserver.MODIFY:
                        task.loadFragments();
                        startFragUpload(task);
                        break;
                    default:
                        return;
                }
            }
        };
        fileObservers.put(task.getPath(), fileObserver);
        fileObserver.startWatching();
    }

    /**
     * Used when a task with paused set is cancelled or fails, so its file stops generating
     * uploads.
     */
    private void stopObserver(UploadTask task) {
        FileObserver observer = fileObservers.remove(task.getPath());
        if (observer != null)
            observer.stopWatching();
    }

    /**
     * Sends one fragment under the lock only while the window is not exceeded; the check is
     * strictly greater, so at exactly 2097152 pending bytes one more fragment still goes out.
     * force is true, so an empty fragment queue on a complete task triggers commit.
     */
    public final int tryStartUpload(UploadTask task) {
        lock.lock();
        try {
            if (pendingBytes > maxPendingBytes) {
                return 0;
            }
            return uploadFrag(task, true);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends the pre request, marked by a fragment of index -1, that opens the upload; its response
     * sets headerSent, which startFragUpload requires. A compressed task whose header was already
     * accepted skips pre and resumes sending fragments directly.
     */
    public final void prepareUpload(final UploadTask task) {
        if (task.isCanceled()) {
            return;
        }

        // Hashing runs in the background, so the MD5 may not be set yet when commit reads
        // getCallbackParam.
        computeMd5(task);

        long resumeOffset = task.getResumeOffset();
        HttpRequest2.Builder builder = null;
        if (task.isCompressed()) {
            if (task.headerSent.get()) {
                TraceLogger.infoFormatted("[upload_ng] %s %s, upload from breakpoint, fixed frag size %d",
                        task.getRemoteId(), task.getFileName(), task.getFragmentSize());
                int started = startFragUpload(task);
                // When this task has a fragment size but sent nothing, the free window is offered
                // to other sending tasks on different paths, stopping at the first one that sends
                // bytes.
                if (task.getFragmentSize() > 0 && started <= 0) {
                    for (UploadTask morePending : sendingTasks) {
                        if (!morePending.getPath().equals(task.getPath()) && startFragUpload(morePending) > 0) {
                            return;
                        }
                    }
                }
                return;
            }

            builder = HttpRequest2.builder("/r/FileUpload/pre");
            FileInfoMessage fileInfoMessage = new FileInfoMessage();
            fileInfoMessage.fileId = task.getChecksum();
            fileInfoMessage.fileUrl = task.getMediaType().getExt();
            fileInfoMessage.fileFlags = task.getPriority();
            fileInfoMessage.fileStatus = task.getAuthType();
            // Optional fields are filled only when positive or non-empty, leaving the message's
            // defaults otherwise.
            if(task.getChannel() > 0)
                fileInfoMessage.fileLevel = task.getChannel();
            if(!TextUtils.isEmpty(task.getServerUrl()))
                fileInfoMessage.fileOwner = task.getServerUrl();
            if(task.getRetryCount() > 0)
                fileInfoMessage.fileType = task.getRetryCount();
            if(task.getFlags() > 0)
                fileInfoMessage.fileVersion = task.getFlags();
            fileInfoMessage.fileDescription = task.getDigest();
            fileInfoMessage.fileTimestamp = task.getLength();
            // Serialised to msgpack; every msgpack body in this class is sent with the header "dt"
            // set to "p".
            byte[] body = UploadUtils.toMsgPackBytes(fileInfoMessage);
            builder.putHeader("dt", "p");
            builder.request.body = body;
        } else {
            builder = HttpRequest2.builder("/up/pre");
            // up-req is "remoteId;-1;mediaValue" plus the stream suffix. For example, remote id
            // "abc", media value 3 and paused set give "abc;-1;3;flag=stm".
            builder.setHeaderValue("up-req", buildUpReq(task, -1)+buildStreamParams(task));
            // uip carries the resume position and is sent only when a positive offset is known.
            if(resumeOffset > 0) {
                builder.setHeaderValue("uip", Long.toString(resumeOffset));
            }
            builder.setHeaderValue("up-len", Long.toString(task.getLength()));
            addCid(builder, task.getChecksum());

            // A msgpack body carrying the checksum is attached only when StringUtils.isValid
            // accepts it; otherwise the pre request has headers only.
            if(StringUtils.isValid(task.getChecksum())) {
                FileNameMessage fileNameMessage = new FileNameMessage();
                fileNameMessage.fileAlias = task.getChecksum();
                byte[] body = UploadUtils.toMsgPackBytes(fileNameMessage);
                builder.putHeader("dt", "p");
                builder.request.body = body;
            }
        }
        TraceLogger.infoFormatted("[upload] prepare %s %s %d", task.getFileName(),
                task.getDigest(), task.getLength());

        builder.setOption(AttributeKeys.ASYNC_MODE, true);
        // The marker fragment has index -1 and no data, so handleResponse subtracts nothing from
        // pendingBytes for it and holdFragBytes adds nothing on a retry.
        UploadTask.Fragment2 preFrag = new UploadTask.Fragment2();
        preFrag.index = -1;
        task.preparedTime = SystemClock.elapsedRealtime();
        HttpRequest2 request = builder.build();
        sendOnConnection(request, new ResponseHandler(request, task, preFrag), task);
    }

    /**
     * Returns the number of fragment bytes sent, or 0 when the task is cancelled or its pre
     * response has not arrived yet. Tasks with paused set send exactly one fragment per call,
     * outside the window, with force equal to completed so that an empty queue before completion
     * waits instead of committing. Other tasks keep sending while the window has room; for
     * example, with 524288-byte fragments and pendingBytes at 0, four sends bring it to 2097152
     * and the loop stops.
     */
    public final int startFragUpload(UploadTask task) {
        if (task.isCanceled()) {
            return 0;
        }

        if (!task.headerSent.get()) {
            TraceLogger.warnFormatted("[upload] startUpload cancel, not ready %s", task.getRemoteId());
            return 0;
        }

        int sentBytes = 0;
        if (task.paused) {
            sentBytes = uploadFrag(task, task.completed);
        } else {
            // This read is not locked; tryStartUpload checks the window again under the lock
            // before each send.
            while (pendingBytes < maxPendingBytes) {
                int sent = tryStartUpload(task);
                sentBytes += sent;
                // A return of 0 means no fragment was available, the window filled, or commit ran,
                // so looping further would send nothing.
                if (sent <= 0)
                    break;
            }
        }

        return sentBytes;
    }

    /**
     * Counts sending tasks without paused set, the only ones that compete for the window; enqueue
     * and drainPending use it to decide admission.
     */
    public final int countNonStreamTasks() {
        int count = sendingTasks.size();
        for (UploadTask task : sendingTasks) {
            if (task.paused)
                count--;
        }
        return count;
    }

    /**
     * Takes the next fragment and sends it, returning its byte length. With no fragment, force
     * decides the outcome: false returns 0 so a growing file can supply more, and true commits
     * when the task is complete or just logs otherwise. An IOException fails the task, removes it
     * from sending and lets a pending task start.
     */
    public final int uploadFrag(final UploadTask task, boolean force) {
        long resumeOffset = task.getResumeOffset();
        try {
            UploadTask.Fragment2 fragInfo = task.takeFragment();
            if (fragInfo == null || fragInfo.data == null) {
                if (Config.IS_TEST_MODE)
                    task.dumpDebugInfo();
                if (!force) {
                    TraceLogger.infoFormatted("[upload] %s, stream upload wait next frag", task.getRemoteId());
                    return 0;
                }

                if (task.isComplete()) {
                    commit(task);
                } else {
                    TraceLogger.infoFormatted("[upload] %s, no available frag", task.getRemoteId());
                }
                return 0;
            }

            HttpRequest2.Builder builder = null;
            // Compressed tasks wrap index, remote id, upload URL and data in a msgpack message;
            // other tasks send the raw bytes with the index in up-req.
            if (task.isCompressed()) {
                builder = HttpRequest2.builder("/r/FileUpload/frag");
                FileChunkMessage fileChunkMessage = new FileChunkMessage();
                fileChunkMessage.chunkIndex = fragInfo.index;
                fileChunkMessage.chunkName = task.getRemoteId();
                fileChunkMessage.chunkKey = task.getUploadUrl();
                fileChunkMessage.chunkData = fragInfo.data;
                builder.putHeader("dt", "p");
                byte[] body = UploadUtils.toMsgPackBytes(fileChunkMessage);
                builder.request.body = body;
            } else {
                builder = HttpRequest2.builder("/up/frag");
                builder.setHeaderValue("up-req", buildUpReq(task, fragInfo.index));
                if (resumeOffset > 0) {
                    builder.setHeaderValue("uip", Long.toString(resumeOffset));
                }
                addCid(builder, task.getChecksum());
                builder.request.body = fragInfo.data;
            }
            // The window is charged before sending so a concurrent tryStartUpload sees the bytes.
            // Tasks with paused set are not charged, matching handleResponse, which skips the
            // decrement for them too.
            final int fragSize = fragInfo.data.length;
            if(!task.paused) {
                lock.lock();
                try {
                    pendingBytes += fragSize;
                } finally {
                    lock.unlock();
                }
            }

            builder.setOption(AttributeKeys.ASYNC_MODE, true);
            if (task.needsForceHeader())
                builder.setOption(AttributeKeys.FORCE_HEADER, true);

            final HttpRequest2 request = builder.build();
            TraceLogger.infoFormatted("[upload] upload sendFrag %s", request.getMessageIdString());
            // The fragment index is passed to pickConnection, which chooses the connection for
            // this fragment.
            sendOnConnection(request, new ResponseHandler(request, task, fragInfo), task, fragInfo.index);
            return fragSize;
        } catch (IOException e) {
            TraceLogger.errorWithThrowable("[upload] " + task.getRemoteId() + ", startUpload Exception ", e);
            if (Config.IS_TEST_MODE)
                task.dumpDebugInfo();
            // A retryable task fails with RESUME_FAILED and any other with IO_ERROR; either way it
            // leaves sendingTasks before drainPending checks for free capacity.
            if (task.isRetryable()) {
                task.fail(FailureReason.RESUME_FAILED);
            } else {
                task.fail(FailureReason.IO_ERROR);
            }
            sendingTasks.remove(task);
            drainPending(task);
            return 0;
        }
    }

    @Override
    public void reset() {
        TraceLogger.info("[upload] upload manager reset");
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        pendingBytes = 0;

        if (sendingTasks != null) {
            sendingTasks.clear();
        }
    }

    /**
     * Formats up-req as "remoteId;index;mediaValue". Index -1 marks the pre request, -2 the
     * commit, and values from 0 up a fragment; for example, id "abc", index 2 and media value 3
     * give "abc;2;3".
     */
    public final String buildUpReq(UploadTask task, int index) {
        StringBuilder sb = new StringBuilder();
        sb.append(task.getRemoteId());
        sb.append(";");
        sb.append(index);
        sb.append(";");
        sb.append(task.getMediaType().getValue());
        return sb.toString();
    }

    /**
     * The checksum is URL-encoded into up-cid; a null builder or an empty checksum adds nothing,
     * and an encoding error is only logged.
     */
    public final void addCid(HttpRequest2.Builder builder, String checksum) {
        if (builder == null || TextUtils.isEmpty(checksum)) return;
        try {
            String cid = URLEncoder.encode(checksum, "UTF-8");
            builder.setHeaderValue("up-cid", cid);
        } catch (UnsupportedEncodingException e) {
            TraceLogger.errorWithThrowable("[upload] cid=" + checksum + " encode Exception ", e);
        }
    }

    /**
     * Requests without a fragment index use 0 for connection selection.
     */
    public final void sendOnConnection(HttpRequest2 request, ResponseHandler handler, UploadTask task) {
        sendOnConnection(request, handler, task, 0);
    }

    /**
     * Every request gets a 180000 ms (three-minute) timeout. When the task is cancelled or
     * pickConnection returns null, nothing is sent and the handler is never called.
     */
    public final void sendOnConnection(HttpRequest2 request, ResponseHandler handler, UploadTask task, int idx) {
        if (task.isCanceled()) {
            return;
        }

        request.timeoutMillis = 180000L;
        LWPConnection connection = task.pickConnection(idx);
        if (connection != null) {
            connection.send(request, handler);
        }
    }

    /**
     * Tasks with paused set are always added to sendingTasks and prepared after a 1000 ms delay,
     * outside the window. Other tasks are queued only when another non-paused task is already
     * sending and the window is full; otherwise they start at once. A cancelled task is dropped
     * with a warning.
     */
    public void enqueue(final UploadTask task) {
        if (task.isCanceled()) {
            TraceLogger.warnFormatted("[upload] %s %s, not add to sending, because canceled", task.getRemoteId(), task.getFileName());
            return;
        }

        if (task.paused) {
            sendingTasks.add(task);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareUpload(task);
                }
            }, 1000);
            TraceLogger.infoFormatted("[upload] %s %s, add to stream upload", task.getRemoteId(), task.getFileName());
        } else {
            lock.lock();
            try {
                // For example, with one non-paused task sending and pendingBytes at 2097152, the
                // new task waits in pendingQueue; with pendingBytes at 1048576 it starts alongside
                // the running task.
                if (countNonStreamTasks() >= 1 && pendingBytes >= maxPendingBytes) {
                    pendingQueue.add(task);
                    TraceLogger.infoFormatted("[upload] %s %s, add to pending queue", task.getRemoteId(), task.getFileName());
                } else {
                    postPrepareTask(task);
                    sendingTasks.add(task);
                    TraceLogger.infoFormatted("[upload] %s %s, add to upload", task.getRemoteId(), task.getFileName());
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Starts at most one queued task, and only when no non-paused task is left sending; callers
     * invoke it after a task leaves sendingTasks.
     */
    private void drainPending(UploadTask task) {
        lock.lock();
        try {
            if (countNonStreamTasks() < 1) {
                UploadTask next = pendingQueue.poll();
                if (next != null) {
                    sendingTasks.add(next);
                    postPrepareTask(next);
                    TraceLogger.warnFormatted("[upload] %s %s, upload again", task.getRemoteId(), task.getFileName());
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stops the file observer for a task with paused set, then removes the task from sending,
     * letting a queued task start, or else from the pending queue. Requests already in flight are
     * not recalled; their responses are dropped by handleResponse because the task is no longer
     * sending.
     */
    public void cancel(UploadTask task) {
        if (task.paused) {
            stopObserver(task);
        }

        boolean removed = sendingTasks.remove(task);
        if (removed) {
            drainPending(task);
        } else {
            try {
                pendingQueue.remove(task);
                TraceLogger.infoFormatted("[upload] %s %s, remove from pending", task.getRemoteId(), task.getFileName());
            } catch (Exception e) {
            }
        }
    }

    public final void commit(final UploadTask task) {
        // The compare-and-set on running lets only one commit request go out per task until a
        // handler clears the flag (a 4004 error or a new task id on the ci response).
        if (task.running.compareAndSet(false, true)) {
            long resumeOffset = task.getResumeOffset();
            HttpRequest2.Builder builder = null;
            if (task.isCompressed()) {
                TraceLogger.infoFormatted("[upload] %s %s %s, commit", task.getRemoteId(), task.getFileName(), task.getDigest());
                builder = HttpRequest2.builder("/r/FileUpload/ci");
                FileRequestMessage fileRequestMessage = new FileRequestMessage();
                fileRequestMessage.fileName = task.getChecksum();
                fileRequestMessage.fileHash = task.getUploadUrl();
                fileRequestMessage.filePath = task.getRemoteId();
                // The compressed commit reports the fragment count rather than a byte length, and
                // the checksum, upload URL, remote id, digest and MD5 go in the other fields.
                fileRequestMessage.fileSize = task.getFragmentCount();
                fileRequestMessage.mimeType = task.getDigest();
                fileRequestMessage.bizType = task.getCallbackParam();
                builder.putHeader("dt", "p");
                byte[] body = UploadUtils.toMsgPackBytes(fileRequestMessage);
                builder.request.body = body;
            } else {
                // up-req becomes "remoteId;-2;mediaValue;flag=..." followed by ";crc32=..." for
                // non-resumable tasks, ";fext=..." when the path has an extension, and
                // ";bizType=..." when a digest is set.
                builder = HttpRequest2.builder("/up/ci");
                String upReq = buildUpReq(task, -2);
                // computeFileCrc runs for every non-compressed commit, but its result is appended
                // only when the task isn't resumable.
                String crc = crcParam(task);
                String params = flagParams(task);
                StringBuilder sb = new StringBuilder(upReq+";"+params);
                if (!task.isResumable()) {
                    sb.append(";");
                    sb.append(crc);
                }
                String ext = UploadUtils.getFileExtension(task.getPath());
                if (ext != null) {
                    sb.append(";fext=");
                    sb.append(ext);
                }
                String digest = task.getDigest();
                if (!TextUtils.isEmpty(digest)) {
                    sb.append(";bizType=");
                    sb.append(digest);
                }

                builder.setHeaderValue("up-req", sb.toString());
                // up-ver is "priority;authType", for example "1;0"; the optional up-expired-time,
                // up-width and up-height headers are set only for positive values.
                String ver = String.valueOf(task.getPriority())+";"+String.valueOf(task.getAuthType());
                if(task.getChannel() > 0)
                    builder.setHeaderValue("up-expired-time", String.valueOf(task.getChannel()));
                if(task.getRetryCount() > 0)
                    builder.setHeaderValue("up-width", Integer.toString(task.getRetryCount()));
                if(task.getFlags() > 0)
                    builder.setHeaderValue("up-height", Integer.toString(task.getFlags()));
                builder.setHeaderValue("up-ver", ver);
                if (resumeOffset > 0) {
                    builder.setHeaderValue("uip", Long.toString(resumeOffset));
                }
                addCid(builder, task.getChecksum());
                // up-md5 is present only when computeMd5 has finished and stored a hash before
                // this point.
                String md5 = task.getCallbackParam();
                if (!TextUtils.isEmpty(md5)) {
                    builder.setHeaderValue("up-md5", md5);
                }
                TraceLogger.infoFormatted("[upload] %s %s crc %s, commit", task.getRemoteId(), task.getFileName(), crc);
            }

            builder.setOption(AttributeKeys.ASYNC_MODE, true);
            // Like the pre marker, the commit's fragment has index -1 and no data, so it takes no
            // window bytes.
            UploadTask.Fragment2 lastFrag = new UploadTask.Fragment2();
            lastFrag.index = -1;
            HttpRequest2 request = builder.build();
            sendOnConnection(request, new ResponseHandler(request, task, lastFrag), task);
        } else {
            TraceLogger.infoFormatted("[upload] %s %s, already committed", task.getRemoteId(), task.getFileName());
        }
    }

    /**
     * Marks the stream complete so uploadFrag may commit on an empty queue, reloads fragments and
     * stops watching the file. With no observer registered, or a length of 0 or less, it returns
     * without sending anything.
     */
    public void commitStream(UploadTask task) {
        task.completed = true;
        task.loadFragments();
        FileObserver fileObserver = fileObservers.remove(task.getPath());
        if (fileObserver == null) {
            TraceLogger.warnFormatted("[upload] %s %s, commit stream but no file observer", task.getRemoteId(), task.getFileName());
            return;
        }
        fileObserver.stopWatching();
        long length = task.getLength();
        if (length <= 0) {
            TraceLogger.infoFormatted("[upload] %s %s, stream upload file len zero", task.getRemoteId(), task.getFileName());
            return;
        }

        // The loop sends fragments back to back until uploadFrag returns 0, which happens when the
        // queue empties (committing if the task is complete) or on an IOException.
        TraceLogger.infoFormatted("[upload] %s, stream upload commit, file len %s", task.getRemoteId(), length);
        while (uploadFrag(task, true) > 0) ;
    }

    /**
     * Hashes the file at getToken's path in the background and stores it as the callback
     * parameter, later sent as up-md5 or the commit's bizType field. It is skipped when
     * Config.IS_PROXY_ENABLED is off, paused is set, the path is empty, a value is already stored,
     * or the file is missing.
     */
    public final void computeMd5(final UploadTask task) {
        if (!Config.IS_PROXY_ENABLED || task.paused)
            return;

        String zipPath = task.getToken();
        if (TextUtils.isEmpty(zipPath))
            return;
        if (!TextUtils.isEmpty(task.getCallbackParam()))
            return;

        final File file = new File(zipPath);
        if (!file.exists()) {
            TraceLogger.warnFormatted("[upload] compute md5 file not exist %s %s", task.getFileName(), file.getName());
            return;
        }

        executor.submitTask(new IOExecutor.Task2("file-task-md5") {
            @Override
            public void run() {
                try {
                    String md5 = FileHasher.md5OfFile(file);
                    TraceLogger.infoFormatted("[upload] compute md5 %s %s %s",
                            md5, task.getFileName(), file.getName());
                    // An empty hash leaves the callback parameter unset; exceptions are only
                    // logged, so commit proceeds without an MD5.
                    if (!TextUtils.isEmpty(md5)) {
                        task.setCallbackParam(md5);
                    }
                } catch (Exception e) {
                    TraceLogger.warnFormatted("[upload] compute md5 err %s %s %s",
                            task.getFileName(), file.getName(), e.getMessage());
                }
            }
        });
    }

    /**
     * Produces "crc32=" followed by the task's computed CRC.
     */
    public final String crcParam(UploadTask task) {
        return "crc32=" + task.computeFileCrc();
    }
    /**
     * Joins flag tokens with '&' and drops the trailing '&'. For example, ready and paused both
     * set give "flag=hd&ori&mi&pri&stm&w2j", and neither gives "flag=hd&ori&mi&w2j".
     */
    public final String flagParams(UploadTask task) {
        StringBuilder sb = StringBuilderFactory2.create("flag=hd&ori&mi&");
        if(task.ready)
            sb.append("pri&");
        if(task.paused)
            sb.append("stm&");
        sb.append("w2j&");
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * One handler per request, holding the request so a timeout can resend it unchanged with the
     * same handler, and the fragment so its bytes can be released and its index marked done.
     */
    public class ResponseHandler implements ValueCallback3<Response2> {
        public final HttpRequest2 request;
        public final UploadTask task;
        public final UploadTask.Fragment2 fragInfo;

        public ResponseHandler(HttpRequest2 request, UploadTask task, UploadTask.Fragment2 fragInfo) {
            this.request = request;
            this.task = task;
            this.fragInfo = fragInfo;
        }

        public void drainPending() {
            UploadManager.this.drainPending(task);
        }

        /**
         * Charges the window again before a resend, because handleResponse already released this
         * fragment's bytes when the failed response arrived; without it the retried bytes would go
         * uncounted.
         */
        private void holdFragBytes() {
            if (fragInfo.data != null && !task.paused) {
                lock.lock();
                try {
                    pendingBytes += fragInfo.data.length;
                } finally {
                    lock.unlock();
                }
            }
        }

        /**
         * Handles responses for compressed tasks, choosing a branch by comparing the request's
         * payload with the /r/FileUpload paths. A 200 on pre sets headerSent and stores the remote
         * id, fragment size and upload URL; a 200 on frag marks the fragment done and reports
         * progress; both then send more fragments. A 200 on ci completes the task and returns. An
         * unparsable body fails the task with EMPTY_RESPONSE.
         */
        public final void handleBizResponse(Response2 response2) {
            int returnCode = response2.getStatus().code;
            String path = request.payload;
            byte[] body = response2.getBody();
            String tid = task.getRemoteId();

            if (200 == returnCode) {
                if ("/r/FileUpload/pre".equals(path)) {
                    task.headerSent.compareAndSet(false, true);
                    FileOperationMessage operationMessage = UploadUtils.parseIdlModel(body, FileOperationMessage.class);
                    if (operationMessage == null) {
                        TraceLogger.error("[upload_ng] " + path + " prepare response empty");
                        sendingTasks.remove(task);
                        task.fail(FailureReason.EMPTY_RESPONSE);
                        drainPending();
                        return;
                    }
                    String uid = operationMessage.operationName;
                    task.setRemoteId(uid);
                    task.setFragmentSize(operationMessage.operationCode);
                    task.setUploadUrl(operationMessage.operationTarget);
                    LwpStat.getInstance().addUploadFailure(task.getRemoteId(), task.getLength());
                    TraceLogger.infoFormatted("[upload_ng] %s new task id %s, frag size %s", task.getFileName(), operationMessage.operationName, task.getFragmentSize());
                } else if ("/r/FileUpload/frag".equals(path)) {
                    FileRefMessage fileRefMessage = UploadUtils.parseIdlModel(body, FileRefMessage.class);
                    if (fileRefMessage == null) {
                        TraceLogger.error("[upload_ng] " + path + " frag response empty");
                        sendingTasks.remove(task);
                        task.fail(FailureReason.EMPTY_RESPONSE);
                        drainPending();
                        return;
                    }

                    task.markFragmentDone(fragInfo.index);
                    int fragSize = fragInfo.data.length;
                    TraceLogger.infoFormatted("[upload_ng] request frag %s, size %s done", fragInfo.index, fragSize);
                    task.notifyProgress(fragInfo.index, fragSize);
                } else if ("/r/FileUpload/ci".equals(path)) {
                    FileResponseMessage responseMessage = UploadUtils.parseIdlModel(body, FileResponseMessage.class);
                    if (responseMessage == null) {
                        TraceLogger.error("[upload_ng] " + path + " commit response empty");
                        sendingTasks.remove(task);
                        task.fail(FailureReason.EMPTY_RESPONSE);
                        drainPending();
                        return;
                    }
                    sendingTasks.remove(task);
                    task.complete(UploadUtils.toUploadResultFromRecord(responseMessage));
                    LwpStat.getInstance().addUploadSuccess(task.getRemoteId(), task.getLength());
                    TraceLogger.infoFormatted("[upload_ng] %s, commit finished", task.getRemoteId());
                    drainPending();
                    return;
                }

                // After pre or frag success, this task fills the window; if it sent nothing, the
                // window is offered to another sending task on a different path, stopping at the
                // first that sends.
                int sentBytes = startFragUpload(task);
                if (task.getFragmentSize() > 0 && sentBytes <= 0) {
                    for (UploadTask morePending : sendingTasks) {
                        if (!morePending.getPath().equals(task.getPath()) && startFragUpload(morePending) > 0) {
                            return;
                        }
                    }
                }
            } else if ((408 == returnCode) || (600 == returnCode)) {
                if (task.isCanceled()) {
                    sendingTasks.remove(task);
                    task.fail(FailureReason.CANCELED);
                    TraceLogger.infoFormatted("[upload_ng] %s %s, upload is canceled", task.getRemoteId(), returnCode);
                    return;
                }

                // The counter lives on the task and nothing here resets it, so five resends in
                // total are allowed across all of the task's requests; the sixth timeout fails it
                // with RETRY_EXHAUSTED.
                if (task.fragmentCounter.get() < 5) {
                    task.fragmentCounter.incrementAndGet();
                    holdFragBytes();
                    sendOnConnection(request, this, task, fragInfo.index);
                    TraceLogger.infoFormatted("[upload_ng] %s %s, retry %s times", task.getRemoteId(), returnCode, task.fragmentCounter.get());
                } else {
                    sendingTasks.remove(task);
                    task.fail(FailureReason.RETRY_EXHAUSTED);
                    TraceLogger.infoFormatted("[upload_ng] %s %s, retry greater than 5 times, just failed", task.getRemoteId(), returnCode);
                    drainPending();
                }
            } else if (returnCode > 200) {
                if (!sendingTasks.contains(task)) {
                    TraceLogger.warnFormatted("[upload_ng] %s %s already failed", tid, path);
                    return;
                }

                ResultError resultError = UploadUtils.parseIdlModel(body, ResultError.class);
                if (resultError == null) {
                    TraceLogger.warnFormatted("[upload_ng] %s %s response code %s", tid, path, returnCode);
                    sendingTasks.remove(task);
                    task.fail(FailureReason.EMPTY_RESPONSE);
                    drainPending();
                    return;
                }

                TraceLogger.warnFormatted("[upload_ng] %s %s, response code %s, error %s %s", tid, path, returnCode, resultError.code, resultError.reason);
                // Error code "4004" also resets the task and clears running before failing it with
                // REJECTED; "5000" fails with SERVER_ERROR, and any other code with REJECTED.
                if ("4004".equals(resultError.code)) {
                    task.reset();
                    task.running.compareAndSet(true, false);
                    sendingTasks.remove(task);
                    task.fail(FailureReason.REJECTED);
                } else if ("5000".equals(resultError.code)) {
                    sendingTasks.remove(task);
                    task.fail(FailureReason.SERVER_ERROR);
                } else {
                    sendingTasks.remove(task);
                    task.fail(FailureReason.REJECTED);
                }
                drainPending();
            }
        }

        /**
         * Holds the task's own lock, so responses for one task are handled one at a time even when
         * they arrive on different connections.
         */
        @Override
        public void accept(Response2 response2) {
            task.lock.lock();
            try {
                handleResponse(response2);
            } finally {
                task.lock.unlock();
            }
        }

        /**
         * Releases the fragment's window bytes first, then ignores responses for tasks no longer
         * sending and hands compressed tasks to handleBizResponse. The release comes before the
         * sending check so responses for cancelled or failed tasks still free their share of the
         * window.
         */
        public void handleResponse(Response2 response2) {
            int returnCode = response2.getStatus().code;
            String path = request.payload;
            byte[] body = response2.getBody();
            int fragSize = 0;
            if (fragInfo.data != null) {
                fragSize = fragInfo.data.length;
            }
            if (fragSize > 0 && !task.paused) {
                lock.lock();
                try {
                    pendingBytes -= fragSize;
                } finally {
                    lock.unlock();
                }
            }

            if (!sendingTasks.contains(task)) {
                TraceLogger.infoFormatted("[upload] %s %s, upload file not in sending", task.getRemoteId(), task.getFileName());
                return;
            }
            if (task.isCompressed()) {
                handleBizResponse(response2);
                return;
            }

            // The up-resp header and body are parsed together into the upload target, and a uip
            // header, when present, becomes the new resume offset.
            if (200 == returnCode) {
                String oriFileId = task.getRemoteId();
                String jsonStr = response2.getHeader("up-resp");
                UploadTarget resp = UploadUtils.parseFileInfo(jsonStr, body);
                String upId = resp.getUid();

                String upPos = response2.getHeader("uip");
                if (upPos != null) {
                    task.setResumeOffset(Long.valueOf(upPos));
                }
                if ("/up/pre".equals(path)) {
                    task.headerSent.compareAndSet(false, true);
                }

                // A matching uid means the server kept this upload: a ci response completes the
                // task and releases its slot, and any other response marks the fragment done.
                if (oriFileId != null && oriFileId.equals(upId)) {
                    boolean commited = "/up/ci".equals(path);
                    if (commited) {
                        task.complete(UploadUtils.toUploadResult(resp));
                        sendingTasks.remove(task);
                        LwpStat.getInstance().addUploadSuccess(task.getRemoteId(), task.getLength());
                        TraceLogger.infoFormatted("[upload] %s, commit finished", task.getRemoteId());
                        drainPending();
                        return;
                    }

                    task.markFragmentDone(fragInfo.index);
                    TraceLogger.infoFormatted("[upload] request frag %s, size %d done", fragInfo.index, fragSize);
                    task.notifyProgress(fragInfo.index, fragSize);
                } else {
                    // A different uid means the server started a new upload: the task adopts the
                    // id and fragment size and is reset. A ci response clears running so commit
                    // can run again, and a restartCount above 3 fails the task with SERVER_ERROR.
                    task.setRemoteId(upId);
                    task.setFragmentSize(resp.getType());
                    task.reset();
                    LwpStat.getInstance().addUploadFailure(task.getRemoteId(), task.getLength());
                    TraceLogger.infoFormatted("[upload] %s %s, new task id %s, frag size %d", oriFileId, task.getFileName(), upId, task.getFragmentSize());

                    if ("/up/ci".equals(path)) {
                        task.running.compareAndSet(true, false);
                    }
                    if (task.restartCount > 3) {
                        task.fail(FailureReason.SERVER_ERROR);
                        sendingTasks.remove(task);
                        drainPending();
                        return;
                    }
                }

                // For a stream not yet completed, the pre response starts the file observer
                // instead of sending; fragments then follow on MODIFY events or from commitStream.
                if (task.paused && !task.completed && "/up/pre".equals(path)) {
                    TraceLogger.infoFormatted("[upload] %s, request stream %s commit %s", task.getRemoteId(), task.paused, task.completed);
                    watchFile(task);
                    return;
                }

                // A task with paused set sends one fragment per response. Other tasks fill the
                // window, and when this response freed bytes but nothing was sent, another task on
                // a different path may take them.
                if (task.paused) {
                    startFragUpload(task);
                } else {
                    int sentBytes = startFragUpload(task);
                    if (fragSize > 0 && sentBytes <= 0) {
                        for (UploadTask morePending : sendingTasks) {
                            if (!morePending.getPath().equals(task.getPath()) && startFragUpload(morePending) > 0) {
                                return;
                            }
                        }
                    }
                }
            } else {
                // The error body is decoded with the platform default charset and used only for
                // the log line.
                String reason = "";
                if (body != null) {
                    reason = new String(body);
                }
                TraceLogger.warnFormatted("[upload] %s, commit response code %s, %s, upIdx %s", task.getRemoteId(), returnCode, reason, task.lastUploadedFragment());

                if (!sendingTasks.contains(task)) {
                    TraceLogger.warn("[upload] %s %s already failed");
                    return;
                }

                // Same rule as the compressed path: 408 and 600 resend with the window charged
                // again, up to five times per task, after which the task fails and its observer is
                // stopped.
                if ((408 == returnCode) || (600 == returnCode)) {
                    if (task.isCanceled()) {
                        sendingTasks.remove(task);
                        task.fail(FailureReason.CANCELED);
                        TraceLogger.infoFormatted("[upload] %s %s, upload is canceled", task.getRemoteId(), returnCode);
                        return;
                    }

                    if (task.fragmentCounter.get() < 5) {
                        task.fragmentCounter.incrementAndGet();
                        TraceLogger.infoFormatted("[upload] %s %s, retry %s times", task.getRemoteId(), returnCode, task.fragmentCounter.get());
                        holdFragBytes();
                        sendOnConnection(request, this, task, fragInfo.index);
                    } else {
                        sendingTasks.remove(task);
                        task.fail(FailureReason.RETRY_EXHAUSTED);
                        TraceLogger.infoFormatted("[upload] %s %s, retry greater than 5 times, just failed", task.getRemoteId(), returnCode);
                        if (task.paused)
                            stopObserver(task);
                        drainPending();
                    }
                } else {
                    sendingTasks.remove(task);
                    TraceLogger.infoFormatted("[upload] %s %s %s, just failed", task.getRemoteId(), task.getFileName(), returnCode);
                    task.fail(FailureReason.REJECTED);
                    if (task.paused)
                        stopObserver(task);
                    drainPending();
                }
            }
        }
    }
}
