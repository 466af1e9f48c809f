/*
 * Sends each request over backup channels and re-sends it on a timer until it finishes or its
 * retries run out. sendMessageInternal records the request in pendingRequests and then uses Gaea
 * or the QUIC-or-LWP choice. The QUIC and LWP paths open several connection copies, and their
 * number comes from the per-server SvrConfig and the request's retry count. Each copy is
 * registered in listenersByKey under the message key, and a TimeoutTask re-sends while the request
 * is still pending. onRequestFinished undoes all of this: it drops the pending entry, cancels the
 * timeout task, forgets the retry count and stops every copy, with the three maps guarded by lock.
 */
package unnamed;

import android.net.Network;
import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.LwpConnection;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.android.lwp.quic.QuicHandler;
import com.selrovel.protocol.config.SvrConfig;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackupProxy implements BackupConnectionHost {
    /**
     * Their values recur below as literals: 8 caps copy counts, 1 is the lowest tracked retry
     * count, 2 is the default retry limit, 4 is the default LWP copy count, 3 caps the retry limit
     * and 4000 is the default delay in ms.
     */
    public static final int MAX_SENDS = 8;
    public static final int MIN_RETRY_TIMES = 1;
    public static final int DEFAULT_SEND_TIMES = 2;
    public static final long DEFAULT_TIMEOUT_MS = 4000L;
    public static final int MAX_CONCURRENT_SENDS = 4;
    public static final int MAX_RETRY_TIMES = 3;
    public Extension extension;
    public ScheduleEngine scheduleEngine;
    /**
     * Runs the timeout tasks, and onRequestFinished removes a request's task from here to cancel
     * it.
     */
    public IOExecutor ioExecutor;
    public IOExecutor ioExecutorBackup;
    /**
     * Handed to every MasterBackupConnection copy, while ioExecutorBackup goes to those copies and
     * to each QuicBackupTransport.
     */
    public IOExecutor backupIoExecutor;
    /**
     * Runs sendCopies and closeListenersFor, so opening and stopping copies happen off the
     * caller's thread.
     */
    public IOExecutor backupManagerExecutor;
    public LwpConnection.LwpEventListener eventListener;
    /**
     * Told which channel a request used: 1 for LWP, 3 for QUIC, 5 for a listed transmission server
     * and 6 for Gaea.
     */
    public BackupRequestManager statusListener;
    /**
     * An entry marks the request as unfinished, and TimeoutTask stops re-sending once it is gone;
     * a repeat send with the same key replaces the stored request.
     */
    public Map<String, ProtocolMessage> pendingRequests;
    /**
     * One Gaea connection, created on the first Gaea send and reused after that.
     */
    public GaeaLwpConnection quicSender;
    /**
     * The environment type seen at the last timeout, compared with CELLULAR at the next one.
     */
    public com.selrovel.protocol.network.Network.EnvType envType;
    public Object lock = new Object();
    /**
     * Every copy opened for a message key, so that all of them can be stopped together; the map is
     * created lazily.
     */
    public Map<String, List<BackupConnectionHost>> listenersByKey;
    /**
     * When false, no retry counts are kept (getRetryCount gives -1), the default copy counts apply
     * and a fixed timeout task is used.
     */
    public boolean retryEnabled = true;
    /**
     * Holds 1 before the first send and grows by 1 after each send; it is set back to null once
     * empty.
     */
    public Map<String, Integer> retryCounts;
    public IpcService.LogTag logger;
    /**
     * Read once in the constructor, as is useGaea, so later switch changes do not reach this
     * instance.
     */
    public Map<String, SvrConfig> svrConfigs;
    public boolean useGaea;
    /**
     * Written by setNetwork and read on the timeout thread, hence volatile.
     */
    public volatile Network network;

    public BackupProxy(Extension extension, ScheduleEngine scheduleEngine, IOExecutor ioExecutor, IOExecutor ioExecutorBackup) {
        this.ioExecutor = ioExecutor;
        this.ioExecutorBackup = ioExecutorBackup;
        this.extension = extension;
        this.scheduleEngine = scheduleEngine;
        this.backupIoExecutor = new HandlerExecutor("backup-io-proxy");
        this.backupManagerExecutor = new HandlerExecutor("backup-manager-proxy");
        this.svrConfigs = LWPSwitch.getBackupSvrConfigs();
        this.useGaea = LWPSwitch.isGaeaGrayEnabled();
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    // Opens the given number of backup connections, spread over the master URIs, and sends the request on each.
    public final void sendCopies(final ProtocolMessage request, final int concurrentCount) {
        // A negative count, such as -1 from getConcurrentSendCount for an empty key, sends
        // nothing.
        if (request != null && concurrentCount >= 0) {
            // Without an engine the copies are still created and sent to, but connectBackup is
            // skipped.
            List<URI> uri = this.scheduleEngine != null ? this.scheduleEngine.getUris(ConnectType.MASTER) : null;
            String messageId = request.getMessageId().getKey();
            int i = 0;

            while(i < concurrentCount) {
                MasterBackupConnection backupConnection = new MasterBackupConnection(this.backupIoExecutor, this.scheduleEngine, 
                        this.extension, this.ioExecutorBackup);
                backupConnection.eventListener = this.eventListener;
                // Registered before connecting, so closeListenersFor for this key can stop the
                // copy.
                this.addListener(messageId, backupConnection);
                // URIs are dealt round-robin: with 3 URIs and 4 copies the indexes are 0, 1, 2, 0.
                URI tmp = uri != null ? uri.get(i % uri.size()) : null;
                if (tmp != null) {
                    backupConnection.connectBackup(tmp);
                }

                backupConnection.sendMessage(request);
                ++i;
            }
        }
    }

    public final void sendLwp(ProtocolMessage request) {
        if (request != null) {
            if (this.statusListener != null) {
                this.statusListener.setChannel(request.getMessageIdString(), 1);
            }

            // The count is read now on the caller's thread, so it reflects the current retry
            // count, which is 1 on a first send from sendMessageInternal.
            int concurrency = 4;
            if (this.retryEnabled && request instanceof HttpRequest2) {
                String messageId = request.getMessageId().getKey();
                concurrency = this.getConcurrentSendCount(((HttpRequest2)request).payload, messageId);
                TraceLogger.infoFormattedWithPrefix(this.getLogger(), "lwp send times %d  %s", new Object[]{concurrency, messageId});
            }

            final int finalConcurrency = concurrency;
            // Copies are opened on backupManagerExecutor, and finalConcurrency fixes the count for
            // the task.
            this.backupManagerExecutor.submitTask(new IOExecutor.Task2("backup-send") {
                @Override
                public void run() {
                    BackupProxy.this.sendCopies(request, finalConcurrency);
                }
            });
        }

    }

    public final void sendQuic(ProtocolMessage request) {
        if (request != null) {
            if (this.statusListener != null) {
                this.statusListener.setChannel(request.getMessageIdString(), 3);
            }

            String messageId = request.getMessageId().getKey();
            // One transport by default; a count of -1 runs the loop zero times, and each transport
            // is registered so that onRequestFinished can stop it.
            int sendTimes = 1;
            if (this.retryEnabled && request instanceof HttpRequest2) {
                sendTimes = this.getConcurrentQuicCount(((HttpRequest2)request).payload, messageId);
                TraceLogger.infoFormattedWithPrefix(this.getLogger(), "quic send times %d %s", new Object[]{sendTimes, messageId});
            }

            for(int i = 0; i < sendTimes; ++i) {
                QuicBackupTransport transport = new QuicBackupTransport(this.extension, this.ioExecutorBackup);
                transport.eventListener = this.eventListener;
                this.addListener(messageId, transport);
                transport.sendMessageInternal(request, true);
            }
        }

    }

    /**
     * Returns true only for an HttpRequest2 whose payload is a listed QUIC RPC server, and only
     * while the shared Transmission exists with QUIC enabled; in that case it registers
     * eventListener for this request. Channel 5 is reported as soon as the server is listed, even
     * when the method then returns false.
     */
    public final boolean sendViaTransmission(ProtocolMessage request) {
        if (request instanceof HttpRequest2) {
            String svrKey = ((HttpRequest2)request).payload;
            if (LWPSwitch.isQuicRpcServerListed(svrKey)) {
                if (this.statusListener != null) {
                    this.statusListener.setChannel(request.getMessageIdString(), 5);
                }

                Transmission transmission = LwpManager.getInstance().getTransmission();
                if (transmission != null && transmission.isQuicEnabled()) {
                    transmission.registerEventListener(request, this.eventListener);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses QUIC when QuicHandler reports it available and LWP copies otherwise.
     */
    public final void sendBySelectedProtocol(ProtocolMessage request) {
        if (QuicHandler.isAvailable()) {
            this.sendQuic(request);
        } else {
            this.sendLwp(request);
        }

    }

    @Override
    public void setEventListener(LwpConnection.LwpEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Undoes everything that sendMessageInternal set up for the message key; a null request or id
     * does nothing.
     */
    public void onRequestFinished(ProtocolMessage request) {
        if (request != null) {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(), "[proxy] req %s finish", request.getMessageIdString());
            MessageResource id = request.getMessageId();
            if (id != null) {
                ProtocolMessage originReq = null;
                synchronized(this.lock) {
                    if (this.pendingRequests != null) {
                        originReq = this.pendingRequests.remove(id.getKey());
                    }
                }

                if (originReq != null) {
                    // The TimeoutTask constructor stored this task on the original request, and
                    // removing it from ioExecutor stops further timed re-sends.
                    IOExecutor.Task2 originReqTimeoutTask = (IOExecutor.Task2)originReq.attr(BackupConnectionHost.TIMEOUT_TASK_KEY).get();
                    if (originReqTimeoutTask != null) {
                        this.ioExecutor.remove(originReqTimeoutTask);
                    }
                }

                // Dropping the count means a later send of the same key starts from 1 again, and
                // the copies are stopped on backupManagerExecutor.
                this.unmarkRetryable(id.getKey());
                this.scheduleClose(id.getKey());
            }
        }
    }

    public void setStatusListener(BackupRequestManager listener) {
        this.statusListener = listener;
    }

    /**
     * Resets the count to 1 on every sendMessageInternal call, so attempt numbering restarts.
     */
    public final void markRetryable(String messageKey) {
        // When retries are off or the key is empty nothing is stored, so getRetryCount keeps
        // returning -1.
        if (this.retryEnabled && !TextUtils.isEmpty(messageKey)) {
            synchronized(this.lock) {
                Map<String, Integer> retryStates = this.retryCounts;
                if (retryStates == null) {
                    retryStates = new HashMap();
                    this.retryCounts = (Map)retryStates;
                }

                ((Map)retryStates).put(messageKey, 1);
            }
        }

    }

    public final void unmarkRetryable(String messageKey) {
        if (this.retryEnabled && !TextUtils.isEmpty(messageKey)) {
            synchronized(this.lock) {
                if (this.retryCounts != null) {
                    this.retryCounts.remove(messageKey);
                    // The map goes back to null when empty, and every reader checks for null while
                    // markRetryable recreates it.
                    if (this.retryCounts.isEmpty()) {
                        this.retryCounts = null;
                    }
                }

            }
        }
    }

    public void setEnvType(com.selrovel.protocol.network.Network.EnvType envType) {
        this.envType = envType;
    }

    /**
     * Errors reported to the proxy itself are ignored.
     */
    @Override
    public void onError(IOException error) {
    }

    /**
     * Always takes the QUIC-or-LWP path unless useGaea is set.
     */
    @Override
    public void sendMessage(ProtocolMessage request) {
        this.sendMessageInternal(request, true);
    }

    @Override
    public IpcService.LogTag getLogger() {
        if (this.logger == null) {
            this.logger = new IpcService.LogTag("[40982-PROXY] ");
        }

        return this.logger;
    }

    public final void addListener(String messageKey, BackupConnectionHost listener) {
        List listeners;
        synchronized(this.lock) {
            if (this.listenersByKey == null) {
                this.listenersByKey = new ConcurrentHashMap();
            }

            listeners = this.listenersByKey.get(messageKey);
            if (listeners == null) {
                listeners = new ArrayList();
                this.listenersByKey.put(messageKey, listeners);
            }
        }

        listeners.add(listener);
    }

    /**
     * The list is taken out under the lock and its copies are told to stop outside it. Each copy
     * gets onError(Connection.STOP_ERROR).
     */
    public final void closeListenersFor(String messageKey) {
        List listeners;
        synchronized(this.lock) {
            if (this.listenersByKey != null) {
                listeners = this.listenersByKey.remove(messageKey);
            } else {
                listeners = null;
            }
        }

        if (listeners != null && !listeners.isEmpty()) {
            for(Object obj : listeners) {
                BackupConnectionHost listener = (BackupConnectionHost) obj;
                if (listener != null) {
                    listener.onError(Connection.STOP_ERROR);
                }
            }

            listeners.clear();
        }
    }

    /**
     * Defers closeListenersFor to backupManagerExecutor, the same executor that runs sendCopies.
     */
    public final void scheduleClose(final String messageKey) {
        this.backupManagerExecutor.submitTask(new IOExecutor.Task2("bakcup-close") {
            @Override
            public void run() {
                BackupProxy.this.closeListenersFor(messageKey);
            }
        });
    }

    /**
     * Returns -1 for an empty key. Otherwise it returns the LWP concurrency of the strategy at
     * index retryCount-1, capped at 8, or 4 when there is no config, no tracked count, no strategy
     * or a non-positive value. For example, a count of 1 and a strategy value of 10 give min(10,
     * 8) = 8.
     */
    public final int getConcurrentSendCount(String svrKey, String messageKey) {
        if (!TextUtils.isEmpty(svrKey) && !TextUtils.isEmpty(messageKey)) {
            SvrConfig config = null;
            if (this.svrConfigs != null) {
                config = SvrConfig.Tools.findConfig(this.svrConfigs, svrKey);
            }

            if (config != null) {
                int retryTimes = this.getRetryCount(messageKey);
                if (retryTimes >= 1) {
                    SvrConfig.SendConcurrentStrategy strategy = SvrConfig.Tools.getSendConcurrentStrategy(config, retryTimes - 1);
                    if (strategy != null) {
                        int concurrentSendCount = strategy.getLwpConcurrency();
                        if (concurrentSendCount > 0) {
                            return Math.min(concurrentSendCount, 8);
                        }
                    }
                }
            }

            return 4;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same lookup as getConcurrentSendCount, but reads the QUIC concurrency and defaults
     * to 1.
     */
    public final int getConcurrentQuicCount(String svrKey, String messageKey) {
        if (!TextUtils.isEmpty(svrKey) && !TextUtils.isEmpty(messageKey)) {
            SvrConfig config = null;
            if (this.svrConfigs != null) {
                config = SvrConfig.Tools.findConfig(this.svrConfigs, svrKey);
            }

            if (config != null) {
                int retryTimes = this.getRetryCount(messageKey);
                if (retryTimes >= 1) {
                    SvrConfig.SendConcurrentStrategy strategy = SvrConfig.Tools.getSendConcurrentStrategy(config, retryTimes - 1);
                    if (strategy != null) {
                        int concurrentSendCount = strategy.getQuicConcurrency();
                        if (concurrentSendCount > 0) {
                            return Math.min(concurrentSendCount, 8);
                        }
                    }
                }
            }

            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Takes the config's retry times when positive and 2 otherwise, then caps the result at 3: a
     * config value of 5 gives 3, and 0 gives 2.
     */
    public final int getMaxRetries(SvrConfig config) {
        int retries = 2;
        if (config != null) {
            int configRetries = SvrConfig.Tools.getRetryTimes(config);
            if (configRetries > 0) {
                retries = configRetries;
            }
        }

        return Math.min(retries, 3);
    }

    /**
     * Returns the wait before the next re-send, or -1 to stop. It is called after
     * incrementRetryCount, so the count is one more than the number of sends so far.
     */
    public final long getRetryDelay(String svrKey, String messageKey) {
        if (!TextUtils.isEmpty(svrKey) && !TextUtils.isEmpty(messageKey)) {
            SvrConfig config = null;
            if (this.svrConfigs != null) {
                config = SvrConfig.Tools.findConfig(this.svrConfigs, svrKey);
            }

            if (config != null) {
                int retryTimes = this.getRetryCount(messageKey);
                int maxRetries = this.getMaxRetries(config);
                // With a limit of 2, the count after the first send is 2 and a retry is scheduled;
                // after that retry the count is 3 > 2, and -1 ends the retries.
                if (retryTimes > maxRetries) {
                    TraceLogger.infoFormattedWithPrefix(this.getLogger(), "retry reach max times %d > %d", retryTimes, maxRetries);
                    return -1L;
                }

                if (retryTimes >= 1) {
                    // The interval index is count-1, so the first retry reads index 1 of the
                    // config delays.
                    long delay = this.getRetryInterval(config, retryTimes - 1);
                    if (delay > 0L) {
                        return delay;
                    }
                }
            }

            // This branch is reached without a config, or when the config delay is not positive;
            // it always uses the default limit of 2 and 4000 ms, whatever limit the config sets.
            int retryTimes = this.getRetryCount(messageKey);
            int maxRetries = this.getMaxRetries((SvrConfig)null);
            if (retryTimes >= 1 && retryTimes <= maxRetries) {
                return 4000L;
            } else {
                return -1L;
            }
        } else {
            return -1L;
        }
    }

    /**
     * Returns -1 when retries are off, the key is empty or the key is not tracked.
     */
    public final int getRetryCount(String messageKey) {
        if (this.retryEnabled && !TextUtils.isEmpty(messageKey)) {
            synchronized(this.lock) {
                if (this.retryCounts != null) {
                    Integer retryTimes = this.retryCounts.get(messageKey);
                    if (retryTimes != null) {
                        return retryTimes;
                    }
                }
            }
        }

        return -1;
    }

    @Override
    public void sendMessageInternal(ProtocolMessage request, boolean isQuicEnabled) {
        if (request != null) {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(), "[proxy] req %s send by %s", request.getMessageIdString(), this.useGaea ? "gaea" : (isQuicEnabled ? "quic" : "lwp"));
            MessageResource id = request.getMessageId();
            if (id != null) {
                String messageKey = id.getKey();
                // Storing the request first makes it pending, which TimeoutTask checks and
                // onRequestFinished clears.
                synchronized(this.lock) {
                    if (this.pendingRequests == null) {
                        this.pendingRequests = new HashMap();
                    }

                    ((Map)this.pendingRequests).put(messageKey, request);
                }

                // The Gaea path leaves the retry counts alone and schedules no timeout task.
                if (this.useGaea) {
                    this.sendViaGaea(request);
                } else {
                    // The count becomes 1 before sending, so the copy-count lookup uses strategy
                    // index 0, and becomes 2 afterwards, which getRetryDelay reads to time the
                    // first retry.
                    this.markRetryable(messageKey);
                    if (isQuicEnabled) {
                        this.sendBySelectedProtocol(request);
                    } else {
                        this.sendLwp(request);
                    }

                    this.incrementRetryCount(messageKey);
                    // Without retry tracking, the timeout task is submitted with its 4000 ms
                    // constructor values. With tracking, only an HttpRequest2 can get a task, at
                    // the delay from getRetryDelay, and it gets none when that delay is not
                    // positive.
                    if (!this.retryEnabled) {
                        this.ioExecutor.submitTask(new TimeoutTask(request));
                    } else if (request instanceof HttpRequest2) {
                        String svrKey = ((HttpRequest2)request).payload;
                        this.scheduleRetry(svrKey, messageKey, new TimeoutTask(request));
                    }

                }
            }
        }
    }

    /**
     * Returns 4000 ms for an order of 0 or below, no config, or a negative configured delay; a
     * zero delay is returned as it is.
     */
    public final long getRetryInterval(SvrConfig config, int retryOrder) {
        if (config != null && retryOrder > 0) {
            long delay = SvrConfig.Tools.getDelay(config, retryOrder);
            return delay < 0L ? 4000L : delay;
        } else {
            return 4000L;
        }
    }

    /**
     * Only existing entries grow, so a key that markRetryable skipped stays untracked.
     */
    public final void incrementRetryCount(String messageKey) {
        if (this.retryEnabled && !TextUtils.isEmpty(messageKey)) {
            synchronized(this.lock) {
                Map<String, Integer> retryStates = this.retryCounts;
                if (retryStates != null) {
                    Integer retryTimes = this.retryCounts.get(messageKey);
                    if (retryTimes != null) {
                        this.retryCounts.put(messageKey, retryTimes + 1);
                    }
                }
            }
        }

    }

    /**
     * Sets the delay and submits the task to ioExecutor only when getRetryDelay is positive.
     * Otherwise it returns false and submits nothing, for example for an empty svrKey.
     */
    public final boolean scheduleRetry(String svrKey, String messageKey, IOExecutor.Task2 task) {
        if (!TextUtils.isEmpty(svrKey) && !TextUtils.isEmpty(messageKey) && task != null) {
            long delay = this.getRetryDelay(svrKey, messageKey);
            if (delay > 0L) {
                TraceLogger.infoFormattedWithPrefix(this.getLogger(), "next retry %d  %s", delay, messageKey);
                task.setDelay(delay);
                this.ioExecutor.submitTask(task);
                return true;
            }
        }

        return false;
    }

    public final void sendViaGaea(ProtocolMessage request) {
        if (request != null) {
            if (this.statusListener != null) {
                this.statusListener.setChannel(request.getMessageIdString(), 6);
            }

            if (request instanceof HttpRequest2) {
                // The connection takes the eventListener set at the moment it is created, so a
                // listener set later is not copied to it.
                if (this.quicSender == null) {
                    this.quicSender = new GaeaLwpConnection(this.extension, true);
                    this.quicSender.eventListener = this.eventListener;
                }

                // Sends a copy of the request; a request that is not an HttpRequest2 only reports
                // channel 6.
                this.quicSender.sendMessage(((HttpRequest2)request).copy());
            }

        }
    }


    // Re-sends a request that is still pending when its timeout fires.
    public class TimeoutTask extends IOExecutor.Task2 {
        public ProtocolMessage request;

        public TimeoutTask(ProtocolMessage request) {
            super("backup-timeout-" + request.getMessageIdString(), 4000L, 4000L);
            this.request = request;
            // Stored on the request so that onRequestFinished can cancel this task.
            this.request.attr(BackupConnectionHost.TIMEOUT_TASK_KEY).set(this);
        }

        @Override
        public void run() {
            ProtocolMessage originReq = this.request;
            MessageResource id = originReq.getMessageId();
            if (id != null) {
                String messageKey = id.getKey();
                ProtocolMessage newReq;
                synchronized(lock) {
                    newReq = pendingRequests.get(messageKey);
                }

                // A missing entry means the request has finished, so the task ends without
                // resubmitting itself.
                if (newReq == null) {
                    return;
                }

                TraceLogger.infoFormattedWithPrefix(getLogger(), "[proxy] req %s timeout", id.toString());
                com.selrovel.protocol.network.Network.EnvType currentType = AndroidUtils.getEnvType(null, BackupProxy.this.network);
                // With no network nothing is sent and the task is not resubmitted, so retries
                // stop; envType still becomes NONE.
                if (currentType != com.selrovel.protocol.network.Network.EnvType.NONE) {
                    // On DUAL, unless the last seen type was CELLULAR, the normal QUIC-or-LWP
                    // choice is used. Otherwise the transmission is tried first, and LWP copies
                    // follow when it returns false.
                    if (currentType == com.selrovel.protocol.network.Network.EnvType.DUAL
                            && BackupProxy.this.envType != com.selrovel.protocol.network.Network.EnvType.CELLULAR) {
                        BackupProxy.this.sendBySelectedProtocol(newReq);
                    } else if (!BackupProxy.this.sendViaTransmission(newReq)) {
                        BackupProxy.this.sendLwp(newReq);
                    }

                    BackupProxy.this.incrementRetryCount(messageKey);
                    // canRetry ends up true when no further timeout was scheduled: retries are
                    // off, the request is not an HttpRequest2, or scheduleRetry declined. In that
                    // case the task reference is cleared from the request.
                    boolean canRetry = !BackupProxy.this.retryEnabled || !(originReq instanceof HttpRequest2);
                    if (!canRetry) {
                        String svrKey = ((HttpRequest2) originReq).payload;
                        canRetry = !BackupProxy.this.scheduleRetry(svrKey, messageKey, this);
                    }

                    if (canRetry) {
                        newReq.attr(BackupConnectionHost.TIMEOUT_TASK_KEY).set((Object) null);
                    }
                } else {
                    TraceLogger.infoWithPrefix(getLogger(), "[proxy] retry network is none");
                }

                // Kept for the DUAL check at the next firing.
                BackupProxy.this.envType = currentType;
            }
        }
    }
}
