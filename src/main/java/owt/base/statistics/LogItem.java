/*
 * Holds one batch of stats events along with the conference, session and remote identifiers, and
 * renders them for upload. buildReport fills an SdkStats with a category map of the non-empty
 * identifiers and one LogData for each event at or above a minimum level. toJsonString builds an
 * indented JSON document with the same identifiers and a "reports" array, or returns "" when there
 * is nothing to report. Both paths write stream options, mute data and the static hostIp into the
 * attribute objects of selected events before they are serialised. getStreamType parses
 * streamOptions on first use and caches the result.
 */
package owt.base.statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.StatsContent;

import owt.base.CheckCondition;
import owt.base.utils.DateFormats;
import owt.base.utils.LogData;
import owt.base.utils.SdkStats;
import owt.base.utils.StringUtils;


public class LogItem {

    /**
     * Static, so one value is shared by every instance; it is written through setHost and added
     * only when it is non-null.
     */
    static String hostIp;

    private final String sdkVersion;
    private final String webrtcVersion;
    private final String category;
    private final String roomId;
    private final String participantId;
    private final String streamIndex;
    private final String sessionId;
    private final String audioSessionId;
    private String streamType;
    private final List<StatsContent> contents;
    private final String remoteAddress;
    private final String remoteStreamId;
    private final String remoteUserId;
    private final String remoteParticipantId;
    private final String streamOptions;
    private final String muted;
    private final String muteChangedCount;
    private final long initializeTime;
    private final long muteDuration;
    // Used to mark different events which received at similar time.
    private final String batch;

    /**
     * Passes null identifiers and zero times, so every optional key is left out of the output.
     */
    public LogItem(String category, String roomId, String participantId, List<StatsContent> contents) {
        this(category, roomId, participantId, null, null,  null,
                null, null, null, null, null, null, null,
                0, 0, contents);
    }

    public LogItem(String category, String roomId, String participantId,
                    String streamIndex, String sessionId, String audioSessionId,
                    String remoteStreamId, String remoteUserId, String remoteParticipantId,
                    String remoteAddress, String streamOptions,
                    String muted, String muteChangedCount,
                    long initializeTime, long muteDuration,
                    List<StatsContent> contents) {
        CheckCondition.DCHECK(category);
        this.category = category;
        this.sdkVersion = "mcs_v1.60.0.260831.5d52bd2e";
        this.webrtcVersion = "mcs_v1.60.0.260831.57c17dc7";
        this.roomId = roomId;
        this.participantId = participantId;
        this.streamIndex = streamIndex;
        this.sessionId = sessionId;
        this.audioSessionId = audioSessionId;
        this.remoteStreamId = remoteStreamId;
        this.remoteUserId = remoteUserId;
        this.remoteParticipantId = remoteParticipantId;
        this.streamOptions = streamOptions;
        this.muted = muted;
        this.muteChangedCount = muteChangedCount;
        this.initializeTime = initializeTime;
        this.muteDuration = muteDuration;
        this.batch = Long.toString(System.currentTimeMillis());
        this.contents = contents;
        this.remoteAddress = remoteAddress;
    }

    /**
     * True for conference join, join_success and join_failure, publish initialize, ready and
     * stream_control, and subscribe initialize and ready; false for null.
     */
    private boolean needHostIp(StatsContent statsContent) {
        if (statsContent == null) {
            return false;
        }
        return ("conference".equals(statsContent.getModule()) && ("join".equals(statsContent.getEventType()) || "join_success".equals(statsContent.getEventType()) || "join_failure".equals(statsContent.getEventType())))
                || ("publish".equals(statsContent.getModule()) && ("initialize".equals(statsContent.getEventType()) || "ready".equals(statsContent.getEventType()) || "stream_control".equals(statsContent.getEventType())))
                || ("subscribe".equals(statsContent.getModule()) && ("initialize".equals(statsContent.getEventType()) || "ready".equals(statsContent.getEventType())));
    }

