/*
 * Models one remote conference stream parsed from the server's JSON description. The constructor
 * and updateStreamInfo fill the media descriptions, SSRC lists, track ids, source info and
 * attributes, and later updates merge into the same object. Subscription events from the owned
 * SubscribeInfo are fanned out to registered SubscriptionListeners. Receiving and track-state
 * changes go to observers that implement StreamStateObserver. For composite screen-share streams,
 * attach and detach go to the composite local stream once it is set, and a media stream arriving
 * after sinks were registered replays them through reattachSinks.
 */
package owt.conference;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.VideoSink;

import owt.base.CheckCondition;
import owt.base.MediaConstraints;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.api.ILocalStream;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;

import unnamed.CompositeStreamListener;
import unnamed.ConferenceNotification;
import unnamed.MediaDescription;
import android.annotation.NonNull;

public class OwtRemoteStream extends RemoteStream implements ConferenceNotification {
    public static final String REMOTE_STREAM_TAG = "RemoteStream";
    public ILocalStream compositeStream;
    public String streamType;
    public MediaDescription mediaDesc;
    public String sourceId;
    public long version;
    public StreamStatus videoStatus;
    public StreamStatus audioStatus;
    public ReceivingState receivingState;
    public long lastReceivedTime;
    public boolean trackEnabled;
    public MediaInfo2.Capabilities mediaSettings;
    /**
     * SSRCs gathered across all updates for each track; containsAudioSsrc and containsVideoSsrc
     * look them up.
     */
    public List<Long> audioSsrcs;
    public List<Long> videoSsrcs;
    public boolean isComposite;
    public SubscribeInfo subscribeInfo;

    public MediaInfo2 mediaInfo;
    public VideoContentType videoContentType;

    public List<ConferenceNotification.SubscriptionListener> subscribeListeners;
    public List<CompositeStreamListener> compositeListeners;
    /**
     * Audio SSRC to RTX SSRC pairs. It stays null until an update carries an audio ssrcGroup
     * array, and each such update replaces it entirely.
     */
    public Map<Long, Long> ssrcRtxMap;
    /**
     * Both format flags are only ever turned on by updateStreamInfo, never back to false by a
     * later update.
     */
    public boolean hasAudioFormat;
    public boolean hasVideoFormat;

    /**
     * Relays each SubscribeInfo event, in registration order, to every SubscriptionListener; it is
     * registered on subscribeInfo in the constructor.
     */
    public final SubscribeInfo.SubscribeListener subscribeListener = new SubscribeInfo.SubscribeListener() {

        @Override
        public void onStop(OwtRemoteStream stream) {
            for (ConferenceNotification.SubscriptionListener listener : subscribeListeners) {
                listener.onStop(stream);
            }
        }

        @Override
        public void onSubscribed(OwtRemoteStream stream) {
            for (ConferenceNotification.SubscriptionListener listener : subscribeListeners) {
                listener.onSubscribed(stream);
            }
        }

        @Override
        public void onSourceChanged(OwtRemoteStream stream) {
            for (ConferenceNotification.SubscriptionListener listener : subscribeListeners) {
                listener.onSourceChanged(stream);
            }
        }

        @Override
        public void onReset(OwtRemoteStream stream) {
            for (ConferenceNotification.SubscriptionListener listener : subscribeListeners) {
                listener.onReset(stream);
            }
        }
    };

    /**
     * Requires an info object, since getJSONObject throws without one; the owner defaults to mcu.
     * The lists are created before updateStreamInfo because addSsrcs skips a null list, and
     * notification is off so construction fires no updated event.
     */
    public OwtRemoteStream(JSONObject stream, boolean isComposite) throws JSONException {
        super(JsonUtils.getStringOrDefault(stream, "id", null),
                JsonUtils.getStringOrDefault(stream.getJSONObject("info"), "owner", "mcu"));
        audioStatus = videoStatus = StreamStatus.Unknown;
        receivingState = ReceivingState.Unknown;
        audioSsrcs = new ArrayList<>();
        videoSsrcs = new ArrayList<>();
        subscribeListeners = new ArrayList<>();
        compositeListeners = new ArrayList<>();
        this.isComposite = isComposite;
        streamType = stream.optString("type");
        updateStreamInfo(stream, false);
        bindMediaInfo();
        updateVideoContentType(stream);
        subscribeInfo = new SubscribeInfo(this);
        subscribeInfo.addListener(subscribeListener);
    }

