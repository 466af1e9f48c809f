/*
 * Keeps an in-memory model of a conference room built from a JSON snapshot. The constructor
 * records feature flags and config, creates the SSRC maps, then calls parseRoom, which reads the
 * room, participants, feature support, an optional local SSRC prefix, collate settings, streams
 * and version numbers in that order. addParticipant and addStream append to the lists and update
 * optional indexes (by id, by SSRC, screencast list, stream ids per origin), each gated by its own
 * flag; removeParticipant and removeStream undo those steps and, like hasParticipant and
 * hasStream, require fixDuplicate. List getters wrap the lists under participantsLock or
 * streamsLock.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTransportConfig;
import org.webrtc.mozi.McsConfigHelper;

import owt.base.RemoteStream;
import owt.base.log.OwtLog;

public final class ConferenceInfo {

    /**
     * Local SSRC prefix set by parseSsrcInfo; it stays 0 when the room sends no valid sequence and
     * mask, and hasSsrc needs both it and ssrcMask nonzero.
     */
    public long ssrc;
    public long ssrcMask;
    public boolean simulcastSupported;

    /**
     * Created lazily by addStream only when fixDuplicate is on; while it is null, getStreamById
     * returns null and removeStream returns null without touching any index.
     */
    public Map<String, owt.conference.OwtRemoteStream> remoteStreamsById;
    /**
     * Created lazily by addParticipant only when fixDuplicate is on; hasParticipant and
     * getOtherParticipantId read it.
     */
    public Map<String, ConferenceEvent> participantsById;

    /**
     * Held by parseRoom around each addParticipant call and by getParticipants; the remove methods
     * do not take it.
     */
    public final Object participantsLock = new Object();

    /**
     * Held by parseRoom around each addStream call and by the stream getters; removeStream does
     * not take it.
     */
    public final Object streamsLock = new Object();

    public final List<ConferenceEvent> participants = ListFactory.create();

    public final List<owt.conference.OwtRemoteStream> streams = ListFactory.create();

    public final List<owt.conference.OwtRemoteStream> screencastStreams = ListFactory.create();

    /**
     * Filled only when audioSelectiveSupported is true at the moment a stream is added; unlike
     * videoStreamsBySsrc it is a plain HashMap.
     */
    public final Map<Long, owt.conference.OwtRemoteStream> audioStreamsBySsrc;

    public final Map<Long, owt.conference.OwtRemoteStream> videoStreamsBySsrc;

    public McsConfigHelper config;
    /**
     * Maps a stream id to that stream's SSRC-RTX map; recorded only in audio selective mode and
     * dropped with the stream in the same mode.
     */
    public Map<String, Map<Long, Long>> ssrcMapByStream;
    /**
     * Maps an origin to its stream ids; addStream builds it when trackOrigins is on, while
     * removeParticipant drops a key only when trackParticipantStreams is on, so the two flags
     * together decide whether entries get cleaned up.
     */
    public Map<String, Set<String>> participantStreamIds;
    public long collateInterval;
    public long streamsVersion;
    public String roomId;
    public String selfId;
    public long participantsVersion;
    public ConferenceEvent selfParticipant;
    public boolean audioSelectiveSupported;
    public boolean collateEnabled;
    /**
     * Turns on the id maps that reject duplicates; the remove and has methods call
     * ExceptionHelper3.fail and return null or false when it is off.
     */
    public boolean fixDuplicate;
    public boolean trackOrigins;
    public boolean trackSsrcs;
    public boolean trackScreencast;
    public boolean trackParticipantStreams;
    public boolean forwardingEnabled;

    public static final String TAG = "ConferenceInfo";

    /**
     * Every flag and config are assigned before parseRoom, which dereferences config and has
     * addStream read the flags; a JSONException from parseRoom propagates out of the constructor.
     */
    public ConferenceInfo(JSONObject conferenceInfo, boolean fixDuplicate, boolean trackOrigins, boolean trackScreencast, boolean trackParticipantStreams, boolean forwardingEnabled, boolean trackSsrcs, McsConfigHelper config) throws JSONException {
        this.fixDuplicate = fixDuplicate;
        this.trackOrigins = trackOrigins;
        this.trackSsrcs = trackSsrcs;
        this.trackScreencast = trackScreencast;
        this.trackParticipantStreams = trackParticipantStreams;
        audioStreamsBySsrc = new HashMap<>();
        videoStreamsBySsrc = new ConcurrentHashMap<>();
        ssrcMapByStream = new HashMap<>();
        this.config = config;
        this.forwardingEnabled = forwardingEnabled;
        parseRoom(conferenceInfo);
    }

    public final void parseSsrcInfo(JSONObject roomJson) {
        // optLong yields 0 for a missing key, so an absent sequence or mask returns early and
        // leaves ssrc and ssrcMask unchanged.
        long ssrcClientSequence = roomJson.optLong("ssrcClientSequence");
        long ssrcMask = roomJson.optLong("ssrcMask");
        if (ssrcClientSequence == 0 || ssrcMask == 0) {
            return;
        }
        long nextMask = ssrcMask + 1;
        // the mask must be a run of low bits (2^n - 1)
        if ((ssrcMask & nextMask) != 0) {
            // Example: mask 0xFF gives nextMask 0x100 and an AND of 0, so it passes; mask 0xFE
            // gives 0xFF and a nonzero AND, so it is rejected here.
            OwtLog.e("ConferenceInfo", "Invalid SSRC mark: " + ssrcMask);
            return;
        }
        // For a valid mask this is its bit count, e.g. 0xFF to 256 to 8; the check below keeps
        // ssrcClientSequence << shift within a positive int, so with shift 8 the largest accepted
        // sequence is 0x7FFFFFFF >> 8 = 8388607.
        long shift = (long) (Math.log(nextMask) / Math.log(2.0d));
        if (ssrcClientSequence > (Integer.MAX_VALUE >> shift)) {
            OwtLog.e("ConferenceInfo", "Invalid SSRC index: " + ssrcClientSequence + ", mask: " + ssrcMask + ", bits: " + shift);
            return;
        }
        this.ssrcMask = ssrcMask;
        if (config.getSdkConfig().isEnableHiddenQueueSharingStream()) {
            // Sets bit 31 above the shifted sequence, e.g. sequence 5 with shift 8 gives
            // 0x80000500, a positive long.
            ssrc = (0x80000000L) | (ssrcClientSequence << shift);
        } else {
            // This constant also sets the upper 32 bits, so the same inputs give
            // 0xFFFFFFFF80000500, a negative long whose low 32 bits match the other branch.
            ssrc = (0xFFFFFFFF80000000L) | (ssrcClientSequence << shift);
        }
        OwtLog.i("ConferenceInfo", "SSRC index: " + ssrcClientSequence + ", mask: " + ssrcMask + ", bits: " + shift + ", prefix: " + ssrc);
    }

    public ConferenceEvent removeParticipant(String participantId) {
        if (!fixDuplicate) {
            ExceptionHelper3.fail("invalid call without mFixDuplicate");
            return null;
        }
        // The origin entry is dropped by participant id whenever trackParticipantStreams is on,
        // even if that id is not in participantsById.
        if (trackParticipantStreams && participantStreamIds != null) {
            OwtLog.i("ConferenceInfo", "participantStreamsMap remove pid:  " + participantId);
            participantStreamIds.remove(participantId);
        }
        ConferenceEvent removed = null;
        // The list removal uses the object found in the map, so without a map entry the list stays
        // untouched and null is returned.
        if (participantId != null && participantsById != null) {
            removed = participantsById.remove(participantId);
            if (removed != null) {
                participants.remove(removed);
            }
        }
        return removed;
    }

    public owt.conference.OwtRemoteStream removeStream(String streamId) {
        if (!fixDuplicate) {
            ExceptionHelper3.fail("invalid call without mFixDuplicate");
            return null;
        }
        if (streamId == null || remoteStreamsById == null) { return null; }
        owt.conference.OwtRemoteStream stream = remoteStreamsById.remove(streamId);
        if (stream != null) {
            streams.remove(stream);
        }
        // A stream can sit under several SSRC keys, one per key of its SSRC-RTX map, so every
        // entry is scanned; this runs even when the id was not in remoteStreamsById.
        if (trackSsrcs) {
            Iterator<Map.Entry<Long, owt.conference.OwtRemoteStream>> it = videoStreamsBySsrc.entrySet().iterator();
            while (it.hasNext()) {
                if (streamId.equals(it.next().getValue().id())) {
                    it.remove();
                }
            }
        }
        if (audioSelectiveSupported) {
            // Removal goes through the iterator because deleting from the HashMap directly while
            // iterating it would throw ConcurrentModificationException.
            Iterator<Map.Entry<Long, owt.conference.OwtRemoteStream>> audioIt = audioStreamsBySsrc.entrySet().iterator();
            while (audioIt.hasNext()) {
                if (streamId.equals(audioIt.next().getValue().id())) {
                    audioIt.remove();
                }
            }
            ssrcMapByStream.remove(streamId);
        }
        if (trackScreencast && stream != null) {
            screencastStreams.remove(stream);
        }
        // Stream ids per origin are cleaned only when the stream was found by id; its origin picks
        // the set to trim, and an emptied set stays in the map.
        if (!trackOrigins || participantStreamIds == null || stream == null) {
            return stream;
        }
        Set<String> participantStreams = participantStreamIds.get(stream.origin());
        if (participantStreams != null) {
            participantStreams.remove(streamId);
        }
        return stream;
    }

    public ConferenceEvent getSelfParticipant() { return selfParticipant; }

    public final void setAudioSelectiveSupport(boolean enabled) {
        // The request counts only when the audio transport config reports both SFU and send-side
        // BWE support; streams already added are not re-indexed when this changes.
        if (enabled) {
            AudioTransportConfig audioConfig = config.getAudioTransportConfig();
            audioSelectiveSupported = audioConfig.isSupportAudioSFU() && audioConfig.isSupportSendSideBwe();
        } else {
            audioSelectiveSupported = false;
        }
        LogUtils3.logWithFlag(new StringBuilder().append("support audioSelective : "), audioSelectiveSupported, "ConferenceInfo");
    }

    public void setParticipantsVersion(long version) { participantsVersion = version; }

    public final void setSimulcastSupport(boolean enabled) {
        if (enabled) {
            // Enabled only when the simulcast config's lowest valid version is at most 10, e.g. 8
            // gives true and 12 gives false.
            simulcastSupported = 10L >= config.getSimulcastConfig().getLowestValidVersion();
        } else {
            simulcastSupported = false;
        }
        LogUtils3.logWithFlag(new StringBuilder().append("support simulcast : "), simulcastSupported, "ConferenceInfo");
    }

    public void setStreamsVersion(long version) { streamsVersion = version; }

    public boolean isAudioSelectiveSupported() { return audioSelectiveSupported; }
    public boolean isSimulcastSupported() { return simulcastSupported; }

    public final void parseRoom(JSONObject conferenceInfo) throws JSONException {
        // getJSONObject, getString and getJSONArray throw JSONException when room, the room id,
        // participants, streams or a stream's type is missing; the opt reads fall back to
        // defaults.
        JSONObject roomInfo = conferenceInfo.getJSONObject("room");
        roomId = roomInfo.getString("id");
        selfId = conferenceInfo.optString("id");
        JSONArray participantArray = roomInfo.getJSONArray("participants");
        for (int i = 0; i < participantArray.length(); i++) {
            JSONObject participantInfo = participantArray.getJSONObject(i);
            ConferenceEvent participant = new ConferenceEvent(participantInfo);
            synchronized (participantsLock) {
                addParticipant(participant);
            }
            // The top-level id is read again with getString, so a snapshot with participants but
            // no top-level id throws here, while selfId above came through optString.
            if (participant.id.equals(conferenceInfo.getString("id"))) {
                selfParticipant = participant;
            }
        }

        // Audio selective and simulcast support are settled before the stream loop, so addStream
        // sees the final audioSelectiveSupported value while indexing the initial streams.
        boolean audioSelectiveEnable = roomInfo.optBoolean("audioSelectiveEnableV1", false);
        OwtLog.i("ConferenceInfo", "audioSelectiveEnable " + audioSelectiveEnable);
        setAudioSelectiveSupport(audioSelectiveEnable);

        boolean simulcastEnable = roomInfo.optBoolean("simulcastEnableV1", false);
        OwtLog.i("ConferenceInfo", "simulcastEnable " + simulcastEnable);
        setSimulcastSupport(simulcastEnable);

        if (config.getOnePCConfig().isFixSrtpFailure()) {
            parseSsrcInfo(roomInfo);
        }

        collateEnabled = roomInfo.optBoolean("collate_enable", false);
        collateInterval = roomInfo.optLong("collate_interval", 0L);
        OwtLog.i("ConferenceInfo","enableCollate : " + collateEnabled + ", collateInterval :" + collateInterval);

        JSONArray streamArray = roomInfo.getJSONArray("streams");
        for (int i = 0; i < streamArray.length(); i++) {
            JSONObject streamInfo = streamArray.getJSONObject(i);
            owt.conference.OwtRemoteStream stream;
            // Streams of type mixed become MixedStream, which also takes the link-client flag from
            // the signal config; every other type becomes a plain OwtRemoteStream.
            if (streamInfo.getString("type").equals("mixed")) {
                stream = new MixedStream(streamInfo, config.getSignalConfig().enableLinkClient(), forwardingEnabled);
            } else {
                stream = new owt.conference.OwtRemoteStream(streamInfo, forwardingEnabled);
            }
            synchronized (streamsLock) {
                addStream(stream);
            }
        }
        // Versions are read last and are 0 when absent.
        participantsVersion = roomInfo.optLong("participants_ver");
        streamsVersion = roomInfo.optLong("streams_ver");
    }

    public void addParticipant(ConferenceEvent participant) {
        if (participant == null) {
            return;
        }
        if (fixDuplicate) {
            if(participantsById == null) {
                participantsById = new ConcurrentHashMap<>();
            }
            // The first participant with a given id wins, and later ones with that id reach
            // neither map nor list; without fixDuplicate every call appends, so duplicates can
            // build up. A null id throws, since ConcurrentHashMap rejects null keys.
            if(participantsById.containsKey(participant.id)) {
                return;
            }
            participantsById.put(participant.id, participant);
        }
        participants.add(participant);
    }

    public void addStream(owt.conference.OwtRemoteStream stream) {
        if(fixDuplicate) {
            if(remoteStreamsById == null) {
                remoteStreamsById = new ConcurrentHashMap<>();
            }
            // A stream whose id is already indexed is ignored entirely, so none of the lists or
            // SSRC indexes below change.
            if(remoteStreamsById.containsKey(stream.id())) {
                return;
            }
            remoteStreamsById.put(stream.id(), stream);
        }

        streams.add(stream);
        if (trackScreencast && stream.getVideoContentType() == RemoteStream.VideoContentType.Screencast) {
            screencastStreams.add(stream);
        }

        if (trackSsrcs && stream.hasSsrcGroup()) {
            Map<Long, Long> ssrcRtxMap = stream.getSsrcRtxMap();
            if(ssrcRtxMap != null && ssrcRtxMap.size() > 0){
                // Each SSRC key points at this stream; a later stream sharing a key overwrites the
                // earlier entry.
                for (Long l : ssrcRtxMap.keySet()) {
                    videoStreamsBySsrc.put(l, stream);
                }
            }
        }
        if (audioSelectiveSupported && stream.hasSsrcGroup()) {
            Map<Long, Long> audioSsrcMap = stream.getSsrcRtxMap();
            if(audioSsrcMap != null && audioSsrcMap.size() > 0){
                // The SSRC map is recorded for every stream with an SSRC group, but with
                // simultaneous interpretation on, only streams of type forward enter
                // audioStreamsBySsrc.
                ssrcMapByStream.put(stream.id(), audioSsrcMap);
                for(Long ssrc: audioSsrcMap.keySet()) {
                    if(config.getAudioTransportConfig().isSupportSimultaneousInterpretation()){
                        if(stream.type()!=null && stream.type().equals("forward")){
                            audioStreamsBySsrc.put(ssrc, stream);
                        }
                    } else {
                        audioStreamsBySsrc.put(ssrc, stream);
                    }
                }
            }
        }
        if (!trackOrigins) {
            return;
        }
        if(participantStreamIds == null){
            participantStreamIds = new ConcurrentHashMap<>();
        }
        Set<String> participantStreams = participantStreamIds.get(stream.origin());
        if(participantStreams == null){
            // Each origin gets a plain HashSet on first use.
            participantStreams = new HashSet<>();
            participantStreamIds.put(stream.origin(), participantStreams);
        }
        participantStreams.add(stream.id());
    }

    public boolean isCollateEnabled() { return collateEnabled; }

    public boolean hasSsrc() { return ssrc != 0 && ssrcMask != 0; }

    public owt.conference.OwtRemoteStream getAudioStreamBySsrc(long ssrc) {
        Map<Long, owt.conference.OwtRemoteStream> audioStreamMap = audioStreamsBySsrc;
        if (audioStreamMap == null || audioStreamMap.size() == 0) return null;
        // SSRC 0 counts as absent and is never looked up.
        if (ssrc == 0) return null;
        return audioStreamMap.get(ssrc);
    }

    public owt.conference.OwtRemoteStream getVideoStreamBySsrc(long ssrc) {
        Map<Long, owt.conference.OwtRemoteStream> videoStreamMap = videoStreamsBySsrc;
        if (videoStreamMap == null || videoStreamMap.size() == 0) return null;
        if (ssrc == 0) return null;
        return videoStreamMap.get(ssrc);
    }

    public owt.conference.OwtRemoteStream getStreamById(String id) {
        if (!TextUtils.isEmpty(id) && remoteStreamsById != null) {
            return remoteStreamsById.get(id);
        }
        return null;
    }

    public String getOtherParticipantId(String id) {
        Map<String, ConferenceEvent> participantMap = participantsById;
        // Answers only when exactly two participants are indexed and returns the key that differs
        // from id, e.g. keys a and b with id a gives b; if neither key matches id, whichever key
        // iterates first is returned.
        if (participantMap == null || participantMap.size() != 2) { return null; }
        for (String participantId : participantsById.keySet()) {
            if (!participantId.equals(id)) {
                return participantId;
            }
        }
        return null;
    }

    /**
     * Returns the live map, not a copy, so callers see later changes and can make their own.
     */
    public Map<Long, owt.conference.OwtRemoteStream> getAudioStreamMap() {
        return audioStreamsBySsrc;
    }

    public long getCollateInterval() { return collateInterval; }

    public Map<String, Map<Long, Long>> getSsrcMapByStream() { return ssrcMapByStream; }

    public Map<String, Set<String>> getParticipantStreamIds() { return participantStreamIds; }

    public int getOriginCount() {
        // Counts origin keys, including those whose stream sets removeStream has emptied.
        Map<String, Set<String>> participantStreams = this.participantStreamIds;
        if (participantStreams != null) { return participantStreams.size(); }
        return 0;
    }

    /** How many participants have their streams indexed (0 when the index is off). */
    public int getParticipantStreamsSize() {
        Map<String, Set<String>> index = participantStreamIds;
        return index == null ? 0 : index.size();
    }

    public List<ConferenceEvent> getParticipants() {
        List<ConferenceEvent> unmodifiableList;
        synchronized (participantsLock) {
            // The lock covers only the wrapping; the result is a view of the live list, so later
            // adds and removes show through and iterating it is not guarded.
            unmodifiableList = Collections.unmodifiableList(participants);
        }
        return unmodifiableList;
    }

    public long getParticipantsVersion() { return participantsVersion; }

    public List<owt.conference.OwtRemoteStream> getScreencastStreams() {
        List<owt.conference.OwtRemoteStream> unmodifiableList;
        synchronized (streamsLock) {
            unmodifiableList = Collections.unmodifiableList(screencastStreams);
        }
        return unmodifiableList;
    }

    public int getStreamCount() {
        synchronized (streamsLock) {
            return streams.size();
        }
    }

    public List<owt.conference.OwtRemoteStream> getStreams() {
        List<owt.conference.OwtRemoteStream> unmodifiableList;
        synchronized (streamsLock) {
            unmodifiableList = Collections.unmodifiableList(streams);
        }
        return unmodifiableList;
    }

    /**
     * Prefers the participant matched in parseRoom and falls back to the top-level id read there.
     */
    public String getSelfId() { return selfParticipant != null ? selfParticipant.id : selfId; }
    public long getSsrcMask() { return ssrcMask; }
    public long getSsrc() { return ssrc; }
    public long getStreamsVersion() { return streamsVersion; }

    public boolean hasParticipant(String id) {
        if (!fixDuplicate) {
            ExceptionHelper3.fail("invalid call without mFixDuplicate");
            return false;
        }
        // A null id, or no participant ever indexed, yields false rather than throwing.
        return id != null && participantsById != null && participantsById.containsKey(id);
    }

    public boolean hasStream(String str) {
        if (!this.fixDuplicate) {
            ExceptionHelper3.fail("invalid call without mFixDuplicate");
            return false;
        }
        return str != null && remoteStreamsById != null && remoteStreamsById.containsKey(str);
    }

    public String getRoomId() { return this.roomId; }

    public boolean isFixDuplicate() { return this.fixDuplicate; }
}
