/*
 * Estimates the delay from a sender's media timestamp to local playback, using a round trip and
 * clock offset taken from server time-sync acks plus a per-SSRC mapping from RTP timestamps to NTP
 * milliseconds. onStreamDetailToStats parses SDP to register publish or subscribe tracks and their
 * codec tables. onAckTimeSynchronizationMessage sets rtt and then the shared timeSyncOffset, which
 * every per-track offset needs. Publish tracks compute their offset in onPeriodicallySendMediaInfo
 * and send it out. Subscribe tracks gather send time, timestamp and clock rate from
 * onReceiveMediaInfo and onReceiveMediaPayload, are corrected in sendInfoForTimeSyncFix, and are
 * then read by getMediaDelayBasedOnSSRC; nothing is locked.
 */
package owt.base.statistics;

import android.util.LongSparseArray;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsTimeSyncObserver;
import org.webrtc.mozi.SdpMediaCodec;
import org.webrtc.mozi.SdpStatsIndex;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.SessionDescriptionParser;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.log.OwtLog;

/**
 * This class will calculate the rtt, timeSyncOffset, mediaSendTime
 * and play time  , then get current media play delay.
 * it's not thread safe
 */

public class EndToEndDelayStats implements McsTimeSyncObserver {
    public final static String TAG = "EndToEndDelayStats";
    public interface EndToEndDelayMsgSender {
        void sendEndToEndDelayMsg(String event, JSONObject jsonObject);
    }
    /**
     * Holder for a time-derived long: isSet tells a computed value from the initial -1, and
     * updateNumbers counts how many times it was written.
     */
    public static class TimeRelatedWrappedValue {
        boolean isSet = false;
        int updateNumbers = 0;
        long value = -1;

        private TimeRelatedWrappedValue() {}
    }

    private final SessionDescriptionParser sdpParser = new SessionDescriptionParser();
    /**
     * Per-SSRC state. frequency is the RTP clock rate in Hz and stays 0 until a codec or publish
     * call supplies it. syncOffset is in milliseconds. lastTimestamp and isTimestampSet track the
     * newest value accepted by sendInfoForTimeSyncFix. isNeedToFixSyncOffset is re-armed by every
     * onReceiveMediaInfo, and isTimeSyncOffsetFixed gates delay reporting.
     */
    public static class TrackInfo {
        String streamId = "";
        int payloadType;
        int frequency;
        boolean isSend;
        TimeRelatedWrappedValue mediaSendTime = new TimeRelatedWrappedValue();
        TimeRelatedWrappedValue timestamp = new TimeRelatedWrappedValue();
        TimeRelatedWrappedValue currentTimeSetSendTime =  new TimeRelatedWrappedValue();
        TimeRelatedWrappedValue syncOffset = new TimeRelatedWrappedValue();
        int mediaType = 2;
        boolean isTimestampSet;
        long lastTimestamp;
        boolean isNeedToFixSyncOffset = true;
        boolean isTimeSyncOffsetFixed;

        private TrackInfo() {}
    }
    private final TimeRelatedWrappedValue rtt = new TimeRelatedWrappedValue();
    private final TimeRelatedWrappedValue timeSyncOffset = new TimeRelatedWrappedValue();
    /**
     * Keyed by SSRC; registering the same SSRC again replaces its TrackInfo and discards the state
     * gathered so far.
     */
    private final LongSparseArray<TrackInfo> publishTrackInfo = new LongSparseArray<>();
    private final LongSparseArray<TrackInfo> subscribeTrackInfo = new LongSparseArray<>();
    private SparseArray<SdpMediaCodec> subscribeMediaCodecs;
    private SparseArray<SdpMediaCodec> publishMediaCodecs;
    private final EndToEndDelayMsgSender sender;

    public EndToEndDelayStats(EndToEndDelayMsgSender sender) {
        this.sender =sender;
    }


