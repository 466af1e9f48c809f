/*
 * Keeps the locally held participant and stream lists of a conference in step with the server,
 * using a running total version carried on each incoming event. sendMessage and sendMessageWithAck
 * pass stream and participant events to protectTask, which runs the event's task and calls
 * scheduleRefreshInfo when it finds a version gap; setRange and startSignaling request the same
 * refresh from outside. A refresh runs as a chain of helper classes: ScheduleRefreshTask, then
 * RefreshTask, a version query, a diff in calculateInfoVersionDiff, two content queries through
 * queryInfo, and finally the add, update and remove consumers plus a stored version. Each
 * InfoSyncState holds the hooks for one type and its pending-refresh bookkeeping, while
 * frozenUntil, shared by every path, turns checking and refreshing off for a while.
 */
package owt.conference;

import java8.util.function.Supplier;
import android.os.SystemClock;
import android.util.Log;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.CheckCondition;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;

import java.util.function.BiConsumer;
import unnamed.ConferenceInfo;
import java.util.function.Consumer;
import unnamed.Errors;
import java.util.function.Function;
import unnamed.ConferenceEvent;

public class ConferenceInfoConsistencyProtectorSimple implements SignalingChannel {

    public static final String TAG = "ConferenceInfoConsistencyProtectorSimple";
    /**
     * Key of the running total version, both in event payloads and in query responses.
     */
    public static final String TOTAL_VER_KEY = "total_ver";
    /**
     * Smallest gap, in milliseconds, between the end of one refresh of a type and the start of the
     * next.
     */
    public static final long MIN_REFRESH_DELAY_MS = 5000;
    /**
     * INVALID_VERSION and EMPTY_VERSION on an event both mean it carries no usable version, so
     * protectTask runs the event without checking; optLong also yields 0 when the key is absent.
     */
    public static final long INVALID_VERSION = -999;
    public static final long EMPTY_VERSION = 0;
    /**
     * Passed to setRange to request a refresh whatever the stored version is.
     */
    public static final long FORCE_SYNC_VERSION = -1;

    /**
     * The lowercase toString values form the query event names, such as "query-streams-ver", and
     * are the keys of the arrays in query responses.
     */
    public enum InfoType {
        Streams("streams"),
        Participants("participants");

        private final String name;

        InfoType(String s) {
            this.name = s;
        }
        @Override
        public String toString(){
            return name;
        }
    };

    /**
     * Sends a named request with a JSON body; the reply goes to the callback, and the callbacks in
     * this code hand further work to the executor.
     */
    public interface InfoQuerier {
        void query(String event, JSONObject message, ActionCallback<JSONObject> callback);
    }

    /**
     * Bundles, for one info type, the hooks into the shared conference state and the state used to
     * schedule refreshes; T is the type of a locally held item, which idExtractor and
     * versionExtractor read.
     */
    public class InfoSyncState<T> {
        public InfoType infoType;
        public Function<T, String> idExtractor;
        public Function<T, Long> versionExtractor;
        public Consumer<JSONObject> addConsumer;
        public Consumer<JSONObject> updateConsumer;
        public Consumer<String> removeConsumer;
        public Supplier<List<T>> infoListSupplier;
        public Supplier<List<String>> idListSupplier;

        /**
         * versionSupplier reads, and versionConsumer stores, the last total version this side has
         * applied.
         */
        public Supplier<Long> versionSupplier;

        public Consumer<Long> versionConsumer;

        /**
         * Elapsed-realtime at which the last refresh finished, whether it succeeded or not; set in
         * RefreshCallback.
         */
        public long lastRunTime;
        /**
         * Non-null from scheduling until RefreshCallback clears it, which keeps at most one
         * refresh per type queued or running.
         */
        public ScheduledFuture pendingTask;
        /**
         * Target version of the most recent refresh request; when a refresh finishes, another
         * starts if the stored version is still below this.
         */
        public long pendingVersion;
    }

    /**
     * An id and version pair, used to compare local items with the server's list.
     */
    public class InfoVersion {
        public final String id;
        public final long version;

        public InfoVersion(String id, long version) {
            this.id = id;
            this.version = version;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("InfoVersion{");
            sb.append("id='").append(id).append('\'');
            sb.append(", version=").append(version);
            sb.append('}');
            return sb.toString();
        }
    }

