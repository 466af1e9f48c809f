/*
 * Drives one logical request channel that borrows a SlaverConnection from a SlaverPool for its
 * ConnectionType. A send goes through send, sendRequest and sendOrPend, which wrap the caller's
 * callback in a ReplyCallback and then either deliver to the held slaver or park this object in
 * the pool's pending set. SlaverPool.release later calls connect and sendSilent on a parked
 * object. Replies return through ReplyCallback, which may release the slaver before passing the
 * response on. The fields connected, slaver and currentRequest are guarded by this object's
 * monitor, and in asyncMode calls made on the main thread are submitted to executor.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.LwpStat;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.SlaverConnection;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.net.URI;

import unnamed.AttributeKeys;
import unnamed.HttpRequest2;
import unnamed.MessageResource;
import unnamed.ValueCallback3;

public class LWPConnection {

    /**
     * Codes returned by cancelForResult; CANCEL_NONE means the connection was not connected, so
     * nothing was done.
     */
    public static interface CancelResult {

        public static final int CANCEL_NONE = -1;
        public static final int CANCEL_REMOVED_PENDING = 1;
        public static final int CANCEL_NOT_LARGE = 2;
        public static final int CANCEL_CLOSING = 3;
    }

    /**
     * How many times send re-queues itself while waiting for the connection before it goes on
     * anyway (and fails the request locally if still not connected).
     */
    public static final int MAX_SEND_RETRIES = 2;

    /**
     * Each constant carries a type id, which SlaverPool uses as the key of its per-type slaver
     * list, and max, the number of slavers of that type that may be lent out at once; for example,
     * a fifth UP_SMALL acquire returns null while four are held.
     */
    public enum ConnectionType {
        DEFAULT(0, 2),
        UP_SMALL(1, 4),
        UP_LARGE(2, 3),
        DOWN_SMALL(3, 4),
        DOWN_LARGE(4, 3);

        int type;
        int max;

        private ConnectionType(int type, int max) {
            this.type = type;
            this.max = max;
        }
    }

    public ConnectionType type = ConnectionType.DEFAULT;
    public SlaverConnection slaver;
    public SlaverPool pool;

    /**
     * Copied into each ReplyCallback made by sendRequest, so changing it affects only later sends.
     */
    public boolean autoRelease = false;

    public HttpRequest2 currentRequest;

    /**
     * Set by doConnect even when no slaver was acquired and cleared by doRelease, so it means a
     * connect was attempted, not that a slaver is held; it is volatile, and the retrying send task
     * reads it without the monitor.
     */
    public volatile boolean connected = false;

    /**
     * Counts reposts of a waiting send task; it is shared by every send task of this object and
     * reset to zero when one goes on.
     */
    public int sendRetries = 0;
    /**
     * Must be non-null whenever asyncMode is true, since main-thread calls submit to it without a
     * check.
     */
    public IOExecutor executor;
    public boolean asyncMode;

    /**
     * A null type keeps the DEFAULT field value, and asyncMode starts false, so every call runs
     * inline while it stays false.
     */
    public LWPConnection(SlaverPool pool, ConnectionType type) {
        this.pool = pool;
        if (type != null) {
            this.type = type;
        }
        this.asyncMode = false;

    }

    /**
     * Runs cancelRequest inline, or on executor when asyncMode is on and the caller is on the main
     * thread.
     */
    public synchronized void cancel() {
        if (asyncMode && AndroidUtils.isMainThread()) {
            executor.submitTask(new IOExecutor.Task2("cancel") {
                @Override
                public void run() {
                    cancelRequest();
                }
            });
        } else {
            cancelRequest();
        }
    }

    /**
     * Makes the same decisions as cancelRequest but reports the branch taken. A large-type
     * transfer holding a slaver is closed with the cancel reason; when that close is submitted to
     * executor, CANCEL_CLOSING is returned before it runs. A small type holding a slaver is left
     * alone and gives CANCEL_NOT_LARGE.
     */
    public int cancelForResult() {
        synchronized (this) {
            HttpRequest2 cur = currentRequest;
            TraceLogger.infoFormatted("[LWPConn] cancel for result req %s", cur == null ? null : cur.getMessageIdString());
            if (connected) {
                if (slaver != null) {
                    if (type == ConnectionType.DOWN_LARGE || type == ConnectionType.UP_LARGE) {
                        if (asyncMode && AndroidUtils.isMainThread()) {
                            executor.submitTask(new IOExecutor.Task2("cancel-close") {
                                @Override
                                public void run() {
                                    // Re-reads the field inside the task, since doRelease may have
                                    // set it to null before the task runs.
                                    SlaverConnection slaver = LWPConnection.this.slaver;
                                    if (slaver != null) {
                                        slaver.onClosed(LwsConnection.CANCEL_REASON);
                                    }
                                }
                            });
                        } else {
                            slaver.onClosed(LwsConnection.CANCEL_REASON);
                        }
                        return CancelResult.CANCEL_CLOSING;
                    }
                    return CancelResult.CANCEL_NOT_LARGE;
                }
                // Connected without a slaver means the request was parked, so it is only removed
                // from the pending set.
                SlaverPool.removePending(this);
                return CancelResult.CANCEL_REMOVED_PENDING;
            }
        }
        return CancelResult.CANCEL_NONE;
    }

    /**
     * @see LWPConnection#cancel()
     */
    public final synchronized void cancelRequest() {
        HttpRequest2 cur = currentRequest;
        TraceLogger.infoFormatted("[LWPConn] cancel req %s", cur == null ? null : cur.getMessageIdString());
        if (!connected) return;
        // Only large-type transfers are closed; for other types holding a slaver the request is
        // left to finish.
        if (slaver != null) {
            if (type == ConnectionType.DOWN_LARGE || type == ConnectionType.UP_LARGE) {
                slaver.onClosed(LwsConnection.CANCEL_REASON);
            }
        } else {
            SlaverPool.removePending(this);
        }
    }

    /**
     * Reply locally with a network failure when not connected
     */
    public final synchronized void checkConnFail() {
        // Fails currentRequest locally with NETWORK_BROKEN when no connect was attempted, replying
        // through a new ReplyCallback around the request's handler; because connected is false
        // here, any auto release this triggers returns early in doRelease.
        if (!connected && currentRequest != null) {
            TraceLogger.warnFormatted("[LWPConn] check conn fail & local reply, connected=%s", connected);
            // feed failure
            Response2 r = Response2.failed(currentRequest, Constants.Status.NETWORK_BROKEN).response;
            // reply failure
            ValueCallback3<Response2> callback = currentRequest.handler;
            if (callback != null) {
                new ReplyCallback(currentRequest, callback, autoRelease).accept(r);
            }
        }
    }

    /**
     * Connection type
     */
    public ConnectionType getType() {
        return type;
    }

    /**
     * Release conn
     */
    public synchronized void release() {
        if (asyncMode && AndroidUtils.isMainThread()) {
            executor.submitTask(new IOExecutor.Task2("release") {
                @Override
                public void run() {
                    doRelease();
                }
            });
        } else {
            doRelease();
        }
    }

    /**
     * Does nothing unless connected. It hands the slaver back to the pool, which may at once serve
     * a pending connection of the same type, then clears the per-request state and quits executor;
     * pool.release ignores a null slaver, so a connection that never got one is just reset.
     */
    public final synchronized void doRelease() {
        if (!connected) return;
        connected = false;
        if (pool != null) {
            pool.release(slaver);
        }
        // reset
        this.slaver = null;
        this.currentRequest = null;
        this.asyncMode = false;
        if (executor != null){
            executor.quit2();
        }
    }
    /**
     * Needs connected to be set beforehand: on a fresh object checkConnFail replies NETWORK_BROKEN
     * and nothing is sent. Requests without SLAVER_REQUIRED fail with UNKNOWN through an
     * auto-releasing callback. Otherwise the request goes to the held slaver, or connect is tried,
     * and if slaver is still null (type limit reached, no pool, or connect submitted to executor)
     * this object joins the pending set.
     */
    public final synchronized void sendOrPend(HttpRequest2 req) {
        // feed failure if present; a request failed locally is not sent as well
        checkConnFail();
        if (!connected) return;
        // no slaver required
        if (!req.getBoolAttr(AttributeKeys.SLAVER_REQUIRED)) {
            TraceLogger.infoFormatted("[LWPConn] not slaver req %s & discard", req.getMessageIdString());
            Response2 r = Response2.failed(req, Constants.Status.UNKNOWN).response;
            // reply failure response
            new ReplyCallback(req, req.handler, true).accept(r);
            return;
        }
        // send or pend if required
        if (slaver != null) {
            deliver(req);
        } else {
            // trigger connect
            connect();
            if (slaver == null) {
                TraceLogger.infoFormatted("[LWPConn] no idle slaver, add pending %s", req.getMessageIdString());
                // pend & wait
                SlaverPool.addPending(this);
            } else {
                deliver(req);
            }
        }
    }

    /**
     * Skips a null request or a missing slaver. For file-download payloads with the stat switch
     * on, a failure is recorded before sending and ReplyCallback adds a success entry on OK; the
     * message id is created first so both use the same id. Binding the slaver lets ReplyCallback
     * read its active URI for the domain header.
     */
    public final void deliver(final HttpRequest2 req) {
        if (req != null && slaver != null) {
            if (LWPSwitch.isLwpState() && "/r/FileDown/get".equals(req.payload)) {
                if (req.getMessageId() == null) {
                    req.setMessageId(MessageResource.create());
                }
                LwpStat.getInstance().addDownloadFailure(req.getMessageIdString());
            }
            ValueCallback3<Response2> callback = req.handler;
            if (callback instanceof ReplyCallback) {
                // hand the slaver to the callback for monitoring
                ((ReplyCallback) callback).bindSlaver(slaver);
            }
            slaver.sendMessage(req);
        }
    }

    /**
     * Send request
     */

    synchronized public void send(final HttpRequest2 req, final ValueCallback3<Response2> callback) {
        // ensure in async thread
        if (asyncMode && (AndroidUtils.isMainThread() || !connected)) {
            // On the main thread, or while not connected in async mode, the send is queued on
            // executor instead of running inline.
            executor.submitTask(new IOExecutor.Task2("send") {
                @Override
                public void run() {
                    // Reposts the same task up to MAX_SEND_RETRIES times while not connected, then
                    // goes on regardless (failed locally if still not connected). sendRetries is
                    // reset for the next send.
                    if (!connected && sendRetries < MAX_SEND_RETRIES) {
                        // delay to check connection
                        sendRetries++;
                        // Example: with MAX_SEND_RETRIES at 2, a task that keeps seeing connected
                        // as false runs three times and calls sendRequest on the third run, where
                        // checkConnFail fails it locally.
                        executor.submitTask(this);
                    } else {
                        sendRetries = 0;
                        sendRequest(req, callback);
                    }
                }
            });
        } else {
            sendRequest(req, callback);
        }
    }

    /**
     * Marks UP_SMALL, UP_LARGE and DOWN_SMALL requests as TRACKED; DEFAULT and DOWN_LARGE are not
     * marked. An explicit callback takes precedence over the request's existing handler, and
     * either one is wrapped with the current autoRelease value. The request becomes
     * currentRequest, which checkConnFail and sendSilent rely on.
     */
    public final synchronized void sendRequest(HttpRequest2 req, ValueCallback3<Response2> callback) {
        if (type == ConnectionType.UP_SMALL || type == ConnectionType.UP_LARGE || type == ConnectionType.DOWN_SMALL) {
            req.attribute(AttributeKeys.TRACKED).set(Boolean.TRUE);
        }
        // fresh callback
        if (callback != null) {
            req.handler = new ReplyCallback(req, callback, autoRelease);
        } else if (req.handler != null) {
            req.handler = new ReplyCallback(req, req.handler, autoRelease);
        }
        currentRequest = req;
        // check or acquire
        sendOrPend(req);
    }

    /**
     * Resends currentRequest without wrapping its callback again; SlaverPool.release calls this
     * right after connect on a connection taken from the pending set, and if no slaver is obtained
     * the connection is parked again.
     */
    public synchronized void sendSilent() {
        if (connected && currentRequest != null) {
            if (slaver != null) {
                deliver(currentRequest);
            } else {
                // trigger connect
                connect();
                if (slaver == null) {
                    TraceLogger.infoFormatted("[LWPConn] no idle slaver, add pending %s", currentRequest.getMessageIdString());
                    // pend & wait
                    SlaverPool.addPending(this);
                } else {
                    TraceLogger.infoFormatted("[LWPConn] idle slaver, send silent %s", currentRequest.getMessageIdString());
                    deliver(currentRequest);
                }
            }
        }
    }

    public synchronized boolean hasSlaver() {
        return slaver != null;
    }

    /**
     * Acquire slaver
     */
    synchronized public void connect() {
        // Runs doConnect inline, or on executor for main-thread calls in async mode, in which case
        // slaver is still null when this returns.
        if (asyncMode && AndroidUtils.isMainThread()) {
            executor.submitTask(new IOExecutor.Task2("connect") {
                @Override
                public void run() {
                    doConnect();
                }
            });
        } else {
            doConnect();
        }
    }

    /**
     * Acquires a slaver only if none is held, falling back to the shared ConnectionManager pool
     * and keeping that pool in the field. connected becomes true even when acquisition fails, so
     * later sends take the pending path rather than failing locally.
     */
    public final synchronized void doConnect() {
        // acquire
        if (slaver == null) {
            if (pool != null) {
                slaver = pool.acquire(type);
            } else {
                pool = ConnectionManager.instance.getPool();
                if (pool == null) {
                    TraceLogger.error("[LWPConn] conn pool not inited");
                } else {
                    slaver = pool.acquire(type);
                }
            }
        }
        // start slaver
        if (slaver == null){
            TraceLogger.warn("[LWPConn] conn not acquired");
        } else {
            slaver.connectMaster();
        }
        // mark connected
        connected = true;
    }

    /**
     * Set auto release.
     */
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    /**
     * Inner class, so it can release the LWPConnection that created it.
     */
    public class ReplyCallback implements ValueCallback3<Response2> {
        public HttpRequest2 request;
        public ValueCallback3<Response2> delegate;
        public boolean autoRelease;
        public SlaverConnection slaver;

        public ReplyCallback(ValueCallback3<Response2> delegate, boolean autoRelease) {
            this.delegate = delegate;
            this.autoRelease = autoRelease;
        }

        public ReplyCallback(HttpRequest2 request, ValueCallback3<Response2> delegate, boolean autoRelease) {
            this(delegate, autoRelease);
            this.request = request;
        }

        @Override
        public void accept(Response2 r) {
            Constants.Status status = r.getStatus();
            // auto release if complete
            if (autoRelease && status != Constants.Status.PARTIAL) {
                TraceLogger.infoFormatted("[LWPConn] reply on, auto release conn %s", slaver == null ? null : slaver.getConnectionName());
                LWPConnection.this.release();
            }

            if (request != null && LWPSwitch.isLwpState() && "/r/FileDown/get".equals(request.payload) && status == Constants.Status.OK) {
                LwpStat.getInstance().addDownloadStat(request.getMessageIdString(), 1);
            }

            if (delegate != null) {
                // stat domain
                if (slaver != null) {
                    URI url = slaver.getActiveUri();
                    if (url != null) {
                        r.withHeader("domain", url.getHost());
                    }
                }
                delegate.accept(r);
            }
        }

        /**
         * Bind slaver
         */
        public void bindSlaver(SlaverConnection slaver) {
            this.slaver = slaver;
        }
    }
}