    public void removeCompositeListener(CompositeStreamListener listener) {
        compositeListeners.remove(listener);
    }

    /**
     * A null object leaves the attributes untouched; otherwise every key is read as a string and
     * the whole map goes to setAttributes.
     */
    public final void parseAttributes(JSONObject info) throws JSONException {
        if (info == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        Iterator<String> it = info.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = info.getString(key);
            hashMap.put(key, value);
        }
        setAttributes(hashMap);
    }

    /**
     * Listeners are told only when a non-null stream is set; setting null notifies nobody.
     */
    public void setCompositeStream(ILocalStream stream) {
        compositeStream = stream;
        if (compositeListeners != null && compositeStream != null) {
            for (CompositeStreamListener listener : compositeListeners) {
                listener.onCompositeStream(compositeStream);
            }
        }
    }

    public void attachMediaStream(MediaStream mediaStream) {
        setMediaStream(mediaStream, false);
    }

    /**
     * Sinks are replayed only when reattach is requested and no media stream was held before. The
     * first stream with reattach true replays them; replacing an existing stream does not.
     */
    public void setMediaStream(MediaStream mediaStream, boolean reattach) {
        boolean shouldReattach = reattach && this.mediaStream == null;
        OwtLog.i(REMOTE_STREAM_TAG, "stream : " + id() + ", needReattach : " + shouldReattach);
        this.mediaStream = mediaStream;
        if (shouldReattach) {
            reattachSinks();
        }
    }