    /**
     * Produces {"id": streamId, "properties": {"timestampOffsets": [{"ssrc": ssrc,
     * "timestampOffsets": syncOffset}]}} from the publish track registered for this SSRC.
     */
    private JSONObject buildSSRCTimeSyncMessage(long ssrc) {
        final TrackInfo track = publishTrackInfo.get(ssrc);
        JSONObject jsonObject = new JSONObject();
        JSONObject properties = new JSONObject();
        JSONArray timestampOffsets = new JSONArray();
        JSONObject timestampOffset = new JSONObject();
        try {
            timestampOffset.put("ssrc", ssrc);
            timestampOffset.put("timestampOffsets", track.syncOffset.value);
            timestampOffsets.put(timestampOffset);
            properties.put("timestampOffsets", timestampOffsets);
            jsonObject.put("properties", properties);
            jsonObject.put("id", track.streamId);
        } catch (JSONException e) {
            OwtLog.e(TAG, "buildTimeSyncMessageLocked  = " + e.getMessage());
        }
        return jsonObject;
    }

    private void calculateRTT(long clientSendTime, long serverReceivedTime,
                              long serverSendTime) {
        // Local round trip minus the server's hold time. Example: client sent at 1000, server
        // received at 1040 and replied at 1050, now is 1100, so (1100-1000)-(1050-1040) = 90 ms.
        long xRTT = (currentNtpInMilliseconds() - clientSendTime) - (serverSendTime - serverReceivedTime);
        rtt.isSet = true;
        rtt.updateNumbers += 1;
        rtt.value = xRTT;
        org.webrtc.mozi.Logging.d(TAG, "rtt is "+ rtt.value);
    }

    private void calculateTimeSyncOffset(long serverSendTime) {
        if (!rtt.isSet)
            return;

        // Assumes a symmetric path, so half the RTT is the one-way time. With now 1100,
        // serverSendTime 1050 and rtt 90, the offset is 50-45 = 5, meaning the local clock runs 5
        // ms ahead of the server.
        long xTimeSyncOffset = (currentNtpInMilliseconds() - serverSendTime) - (this.rtt.value / 2);
        timeSyncOffset.isSet = true;
        timeSyncOffset.updateNumbers += 1;
        timeSyncOffset.value = xTimeSyncOffset;
        org.webrtc.mozi.Logging.d(TAG, "timeSyncOffset is "+ timeSyncOffset.value);
    }

    private long calculateTrackTimeSyncOffset(long mediaSendTime, long mediaTimestamp,
                                              long timeSyncOffset, boolean rev) {
        // With rev false the offset is subtracted. Example: media time 5000 ms, send time 3000 and
        // offset 5 give 5000-3000-5 = 1995.
        return mediaTimestamp - mediaSendTime + (rev == false ? -timeSyncOffset : timeSyncOffset);
    }

    /**
     * Based on the current ntp time
     */
    public static long currentNtpInMilliseconds() {
        return WebRTCStatistics.getNtpTimestamp();
    }

    /**
     * Creates a fresh TrackInfo for each SSRC of the stream, with the map value as its media type.
     */
    private void onPublishStreamInfo(String streamId, LongSparseArray<Integer> ssrcs) {
        if (ssrcs == null || ssrcs.size() == 0) return;
        for (int i = 0; i < ssrcs.size(); ++i) {
            final long ssrc = ssrcs.keyAt(i);
            final int mediaType = ssrcs.valueAt(i);
            final TrackInfo track = new TrackInfo();
            track.streamId = streamId;
            track.mediaType = mediaType;
            publishTrackInfo.put(ssrc, track);
        }
    }
    private void onSubscribeStreamInfo(String streamId, LongSparseArray<Integer> ssrcs) {
        if (ssrcs == null || ssrcs.size() == 0) return;
        for (int i = 0; i < ssrcs.size(); ++i) {
            final long ssrc = ssrcs.keyAt(i);
            final int mediaType = ssrcs.valueAt(i);
            final TrackInfo track = new TrackInfo();
            track.streamId = streamId;
            track.mediaType = mediaType;
            subscribeTrackInfo.put(ssrc, track);
        }
    }

    @Override
    public Long getMediaDelayBasedOnSSRC(long ssrc, long timestamp) {
         final TrackInfo track = subscribeTrackInfo.get(ssrc);
        if (track != null && track.syncOffset.isSet && track.frequency !=0 && track.isTimeSyncOffsetFixed) {
            // Converts the RTP timestamp to milliseconds and subtracts the track offset, which
            // gives the local NTP time the media was sent. Example: 900000 at 90000 Hz is 10000
            // ms; minus an offset of 1995 gives 8005, and with now at 8105 the delay is 100 ms.
            long mediaPlayTime = (timestamp * 1000 / track.frequency - track.syncOffset.value);
            return currentNtpInMilliseconds() - mediaPlayTime;
        }
        // Null until the track has an offset, a known clock rate and has passed the fix step.
        return null;
    }