    // inner state
    public boolean fixLargeInfoSync;
    /**
     * Elapsed-realtime before which isFrozen returns true; set by freezeFor.
     */
    public long frozenUntil;
    /**
     * freezeOnException notifies errorListener only while this is 0, and then sets it to 1.
     */
    public int errorCount;
    // resource
    public ErrorCallback errorListener;
    public final InfoQuerier querier;
    /**
     * Runs response parsing and each refresh away from the thread that delivered the reply.
     */
    public Executor executor;
    public OwtSessionConfig sessionConfig;

    // info handling properties
    public BiConsumer<String, JSONObject> infoSender;
    /**
     * Both states are filled in by the constructor and read by the helper classes through these
     * public fields.
     */
    public InfoSyncState<ConferenceEvent> participantsState;
    public InfoSyncState<OwtRemoteStream> streamsState;

    /**
     * Wires each InfoSyncState to the caller's consumers and to currentInfo's lists and version
     * accessors; both types send updates through dispatchInfo, so a single infoSender receives
     * changed participants and changed streams alike.
     */
    public ConferenceInfoConsistencyProtectorSimple(
            ConferenceInfo currentInfo,
            InfoQuerier querier,
            Consumer<JSONObject> addParticipantConsumer,
            Consumer<String> removeParticipantConsumer,
            Consumer<JSONObject> addStreamConsumer,
            BiConsumer<String, JSONObject> infoSender,
            Consumer<String> removeStreamConsumer,
            Supplier<List<String>> getParticipantIds,
            Supplier<List<String>> getStreamIds,
            OwtSessionConfig config,
            Executor executor) {
        CheckCondition.DCHECK(currentInfo);
        CheckCondition.DCHECK(querier);
        CheckCondition.DCHECK(addParticipantConsumer);
        CheckCondition.DCHECK(removeParticipantConsumer);
        CheckCondition.DCHECK(addStreamConsumer);
        CheckCondition.DCHECK(infoSender);
        CheckCondition.DCHECK(removeStreamConsumer);
        CheckCondition.DCHECK(config);

        this.querier = querier;
        this.executor = executor;
        this.sessionConfig = config;
        this.infoSender = infoSender;
        // Chooses where refreshConferenceInfo takes the known ids from: idListSupplier when this
        // is set, otherwise the ids read from the infoListSupplier items.
        this.fixLargeInfoSync = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_LARGE_CONF_INFO_SYNC);

        this.participantsState = new InfoSyncState<>();
        participantsState.infoType = InfoType.Participants;
        participantsState.addConsumer = addParticipantConsumer;
        participantsState.updateConsumer = (data)->{
            noOp();
            dispatchInfo(data);
        };
        participantsState.removeConsumer = removeParticipantConsumer;
        participantsState.idExtractor = item -> item.id;
        participantsState.versionExtractor = infoItem -> infoItem.getVersion();
        participantsState.infoListSupplier = currentInfo::getParticipants;
        participantsState.idListSupplier = getParticipantIds;
        participantsState.versionSupplier = currentInfo::getParticipantsVersion;
        participantsState.versionConsumer = currentInfo::setParticipantsVersion;

