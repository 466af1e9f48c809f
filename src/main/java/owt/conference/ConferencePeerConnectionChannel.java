/*
 * Drives one conference WebRTC peer connection that either publishes local streams or subscribes
 * to remote ones, and rebuilds its tracks after an ICE restart. Entry points such as publish,
 * subscribe, publishStreams, updateSubscription and restartIce record state and start an offer.
 * The peer connection callbacks then run work on pcExecutor and callbackExecutor: they reorder the
 * SDP's codecs and report events, and on reaching STABLE they flush buffered candidates, run the
 * ready callback and recover tracks. Shared state includes the sender and bitrate maps keyed by
 * media stream id, the publication and remote stream maps, and the ICE and DTLS diagnostic flags.
 * An IceRestart=true pair in the SDP constraints marks a failover, and track recovery proceeds
 * only while such a pair is present.
 */
package owt.conference;

import android.text.TextUtils;
import android.util.Log;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.SdpMediaCodec;
import org.webrtc.mozi.SessionDescriptionParser;

import org.json.JSONException;
import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.IceCandidateExtraInfo;
import org.webrtc.mozi.LeakMonitor;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.MediaConstraints;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.RtpParameters;
import org.webrtc.mozi.RtpSender;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.VideoTrack;

import owt.base.AudioCodecParameters;
import owt.base.AudioEncodingParameters;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.OwtSessionConfig;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.PortType;
import owt.base.Stream;
import owt.base.VideoCapturer;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.ChannelSoacEvent;
import owt.base.statistics.events.OnMediaConnectionDisconnectedEvent;
import owt.base.statistics.events.OnMediaConnectionFailedEvent;
import owt.base.statistics.events.OnMediaConnectionFailedExEvent;
import owt.base.statistics.events.OnMediaConnectionSuccessEvent;
import owt.base.thread.WorkExecutor;
import owt.conference.statistics.OwtMonitor;

import unnamed.ValueOptional;
import unnamed.PublicationInfo;
import unnamed.ConcatFormatter;
import unnamed.StatsCollector;
import unnamed.WebrtcLogger;
import unnamed.ScreenCapturer;
import unnamed.PublishOptions2;
import unnamed.BatchPublishItem;
import unnamed.ConferenceStreamInfo;
import unnamed.LocalStreamManager;
import unnamed.LogUtils3;
import unnamed.BatchUnpublishItem;
import unnamed.StringConcatHelper;

public class ConferencePeerConnectionChannel extends ConferencePeerConnectionChannel2
{
	public static final String TAG76 = "ConferencePeerConnectionChannel2";
	/**
	 * Protocol names compared with the candidate's protocol and relayProtocol when
	 * onIceCandidateExtraInfo classifies gathered candidates.
	 */
	public static final String UDP_PROTOCOL = "udp";
	public static final String TCP_PROTOCOL = "tcp";
	public PCFactoryProxy pcFactory;
	/**
	 * Subscribed streams, set wholesale by updateSubscription to the caller's map.
	 * findRemoteStream matches their msid against media streams the connection adds or removes,
	 * and disposePeerConnection clears their media before disposing. The field is null until the
	 * first updateSubscription.
	 */
	public Map<String, ConferenceStreamInfo> remoteStreams;
	/**
	 * Passed to observer.onError when ICE reports CLOSED.
	 */
	public static String CLOSED_STATE_NAME = "IceConnectionStateClosed";
	/**
	 * Capturer made by createLocalStream; stopLocalStream disposes it.
	 */
	public VideoCapturer videoCapturer;
	public LocalStream localStream;
	/**
	 * Per media stream id caps that applyMaxBitrate(String) reads. The sender helpers fill them on
	 * pcExecutor, and removeStream takes them out.
	 */
	public ConcurrentHashMap<String, Integer> videoMaxBitrates;
	public ConcurrentHashMap<String, Integer> audioMaxBitrates;
	public final StatsCollector trackerHolder;
	public boolean publishing = false;
	/**
	 * Makes stopLocalStream act once per createLocalStream: it is set after teardown and cleared
	 * when a new capturer stream is made.
	 */
	public boolean localStreamStopped = false;
	/**
	 * Set only by the work queued after STABLE; the delayed check in processFailoverAnswer reads
	 * it.
	 */
	public boolean peerConnectionReady = false;
	public OwtSessionConfig sessionConfig;
	public LocalStreamManager localStreamFactory;
	/**
	 * Publications keyed by local stream id, held by reference from publish, so dispose clearing
	 * it also empties the caller's map.
	 */
	public Map<String, PublicationInfo> publishInfos;
	/**
	 * When true, subscription recovery first looks up the ssrc group in the stream info's own map,
	 * and only then in the remote stream's list.
	 */
	public boolean fixSrtp;
	/**
	 * Run on pcExecutor once the connection reaches STABLE; publish and subscribe set it.
	 */
	public Runnable onReadyCallback = null;
	/**
	 * Selects recoverTracksForPublicationUpdate instead of recoverCurrentTracks in the STABLE
	 * work.
	 */
	public boolean renegotiating = false;
	/**
	 * Set by restartIce and initIceRestart, and cleared by clearIceRestarting and dispose;
	 * isIceRestarting reports it. It is separate from the inherited iceRestarting flag that
	 * tryIceRestart2 reads.
	 */
	public boolean iceRestarting2;
	/**
	 * True until the first CONNECTED or COMPLETED report handled with ICE event reporting on;
	 * every connection after that fires a reconnected warning.
	 */
	public boolean firstConnection2 = true;
	/**
	 * DTLS and candidate flags feed the extended failure event built when ICE fails, and are only
	 * ever set while the optimize-ICE-fail option is on.
	 */
	public boolean dtlsStarted = false;
	public boolean dtlsSucceeded = false;
	/**
	 * Candidate flags split by IP family and candidate type; onIceCandidateExtraInfo decides which
	 * one a candidate sets.
	 */
	public boolean ipv4LocalCandidate = false;
	public boolean ipv4StunCandidate = false;
	public boolean ipv4RelayUdpCandidate = false;
	public boolean ipv4RelayTcpCandidate = false;
	public boolean ipv6LocalCandidate = false;
	public boolean ipv6StunCandidate = false;
	public boolean ipv6RelayUdpCandidate = false;
	public boolean ipv6RelayTcpCandidate = false;
	/**
	 * Track ids of published send tracks, kept only while optimize-republish is on; hasStreams
	 * uses this list instead of publishInfos then. An id is never added twice.
	 */
	public List<String> republishTrackIds = new ArrayList<>();

	public ConferencePeerConnectionChannel(final String key, final PeerConnection.RTCConfiguration configuration, boolean isPublisher,
			boolean isSupportSimulcast, final PeerConnectionChannel.PeerConnectionChannelObserver observer,
			PeerConnectionChannel.DataChannelMessageObserver dataChannelMessageObserver,
			final StatsCollector trackerHolder, final OwtMonitor monitor, boolean isSupportAudioSelective,
			PeerConnectionChannel.ExecutorServiceProvider executorServiceProvider,
			PCFactoryProxy pcFactory, OwtSessionConfig sessionConfig, boolean fixSrtp) {
		// The base class gets this key's tracker from trackerHolder, which may be empty. In that
		// case setEventTracker fills it later, because it only replaces an empty tracker.
		super(key, configuration, isPublisher, isSupportSimulcast, observer, dataChannelMessageObserver, trackerHolder.getChannelEventTracker(key), monitor,
				isSupportAudioSelective, executorServiceProvider, pcFactory);
		this.trackerHolder = trackerHolder;
		videoMaxBitrates = new ConcurrentHashMap<>();
		audioMaxBitrates = new ConcurrentHashMap<>();
		this.pcFactory = pcFactory;
		this.fixSrtp = fixSrtp;
		this.sessionConfig = sessionConfig;
	}

	/**
	 * Static accessors used by AnswerTask, OfferTask and the delayed check in
	 * processFailoverAnswer to reach channel state.
	 */
	public static boolean isPeerConnectionReady(ConferencePeerConnectionChannel channel) {
		return channel.peerConnectionReady;
	}

	public static StatsCollector getTrackerHolder(ConferencePeerConnectionChannel channel) {
		return channel.trackerHolder;
	}

	public static void updateEventTracker(ConferencePeerConnectionChannel channel, ValueOptional<ChannelEventTracker> channelEventTracker) {
		channel.setEventTracker(channelEventTracker);
	}

	public static void registerWebRtcModuleOf(ConferencePeerConnectionChannel channel, String type, String sdp) {
		channel.registerWebRtcModule(type, sdp);
	}

	public static SessionDescription getLocalSdp(ConferencePeerConnectionChannel channel) {
		return channel.localSdp;
	}

	public static void registerWebRtcModuleFor(ConferencePeerConnectionChannel channel, String type, String sdp) {
		channel.registerWebRtcModule(type, sdp);
	}

	/**
	 * Runs on pcExecutor through addMediaStream. For each audio and video track of the stream it
	 * finds the sender carrying that track id and records it, with a cap, under the media stream
	 * id. Tracks with no sender are skipped. Video uses option.videoMaxBitrate when it is given
	 * and VideoEncodingParameters.maxBitrate otherwise.
	 */
	public static void addSendersForStream(ConferencePeerConnectionChannel channel, MediaStream mediaStream, PublishOptions2 option) {
		// Returns before touching peerConnection once the channel is disposed.
		if (channel.disposed()) {
			return;
		}
		new ArrayList<String>().add(mediaStream.getId());
		List<RtpSender> senders = channel.peerConnection.getSenders();
		for (AudioTrack track : mediaStream.audioTracks) {
			RtpSender sender = null;
			for (RtpSender candidate : senders) {
				// There is no break, so when several senders carry the track id, the last one in
				// getSenders order is used.
				if (candidate.track().id().equals(track.id())) {
					sender = candidate;
				}
			}
			if (sender != null) {
				// Keyed by media stream id, so a second audio track of the same stream replaces
				// the first track's sender and cap.
				channel.audioRtpSenders.put(mediaStream.getId(), sender);
				channel.audioMaxBitrates.put(mediaStream.getId(), AudioEncodingParameters.maxBitrate);
			}
		}
		for (VideoTrack track : mediaStream.videoTracks) {
			RtpSender sender = null;
			for (RtpSender candidate : senders) {
				if (candidate.track().id().equals(track.id())) {
					sender = candidate;
				}
			}
			if (sender != null) {
				channel.videoRtpSenders.put(mediaStream.getId(), sender);
				if (option != null && option.videoMaxBitrate != null) {
					channel.videoMaxBitrates.put(mediaStream.getId(), option.videoMaxBitrate);
				} else {
					channel.videoMaxBitrates.put(mediaStream.getId(), VideoEncodingParameters.maxBitrate);
				}
			}
		}
	}