    /**
     * Returns true once any stat has been iterated, even if filling its fields failed. An empty
     * list still writes an empty "reports" array but returns false.
     */
    private boolean addReportsIfExists(List<StatsContent> stats, JSONObject jsonObject) {
        boolean hasReports = false;
        if (stats == null) {
            return false;
        }
        try {
            final JSONArray reports = new JSONArray();
            for (StatsContent stat: stats) {
                final JSONObject report = new JSONObject();
                try {
                    report.put("timestamp", stat.getTimestamp());
                    report.put("date", stat.getDate());
                    report.put("formatDate", DateFormats.SHANGHAI.format(stat.getDate()));
                    report.put("module", stat.getModule());
                    report.put("event", stat.getEventType());
                    report.put("level", stat.getLevel());
                    final JSONObject reportAttr = stat.getAttrs();

                    // Video send and receive "stats" events get the stream options and mute
                    // fields.
                    if (reportAttr != null && "stats".equals(stat.getEventType()) &&
                            ("video_send_stream".equals(stat.getModule()) || "video_recv_stream".equals(stat.getModule()))) {
                        reportAttr.put("attr_stream_options", streamOptions);
                        reportAttr.put("attr_mute", muted);
                        reportAttr.put("attr_mute_changed", muteChangedCount);
                    }
                    if (reportAttr != null && "first_frame".equals(stat.getEventType()) &&
                            ("video_send_stream".equals(stat.getModule()) || "video_recv_stream".equals(stat.getModule()))) {
                        // Elapsed time from construction context to first frame. Example: a
                        // timestamp of 5200 with initializeTime 5000 gives 200.
                        reportAttr.put("attr_elapse_time", stat.getTimestamp() - initializeTime);
                        reportAttr.put("attr_mute_duration", muteDuration);
                    }
                    if (reportAttr != null && needHostIp(stat)  && hostIp != null) {
                        reportAttr.put("attr_hostIp", hostIp);
                    }
                    // The serialised attributes come from getAttrsWithoutSensitiveInfo, not from
                    // the reportAttr object filled in above.
                    report.put("attr", stat.getAttrsWithoutSensitiveInfo());
                } catch (JSONException e) {
                    // A failed put still lets the partly filled report be added below.
                    CheckCondition.DCHECK(e);
                }
                hasReports = true;
                reports.put(report);
            }
            jsonObject.put("reports", reports);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
        return hasReports;
    }

    public static void setHost(String host) {
        LogItem.hostIp = host;
    }

    /**
     * The same category map instance is shared by every LogData and also set as the biz category.
     * Events below minLevel are dropped; for example, level 2 with minLevel 3 is skipped.
     */
    public void buildReport(SdkStats report, long minLevel) {
        final HashMap<String, String> category = new HashMap<>();
        final ArrayList<LogData> logs = new ArrayList<>();
        try {
            category.put("logCatgory", getCategory());
            category.put("sdkVersion", sdkVersion);
            category.put("webrtcVersion", webrtcVersion);
            if (!StringUtils.isEmpty(roomId)) {
                category.put("roomId", roomId);
            }
            if (!StringUtils.isEmpty(participantId)) {
                category.put("participantId", participantId);
            }
            if (!StringUtils.isEmpty(streamIndex)) {
                category.put("channelId", streamIndex);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                category.put("sessionId", sessionId);
            }
            if (!StringUtils.isEmpty(audioSessionId)) {
                category.put("audioSessionId", audioSessionId);
            }
            if (!StringUtils.isEmpty(remoteStreamId)) {
                category.put("remoteStreamId", remoteStreamId);
            }
            if (!StringUtils.isEmpty(remoteUserId)) {
                category.put("remoteUserId", remoteUserId);
            }
            if (!StringUtils.isEmpty(remoteParticipantId)) {
                category.put("remoteParticipantId", remoteParticipantId);
            }
            if (!StringUtils.isEmpty(remoteAddress)) {
                category.put("remoteAddress", remoteAddress);
            }
        } catch (Throwable t) {
            CheckCondition.DCHECK(t);
        }

        if (contents != null) {
            for (StatsContent content: contents) {
                if (content.getLevel() < minLevel) continue;
                final JSONObject log = new JSONObject();
                try {
                    log.put("timestamp", content.getTimestamp());
                    log.put("date", content.getDate());
                    log.put("formatDate", DateFormats.SHANGHAI.format(content.getDate()));
                    log.put("module", content.getModule());
                    log.put("event", content.getEventType());
                    // getBatch never returns null, so the batch value is written into every log.
                    if (getBatch() != null) {
                        log.put("batch", getBatch());
                    }
                    final JSONObject reportAttr = content.getAttrs();
                    if (reportAttr != null && "stats".equals(content.getEventType()) &&
                            ("video_send_stream".equals(content.getModule()) || "video_recv_stream".equals(content.getModule()))) {
                        reportAttr.put("attr_stream_options", streamOptions);
                        reportAttr.put("attr_mute", muted);
                        reportAttr.put("attr_mute_changed", muteChangedCount);
                    }
                    if (reportAttr != null && needHostIp(content) && hostIp != null) {
                        reportAttr.put("attr_hostIp", hostIp);
                    }
                    // Here the raw getAttrs object is written, and first_frame events receive none
                    // of the extra fields that toJsonString adds.
                    log.put("attr", content.getAttrs());
                } catch (JSONException e) {
                    CheckCondition.DCHECK(e);
                }

                // The level is narrowed to int for LogData.
                final LogData logData = new LogData((int) content.getLevel(), log, category);
                logData.pid = participantId;
                logData.roomId = roomId;
                logs.add(logData);
            }
        }
        report.setBizCatgory(category);
        report.setLogs(logs);
    }

    /**
     * This getter and the ones below return "" in place of null.
     */
    public String getBatch() {
        return this.batch != null ? this.batch : "";
    }

    public String getCategory() {
        return this.category != null ? this.category : "";
    }

    public List<StatsContent> getContents() {
        return this.contents != null ? this.contents : Collections.emptyList();
    }

    public String getParticipantId() {return this.participantId!=null ? this.participantId : "";}

    public String getRemoteParticipantId() {return this.remoteParticipantId!=null ? this.remoteParticipantId : "";}

    public String getRemoteStreamId() {return this.remoteStreamId!=null ? this.remoteStreamId : "";}

    public String getRemoteUserId() {return this.remoteUserId!=null ? this.remoteUserId : "";}

    public String getRoomId() {return this.roomId!=null ? this.roomId : "";}

    public String getSessionId() {return this.sessionId!=null ? this.sessionId : "";}

    public String getStreamIndex() {return this.streamIndex!=null ? this.streamIndex : "";}

    /**
     * The result is cached after the first call, including an empty result. Example:
     * "audio:a/video:main" gives "main", while "video" alone gives "".
     */
    public String getStreamType() {
        if (streamType != null) {
            return streamType;
        }
        // The stream type is the part after ':' of the first "video..." entry in the '/'-separated options.
        String options = streamOptions == null ? "" : streamOptions;
        String type = null;
        for (String part : options.split("/")) {
            if (part != null && part.startsWith("video")) {
                String[] segs = part.split(":");
                // The first video entry decides, even when it has no ':' part.
                type = segs.length > 1 ? segs[1] : null;
                break;
            }
        }
        return streamType = (type != null ? type : "");
    }

    public String toJsonString() {
        // An empty or null contents list returns "" without building anything.
        if (contents == null || contents.size() < 1) {
            return "";
        }

        final JSONObject log = new JSONObject();

        try {
            log.put("logCatgory", getCategory());
            log.put("sdkVersion", sdkVersion);
            log.put("webrtcVersion", webrtcVersion);
            if (!StringUtils.isEmpty(roomId)) {
                log.put("roomId", roomId);
            }
            if (!StringUtils.isEmpty(participantId)) {
                log.put("participantId", participantId);
            }
            if (!StringUtils.isEmpty(streamIndex)) {
                log.put("channelId", streamIndex);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                log.put("sessionId", sessionId);
            }
            if (!StringUtils.isEmpty(audioSessionId)) {
                log.put("audioSessionId", audioSessionId);
            }
            if (!StringUtils.isEmpty(remoteStreamId)) {
                log.put("remoteStreamId", remoteStreamId);
            }
            if (!StringUtils.isEmpty(remoteUserId)) {
                log.put("remoteUserId", remoteUserId);
            }
            if (!StringUtils.isEmpty(remoteParticipantId)) {
                log.put("remoteParticipantId", remoteParticipantId);
            }
            if (!StringUtils.isEmpty(remoteAddress)) {
                log.put("remoteAddress", remoteAddress);
            }

        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }

        if (!addReportsIfExists(contents, log)) {
            return "";
        }
        String content = "";
        try {
            // Indented by four spaces; if serialisation fails, "" is returned.
            content = log.toString(4);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
        return content;
    }
}