    /**
     * Merges new SSRCs into the list without duplicates. Earlier values are never removed, so the
     * lists grow across updates. A malformed entry stops the merge, keeps what was already added
     * and trips DCHECK.
     */
    public final void addSsrcs(List<Long> existingSsrcs, JSONArray newSsrcs) {
        if (existingSsrcs == null || newSsrcs == null) {
            return;
        }
        try {
            for (int i = 0; i < newSsrcs.length(); i++) {
                long ssrc = newSsrcs.getLong(i);
                if (!existingSsrcs.contains(ssrc)) {
                    existingSsrcs.add(ssrc);
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public void setSourceId(String str) {
        sourceId = str;
    }

    public void setVersion(long j) {
        version = j;
    }

    /**
     * A missing video source counts as mixed. Camera, screencast and both file kinds map to their
     * content types; anything else, including no video section, leaves Unknown.
     */
    public void updateVideoContentType(JSONObject stream) {
        JSONObject media = JsonUtils.getJSONObjectChecked(stream, "media", true);
        JSONObject video = JsonUtils.getJSONObjectChecked(media, "video", false);
        Stream.StreamSourceInfo.VideoSourceInfo videoSourceInfo = null;
        if (video != null) {
            videoSourceInfo = Stream.StreamSourceInfo.VideoSourceInfo.get(JsonUtils.getStringOrDefault(video, "source", "mixed"));
        }
        videoContentType = VideoContentType.Unknown;
        if (videoSourceInfo != null) {
            switch (videoSourceInfo) {
                case CAMERA:
                    videoContentType = VideoContentType.Camera;
                    break;
                case SCREEN_CAST:
                    videoContentType = VideoContentType.Screencast;
                    break;
                case RAW_FILE:
                case ENCODED_FILE:
                    videoContentType = VideoContentType.File;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only observers that implement StreamStateObserver hear the change; others are skipped.
     */
    public void notifyTrackActive(MediaConstraints.TrackKind trackKind, boolean active) {
        if (observers != null) {
            for (StreamObserver observer : observers) {
                if (observer instanceof ConferenceNotification.StreamStateObserver) {
                    ((ConferenceNotification.StreamStateObserver) observer).onTrackActiveChanged(id(), trackKind, active);
                }
            }
        }
    }

    /**
     * n works as an increasing stamp: a call with n not above lastReceivedTime is ignored, so
     * after 10 a second 10 is dropped and 11 applies. Since lastReceivedTime starts at 0, n must
     * be positive to take effect. Observers hear only real changes of the receiving state or of
     * the enabled flag.
     */
    public void updateReceivingState(boolean enabled, boolean isSubscribed, long n) {
        if (n > lastReceivedTime) {
            lastReceivedTime = n;
            ReceivingState state = enabled ? ReceivingState.Receiving : ReceivingState.NotReceiving;
            if (receivingState != state) {
                receivingState = state;
                if (observers != null) {
                    for (StreamObserver observer : observers) {
                        if (observer instanceof ConferenceNotification.StreamStateObserver) {
                            ((ConferenceNotification.StreamStateObserver) observer).onReceivingStateChanged(receivingState);
                        }
                    }
                }
            }
            if (trackEnabled != isSubscribed) {
                trackEnabled = isSubscribed;
                if (observers != null) {
                    for (StreamObserver observer : observers) {
                        if (observer instanceof ConferenceNotification.StreamStateObserver) {
                            ((ConferenceNotification.StreamStateObserver) observer).onTrackEnabledChanged(trackEnabled);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mediaDesc and mediaInfo before bindMediaInfo, so mediaSettings follows the latest
     * capabilities; version falls back to 0 when ver is absent. A missing track section keeps that
     * track's previous status, SSRCs and track id.
     */
    public void updateStreamInfo(JSONObject stream, boolean shouldNotify) throws JSONException {
        JSONObject media = JsonUtils.getJSONObjectChecked(stream, "media", true);
        this.mediaDesc = new MediaDescription(media);
        this.mediaInfo = new MediaInfo2(media);
        bindMediaInfo();
        this.version = stream.optLong("ver", 0L);
        Stream.StreamSourceInfo.VideoSourceInfo videoSource = null;
        JSONObject video = JsonUtils.getJSONObjectChecked(media, "video", false);
        if (video != null) {
            videoSource = Stream.StreamSourceInfo.VideoSourceInfo.get(JsonUtils.getStringOrDefault(video, "source", "mixed"));
            videoStatus = StreamStatus.parse(JsonUtils.getStringOrDefault(video, "status", "unknown"));
            addSsrcs(videoSsrcs, video.optJSONArray("ssrc"));
            setVideoSsrcGroup(parseSsrcGroups(video));
            // The server track id is kept in originVideoTrackId and prefixed with the stream id
            // for local use: stream s1 with trackId v0 becomes s1-v0, and an empty id stays empty.
            videoTrackId = video.optString("trackId");
            originVideoTrackId = videoTrackId;
            if (!TextUtils.isEmpty(videoTrackId)) {
                videoTrackId = id() + '-' + videoTrackId;
            }
            msid = video.optString("msid", "");
            JSONObject format = JsonUtils.getJSONObjectChecked(video, "format", false);
            if (format != null) {
                hasVideoFormat = true;
            }
        }
        Stream.StreamSourceInfo.AudioSourceInfo audioSource = null;
        JSONObject audio = JsonUtils.getJSONObjectChecked(media, "audio", false);
        if (audio != null) {
            audioSource = Stream.StreamSourceInfo.AudioSourceInfo.get(JsonUtils.getStringOrDefault(audio, "source", "mixed"));
            audioStatus = StreamStatus.parse(JsonUtils.getStringOrDefault(audio, "status", "unknown"));
            addSsrcs(audioSsrcs, audio.optJSONArray("ssrc"));
            setAudioSsrcGroup(parseSsrcGroups(audio));
            audioTrackId = audio.optString("trackId");
            originAudioTrackId = audioTrackId;
            if (!TextUtils.isEmpty(audioTrackId)) {
                audioTrackId = id() + '-' + audioTrackId;
            }
            // An msid already set, by the video section or by an earlier update, wins over the
            // audio one.
            if (!TextUtils.isEmpty(msid)) {
                OwtLog.i(REMOTE_STREAM_TAG, "msid is " + msid + ", no need to set again");
            } else {
                msid = audio.optString("msid", "");
            }
            JSONArray ssrcGroup = audio.optJSONArray("ssrcGroup");
            if (ssrcGroup != null) {
                // Pairs with a zero or missing value on either side are skipped; for example, ssrc
                // 1111 with no rtxSsrc is not stored.
                ssrcRtxMap = new HashMap<>();
                for (int i = 0; i < ssrcGroup.length(); i++) {
                    JSONObject entry = ssrcGroup.optJSONObject(i);
                    if (entry != null) {
                        long ssrc = entry.optLong("ssrc");
                        long rtxSsrc = entry.optLong("rtxSsrc");
                        if (ssrc != 0 && rtxSsrc != 0) {
                            ssrcRtxMap.put(ssrc, rtxSsrc);
                            OwtLog.i(REMOTE_STREAM_TAG, "updateStreamInfo ssrcgroup, ssrc is = " + ssrc + ", rtx ssrc is " + rtxSsrc);
                        }
                    }
                }
            }
            JSONObject format = JsonUtils.getJSONObjectChecked(audio, "format", false);
            if (format != null) {
                String codec = JsonUtils.getStringOrDefault(format, "codec", null);
                // Audio counts as formatted only with a non-empty codec, while video needs only a
                // format object.
                if (!TextUtils.isEmpty(codec)) {
                    hasAudioFormat = true;
                }
            }
        }
        // A null side means that track was absent from this update.
        setStreamSourceInfo(new Stream.StreamSourceInfo(videoSource, audioSource));
        JSONObject info = JsonUtils.getJSONObjectChecked(stream, "info", false);
        JSONObject attrs = JsonUtils.getJSONObjectChecked(info, "attributes", false);
        parseAttributes(attrs);
        OwtLog.i(REMOTE_STREAM_TAG, "+++++ streamId=" + id() + ", aid=" + audioTrackId() + ", vid=" + videoTrackId());
        // The constructor passes false, so only later updates fire the updated event.
        if (shouldNotify) {
            triggerUpdatedEvent();
        }
    }

    public void setTrackStatus(MediaConstraints.TrackKind trackKind, boolean isActive) {
        // Track kinds other than audio and video are ignored.
        if (trackKind == MediaConstraints.TrackKind.AUDIO) {
            audioStatus = StreamStatus.parse(isActive ? "active" : "inactive");
        } else if (trackKind == MediaConstraints.TrackKind.VIDEO) {
            videoStatus = StreamStatus.parse(isActive ? "active" : "inactive");
        }
    }

    @Override
    public boolean containsVideoSsrc(long ssrc) {
        return videoSsrcs.contains(ssrc);
    }

    @Override
    public void attach(VideoSink videoSink, boolean shouldPreserve) {
        // Composite screen shares render through the composite local stream, whose data is synced
        // from this stream before the sink is attached. Until the composite stream is set, the
        // normal attach path is used.
        if (isComposite && getVideoContentType() == VideoContentType.Screencast && getCompositeStream() != null) {
            OwtLog.i(REMOTE_STREAM_TAG, "attach, composite screen share stream attach");
            compositeStream.syncDataToCompositeStream(this);
            getCompositeStream().attach(videoSink, shouldPreserve);
        } else {
            super.attach(videoSink, shouldPreserve);
        }
    }

    @Override
    public boolean containsAudioSsrc(long ssrc) {
        return audioSsrcs.contains(ssrc);
    }

    @Override
    public void removeSubscribeListener(ConferenceNotification.SubscriptionListener listener) {
        subscribeListeners.remove(listener);
    }

    @Override
    public void addSubscribeListener(ConferenceNotification.SubscriptionListener listener) {
        // Duplicates are ignored here, unlike addCompositeListener, which appends on every call.
        if (!subscribeListeners.contains(listener)) {
            subscribeListeners.add(listener);
        }
    }

    @Override
    public void detach(VideoSink videoSink) {
        if (isComposite && getVideoContentType() == VideoContentType.Screencast && getCompositeStream() != null) {
            getCompositeStream().detach(videoSink);
        } else {
            super.detach(videoSink);
        }
    }

    @Override
    public ReceivingState getReceivingState() {
        return receivingState;
    }

    @Override
    public StreamStatus getVideoStatus() {
        return videoStatus;
    }

    @Override
    public StreamStatus getAudioStatus() {
        return audioStatus;
    }

    public MediaInfo2.Capabilities getMediaSettings() {
        return mediaSettings;
    }

    public void addCompositeListener(CompositeStreamListener listener) {
        compositeListeners.add(listener);
    }

    public void clearCompositeListeners() {
        compositeListeners.clear();
    }

    public final void bindMediaInfo() {
        // mediaSettings changes only when both descriptions are present; otherwise the previous
        // value stays.
        if (mediaInfo != null && mediaDesc != null) {
            mediaSettings = mediaInfo.capabilities;
        }
    }

    public String describe() {
        return StringUtils.getAppendString(id(), "(origin=", origin(), ", type=", getVideoContentType().getValue(), ")");
    }

    public ILocalStream getCompositeStream() {
        return compositeStream;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public Map<Long, Long> getSsrcRtxMap() {
        return ssrcRtxMap;
    }

    @NonNull
    public SubscribeInfo getSubscribeInfo() {
        return subscribeInfo;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getVersion() {
        return version;
    }

    @Override
    public String type() {
        return streamType;
    }

    public VideoContentType getVideoContentType() {
        return videoContentType;
    }

    public boolean hasAudioFormat() {
        return hasAudioFormat;
    }

    public boolean hasVideoFormat() {
        return hasVideoFormat;
    }

    public void endStream() {
        triggerEndedEvent();
    }

    /** The publisher's name, from the room's participant list. */
    public String publisherName;

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    /** The audio carries SSRC groups (the ssrc -> rtx ssrc map). GUESS: what the room's SSRC indexes ask first. */
    public boolean hasSsrcGroup() {
        return ssrcRtxMap != null && !ssrcRtxMap.isEmpty();
    }

    /** The server's mix of the room ("mixed" streams). */
    public boolean isMixed() {
        return "mixed".equals(streamType);
    }

    public MediaInfo2 getMediaInfo() {
        return mediaInfo;
    }

    /** The stream is gone: its listeners and its subscription state are dropped. */
    public void release() {
        clearCompositeListeners();
        subscribeListeners.clear();
        subscribeInfo.reset();
    }

    public final List<Stream.SsrcGroup> parseSsrcGroups(JSONObject info) {
        // Returns null when the array is absent or empty. Missing fields read as 0, and an entry
        // that is not an object ends parsing with the groups read so far.
        JSONArray ssrcGroups = info.optJSONArray("ssrcGroup");
        if (ssrcGroups == null || ssrcGroups.length() == 0) {
            return null;
        }
        ArrayList<Stream.SsrcGroup> groupList = new ArrayList<>();
        try {
            for (int i = 0; i < ssrcGroups.length(); i++) {
                JSONObject entry = ssrcGroups.getJSONObject(i);
                Stream.SsrcGroup group = new Stream.SsrcGroup();
                group.ssrc = entry.optInt("ssrc");
                group.rtxSsrc = entry.optInt("rtxSsrc");
                group.fecSsrc = entry.optInt("fecSsrc");
                groupList.add(group);
            }
            return groupList;
        } catch (JSONException e) {
            OwtLog.e(REMOTE_STREAM_TAG, "parseSsrcGroupInfo err : " + e.getMessage());
            return groupList;
        }
    }

    /**
     * Replays each recorded sink through attach, so composite screen-share redirection also
     * applies to the replay; null entries are skipped.
     */
    public final void reattachSinks() {
        Map sinkOperations = getSinkOperations();
        if (sinkOperations != null) {
            for (Stream.SinkOperation info : (Collection<Stream.SinkOperation>) sinkOperations.values()) {
                if (info != null) {
                    OwtLog.i(REMOTE_STREAM_TAG, "reattachStreamSink, stream id : " + id() + " sink : " + info.videoSink);
                    attach(info.videoSink, info.wantRawFrame);
                }
            }
        }
    }
}