	/**
	 * Records send_offer with -1 as its time, whereas recv_answer in processFailoverAnswer carries
	 * the milliseconds since sendOfferTs.
	 */
	public static void trackSendOffer(ChannelEventTracker tracker) {
		tracker.track(new ChannelSoacEvent("send_offer", -1L));
	}

	/**
	 * Same sender lookup as addSendersForStream, limited to tracks the publication lists. Audio
	 * sessions must hold "AudioTrack-" plus the track id, and video sessions "VideoTrack-" plus
	 * it; for track t1 the audio check looks for AudioTrack-t1. recoverTracksForPublicationUpdate
	 * uses this variant.
	 */
	public static void addFilteredSendersForStream(ConferencePeerConnectionChannel channel, MediaStream mediaStream, PublicationInfo publicationInfo,
			PublishOptions2 option) {
		if (channel.disposed()) {
			return;
		}
		new ArrayList<String>().add(mediaStream.getId());
		List<RtpSender> senders = channel.peerConnection.getSenders();
		for (AudioTrack track : mediaStream.audioTracks) {
			// only tracks that belong to the publication's audio sessions
			if (!publicationInfo.getAudioSessions().containsKey("AudioTrack-" + track.id())) {
				continue;
			}
			RtpSender sender = null;
			for (RtpSender candidate : senders) {
				if (candidate.track().id().equals(track.id())) {
					sender = candidate;
				}
			}
			if (sender != null) {
				channel.audioRtpSenders.put(mediaStream.getId(), sender);
				channel.audioMaxBitrates.put(mediaStream.getId(), AudioEncodingParameters.maxBitrate);
			}
		}
		for (VideoTrack track : mediaStream.videoTracks) {
			if (!publicationInfo.getVideoSessions().containsKey("VideoTrack-" + track.id())) {
				continue;
			}
			RtpSender sender = null;
			for (RtpSender candidate : senders) {
				if (candidate.track().id().equals(track.id())) {
					sender = candidate;
				}
			}
			if (sender != null) {
				channel.videoRtpSenders.put(mediaStream.getId(), sender);
				if (option != null && option.videoMaxBitrate != null) {
					channel.videoMaxBitrates.put(mediaStream.getId(), option.videoMaxBitrate);
				} else {
					channel.videoMaxBitrates.put(mediaStream.getId(), VideoEncodingParameters.maxBitrate);
				}
			}
		}
	}

	/**
	 * Ignores a null map, stream id or bitrate, because ConcurrentHashMap rejects null keys and
	 * values.
	 */
	public void putVideoMaxBitrate(String mediaStreamId, Integer bitrate) {
		if (videoMaxBitrates != null && mediaStreamId != null && bitrate != null) {
			videoMaxBitrates.put(mediaStreamId, bitrate);
		}
	}

