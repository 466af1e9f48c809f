/*
 * Specialises MasterExtConnection for port 40996, adding a reconnect throttle and a mode that
 * bypasses the superclass's retry handling. connect records each attempt and, while the retreat
 * tracker reports retreating, refuses any non-first attempt made within 60 seconds of the last
 * one. When allowsRetry() is false, responses skip the superclass: they are tagged as P1 with
 * priority 5 and go straight to the event listener. In that mode polls take from the pending queue
 * only on a connected, authenticated link, and unanswered requests are not retried.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.LwpConnection;
import com.selrovel.protocol.android.lwp.MasterExtConnection;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

public class MasterQuicConnection extends MasterExtConnection implements BackupConnectionHost {
    /**
     * Stays zero until the first attempt, and connect treats zero as meaning there was no previous
     * attempt.
     */
    public long lastConnectAttemptMillis; // 上次发起长连接的时间
    public LwpConnection.LwpEventListener eventListener;

    public MasterQuicConnection(Extension extension, ScheduleEngine scheduleEngine, IOExecutor ioExecutor, Context context, PendingIntent intent, IOExecutor executor, PendingIntent pollIntent) {
        super(extension, scheduleEngine, ioExecutor, context, intent, executor, pollIntent);
        lastConnectAttemptMillis = 0;
    }

    @Override
    public void setEventListener(LwpConnection.LwpEventListener lwpEventListener) {
        eventListener = lwpEventListener;
    }

    @Override
    public int getMasterPort() {
        return 40996;
    }

    public synchronized void connect(boolean isFirstConnect) {
        // isFirstConnect 是 false 时需要判断是否超过一分钟
        if (!isFirstConnect && retreatTracker != null && retreatTracker.isRetreated() && lastConnectAttemptMillis > 0) {
            long elapsedTimeMs = SystemClock.elapsedRealtime() - lastConnectAttemptMillis;
            if (elapsedTimeMs < 60000L) { // 一分钟限制
                TraceLogger.infoFormattedWithPrefix(getLogger(), "Conn build cancel with %d in conn-retreating", elapsedTimeMs);
                return; // 退出连接
            }
        }
        // The time is stamped before connectMaster runs, so a failed attempt still starts the next
        // 60-second window; elapsedRealtime is unaffected by wall-clock changes.
        lastConnectAttemptMillis = SystemClock.elapsedRealtime(); // 记录本次尝试连接的时间
        super.connectMaster();
    }

    public final ProtocolMessage pollPendingMessage(LwpConnection extConn) {
        if (extConn.status() != Connection.Status.CONNECTED) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master-quic] poll not connected >> %s", extConn.toString());
            return null;
        }
        // Only auth states 2 and 3 let a message be taken from the queue.
        if (extConn.currentAuthState() != 2 && extConn.currentAuthState() != 3) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master-quic] poll not auth >> %s", extConn.toString());
            return null;
        }
        ProtocolMessage msg = pending.poll();
        if (msg == null) {
            return null;
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master-quic] poll message >> %s, send %s", extConn.getName(), msg.getPayload());
        return msg;
    }

    @Override
    public synchronized void sendMessage(ProtocolMessage msg) {
        // Passes false for the timeout flag, which sendMessageInternal does not read.
        sendMessageInternal(msg, false);
    }

    @Override
    public IpcService.LogTag getLogger() {
        IpcService.LogTag logTag = this.logTag;
        if (logTag == null) {
            logTag = new IpcService.LogTag("[40996-quic] ");
            this.logTag = logTag;
        }
        return logTag;
    }

    @Override
    public void deliverResponse(HttpRequest2 request, Response2 response) {
        if (this.allowsRetry()) {
            super.deliverResponse(request, response);
        } else {
            // With retries off, the response is only logged under its message id and is not
            // delivered.
            TraceLogger.infoFormattedWithPrefix(this.getLogger(), "[master-quic] local resp timeout %s", request.getMessageIdString());
        }
    }

    @Override
    public void handleResponse(LwpConnection connection, HttpRequest2 request, Response2 response) {
        if (this.allowsRetry()) {
            super.handleResponse(connection, request, response);
        } else {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(), "[master-quic] recv resp %s", request.getMessageIdString());
            // Marks the response before it reaches the listener, and with no listener set the
            // response is dropped after logging.
            response.attr(BackupConnectionHost.IS_P1_MESSAGE).set(true);
            response.attr(BackupConnectionHost.P1_PRIORITY).set(5);
            LwpConnection.LwpEventListener listener = this.eventListener;
            if (listener != null) {
                listener.onMessage(connection, response);
            }
        }
    }

    @Override
    public ProtocolMessage pollMessage(LwpConnection extConn, long sequence) {
        if (this.allowsRetry()) {
            return super.pollMessage(extConn, sequence);
        } else {
            ProtocolMessage pollMessage;
            try {
                pollMessage = this.pollPendingMessage(extConn);
            } catch (Exception exception) {
                // Any exception from the poll is logged and turned into a null result instead of
                // reaching the caller.
                TraceLogger.errorWithPrefixAndThrowable(this.getLogger(), "[master-quic] poll message error", exception);
                pollMessage = null;
            }
            // When the transaction-id switch is on, a polled HttpRequest2 has its trans id
            // resource released before it is handed out.
            if (pollMessage instanceof HttpRequest2 && LWPSwitch.isTranIdOpt()) {
                MessageResource messageResource = pollMessage.getTransId();
                if (messageResource != null) {
                    messageResource.release();
                }
            }
            return pollMessage;
        }
    }

    @Override
    public synchronized void retryUnanswered(LwpConnection connection) {
        if (this.allowsRetry()) {
            super.retryUnanswered(connection);
        }
    }

    @Override
    public void sendMessageInternal(ProtocolMessage msg, boolean isTimeoutCheck) {
        if (msg == null) {
            return;
        }
        // Calls the superclass sendMessage directly, which avoids re-entering this class's
        // sendMessage override; a null message is ignored without logging.
        super.sendMessage(msg);
    }
}