        this.streamsState = new InfoSyncState<>();
        streamsState.infoType = InfoType.Streams;
        streamsState.addConsumer = addStreamConsumer;
        streamsState.updateConsumer = this::dispatchInfo;
        streamsState.removeConsumer = removeStreamConsumer;
        streamsState.idExtractor = OwtRemoteStream::id;
        streamsState.versionExtractor = OwtRemoteStream::getVersion;
        streamsState.infoListSupplier = currentInfo::getStreams;
        streamsState.idListSupplier = getStreamIds;
        streamsState.versionSupplier = currentInfo::getStreamsVersion;
        streamsState.versionConsumer = currentInfo::setStreamsVersion;
    }

    public final void noOp(Object... o) {
    }

    /**
     * Wraps a full item as a whole-object update, {field: ".", value: data, ver: data.ver}, and
     * hands it to infoSender under the item's id; a missing id or ver throws JSONException, so
     * nothing is sent.
     */
    public final void dispatchInfo(JSONObject data) {
        CheckCondition.DCHECK(data);
        try {
            String id = data.getString("id");
            long version = data.getLong("ver");
            JSONObject update = new JSONObject().put("field", ".").put("value",
                    data).put("ver", version);
            infoSender.accept(id, update);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * The time comes from elapsedRealtime, so changes to the wall clock do not move the end of the
     * freeze.
     */
    public final void freezeFor(long duration) {
        this.frozenUntil = SystemClock.elapsedRealtime() + duration;
    }

    public final boolean isFrozen() {
        return SystemClock.elapsedRealtime() < frozenUntil;
    }

    public final JSONObject buildIdsObject(List<String> ids) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("ids", new JSONArray(ids));
        return result;
    }

    /**
     * Applies a received event in version order. With stored version 7 the expected next version
     * is 8: total_ver 8 stores 8 and runs the task; 6 or 7 is dropped as already seen; 10 runs the
     * task but leaves the stored version at 7 and schedules a refresh toward 10, because events 8
     * and 9 were missed.
     */
    public final <T> void protectTask(Runnable task, String eventName, JSONObject data, InfoSyncState<T> state) {
        // While frozen, events are applied without any version check and the stored version does
        // not move.
        if (isFrozen()) {
            OwtLog.i(TAG, "skip protect task in frozen state: " + eventName);
            runTask(task, eventName);
            return;
        }

        long recvTotalVer = data.optLong(TOTAL_VER_KEY);
        long expectNextVer = state.versionSupplier.get() + 1;

        if (recvTotalVer == INVALID_VERSION || recvTotalVer == EMPTY_VERSION) {
            runTask(task, eventName);
        } else {
            if (recvTotalVer == expectNextVer) {
                state.versionConsumer.accept(recvTotalVer);
                runTask(task, eventName);
            } else if (recvTotalVer < expectNextVer) {
                OwtLog.i("OWT", "skip " + eventName + ", expected event version:" + expectNextVer + ", but receive" + recvTotalVer);
            } else if (recvTotalVer > expectNextVer) {
                runTask(task, eventName);
                OwtLog.i(TAG, MessageFormat.format("schedule refresh {0} info , Latest:{1}, " +
                                "expect:{2}",
                        state.infoType,
                        recvTotalVer,
                        expectNextVer));
                scheduleRefreshInfo(state, recvTotalVer);
            }

        }
    }

    /**
     * Fetches the full records for the given ids. An empty list succeeds at once on the calling
     * thread with an empty result and sends nothing. The response's total_ver must equal version,
     * which InfoQueryParseTask checks, and key only labels that check's error message.
     */
    public final void queryInfo(InfoType infoType, String key, List<String> infoIds, long version, ActionCallback<List<JSONObject>> callback) {
        if (infoIds.isEmpty()) {
            ActionCallbackUtil.onSuccess(callback, new ArrayList<JSONObject>());
            return;
        }
        try {
            JSONObject query = buildIdsObject(infoIds);
            querier.query("query-" + infoType, query, new InfoQueryCallback(this, infoType, version, callback, key));
        } catch (JSONException e) {
            ActionCallbackUtil.onFail(callback, new OwtError(e.getMessage()));
        }
    }

    /**
     * Starts a refresh by sending the ids this side knows and asking the server for its list of
     * ids and versions. VersionQueryCallback carries the ids snapshot and the start time forward,
     * and callback receives the final outcome at the end of the whole chain.
     */
    public final <T> void refreshConferenceInfo(InfoSyncState<T> infoSyncState, ActionCallback callback) {
        InfoType infoType = infoSyncState.infoType;
        long startTime = System.currentTimeMillis();
        OwtLog.i(TAG, "begin refreshConferenceInfo, infoType:" + infoType);
        List<String> ids = new LinkedList<>();
        JSONObject query;
        try {
            if (fixLargeInfoSync) {
                ids.addAll(infoSyncState.idListSupplier.get());
            } else {
                List<T> currentInfoList = infoSyncState.infoListSupplier.get();
                for (T item : currentInfoList) {
                    ids.add(infoSyncState.idExtractor.apply(item));
                }
            }

            query = buildIdsObject(ids);
        } catch (JSONException e) {
            // If the ids cannot be put into JSON, the version query still goes out, with an empty
            // body.
            e.printStackTrace();
            OwtLog.w(TAG, "refreshConferenceInfo getIds error:" + e);
            query = new JSONObject();
        }
        // query versions
        querier.query("query-" + infoType + "-ver", query, new VersionQueryCallback(this, infoType,
                callback,
                infoSyncState,
                ids, startTime));
    }

    /**
     * Pauses version checking and refreshes for 60 seconds.
     */
    public final void freezeOnException(Throwable e) {
        OwtLog.i(TAG, "frozen after exception");
        freezeFor(60000);
        if (errorCount == 0) {
            errorCount++;
            // Only notify once
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }

    /**
     * Any throwable from an event task is caught here, so a failing event freezes the protector
     * instead of propagating to the caller.
     */
    public final void runTask(Runnable task, String eventName) {
        try {
            task.run();
        } catch (Throwable e) {
            OwtLog.e(TAG, "run task exception: " + eventName + ", " + e.getMessage());
            freezeOnException(e);
        }
    }

    // Returns null if the callable fails
    public final <T> T safely(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            CheckCondition.DCHECK(e);
            Errors.report(e);
            return null;
        }
    }

    /**
     * Small static helpers that calculateInfoVersionDiff uses to test membership and to read the
     * fields of an InfoVersion.
     */
    public static boolean isIdInList(List<String> ids, InfoVersion infoVersion) {
        return ids.contains(infoVersion.getId());
    }

    public static boolean isIdInMap(Map<String, InfoVersion> infoMap, InfoVersion infoVersion) {
        return infoMap.containsKey(infoVersion.getId());
    }

    public static long versionOf(InfoVersion infoVersion) {
        return infoVersion.version;
    }

    public static String idOf(InfoVersion infoVersion) {
        return infoVersion.id;
    }

    /**
     * Fills the three output lists by comparing the server's {id, ver} array with the local items.
     * Example: local a:1, b:2, d:1; server a:1, b:3, c:1; conferenceMemberIds [a, b, d]. Then c
     * goes to add, b to update and d to remove, while a is unchanged. A local id missing on the
     * server is removed only if it is also in conferenceMemberIds. A null array leaves all three
     * lists empty.
     */
    public final <T> void calculateInfoVersionDiff(
            JSONArray latestInfoVersionJsonArray,
            List<T> currentInfoList,
            Function<T, String> idExtractor,
            Function<T, Long> versionExtractor,
            List<String> needAddIdList, List<String> needUpdateIdList, List<String> needRemoveIdList,
            List<String> conferenceMemberIds) {
        if (latestInfoVersionJsonArray == null) {
            return;
        }
        // both maps are keyed by info id
        Map<String, InfoVersion> currentInfoMap = new HashMap<>();
        for (T item : currentInfoList) {
            InfoVersion infoVersion = new InfoVersion(idExtractor.apply(item), versionExtractor.apply(item));
            currentInfoMap.put(idOf(infoVersion), infoVersion);
        }

        Map<String, InfoVersion> latestInfoMap = new HashMap<>();
        for (int i = 0; i < latestInfoVersionJsonArray.length(); i++) {
            // Entries that are not objects, or that lack id or ver, are skipped; a local item
            // whose entry is skipped this way is treated as gone from the server.
            JSONObject o = latestInfoVersionJsonArray.optJSONObject(i);
            InfoVersion infoVersion = o == null ? null : safely(() -> new InfoVersion(o.getString("id"),
                    o.getLong("ver")));
            if (infoVersion != null) {
                latestInfoMap.put(idOf(infoVersion), infoVersion);
            }
        }

        for (InfoVersion latestInfoVersion : latestInfoMap.values()) {
            if (!isIdInMap(currentInfoMap, latestInfoVersion)) {
                needAddIdList.add(latestInfoVersion.getId());
            } else if (versionOf(latestInfoVersion) != versionOf(currentInfoMap.get(latestInfoVersion.getId()))) {
                // Any version difference, older or newer, counts as an update.
                needUpdateIdList.add(latestInfoVersion.getId());
            }
        }

        for (InfoVersion currentInfoVersion : currentInfoMap.values()) {
            if (!isIdInMap(latestInfoMap, currentInfoVersion) && isIdInList(conferenceMemberIds, currentInfoVersion)) {
                needRemoveIdList.add(currentInfoVersion.getId());
            }
        }
        Log.i("OWT", "calculateInfoVersionDiff done, latestInfoVersionJsonArray:" +
                latestInfoVersionJsonArray + ", currentInfoList:" + currentInfoMap.values() + ", " +
                "result:{needAddIdList:" + needAddIdList + ", needUpdateIdList:" + needUpdateIdList + ", needRemoveIdList:" + needRemoveIdList + "}");
    }

    /**
     * Queues at most one refresh per type, starting at least MIN_REFRESH_DELAY_MS after the last
     * one finished. If that refresh finished 2000 ms ago the delay is 3000 ms; after 5000 ms or
     * more it is 0. A call made while a refresh is pending only replaces pendingVersion, which
     * RefreshCallback reads when the pending run ends.
     */
    public final <T> void scheduleRefreshInfo(InfoSyncState<T> infoSyncState, long version) {
        if (isFrozen()) {
            OwtLog.i(TAG, "skip protect task in frozen state refreshVersion: " + version);
            return;
        }
        OwtLog.i(TAG, "scheduleRefreshInfo " + infoSyncState.infoType + ", refreshVersion " + version);
        // only one refresh is pending at a time; it uses the latest requested version
        infoSyncState.pendingVersion = version;
        if (infoSyncState.pendingTask == null) {
            // While lastRunTime is still 0, delta is the whole time since boot.
            long delta = Math.max(SystemClock.elapsedRealtime() - infoSyncState.lastRunTime, 0);
            long delay = delta >= MIN_REFRESH_DELAY_MS ? 0 : MIN_REFRESH_DELAY_MS - delta;
            infoSyncState.pendingTask = ThreadHelper.getScheduler().schedule(new ScheduleRefreshTask(this,
                            infoSyncState),
                    delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Requests a refresh of both types whatever their stored versions are, unless frozen.
     */
    @Override
    public void startSignaling() {
        OwtLog.i(TAG, "force sync conference info");
        setRange(FORCE_SYNC_VERSION, FORCE_SYNC_VERSION);
    }

    /**
     * Stops checks and refreshes for 60 seconds; events keep being applied, unchecked, during that
     * time.
     */
    @Override
    public void stopSignaling() {
        OwtLog.i(TAG, "conference info consistency protector downgrade");
        freezeFor(60000);
    }

    /**
     * Schedules a refresh for each type whose reported version is ahead of the stored one or
     * equals FORCE_SYNC_VERSION. For example, participants at 12 against a stored 10 refreshes
     * participants, while streams at 5 against a stored 5 does nothing.
     */
    @Override
    public void setRange(long participantEventVer, long streamEventVer) {
        if (isFrozen()) {
            OwtLog.i(TAG, "skip sync in frozen state");
            return;
        }

        OwtLog.i(TAG, "doSync, participants{Latest:" + participantEventVer + ", current:"
                + participantsState.versionSupplier.get() + "}, streams{Latest:" + streamEventVer + ", current:" + streamsState.versionSupplier.get() + "}");

        if (participantEventVer == FORCE_SYNC_VERSION || participantEventVer > participantsState.versionSupplier.get()) {
            scheduleRefreshInfo(participantsState, participantEventVer);
        }
        if (streamEventVer == FORCE_SYNC_VERSION || streamEventVer > streamsState.versionSupplier.get()) {
            scheduleRefreshInfo(streamsState, streamEventVer);
        }
    }

    /**
     * Stream events are checked against the streams version.
     */
    @Override
    public void sendMessage(Runnable callback, String eventName, JSONObject recvData) {
        OwtLog.i(TAG, "start protectForStreamEvent " + eventName + this);
        protectTask(callback, eventName, recvData, streamsState);
    }

    /**
     * Participant events are checked against the participants version.
     */
    @Override
    public void sendMessageWithAck(Runnable callback, String eventName, JSONObject recvData) {
        OwtLog.i(TAG, "start protectForParticipantEvent " + eventName + this);
        protectTask(callback, eventName, recvData, participantsState);
    }

    @Override
    public void setErrorCallback(ErrorCallback listener) {
        this.errorListener = listener;
    }
}