	/**
	 * Swaps in a fresh peer connection. Sender maps and stream references are dropped at once on
	 * the calling thread, and the old connection is captured. Its disposal is queued on pcExecutor
	 * under disposeLock, while createPeerConnection2 builds the new connection immediately. The
	 * new connection may be assigned before the queued task runs, so the task nulls peerConnection
	 * only when the field still holds the old one.
	 */
	public final void disposePeerConnection() {
		videoRtpSenders.clear();
		audioRtpSenders.clear();
		localStream = null;
		stream = null;
		final PeerConnection oldPeerConnection = peerConnection;
		pcExecutor.execute(() -> {
			synchronized (disposeLock) {
				Logging.d("OWT", "did dispose peer connection channel " + key);
				// Each remote stream's media is cleared before the old connection is disposed; a
				// null old connection skips both steps.
				if (oldPeerConnection != null) {
					if (remoteStreams != null && !remoteStreams.isEmpty()) {
						for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
							entry.getValue().getConference().setMediaStream(null, true);
						}
					}
					oldPeerConnection.dispose();
					LeakMonitor.deallocate("PeerConnection", isPublisher ? "publish" : "subscribe");
				}
				if (peerConnection == oldPeerConnection) {
					peerConnection = null;
				}
			}
		});
		// Runs right after the disposal is queued, so the new connection exists before the old one
		// is released.
		createPeerConnection2();
	}

	@Override
	public void setStreamOutputVolume(int index, float volume) {
		if (disposed()) {
			return;
		}
		if (!isSupportAudioSelective) {
			OwtLog.w(TAG76, "pc cannot set selective stream output volume because of not support sfu.");
			return;
		}
		peerConnection.setSelectiveOutputVolume(index, volume);
	}

	@Override
	public void addSsrcGroups(Map<String, Map<Long, Long>> ssrcGroups) {
		if (disposed()) {
			return;
		}
		peerConnection.addSSRCGroups(ssrcGroups);
		if (selectiveSsrcGroups == null) {
			selectiveSsrcGroups = ssrcGroups;
		} else {
			selectiveSsrcGroups.putAll(ssrcGroups);
		}
	}

	@Override
	public void restartIce() {
		OwtLog.i(TAG76, "doIceRestart.");
		iceRestarting2 = true;
		failoverCount++;
		sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", String.valueOf(true)));
		disposePeerConnection();
		if (publishing) {
			// disposePeerConnection has just dropped localStream, so a publisher gets a new
			// capturer stream on the new connection before the reoffer.
			createLocalStream();
		}
		createOffer(("reoffer"));
	}

	/**
	 * Sets every encoding of each sender whose track id is listed to the given active state.
	 * peerConnection is read once into a local, so a swap of the field during the loop has no
	 * effect. With no connection, nothing happens.
	 */
	public void setTracksActive(List<String> trackIds, boolean active) {
		PeerConnection pc = peerConnection;
		if (pc == null) {
			Logging.w(TAG76, "ActiveLocalStream abort, peerconnection is null");
			return;
		}
		for (RtpSender sender : pc.getSenders()) {
			if (trackIds.contains(sender.track().id())) {
				RtpParameters params = sender.getParameters();
				for (RtpParameters.Encoding encoding : params.encodings) {
					encoding.active = active;
				}
				sender.setParameters(params);
			}
		}
	}

	@Override
	public String getStatsChannelId2() {
		return getConnectionId();
	}

	/**
	 * Makes a screen-capture stream through localStreamFactory, adds it to the connection and
	 * stores it as both stream and localStream. Clearing localStreamStopped first lets the next
	 * stopLocalStream tear it down. localStreamFactory must already be set, as publish does.
	 */
	public void createLocalStream() {
		localStreamStopped = false;
		ScreenCapturer screenCapturer = new ScreenCapturer(sessionConfig, 640, 480, 24);
		videoCapturer = screenCapturer;
		LocalStream newLocalStream = localStreamFactory.createCapturerStream(screenCapturer, new owt.base.MediaConstraints.AudioTrackConstraints(),
				pcExecutor);
		addStream(PeerConnectionChannel.GetMediaStream(newLocalStream));
		this.stream = newLocalStream;
		localStream = newLocalStream;
	}

	/**
	 * Queues addSendersForStream on pcExecutor, so the sender and bitrate maps are not yet updated
	 * when this returns; a null stream is dropped.
	 */
	public void addMediaStream(final MediaStream mediaStream, final PublishOptions2 option) {
		CheckCondition.DCHECK(mediaStream);
		CheckCondition.DCHECK(pcExecutor);
		if (mediaStream == null) {
			return;
		}
		pcExecutor.execute(() -> addSendersForStream(ConferencePeerConnectionChannel.this, mediaStream, option));
	}

	/**
	 * Queued counterpart of addFilteredSendersForStream, with the same deferred effect as
	 * addMediaStream.
	 */
	public void addFilteredMediaStream(final MediaStream mediaStream, final PublishOptions2 option, final PublicationInfo publicationInfo) {
		CheckCondition.DCHECK(mediaStream);
		CheckCondition.DCHECK(pcExecutor);
		if (mediaStream == null) {
			return;
		}
		pcExecutor.execute(() -> addFilteredSendersForStream(ConferencePeerConnectionChannel.this, mediaStream, publicationInfo, option));
	}

	/**
	 * Does nothing for a null list or a disposed channel. An empty list is logged but not sent to
	 * the connection.
	 */
	public void addTracks(List<PeerConnection.RTCTrackInfo> list) {
		if (list == null || disposed()) {
			return;
		}
		OwtLog.i(TAG76, "addTracks, size: " + list.size());
		if (list.size() > 0) {
			peerConnection.addTracks(list);
		}
	}

	/**
	 * Adds the batch's track infos and, with optimize-republish on, records their track ids for
	 * hasStreams. It then binds each local stream to pcExecutor and queues its sender lookup.
	 * Example: infos for tracks a1 and v1 grow republishTrackIds from 0 to 2, and a later repeat
	 * of a1 leaves it at 2.
	 */
	public void publishStreams(List<BatchPublishItem> publishItems, List<PeerConnection.RTCTrackInfo> trackInfoList) {
		addTracks(trackInfoList);
		if (configHelper.getSdkConfig().isOptimizeRepublish() && trackInfoList != null && trackInfoList.size() > 0) {
			for (PeerConnection.RTCTrackInfo rtcTrackInfo : trackInfoList) {
				String trackId = rtcTrackInfo.getStreamParams().getId();
				String streamId = rtcTrackInfo.getStreamId();
				if (trackId != null && !republishTrackIds.contains(trackId)) {
					republishTrackIds.add(trackId);
				}
				OwtLog.i(TAG76, ConcatFormatter.concat("add pub track id of checking, track id: ", trackId, ", stream id: ", streamId, ", size: ")
						.append(republishTrackIds.size()).toString());
			}
		}
		for (BatchPublishItem item : publishItems) {
			LocalStream stream = item.getStream();
			stream.setExecutor(pcExecutor);
			addMediaStream(PeerConnectionChannel.GetMediaStream(stream), item.getOptions());
		}
	}

	/**
	 * Replaces the remote stream map with the caller's map itself, not a copy, then adds the track
	 * infos.
	 */
	public void updateSubscription(Map<String, ConferenceStreamInfo> streams, List<PeerConnection.RTCTrackInfo> trackInfoList) {
		remoteStreams = streams;
		addTracks(trackInfoList);
	}

	/**
	 * Queues each stream's sender and cap removal on pcExecutor and removes the track infos from
	 * the connection. With optimize-republish on, it also drops their track ids, so hasStreams
	 * turns false once the list is empty.
	 */
	public void unpublishStreams(List<BatchUnpublishItem> unpublishItems, List<PeerConnection.RTCTrackInfo> trackInfoList) {
		for (BatchUnpublishItem item : unpublishItems) {
			removeStream(item.getStreamId());
		}
		removeTracks(trackInfoList);
		if (configHelper.getSdkConfig().isOptimizeRepublish() && trackInfoList != null && trackInfoList.size() > 0) {
			for (PeerConnection.RTCTrackInfo rtcTrackInfo : trackInfoList) {
				String trackId = rtcTrackInfo.getStreamParams().getId();
				String streamId = rtcTrackInfo.getStreamId();
				if (trackId != null && republishTrackIds.contains(trackId)) {
					republishTrackIds.remove(trackId);
				}
				OwtLog.i(TAG76, ConcatFormatter.concat("remove pub track id of checking, track id: ", trackId, ", stream id: ", streamId, ", size: ")
						.append(republishTrackIds.size()).toString());
			}
		}
	}

	public void unsubscribeTracks(List<PeerConnection.RTCTrackInfo> trackInfoList) {
		removeTracks(trackInfoList);
	}

	/**
	 * True only when the connection's remote description is an offer, that is, when the remote
	 * side made the offer; the STABLE work in onSetSuccess then answers it.
	 */
	public final boolean hasRemoteOffer() {
		PeerConnection pc = peerConnection;
		if (pc != null) {
			SessionDescription desc = pc.getRemoteDescription();
			if (desc != null && desc.type == SessionDescription.Type.OFFER) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void removeSsrcGroups(Map<String, Map<Long, Long>> audioSsrcGroups) {
		if (disposed()) {
			return;
		}
		peerConnection.removeSSRCGroups(audioSsrcGroups);
		if (selectiveSsrcGroups != null) {
			for (Map.Entry<String, Map<Long, Long>> entry : audioSsrcGroups.entrySet()) {
				if (entry.getKey() != null) {
					selectiveSsrcGroups.remove(entry.getKey());
				}
			}
		}
	}

	/** RTP payloads that carry no media of their own (retransmission, redundancy, FEC, comfort noise, DTMF). */
	public static final List<String> NON_MEDIA_CODECS = Arrays.asList("rtx", "red", "ulpfec", "flexfec-03", "CN", "telephone-event");

	/** The codecs of the local SDP (ours) and the remote one (the server's), audio and video apart. */
	public volatile List<SdpMediaCodec> localAudioCodecs = Collections.emptyList();
	/**
	 * Each list is replaced whole by updateSupportedFormat and never mutated here, so a reader of
	 * the volatile field gets a complete list. All four stay empty unless simulcast support makes
	 * the SDP callbacks parse codecs.
	 */
	public volatile List<SdpMediaCodec> localVideoCodecs = Collections.emptyList();
	public volatile List<SdpMediaCodec> remoteAudioCodecs = Collections.emptyList();
	public volatile List<SdpMediaCodec> remoteVideoCodecs = Collections.emptyList();

	/** Reads the media codecs an SDP offers (video ones have the 90 kHz RTP clock). */
	public final void updateSupportedFormat(SessionDescription sdp, boolean local) {
		if (sdp == null) {
			return;
		}
		// Parses the SDP and walks its codec table. The payloads in NON_MEDIA_CODECS are dropped,
		// then a 90000 Hz clock puts a codec in the video list and any other rate puts it in
		// audio. Example: opus at 48000 goes to audio, and VP8 at 90000 goes to video.
		SparseArray<SdpMediaCodec> codecs = new SessionDescriptionParser()
				.parseSessionDescriptionWithStreamDetail(sdp.type.canonicalForm(), sdp.description).getMediaCodecs();
		List<SdpMediaCodec> audio = new ArrayList<>();
		List<SdpMediaCodec> video = new ArrayList<>();
		for (int i = 0; i < codecs.size(); i++) {
			SdpMediaCodec codec = codecs.valueAt(i);
			if (NON_MEDIA_CODECS.contains(codec.getName())) {
				continue;
			}
			(codec.getFrequency() == 90000 ? video : audio).add(codec);
		}
		// local picks which pair of fields is replaced; the other side's lists keep their values.
		if (local) {
			localAudioCodecs = audio;
			localVideoCodecs = video;
		} else {
			remoteAudioCodecs = audio;
			remoteVideoCodecs = video;
		}
	}

	public List<SdpMediaCodec> getSupportedAudioCodecs(boolean local) {
		return local ? localAudioCodecs : remoteAudioCodecs;
	}

	public List<SdpMediaCodec> getSupportedVideoCodecs(boolean local) {
		return local ? localVideoCodecs : remoteVideoCodecs;
	}

	/**
	 * Matches on msid, not on the stream id, and returns the first match. An empty msid or a
	 * missing map gives null, and infos without a conference stream are skipped.
	 */
	public final OwtRemoteStream findRemoteStream(String msId) {
		if (!TextUtils.isEmpty(msId) && remoteStreams != null) {
			for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
				OwtRemoteStream stream = entry.getValue().getConference();
				if (stream != null && msId.equals(stream.msid)) {
					return entry.getValue().getConference();
				}
			}
		}
		return null;
	}

	/**
	 * Looks first in the publications, where the stream id is the key. The first audio session's
	 * key indexes the ssrc groups, and the first group's ssrc is returned. Otherwise it scans the
	 * remote streams for a matching id and returns the ssrc of that stream's first audio group. 0
	 * means nothing was found.
	 */
	public long getAudioSsrc(String streamId) {
		if (publishInfos != null) {
			PublicationInfo info = publishInfos.get(streamId);
			if (info != null) {
				Map<String, String> audioSessions = info.getAudioSessions();
				if (!audioSessions.isEmpty()) {
					Map.Entry<String, String> mediaSession = audioSessions.entrySet().iterator().next();
					List<Stream.SsrcGroup> ssrcGroups = info.getSsrcGroups().get(mediaSession.getKey());
					if (ssrcGroups != null) {
						return ssrcGroups.get(0).ssrc;
					}
				}
			}
		}
		if (remoteStreams != null) {
			for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
				OwtRemoteStream stream = entry.getValue().getConference();
				if (stream != null && streamId.equals(stream.id())) {
					List<Stream.SsrcGroup> ssrcGroups = stream.getAudioSsrcGroup();
					if (ssrcGroups != null && !ssrcGroups.isEmpty()) {
						return ssrcGroups.get(0).ssrc;
					}
				}
			}
		}

		return 0L;
	}

	/**
	 * Only works with simultaneous interpretation on. It returns the key of the first remote
	 * stream whose info has both send and simulcast enabled and has a conference stream. It
	 * returns "" when the option is off or nothing matches, and needs remoteStreams to be non-null
	 * while the option is on.
	 */
	public String getFirstAudioSelectiveStreamId() {
		if (configHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()) {
			if (!remoteStreams.isEmpty()) {
				for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
					if (entry.getValue().isSendEnabled() && entry.getValue().isSimulcastEnabled() && entry.getValue().getConference() != null) {
						OwtLog.i(TAG76, "getFirstAudioSelectiveStreamId, find audio selective subscribe stream id: " + entry.getKey());
						return entry.getKey();
					}
				}
			}
			OwtLog.w(TAG76, "getFirstAudioSelectiveStreamId, could not find stream which has selective audio.");
		}
		return "";
	}

	@Override
	public void setSelectiveSsrcGroups(Map<String, Map<Long, Long>> ssrcGroups) {
		if (disposed()) {
			return;
		}
		selectiveSsrcGroups = ssrcGroups;
		if (ssrcGroups != null && ssrcGroups.size() > 0) {
			peerConnection.addSSRCGroups(ssrcGroups);
		}
	}

	/**
	 * The channel key serves as the connection id and as both stats channel ids.
	 */
	public String getConnectionId()
	{
		return key;
	}

	@Override
	public String getStatsChannelId()
	{
		return getConnectionId();
	}

	public MediaConstraints getSdpConstraints()
	{
		return sdpConstraints;
	}

	/**
	 * Collects every audio session value and then every video session value of each publication.
	 * Returns null when publishInfos was never set.
	 */
	public List<String> getPublishTrackIds()
	{
		if (publishInfos != null) {
			List<String> trackIds = new ArrayList<>();
			for (Map.Entry<String, PublicationInfo> assetId : publishInfos.entrySet()) {
				for (Map.Entry<String, String> media : assetId.getValue().getAudioSessions().entrySet()) {
					trackIds.add(media.getValue());
				}
				for (Map.Entry<String, String> media : assetId.getValue().getVideoSessions().entrySet()) {
					trackIds.add(media.getValue());
				}
			}
			return trackIds;
		}
		return null;
	}

	/**
	 * Returns the stream ids of non-null publications; unlike getPublishTrackIds, this never
	 * returns null.
	 */
	public List<String> getPublishStreamIds()
	{
		List<String> streamIds = new ArrayList<>();
		if (publishInfos != null) {
			for (PublicationInfo info : publishInfos.values()) {
				if (info != null) {
					streamIds.add(info.getStream().id());
				}
			}
		}
		return streamIds;
	}

	/**
	 * Returns the first audio session value of this local stream's publication, but only when its
	 * stream has a media stream, and "" otherwise. A non-empty id requires publishInfos to be set.
	 */
	public String getPublishTrackId(String localStreamId)
	{
		if (!TextUtils.isEmpty(localStreamId)) {
			PublicationInfo info = publishInfos.get(localStreamId);
			if (info != null) {
				Stream stream = info.getStream();
				if (stream != null && stream.mediaStream != null) {
					Map<String, String> audioSessions = info.getAudioSessions();
					if (audioSessions != null && audioSessions.size() > 0) {
						return audioSessions.values().iterator().next();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Searches the session values of all publications, audio before video, and returns the
	 * matching session's key rather than a stream id. Returns "" when nothing matches or there are
	 * no publications.
	 */
	public String findPublishStreamIdByTrack(String trackId)
	{
		if (publishInfos != null) {
			for (Map.Entry<String, PublicationInfo> assetId : publishInfos.entrySet()) {
				for (Map.Entry<String, String> media : assetId.getValue().getAudioSessions().entrySet()) {
					if (trackId.equals(media.getValue())) {
						return media.getKey();
					}
				}
			}
			for (Map.Entry<String, PublicationInfo> assetId : publishInfos.entrySet()) {
				for (Map.Entry<String, String> media : assetId.getValue().getVideoSessions().entrySet()) {
					if (trackId.equals(media.getValue())) {
						return media.getKey();
					}
				}
			}
		}
		return "";
	}

	@Override
	public void applyMaxBitrate(String streamId)
	{
		CheckCondition.DCHECK(peerConnection);
		if (videoRtpSenders.get(streamId) != null && videoMaxBitrates.get(streamId) != null) {
			applySimulcastBitrate(videoRtpSenders.get(streamId), videoMaxBitrates.get(streamId));
		}
		if (audioRtpSenders.get(streamId) != null && audioMaxBitrates.get(streamId) != null) {
			applyMaxBitrate(audioRtpSenders.get(streamId), audioMaxBitrates.get(streamId));
		}
	}

	/**
	 * Gathers the values of each remote stream info's attributes and tags maps. Returns null when
	 * remoteStreams was never set.
	 */
	public List<String> getSubscribeTrackIds() {
		if (remoteStreams != null) {
			List<String> trackIds = new ArrayList<>();
			for (Map.Entry<String, ConferenceStreamInfo> assetId : remoteStreams.entrySet()) {
				for (Map.Entry<String, String> media : assetId.getValue().getAttributes().entrySet()) {
					trackIds.add(media.getValue());
				}
				for (Map.Entry<String, String> media : assetId.getValue().getTags().entrySet()) {
					trackIds.add(media.getValue());
				}
			}
			return trackIds;
		}
		return null;
	}

	/**
	 * Requires each non-null info to have a conference stream.
	 */
	public List<String> getSubscribeStreamIds() {
		List<String> streamIds = new ArrayList<>();
		if (remoteStreams != null) {
			for (ConferenceStreamInfo info : remoteStreams.values()) {
				if (info != null) {
					streamIds.add(info.getConference().id());
				}
			}
		}
		return streamIds;
	}

	/**
	 * Mirror of findPublishStreamIdByTrack over the remote streams: attributes are searched before
	 * tags, and the matching entry's key is returned, or "".
	 */
	public String findSubscribeStreamIdByTrack(String trackId) {
		if (remoteStreams != null) {
			for (Map.Entry<String, ConferenceStreamInfo> assetId : remoteStreams.entrySet()) {
				for (Map.Entry<String, String> media : assetId.getValue().getAttributes().entrySet()) {
					if (trackId.equals(media.getValue())) {
						return media.getKey();
					}
				}
			}
			for (Map.Entry<String, ConferenceStreamInfo> assetId : remoteStreams.entrySet()) {
				for (Map.Entry<String, String> media : assetId.getValue().getTags().entrySet()) {
					if (trackId.equals(media.getValue())) {
						return media.getKey();
					}
				}
			}
		}
		return "";
	}

	@Override
	public synchronized void dispose() {
		super.dispose();
		iceRestarting2 = false;
		publishing = false;
		localStream = null;
		localStreamStopped = false;
		peerConnectionReady = false;
		localStreamFactory = null;
		if (publishInfos != null) {
			publishInfos.clear();
		}
		if (remoteStreams != null) {
			remoteStreams.clear();
		}
		if (videoMaxBitrates != null) {
			videoMaxBitrates.clear();
		}
		if (audioMaxBitrates != null) {
			audioMaxBitrates.clear();
		}
	}

	/**
	 * Returns the first remote stream whose id contains vad_logic, or null.
	 */
	public OwtRemoteStream findVadStream() {
		if (remoteStreams != null) {
			for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
				OwtRemoteStream stream = entry.getValue().getConference();
				if (stream == null) {
					continue;
				}
				String streamId = stream.id();
				if (streamId.contains("vad_logic")) {
					return stream;
				}
			}
		}
		return null;
	}

	/**
	 * On the publish side, the publication whose stream id matches uses its first video track's id
	 * to index the ssrc groups, and the first group's ssrc is returned. Publications without
	 * media, video or groups are passed over. On the subscribe side, the first remote stream with
	 * this id answers through findSsrc for its video track. Returns 0 when neither side matches.
	 */
	public long getVideoSsrc(String streamId) {
		if (publishInfos != null) {
			for (Map.Entry<String, PublicationInfo> entry : publishInfos.entrySet()) {
				LocalStream stream = entry.getValue().getStream();
				if (stream == null) {
					continue;
				}
				if (streamId.equals(stream.id())) {
					MediaStream mediaStream = stream.mediaStream;
					if (mediaStream == null) {
						continue;
					}
					List<VideoTrack> videoTracks = mediaStream.videoTracks;
					if (videoTracks.isEmpty()) {
						continue;
					}
					String trackId = videoTracks.get(0).id();
					List<Stream.SsrcGroup> ssrcGroups = entry.getValue().getSsrcGroups().get(trackId);
					if (ssrcGroups != null && !ssrcGroups.isEmpty()) {
						return ssrcGroups.get(0).ssrc;
					}
				}
			}
		}

		if (remoteStreams != null) {
			for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
				OwtRemoteStream stream = entry.getValue().getConference();
				if (stream == null) {
					continue;
				}
				if (streamId.equals(stream.id())) {
					String videoTrackId = stream.videoTrackId();
					return entry.getValue().findSsrc(videoTrackId);
				}
			}
		}
		return 0L;
	}

	/**
	 * A publisher with optimize-republish on counts recorded track ids, a publisher without it
	 * counts publications, and a subscriber counts remote streams. The collection used must be
	 * non-null.
	 */
	public boolean hasStreams() {
		boolean results;
		if (publishing) {
			if (configHelper.getSdkConfig().isOptimizeRepublish()) {
				results = republishTrackIds.isEmpty();
			} else {
				results = publishInfos.isEmpty();
			}
		} else {
			results = remoteStreams.isEmpty();
		}
		return !results;
	}

	/**
	 * Restarts when signaling is STABLE and no IceRestart=true constraint is present. It also
	 * restarts in any state while the inherited iceRestarting flag is set. Otherwise it skips and
	 * returns false.
	 */
	public boolean tryIceRestart2() {
		if (signalingState == PeerConnection.SignalingState.STABLE && !isFailover()) {
			restartIce();
			return true;
		} else {
			if (iceRestarting) {
				Logging.w(TAG76, "iceRestart continue with unexpected state " + signalingState);
				restartIce();
				return true;
			} else {
				Logging.w(TAG76, "iceRestart skipped when failovering or with unexpected state " + signalingState);
				return false;
			}
		}
	}

	/**
	 * Marks the channel as a subscriber, stores the ready callback and starts the offer. It then
	 * records the requested audio and video codec names that preferCodecs uses. A list the options
	 * omit keeps its earlier value.
	 */
	public void subscribe(SubscribeOptions subscribeOptions, Runnable onReadyRunnable) {
		publishing = false;
		onReadyCallback = onReadyRunnable;
		createOffer(("subscribe"));
		if (subscribeOptions != null && subscribeOptions.audioOptions != null && subscribeOptions.audioOptions.audioCodecs != null) {
			audioCodecs = new ArrayList<>();
			for (AudioCodecParameters param : subscribeOptions.audioOptions.audioCodecs) {
				audioCodecs.add(param.name);
			}
		}
		if (subscribeOptions != null && subscribeOptions.videoOptions != null && subscribeOptions.videoOptions.videoCodecs != null) {
			videoCodecs = new ArrayList<>();
			for (VideoCodecParameters param : subscribeOptions.videoOptions.videoCodecs) {
				videoCodecs.add(param.name);
			}
		}
	}

	/**
	 * Starts an offer for the given direction and flags the restart; unlike restartIce, it neither
	 * rebuilds the connection nor adds the IceRestart constraint.
	 */
	public void initIceRestart(boolean isForPublish) {
		OwtLog.w(TAG76, "initPeerConnectionForIceRestart isForPublish " + isForPublish);
		if (isForPublish) {
			createOffer(("publish"));
		} else {
			createOffer(("subscribe"));
		}
		iceRestarting2 = true;
	}

	/**
	 * Stores the stream manager and the shared publication map and marks publishing. It records
	 * codec names and default caps from the encodings and keeps the options, whose degradation
	 * preference the STABLE step applies. Finally it adds a capturer stream before starting the
	 * offer.
	 */
	public void publish(PublishOptions2 option, Runnable onReadyRunnable, LocalStreamManager localStreamManager,
			Map<String, PublicationInfo> localStreamInfos) {
		localStreamFactory = localStreamManager;
		publishInfos = localStreamInfos;
		onReadyCallback = onReadyRunnable;
		publishing = true;
		if (option != null && option.videoEncodings != null && option.videoEncodings.size() != 0) {
			videoCodecs = new ArrayList<>();
			for (VideoEncodingParameters param : option.videoEncodings) {
				videoCodecs.add(param.codec.name);
			}
			setVideoMaxBitrate(VideoEncodingParameters.maxBitrate);
		}
		if (option != null && option.audioEncodings != null && option.audioEncodings.size() != 0) {
			audioCodecs = new ArrayList<>();
			for (AudioEncodingParameters param : option.audioEncodings) {
				audioCodecs.add(param.codec.name);
			}
			setAudioMaxBitrate(AudioEncodingParameters.maxBitrate);
		}
		encodingConfig = option;
		createLocalStream();
		createOffer(("publish"));
	}

	/**
	 * Creates the connection with this channel as its observer, checks the result with RCHECK, and
	 * re-applies the bandwidth estimate settings to the new connection.
	 */
	public final void createPeerConnection2() {
		peerConnection = pcFactory.getPeerConnectionFactory().createPeerConnection(configuration, this);
		CheckCondition.RCHECK(peerConnection);
		updateBWEBitrates(); // apply the global bwe settings to current pc
	}

	public boolean isRenegotiating() {
		return renegotiating;
	}

	/**
	 * Scans the mandatory constraints for IceRestart with the value true. Any such pair makes the
	 * result true, whatever pairs follow it, and each call logs the result.
	 */
	public final boolean isFailover() {
		boolean isFailover = false;
		for (MediaConstraints.KeyValuePair pair : getSdpConstraints().mandatory) {
			if (pair.getKey().equals("IceRestart") && pair.getValue().equals("true")) {
				isFailover = true;
				break;
			}
		}
		OwtLog.w(TAG76, "failover is " + isFailover);
		return isFailover;
	}

	public boolean isIceFailed() {
		return iceConnectionState == PeerConnection.IceConnectionState.FAILED;
	}

	@Override
	public void onAddStream(final MediaStream stream) {
		callbackExecutor.execute(() -> {
			if (stream.isValid()) {
				OwtRemoteStream remoteStream = findRemoteStream(stream.getId());
				OwtLog.i(TAG76, "onAddStream, mediaStream id : " + stream.getId() + " find RemoteStream : " + remoteStream);
				if (remoteStream != null) {
					remoteStream.setMediaStream(stream, true);
					observer.onAddStream(key, remoteStream);
				}
			}
		});
	}

	@Override
	public void onCreateSuccess(SessionDescription sdp) {
		WebrtcLogger.appendAndLog(new StringBuilder("onCreateSuccess: signalingState = ").append(signalingState).append(","), key, TAG76);
		if (disposed) {
			return;
		}
		this.localSdp = sdp;
		pcExecutor.execute(() -> {
			if (disposed) {
				return;
			}
			if (audioCodecs != null) {
				// Audio is reordered before video, and each pass starts from the previous pass's
				// result.
				ConferencePeerConnectionChannel.this.localSdp = preferCodecs(ConferencePeerConnectionChannel.this.localSdp, false);
			}
			if (videoCodecs != null) {
				ConferencePeerConnectionChannel.this.localSdp = preferCodecs(ConferencePeerConnectionChannel.this.localSdp, true);
			}
			if (isSupportSimulcast) {
				updateSupportedFormat(sdp, true);
			}
			if (isPublisher && endToEndDelayStats != null) {
				endToEndDelayStats.onStreamDetailToStats(key, ConferencePeerConnectionChannel.this.localSdp, true);
			}
			// OfferTask is queued before setLocalDescription and reads localSdp when it runs.
			trackerHolder.execute(new OfferTask(ConferencePeerConnectionChannel.this));
			peerConnection.setLocalDescription(ConferencePeerConnectionChannel.this, ConferencePeerConnectionChannel.this.localSdp);
		});
	}

	@Override
	public void onIceCandidateExtraInfo(final IceCandidateExtraInfo extraInfo) {
		if (!configHelper.getSdkConfig().isOptimizeIceFailAttr()) {
			return;
		}
		callbackExecutor.execute(() -> {
			PortType portType = PortType.parse(extraInfo.type);
			boolean ipv4 = extraInfo.ipv4Address;
			if (portType == PortType.Relay) {
				ipv4 = extraInfo.ipv4RelatedAddress;
			}
			String protocol = extraInfo.protocol;
			if (ipv4) {
				if (UDP_PROTOCOL.equals(protocol)) {
					if (portType == PortType.Local) {
						ipv4LocalCandidate = true;
					} else if (portType == PortType.Stun) {
						ipv4StunCandidate = true;
					} else if (portType == PortType.Relay) {
						String relayProtocol = extraInfo.relayProtocol;
						if (UDP_PROTOCOL.equals(relayProtocol)) {
							ipv4RelayUdpCandidate = true;
						} else if (TCP_PROTOCOL.equals(relayProtocol)) {
							ipv4RelayTcpCandidate = true;
						}
					}
				}
			} else {
				if (UDP_PROTOCOL.equals(protocol)) {
					if (portType == PortType.Local) {
						ipv6LocalCandidate = true;
					} else if (portType == PortType.Stun) {
						ipv6StunCandidate = true;
					} else if (portType == PortType.Relay) {
						String relayProtocol = extraInfo.relayProtocol;
						if (UDP_PROTOCOL.equals(relayProtocol)) {
							ipv6RelayUdpCandidate = true;
						} else if (TCP_PROTOCOL.equals(relayProtocol)) {
							ipv6RelayTcpCandidate = true;
						}
					}
				}
			}
		});
	}

	@Override
	public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
		callbackExecutor.execute(() -> {
			iceConnectionState = state;
			final boolean reportIceEvent = configHelper.getSignalConfig().isOptimizeIceEventReport();
			if (state == PeerConnection.IceConnectionState.CLOSED) {
				observer.onError(key, CLOSED_STATE_NAME, false);
			} else if (state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED) {
				if (monitor != null) {
					if (isPublisher) {
						monitor.getMediaStats().onIceConnected(key);
					} else {
						monitor.getSignalStats().onIceConnected(key);
					}
				}
				iceConnected = true;
				if (reportIceEvent) {
					// The flag is copied before firstConnection2 is cleared, because the lambda
					// below needs an effectively final local.
					final boolean firstConnectFinal = firstConnection2;
					if (firstConnectFinal) {
						firstConnection2 = false;
					}
					eventTracker.ifPresent(channelEventTracker -> {
						channelEventTracker.track(new OnMediaConnectionSuccessEvent(isPublisher, firstConnectFinal));
					});
					if (!firstConnectFinal) {
						observer.fireMcsEvent(new McsEvent("network", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
								McsCode.kMcsMediaConnectionReconnected.getCode(), McsCode.kMcsMediaConnectionReconnected.getMsg(), ""));
					}
				}
			} else if (state == PeerConnection.IceConnectionState.FAILED) {
				// With optimize-ICE-fail on, the failure event carries the connection, DTLS and
				// candidate flags plus the relay, proxy and IPv6 settings, in insertion order.
				// resetIceFailureFlags then clears iceConnected and the candidate flags. Otherwise
				// only iceConnected is reported, and then cleared.
				if (configHelper.getSdkConfig().isOptimizeIceFailAttr()) {
					Map<String, Object> iceEventParams = new LinkedHashMap<>();

					iceEventParams.put("connected", iceConnected);
					iceEventParams.put("dtls_started", dtlsStarted);
					iceEventParams.put("dtls_success", dtlsSucceeded);
					iceEventParams.put("ipv4_local", ipv4LocalCandidate);
					iceEventParams.put("ipv4_stun", ipv4StunCandidate);
					iceEventParams.put("ipv4_relay_udp", ipv4RelayUdpCandidate);
					iceEventParams.put("ipv4_relay_tcp", ipv4RelayTcpCandidate);
					iceEventParams.put("ipv6_local", ipv6LocalCandidate);
					iceEventParams.put("ipv6_stun", ipv6StunCandidate);
					iceEventParams.put("ipv6_relay_udp", ipv6RelayUdpCandidate);
					iceEventParams.put("ipv6_relay_tcp", ipv6RelayTcpCandidate);
					iceEventParams.put("enable_relay_udp", configHelper.getSdkConfig().isEnableRelayUdp());
					iceEventParams.put("enable_relay_tcp", configHelper.getSdkConfig().isEnableRelayTcp());
					iceEventParams.put("enable_relay_tls", configHelper.getSdkConfig().isEnableRelayTls());
					iceEventParams.put("enable_proxy", configHelper.getSdkConfig().isEnableProxy());
					iceEventParams.put("enable_ipv6", configHelper.getSdkConfig().isEnableIPv6());

					eventTracker.ifPresent(channelEventTracker -> channelEventTracker.track(new OnMediaConnectionFailedExEvent(isPublisher, iceEventParams)));

					resetIceFailureFlags();
				} else {
					eventTracker.ifPresent(channelEventTracker -> channelEventTracker.track(new OnMediaConnectionFailedEvent(isPublisher, iceConnected)));
					iceConnected = false;
				}
			} else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
				// Disconnects are reported only when the ICE event option is on.
				if (reportIceEvent) {
					eventTracker.ifPresent(channelEventTracker -> {
						channelEventTracker.track(new OnMediaConnectionDisconnectedEvent(isPublisher));
					});
					observer.fireMcsEvent(new McsEvent("network", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
							McsCode.kMcsMediaConnectionDisconnected.getCode(), McsCode.kMcsMediaConnectionDisconnected.getMsg(), ""));
				}
			}
		});
	}

	@Override
	public void onIceConnectionDtlsHandShakeStarted() {
		LogUtils3.logWithFlag(new StringBuilder("onIceConnectionDtlsHandShakeStarted, isPublisher: "), isPublisher, TAG76);
		if (!configHelper.getSdkConfig().isOptimizeIceFailAttr()) {
			return;
		}
		// The flag is written on callbackExecutor, the same executor on which the failure handler
		// reads it.
		callbackExecutor.execute(() -> {
			dtlsStarted = true;
		});
	}

	@Override
	public void onIceConnectionDtlsHandShakeSuccess() {
		LogUtils3.logWithFlag(new StringBuilder("onIceConnectionDtlsHandShakeSuccess, isPublisher: "), isPublisher, TAG76);
		// The base handling runs before the option check, so it happens even when the flag is not
		// recorded.
		super.onIceConnectionDtlsHandShakeSuccess();
		if (!configHelper.getSdkConfig().isOptimizeIceFailAttr()) {
			return;
		}
		callbackExecutor.execute(() -> {
			dtlsSucceeded = true;
		});
	}

	@Override
	public void onRemoveStream(MediaStream stream) {
		String streamId = stream.getId();
		callbackExecutor.execute(() -> {
			OwtRemoteStream remoteStream = findRemoteStream(streamId);
			OwtLog.i(TAG76, "onRemoveStream, mediaStream id : " + streamId + " find RemoteStream : " + remoteStream);
			if (remoteStream != null) {
				remoteStream.setMediaStream(null, true);
			}
		});
	}

	@Override
	public void onSetSuccess() {
		CheckCondition.DCHECK(pcExecutor);
		WebrtcLogger.appendAndLog(new StringBuilder("onSetSuccess: signalingState = ").append(signalingState).append(","), key, TAG76);
		if (signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
			callbackExecutor.execute(() -> {
				if (disposed) {
					return;
				}
				if (observer != null) {
					observer.onLocalDescription(key, localSdp);
				}
			});
			// Set on the calling thread before the event task runs; processFailoverAnswer measures
			// the answer delay from this value.
			sendOfferTs = System.currentTimeMillis();
			pcExecutor.execute(() -> {
				if (disposed) {
					return;
				}
				eventTracker.ifPresent(ConferencePeerConnectionChannel::trackSendOffer);
			});
		}
		// Caps are applied on the offer step only when the channel's stream is a LocalStream.
		if (signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER && stream instanceof LocalStream) {
			applyMaxBitrate(stream.id());
		}
		if (signalingState == PeerConnection.SignalingState.STABLE) {
			// Marks candidates as ready, then, under the buffer's lock, sends those buffered
			// earlier in map order and empties the buffer.
			candidatesReady = true;
			synchronized (pendingCandidates) {
				for (Map.Entry<Long, IceCandidate> entry : pendingCandidates.entrySet()) {
					Long id = entry.getKey();
					IceCandidate candidate = entry.getValue();
					observer.onIceCandidate(key, id, candidate);
				}
				pendingCandidates.clear();
			}
			if (stream != null) {
				RtpSender sender = getVideoRtpSender(stream.id());
				if (sender != null) {
					RtpParameters parameters = sender.getParameters();
					if (parameters != null && parameters.degradationPreference != encodingConfig.degradationPreference) {
						parameters.degradationPreference = encodingConfig.degradationPreference;
						sender.setParameters(parameters);
					}
				}
			}
			// A WorkExecutor gets the work through post, and any other executor through execute.
			// Both run the same steps: answer a remote offer, stop the capturer stream, mark the
			// channel ready, run the callback, then recover tracks by the renegotiating flag.
			if (pcExecutor instanceof WorkExecutor) {
				((WorkExecutor) pcExecutor).post(() -> {
					if (hasRemoteOffer()) {
						createAnswer();
					}
					stopLocalStream();
					peerConnectionReady = true;
					if (onReadyCallback != null) {
						onReadyCallback.run();
					}
					if (renegotiating) {
						recoverTracksForPublicationUpdate();
					} else {
						recoverCurrentTracks();
					}
				});
			} else {
				pcExecutor.execute(() -> {
					if (hasRemoteOffer()) {
						createAnswer();
					}
					stopLocalStream();
					peerConnectionReady = true;
					if (onReadyCallback != null) {
						onReadyCallback.run();
					}
					if (renegotiating) {
						recoverTracksForPublicationUpdate();
					} else {
						recoverCurrentTracks();
					}
				});
			}
		}
	}

	public boolean isIceRestarting() {
		return iceRestarting2;
	}

	/**
	 * Only the first non-empty tracker sticks: when one is already present, the argument is logged
	 * and dropped. OfferTask and AnswerTask call this before registering the SDP.
	 */
	public final void setEventTracker(ValueOptional<ChannelEventTracker> channelEventTracker) {
		WebrtcLogger.appendAndLog(new StringBuilder("mayUpdateChannelTrack, before : ").append(eventTracker).append(", after : ")
				.append(channelEventTracker).append(", key : "), key, "OWT");
		if (eventTracker.isEmpty()) {
			eventTracker = channelEventTracker;
		}
	}

	/**
	 * Disables each audio and video track and deactivates their sender encodings. It then returns
	 * the stream to localStreamFactory, disposes the capturer and sets localStreamStopped, so
	 * repeated calls do nothing. localStreamFactory must be set whenever a local stream exists.
	 */
	public void stopLocalStream() {
		if (localStream != null && !localStreamStopped) {
			List<String> tracksToDeactive = new ArrayList<>();
			for (AudioTrack audioTrack : localStream.mediaStream.audioTracks) {
				audioTrack.setEnabled(false);
				tracksToDeactive.add(audioTrack.id());
			}
			for (VideoTrack videoTrack : localStream.mediaStream.videoTracks) {
				videoTrack.setEnabled(false);
				tracksToDeactive.add(videoTrack.id());
			}
			setTracksActive(tracksToDeactive, false);
			localStreamFactory.removeStream(localStream);
			if (videoCapturer != null) {
				videoCapturer.dispose();
			}
			localStreamStopped = true;
		}
	}

	@Override
	public void removeStream(final String mediaStreamId)
	{
		CheckCondition.DCHECK(pcExecutor);
		pcExecutor.execute(() -> {
			if (!disposed()) {
				Log.d("OWT", "remove stream");
				if (audioRtpSenders.get(mediaStreamId) != null) {
					audioRtpSenders.remove(mediaStreamId);
				}
				if (videoRtpSenders.get(mediaStreamId) != null) {
					videoRtpSenders.remove(mediaStreamId);
				}
				if (audioMaxBitrates.get(mediaStreamId) != null) {
					audioMaxBitrates.remove(mediaStreamId);
				}
				if (videoMaxBitrates.get(mediaStreamId) != null) {
					videoMaxBitrates.remove(mediaStreamId);
				}
			}
		});
	}

	/**
	 * Wraps the SDP as an answer, reports recv_answer with the milliseconds since sendOfferTs, and
	 * applies it. With a scheduled executor, it also logs after 3000 ms if the connection is still
	 * not ready. Example: an offer sent at 1000 ms and an answer handled at 1250 ms give 250.
	 */
	public void processFailoverAnswer(String remoteId, String sdp) throws JSONException {
		OwtLog.w(TAG76, "failover: process signaling message for connection " + remoteId + ".");
		SessionDescription sd = new SessionDescription(SessionDescription.Type.fromCanonicalForm("answer"), sdp);
		long timeElapse = System.currentTimeMillis() - sendOfferTs;
		eventTracker.ifPresent(tracker2 -> {
			tracker2.track(new ChannelSoacEvent("recv_answer", timeElapse));
		});
		setRemoteDescription(sd);
		if (pcExecutor instanceof ScheduledExecutorService) {
			((ScheduledExecutorService) pcExecutor).schedule(new Runnable() {
				@Override
				public void run() {
					if (!isPeerConnectionReady(ConferencePeerConnectionChannel.this)) {
						OwtLog.w(TAG76, "no receive ready, connection_id= " + getConnectionId());
					}
				}
			}, 3000L, TimeUnit.MILLISECONDS);

		}
	}

	@Override
	public void setRemoteDescription(final SessionDescription sdp) {
		pcExecutor.execute(() -> {
			SessionDescription sdpRemote = sdp;
			if (disposed()) {
				return;
			}
			if (audioCodecs != null) {
				sdpRemote = preferCodecs(sdpRemote, false);
			}
			if (videoCodecs != null) {
				sdpRemote = preferCodecs(sdpRemote, true);
			}
			if (endToEndDelayStats != null) {
				endToEndDelayStats.onStreamDetailToStats(key, sdpRemote, false);
			}
			if (isSupportSimulcast) {
				updateSupportedFormat(sdpRemote, false);
			}
			trackerHolder.execute(new AnswerTask(ConferencePeerConnectionChannel.this, sdpRemote));
			peerConnection.setRemoteDescription(ConferencePeerConnectionChannel.this, sdpRemote);
		});
	}

	/**
	 * Rebuilds track infos with the SSRCs known before the restart, so the new connection is given
	 * the same ones. The publisher path reads the publications and the subscriber path reads the
	 * remote streams; publishInfos must be set when publishing.
	 */
	public final void recoverCurrentTracks() {
		OwtLog.i(TAG76, "recover current tracks.");
		if (!isFailover()) {// Setup connection, not failover or doIceRestart
			OwtLog.w(TAG76, "recoverCurrentTracks return for failover is false.");
			return;
		}
		boolean fecEnabled = configHelper.getVideoFecConfig().isEnableFec();
		boolean addSSRCGroup = false;
		// direction 1: send, 2: receive; media type 0: audio, 1: video
		List<PeerConnection.RTCTrackInfo> trackInfoList = new ArrayList<>();
		if (publishing && !publishInfos.isEmpty()) {
			OwtLog.i(TAG76, "failover: recover current tracks for pub.");
			for (String streamId : publishInfos.keySet()) {
				PublicationInfo publicationInfo = publishInfos.get(streamId);
				LocalStream localStream = publicationInfo.getStream();
				OwtLog.d(TAG76, StringConcatHelper.concat3("failover: streamId = ", streamId, ", publish info is null ? false, local stream is null ? ")
						.append(localStream == null).toString());
				// Publications without a stream or media stream add nothing.
				if (localStream == null || localStream.mediaStream == null) {
					continue;
				}
				MediaStream mediaStream = localStream.mediaStream;
				// Unpaused publications have their senders looked up again now; paused ones wait
				// until after addTracks further down.
				if (!paused) {
					addMediaStream(mediaStream, publicationInfo.getPublishOptions());
				}
				for (AudioTrack track : localStream.mediaStream.audioTracks) {
					List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(track.id());
					OwtLog.d(TAG76, "failover: ssrc groups is null ? " + (ssrcGroups == null));
					// Each send track with groups becomes one info that carries its first group's
					// ssrc and RTX pairing; direction 1 with media type 0 marks sent audio.
					if (ssrcGroups != null && ssrcGroups.size() > 0) {
						OwtLog.d(TAG76, "failover: ssrc groups size = " + ssrcGroups.size() + ".");
						Stream.SsrcGroup ssrcGroup = ssrcGroups.get(0);
						OwtLog.d(TAG76, "failover: audio ssrc = " + ssrcGroup.ssrc + ", rtc ssrc = " + ssrcGroup.rtxSsrc + ".");
						PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
						item.setDirection(1);
						item.setMediaType(0);
						item.setStreamId(localStream.mediaStream.getId());
						item.getStreamParams().setId(track.id());
						item.getStreamParams().setStreamIds(Collections.singletonList(localStream.id()));
						item.setTrack(track);
						item.getStreamParams().setCname("");
						item.getStreamParams().setGroupId("");
						item.getStreamParams().addSsrc(ssrcGroup.ssrc);
						item.getStreamParams().addFidSsrc(ssrcGroup.ssrc, ssrcGroup.rtxSsrc);
						trackInfoList.add(item);
					}
				}
				for (VideoTrack track : localStream.mediaStream.videoTracks) {
					List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(track.id());
					OwtLog.d(TAG76, "failover: ssrc groups is null ? " + (ssrcGroups == null));
					if (ssrcGroups != null && ssrcGroups.size() > 0) {
						OwtLog.d(TAG76, "failover: ssrc groups size = " + ssrcGroups.size() + ".");
						PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
						item.setDirection(1);
						item.setMediaType(1);
						item.setStreamId(localStream.mediaStream.getId());
						item.getStreamParams().setId(track.id());
						item.getStreamParams().setStreamIds(Collections.singletonList(localStream.id()));
						item.setTrack(track);
						item.getStreamParams().setGroupId("");
						item.getStreamParams().setCname("");
						// Simulcast with more than one group lists every ssrc with its RTX pair,
						// and its FEC pair when enabled, plus a SIM group. Example: groups with
						// ssrcs 11, 22 and 33 give three ssrcs and SIM [11, 22, 33]. A single
						// group, or no simulcast, uses only the first group.
						if (isSupportSimulcast && ssrcGroups.size() != 1) {
							ArrayList<Long> ssrcs = new ArrayList<>();
							for (Stream.SsrcGroup group : ssrcGroups) {
								item.getStreamParams().addSsrc(group.ssrc);
								item.getStreamParams().addFidSsrc(group.ssrc, group.rtxSsrc);
								if (fecEnabled) {
									item.getStreamParams().addFecSsrc(group.ssrc, group.fecSsrc);
								}
								ssrcs.add(group.ssrc);
							}
							if (ssrcs.size() > 1) {
								PeerConnection.SsrcGroup simulcastGroup = new PeerConnection.SsrcGroup("SIM", ssrcs);
								item.getStreamParams().getSsrcGroups().add(simulcastGroup);
							}
						} else {
							Stream.SsrcGroup ssrcGroup = ssrcGroups.get(0);
							OwtLog.d(TAG76, "failover: video ssrc = " + ssrcGroup.ssrc + ", rtc ssrc = " + ssrcGroup.rtxSsrc + ", fec ssrc = "
									+ ssrcGroup.fecSsrc + ".");
							item.getStreamParams().addSsrc(ssrcGroup.ssrc);
							item.getStreamParams().addFidSsrc(ssrcGroup.ssrc, ssrcGroup.rtxSsrc);
							if (fecEnabled) {
								item.getStreamParams().addFecSsrc(ssrcGroup.ssrc, ssrcGroup.fecSsrc);
							}
						}
						trackInfoList.add(item);
					}
				}
			}
		} else if (!publishing && remoteStreams != null && !remoteStreams.isEmpty()) {
			OwtLog.i(TAG76, "failover: recover current tracks for sub.");
			for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
				ConferenceStreamInfo streamInfo = entry.getValue();
				OwtRemoteStream stream = streamInfo.getConference();
				OwtLog.d(TAG76, "failover: audio enable = " + streamInfo.isSendEnabled() + ", video enable = " + streamInfo.isRecvEnabled()
						+ ", stream is null ? " + (stream == null) + ".");
				if (stream == null) {
					OwtLog.w(TAG76, "failover: remote stream is null.");
					continue;
				}
				// isSendEnabled gates the audio info and isRecvEnabled the video info.
				if (streamInfo.isSendEnabled()) {
					Stream.SsrcGroup audioSsrcGroup = null;
					// With fixSrtp, the info's own group for the track id is tried first. A
					// missing group or an ssrc of 0 falls back to the stream's first audio group,
					// and a final ssrc of 0 adds nothing.
					if (fixSrtp) {
						audioSsrcGroup = streamInfo.getSsrcGroups().get(stream.audioTrackId());
						if (audioSsrcGroup == null) {
							OwtLog.w(TAG76, "Enable fix srtp but no ssrc group, audio, streamId: " + stream.id());
						}
					}
					if (audioSsrcGroup == null || audioSsrcGroup.ssrc == 0) {
						List<Stream.SsrcGroup> audioSsrcGroups = stream.getAudioSsrcGroup();
						if (audioSsrcGroups != null && !audioSsrcGroups.isEmpty()) {
							audioSsrcGroup = audioSsrcGroups.get(0);
						}
					}
					if (audioSsrcGroup != null && audioSsrcGroup.ssrc != 0) {
						PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
						item.setDirection(2);
						item.setMediaType(0);
						item.setStreamId(stream.id());
						PeerConnection.StreamParams params = item.getStreamParams();
						params.setId(stream.audioTrackId());
						params.setStreamIds(Collections.singletonList(stream.msid));
						params.setGroupId("");
						params.setCname("");
						params.addSsrc(audioSsrcGroup.ssrc);
						params.addFidSsrc(audioSsrcGroup.ssrc, audioSsrcGroup.rtxSsrc);
						// With selective audio the track is marked selective, except under
						// simultaneous interpretation when the stream info lacks simulcast.
						if (isSupportAudioSelective) {
							item.setSelectiveTrack(true);
							if (configHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && !streamInfo.isSimulcastEnabled()) {
								item.setSelectiveTrack(false);
							}
						}
						trackInfoList.add(item);
						// Only an added audio info causes selectiveSsrcGroups to be re-sent below.
						addSSRCGroup = true;
					}
				}
				if (streamInfo.isRecvEnabled()) {
					Stream.SsrcGroup videoSsrcGroup = null;
					if (fixSrtp) {
						videoSsrcGroup = streamInfo.getSsrcGroups().get(stream.videoTrackId());
						if (videoSsrcGroup == null) {
							OwtLog.w(TAG76, "Enable fix srtp but no ssrc group, video, streamId: " + stream.id());
						}
					}
					if (videoSsrcGroup == null || videoSsrcGroup.ssrc == 0) {
						List<Stream.SsrcGroup> videoSsrcGroups = stream.getVideoSsrcGroup();
						if (videoSsrcGroups != null && !videoSsrcGroups.isEmpty()) {
							videoSsrcGroup = videoSsrcGroups.get(0);
						}
					}
					if (videoSsrcGroup != null && videoSsrcGroup.ssrc != 0) {
						PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
						item.setDirection(2);
						item.setMediaType(1);
						item.setStreamId(stream.id());
						PeerConnection.StreamParams params = item.getStreamParams();
						params.setId(stream.videoTrackId());
						params.setStreamIds(Collections.singletonList(stream.msid));
						params.setGroupId("");
						params.setCname("");
						params.addSsrc(videoSsrcGroup.ssrc);
						params.addFidSsrc(videoSsrcGroup.ssrc, videoSsrcGroup.rtxSsrc);
						if (fecEnabled) {
							params.addFecSsrc(videoSsrcGroup.ssrc, videoSsrcGroup.fecSsrc);
						}
						trackInfoList.add(item);
					}
				}
			}
		}
		// addTracks is skipped when nothing was built.
		if (!trackInfoList.isEmpty()) {
			OwtLog.i(TAG76, "failover: recover current tracks size : " + trackInfoList.size() + ".");
			addTracks(trackInfoList);
		}
		// Paused publications have their sender lookup queued only now, and every publication then
		// gets its caps applied. The caps need sender maps filled by earlier queued lookups.
		if (publishing && !publishInfos.isEmpty()) {
			for (String streamId : publishInfos.keySet()) {
				if (paused) {
					PublicationInfo publicationInfo = publishInfos.get(streamId);
					Stream stream = publicationInfo.getStream();
					if (stream != null && stream.mediaStream != null) {
						addMediaStream(stream.mediaStream, publicationInfo.getPublishOptions());
					}
				}
				applyMaxBitrate(streamId);
			}
		}
		// Appends an IceRestart=false pair next to any earlier true one.
		getSdpConstraints().mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", String.valueOf(false)));
		if (addSSRCGroup) {
			// Stored selective groups are re-sent only when audio was recovered and selective
			// audio is supported.
			if (isSupportAudioSelective && selectiveSsrcGroups != null && selectiveSsrcGroups.size() > 0) {
				addSsrcGroups(selectiveSsrcGroups);
			}
		}
		// Subscribers notify the observer of failover success only under this audio transport
		// option.
		if (configHelper.getAudioTransportConfig().isFix61363094()) {
			if (!publishing && observer != null) {
				observer.onFailoverSuccess();
			}
		}
	}

	/**
	 * Same recovery as recoverCurrentTracks, chosen while renegotiating. The difference is that
	 * publisher tracks missing from the publication's AudioTrack- or VideoTrack- session keys are
	 * skipped and logged. Unpaused senders are also looked up with that same filter.
	 */
	public final void recoverTracksForPublicationUpdate() {
		OwtLog.i(TAG76, "recover current tracks for update publication.");
		if (!isFailover()) {// Setup connection, not failover or doIceRestart
			OwtLog.w(TAG76, "recoverCurrentTracks return for failover is false.");
			return;
		}
		boolean fecEnabled = configHelper.getVideoFecConfig().isEnableFec();
		boolean addSSRCGroup = false;
		List<PeerConnection.RTCTrackInfo> trackInfoList = new ArrayList<>();
		if (publishing && !publishInfos.isEmpty()) {
			OwtLog.i(TAG76, "failover: recover current tracks for pub.");
			for (String streamId : publishInfos.keySet()) {
				PublicationInfo publicationInfo = publishInfos.get(streamId);
				LocalStream localStream = publicationInfo.getStream();
				OwtLog.d(TAG76, StringConcatHelper.concat3("failover: streamId = ", streamId, ", publish info is null ? false, local stream is null ? ")
						.append(localStream == null).toString());
				if (localStream == null || localStream.mediaStream == null) {
					continue;
				}
				MediaStream mediaStream = localStream.mediaStream;
				if (!paused) {
					addFilteredMediaStream(mediaStream, publicationInfo.getPublishOptions(), publicationInfo);
				}
				for (AudioTrack track : localStream.mediaStream.audioTracks) {
					// Example: track a1 is replayed only if the audio sessions hold AudioTrack-a1.
					if (publicationInfo.getAudioSessions().containsKey("AudioTrack-" + track.id())) {
						List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(track.id());
						OwtLog.d(TAG76, "failover: ssrc groups is null ? " + (ssrcGroups == null));
						if (ssrcGroups != null && ssrcGroups.size() > 0) {
							OwtLog.d(TAG76, "failover: ssrc groups size = " + ssrcGroups.size() + ".");
							Stream.SsrcGroup ssrcGroup = ssrcGroups.get(0);
							OwtLog.d(TAG76, "failover: audio ssrc = " + ssrcGroup.ssrc + ", rtc ssrc = " + ssrcGroup.rtxSsrc + ".");
							PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
							item.setDirection(1);
							item.setMediaType(0);
							item.setStreamId(localStream.mediaStream.getId());
							item.getStreamParams().setId(track.id());
							item.getStreamParams().setStreamIds(Collections.singletonList(localStream.id()));
							item.setTrack(track);
							item.getStreamParams().setCname("");
							item.getStreamParams().setGroupId("");
							item.getStreamParams().addSsrc(ssrcGroup.ssrc);
							item.getStreamParams().addFidSsrc(ssrcGroup.ssrc, ssrcGroup.rtxSsrc);
							trackInfoList.add(item);
						}
					} else {
						OwtLog.i(TAG76, "recoverCurrentTracks: audio sessions don't contain audio trackId : AudioTrack-" + track.id());
					}
				}
				for (VideoTrack track : localStream.mediaStream.videoTracks) {
					if (publicationInfo.getVideoSessions().containsKey("VideoTrack-" + track.id())) {
						List<Stream.SsrcGroup> ssrcGroups = publicationInfo.getSsrcGroups().get(track.id());
						OwtLog.d(TAG76, "failover: ssrc groups is null ? " + (ssrcGroups == null));
						if (ssrcGroups != null && ssrcGroups.size() > 0) {
							OwtLog.d(TAG76, "failover: ssrc groups size = " + ssrcGroups.size() + ".");
							PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
							item.setDirection(1);
							item.setMediaType(1);
							item.setStreamId(localStream.mediaStream.getId());
							item.getStreamParams().setId(track.id());
							item.getStreamParams().setStreamIds(Collections.singletonList(localStream.id()));
							item.setTrack(track);
							item.getStreamParams().setGroupId("");
							item.getStreamParams().setCname("");
							// Simulcast and single-group handling match recoverCurrentTracks.
							if (isSupportSimulcast && ssrcGroups.size() != 1) {
								ArrayList<Long> ssrcs = new ArrayList<>();
								for (Stream.SsrcGroup group : ssrcGroups) {
									item.getStreamParams().addSsrc(group.ssrc);
									item.getStreamParams().addFidSsrc(group.ssrc, group.rtxSsrc);
									if (fecEnabled) {
										item.getStreamParams().addFecSsrc(group.ssrc, group.fecSsrc);
									}
									ssrcs.add(group.ssrc);
								}
								if (ssrcs.size() > 1) {
									PeerConnection.SsrcGroup simulcastGroup = new PeerConnection.SsrcGroup("SIM", ssrcs);
									item.getStreamParams().getSsrcGroups().add(simulcastGroup);
								}
							} else {
								Stream.SsrcGroup ssrcGroup = ssrcGroups.get(0);
								OwtLog.d(TAG76, "failover: video ssrc = " + ssrcGroup.ssrc + ", rtc ssrc = " + ssrcGroup.rtxSsrc + ", fec ssrc = "
										+ ssrcGroup.fecSsrc + ".");
								item.getStreamParams().addSsrc(ssrcGroup.ssrc);
								item.getStreamParams().addFidSsrc(ssrcGroup.ssrc, ssrcGroup.rtxSsrc);
								if (fecEnabled) {
									item.getStreamParams().addFecSsrc(ssrcGroup.ssrc, ssrcGroup.fecSsrc);
								}
							}
							trackInfoList.add(item);
						}
					} else {
						OwtLog.i(TAG76, "recoverCurrentTracks: video sessions don't contain video trackId : VideoTrack-" + track.id());
					}
				}
			}
		} else if (!publishing && remoteStreams != null && !remoteStreams.isEmpty()) {
			OwtLog.i(TAG76, "failover: recover current tracks for sub.");
			for (Map.Entry<String, ConferenceStreamInfo> entry : remoteStreams.entrySet()) {
				ConferenceStreamInfo streamInfo = entry.getValue();
				OwtRemoteStream stream = streamInfo.getConference();
				OwtLog.d(TAG76, "failover: audio enable = " + streamInfo.isSendEnabled() + ", video enable = " + streamInfo.isRecvEnabled()
						+ ", stream is null ? " + (stream == null) + ".");
				if (stream == null) {
					OwtLog.w(TAG76, "failover: remote stream is null.");
					continue;
				}
				// The subscriber branch matches recoverCurrentTracks step for step, including the
				// fixSrtp fallback and the selective flag.
				if (streamInfo.isSendEnabled()) {
					Stream.SsrcGroup audioSsrcGroup = null;
					if (fixSrtp) {
						audioSsrcGroup = streamInfo.getSsrcGroups().get(stream.audioTrackId());
						if (audioSsrcGroup == null) {
							OwtLog.w(TAG76, "Enable fix srtp but no ssrc group, audio, streamId: " + stream.id());
						}
					}
					if (audioSsrcGroup == null || audioSsrcGroup.ssrc == 0) {
						List<Stream.SsrcGroup> audioSsrcGroups = stream.getAudioSsrcGroup();
						if (audioSsrcGroups != null && !audioSsrcGroups.isEmpty()) {
							audioSsrcGroup = audioSsrcGroups.get(0);
						}
					}
					if (audioSsrcGroup != null && audioSsrcGroup.ssrc != 0) {
						PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
						item.setDirection(2);
						item.setMediaType(0);
						item.setStreamId(stream.id());
						PeerConnection.StreamParams params = item.getStreamParams();
						params.setId(stream.audioTrackId());
						params.setStreamIds(Collections.singletonList(stream.msid));
						params.setGroupId("");
						params.setCname("");
						params.addSsrc(audioSsrcGroup.ssrc);
						params.addFidSsrc(audioSsrcGroup.ssrc, audioSsrcGroup.rtxSsrc);
						if (isSupportAudioSelective) {
							item.setSelectiveTrack(true);
							if (configHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() && !streamInfo.isSimulcastEnabled()) {
								item.setSelectiveTrack(false);
							}
						}
						trackInfoList.add(item);
						addSSRCGroup = true;
					}
				}
				if (streamInfo.isRecvEnabled()) {
					Stream.SsrcGroup videoSsrcGroup = null;
					if (fixSrtp) {
						videoSsrcGroup = streamInfo.getSsrcGroups().get(stream.videoTrackId());
						if (videoSsrcGroup == null) {
							OwtLog.w(TAG76, "Enable fix srtp but no ssrc group, video, streamId: " + stream.id());
						}
					}
					if (videoSsrcGroup == null || videoSsrcGroup.ssrc == 0) {
						List<Stream.SsrcGroup> videoSsrcGroups = stream.getVideoSsrcGroup();
						if (videoSsrcGroups != null && !videoSsrcGroups.isEmpty()) {
							videoSsrcGroup = videoSsrcGroups.get(0);
						}
					}
					if (videoSsrcGroup != null && videoSsrcGroup.ssrc != 0) {
						PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
						item.setDirection(2);
						item.setMediaType(1);
						item.setStreamId(stream.id());
						PeerConnection.StreamParams params = item.getStreamParams();
						params.setId(stream.videoTrackId());
						params.setStreamIds(Collections.singletonList(stream.msid));
						params.setGroupId("");
						params.setCname("");
						params.addSsrc(videoSsrcGroup.ssrc);
						params.addFidSsrc(videoSsrcGroup.ssrc, videoSsrcGroup.rtxSsrc);
						if (fecEnabled) {
							params.addFecSsrc(videoSsrcGroup.ssrc, videoSsrcGroup.fecSsrc);
						}
						trackInfoList.add(item);
					}
				}
			}
		}
		if (!trackInfoList.isEmpty()) {
			OwtLog.i(TAG76, "failover: recover current tracks size : " + trackInfoList.size() + ".");
			addTracks(trackInfoList);
		}
		if (publishing && !publishInfos.isEmpty()) {
			for (String streamId : publishInfos.keySet()) {
				if (paused) {
					PublicationInfo publicationInfo = publishInfos.get(streamId);
					Stream stream = publicationInfo.getStream();
					if (stream != null && stream.mediaStream != null) {
						// Paused publications use the unfiltered lookup here, unlike the filtered
						// one used above for unpaused ones.
						addMediaStream(stream.mediaStream, publicationInfo.getPublishOptions());
					}
				}
				applyMaxBitrate(streamId);
			}
		}
		getSdpConstraints().mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", String.valueOf(false)));
		if (addSSRCGroup) {
			if (isSupportAudioSelective && selectiveSsrcGroups != null && selectiveSsrcGroups.size() > 0) {
				addSsrcGroups(selectiveSsrcGroups);
			}
		}
		if (configHelper.getAudioTransportConfig().isFix61363094()) {
			if (!publishing && observer != null) {
				observer.onFailoverSuccess();
			}
		}
	}

	/**
	 * Builds one send info per track, using the local stream id as both the stream id and the
	 * track param id. It strips the tracks from each stream, then removes them from the connection
	 * in one call. Each info holds its track reference, set before removeVideoTracks and
	 * removeAudioTracks run.
	 */
	public void removeLocalStreamTracks(List<LocalStream> localStreams) {
		List<PeerConnection.RTCTrackInfo> trackInfoList = new ArrayList<>();
		for (LocalStream localStream : localStreams) {
			String streamId = localStream.id();
			for (AudioTrack track : localStream.mediaStream.audioTracks) {
				PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
				item.setDirection(1);
				item.setMediaType(0);
				item.setStreamId(streamId);
				item.getStreamParams().setId(streamId);
				item.getStreamParams().setCname("");
				item.getStreamParams().setGroupId("");
				trackInfoList.add(item);
				item.setTrack(track);
			}
			for (VideoTrack track : localStream.mediaStream.videoTracks) {
				PeerConnection.RTCTrackInfo item = new PeerConnection.RTCTrackInfo();
				item.setDirection(1);
				item.setMediaType(1);
				item.setStreamId(streamId);
				item.getStreamParams().setId(streamId);
				item.getStreamParams().setCname("");
				item.getStreamParams().setGroupId("");
				trackInfoList.add(item);
				item.setTrack(track);
			}
			localStream.removeVideoTracks();
			localStream.removeAudioTracks();
		}
		removeTracks(trackInfoList);
	}

	/**
	 * Like addTracks: ignored when the list is null or the channel disposed, and an empty list is
	 * only logged.
	 */
	public void removeTracks(List<PeerConnection.RTCTrackInfo> list) {
		if (list == null || disposed()) {
			return;
		}
		OwtLog.i(TAG76, "removeTracks, size: " + list.size());
		if (list.size() > 0) {
			peerConnection.removeTracks(list);
		}
	}

	/**
	 * Clears iceConnected and the eight candidate flags after a failure report; dtlsStarted and
	 * dtlsSucceeded keep their values.
	 */
	public final void resetIceFailureFlags() {
		iceConnected = false;
		ipv4LocalCandidate = false;
		ipv4StunCandidate = false;
		ipv4RelayUdpCandidate = false;
		ipv4RelayTcpCandidate = false;
		ipv6LocalCandidate = false;
		ipv6StunCandidate = false;
		ipv6RelayUdpCandidate = false;
		ipv6RelayTcpCandidate = false;
	}

	public void clearIceRestarting() {
		iceRestarting2 = false;
	}

	public void setRenegotiating(boolean isNegotiating) {
		renegotiating = isNegotiating;
	}

	/** The channel runs in the one-PC client (one uplink and one downlink connection). */
	public boolean onePcMode;
	/** The room reports extended loss rates (audio selective) to this channel. */
	public boolean extLossRateSupported;
	/** The server may send mask frames on this channel. */
	public boolean maskFrameSupported;
	/** A failover keeps the publications' bitrate settings. */
	public boolean fixFailoverBitrateSetting;

	public void setExtLossRateSupported(boolean extLossRateSupported) {
		this.extLossRateSupported = extLossRateSupported;
	}

	public void setMaskFrameSupported(boolean maskFrameSupported) {
		this.maskFrameSupported = maskFrameSupported;
	}

	public void setFixFailoverBitrateSetting(boolean fixFailoverBitrateSetting) {
		this.fixFailoverBitrateSetting = fixFailoverBitrateSetting;
	}
}