    public Long getRTT() {
        if (rtt.isSet) {
            return rtt.value;
        }
        return null;
    }

    /**
     * Call this API when support to receive time sync ack from server
     */
    public void onAckTimeSynchronizationMessage(JSONObject messageContent) {
        // A missing field reads as 0, and any zero skips the update. RTT is computed first because
        // the offset calculation halves it.
        final long clientSendTime = messageContent.optLong("clientSendTime", 0);
        final long serverReceivedTime = messageContent.optLong("serverReceivedTime", 0);
        final long serverSendTime = messageContent.optLong("serverSendTime", 0);
        if (clientSendTime != 0 && serverReceivedTime != 0 && serverSendTime != 0) {
            calculateRTT(clientSendTime, serverReceivedTime, serverSendTime);
            calculateTimeSyncOffset(serverSendTime);
        }
    }

    /**
     * Call this API when support timestamp for send
     */
    @Override
    public void onPeriodicallySendMediaInfo(long ssrc, int frequency, long timestamp) {
        // Needs the shared offset, and a zero clock rate would divide by zero in the offset
        // formula.
        if (!timeSyncOffset.isSet || frequency == 0) return;
        final TrackInfo track = publishTrackInfo.get(ssrc);
        if (null != track) {
            long now = currentNtpInMilliseconds();
            track.frequency = frequency;
            track.currentTimeSetSendTime.isSet = true;
            track.currentTimeSetSendTime.updateNumbers += 1;
            track.currentTimeSetSendTime.value = now;

            track.mediaSendTime.isSet = true;
            track.mediaSendTime.updateNumbers += 1;
            track.mediaSendTime.value = now;

            track.syncOffset.isSet = true;
            track.syncOffset.updateNumbers += 1;
            // RTP time in ms minus now plus the shared offset. Example: 180000 at 90000 Hz is 2000
            // ms; with now 1500 and offset 5 this gives 505.
            track.syncOffset.value = (1000 * timestamp / track.frequency) - now + timeSyncOffset.value;

            track.timestamp.isSet = true;
            track.timestamp.updateNumbers += 1;
            track.timestamp.value = timestamp;

            // Sends the offset on every accepted call, not only when it changes.
            sender.sendEndToEndDelayMsg("set-stream-properties", buildSSRCTimeSyncMessage(ssrc));
        }
    }

    @Override
    public void onReceiveMediaInfo(long ssrc, long mediaSendTime, long timestamp) {
        // Records the sender-reported send time and timestamp together with the local time they
        // arrived, so sendInfoForTimeSyncFix can extrapolate from them later.
        final TrackInfo track = subscribeTrackInfo.get(ssrc);
        if (null != track) {
            track.mediaSendTime.isSet = true;
            track.mediaSendTime.updateNumbers += 1;
            track.mediaSendTime.value = mediaSendTime;

            track.timestamp.isSet = true;
            track.timestamp.updateNumbers += 1;
            track.timestamp.value = timestamp;

            track.currentTimeSetSendTime.isSet = true;
            track.currentTimeSetSendTime.updateNumbers += 1;
            track.currentTimeSetSendTime.value = currentNtpInMilliseconds();

            track.isNeedToFixSyncOffset = true;
            // The first offset is set here only if the clock rate is already known; otherwise
            // onReceiveMediaPayload computes it once the codec arrives, so the two calls may come
            // in either order.
            if (track.frequency != 0 && !track.syncOffset.isSet && timeSyncOffset.isSet) {
                track.syncOffset.isSet = true;
                track.syncOffset.updateNumbers += 1;
                track.syncOffset.value = calculateTrackTimeSyncOffset(mediaSendTime, timestamp * 1000 / track.frequency, timeSyncOffset.value, false);
            }
        }
    }

    @Override
    public void onReceiveMediaPayload(long ssrc, int pt) {
        final TrackInfo track = subscribeTrackInfo.get(ssrc);
        if (null != track) {
            // The codec table comes from the last subscribe SDP; an unknown payload type leaves
            // the track unchanged.
            final SdpMediaCodec mediaCodec = subscribeMediaCodecs.get(pt);
            if (mediaCodec != null) {
                track.payloadType = pt;
                track.frequency = mediaCodec.getFrequency();
                if (track.mediaSendTime.isSet && track.timestamp.isSet
                        && !track.syncOffset.isSet && timeSyncOffset.isSet
                        && mediaCodec.getFrequency() !=0) {
                    track.syncOffset.isSet = true;
                    track.syncOffset.updateNumbers += 1;
                    track.syncOffset.value = calculateTrackTimeSyncOffset(track.mediaSendTime.value,
                                            track.timestamp.value * 1000 / track.frequency, timeSyncOffset.value, false);
                }
            }
        }
    }

    public void onStreamDetailToStats(String streamId, SessionDescription sessionDescription, boolean isPublish) {
        if (sessionDescription == null) return;

        // Removes every "a=ice-options:google-ice" line before the description is parsed.
        sessionDescription = new SessionDescription(sessionDescription.type,
                sessionDescription.description.replaceAll("a=ice-options:google-ice\r\n", ""));
        final SdpStatsIndex sdpStatsIndex = sdpParser.parseSessionDescriptionWithStreamDetail(sessionDescription.type.canonicalForm(), sessionDescription.description);
        // A result that is not effective leaves both track maps and codec tables unchanged;
        // otherwise the codec table for that direction is replaced.
        if (sdpStatsIndex.isEffective()) {
            final LongSparseArray<Integer> ssrcs = sdpStatsIndex.getSsrcsWithMediaType();
            final SparseArray<SdpMediaCodec> mediaCodecs = sdpStatsIndex.getMediaCodecs();
            if (isPublish) {
                publishMediaCodecs = mediaCodecs;
                onPublishStreamInfo(streamId, ssrcs);
            } else {
               subscribeMediaCodecs = mediaCodecs;
               onSubscribeStreamInfo(streamId, ssrcs);
            }
        }
    }

    /**
     *
     * @param packetSequenceNumberOrSSRCContributor header sequenceNumber
     */
    @Override
    public void sendInfoForTimeSyncFix(long ssrc, long packetSequenceNumberOrSSRCContributor) {
        boolean isPSNOrSSRCContributorEffective = false;
        final TrackInfo track = subscribeTrackInfo.get(ssrc);
        // Acts only on tracks that already have an offset and a clock rate. A value is accepted
        // when it is the first one seen, or when WebRTCStatistics.sequenceNumberAheadOf ranks it
        // after the last accepted value.
        if (null != track && track.syncOffset.isSet && track.frequency !=0) {
            if (!track.isTimestampSet) {
                isPSNOrSSRCContributorEffective =true;
                track.lastTimestamp = packetSequenceNumberOrSSRCContributor;
                track.isTimestampSet = true;
            } else if (WebRTCStatistics.sequenceNumberAheadOf(packetSequenceNumberOrSSRCContributor, track.lastTimestamp)){
                isPSNOrSSRCContributorEffective = true;
                track.lastTimestamp = packetSequenceNumberOrSSRCContributor;;
            }

            if (track.isNeedToFixSyncOffset && isPSNOrSSRCContributorEffective) {
                final long now = currentNtpInMilliseconds();
                // Moves the reported send time forward by the local time elapsed since it was
                // recorded. Example: send time 3000 recorded at local 4000, now 4050, gives 3050.
                final long correctMediaSendTime = (now + track.mediaSendTime.value - track.currentTimeSetSendTime.value);
                track.syncOffset.updateNumbers += 1;
                track.isNeedToFixSyncOffset = false;
                track.isTimeSyncOffsetFixed = true;
                // The accepted value is used as the RTP timestamp for the new offset. This runs
                // once for each onReceiveMediaInfo, because that call is the only one that re-arms
                // isNeedToFixSyncOffset.
                track.syncOffset.value = calculateTrackTimeSyncOffset(correctMediaSendTime, packetSequenceNumberOrSSRCContributor * 1000 / track.frequency,
                                                                      timeSyncOffset.value, false);
            }

        }
    }

}
