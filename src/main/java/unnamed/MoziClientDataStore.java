/*
 * Keeps the conference's local and remote streams indexed by stream id. Remote streams are also
 * grouped by group id, by stream type and, for mixed streams, by view. Local streams are created
 * and disposed through conferenceClient, and the listener, when set, hears each add and removal.
 * When a remote stream's group is not yet registered, its id is queued in pendingStreamIds, and
 * registerStreamGroup later adds those streams to the group. registerStreamGroup,
 * cacheRemoteStream and removeRemoteStream synchronize on this object, so group registration and
 * caching cannot interleave.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.client.stream.StreamManager;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.MediaConstraints;
import owt.base.VideoCapturer;
import owt.conference.api.ExtendedClientInterface;

public class MoziClientDataStore implements StreamFactory {
    public static final String logTag = "MoziClientData";
    /**
     * Local streams by stream id; getStream checks this map before remoteStreams.
     */
    public final Map<String, LocalStream2> localStreams;
    public final ExtendedClientInterface conferenceClient;
    /**
     * Every cached remote stream by stream id, whether or not its group is registered.
     */
    public final Map<String, RemoteStream2> remoteStreams;
    /**
     * Stream ids that arrived for a group id before that group was registered; a list stays here
     * until unregisterStreamGroup removes it.
     */
    public final Map<String, List<String>> pendingStreamIds;
    /**
     * Registered groups keyed by session id, which streams name as their group id.
     */
    public final ConcurrentHashMap<String, ItemRegistry> streamGroups;
    /**
     * Mixed streams keyed by the view string of their MixedRenderView; getMixedStream reads this
     * map.
     */
    public final Map<String, RemoteStream2> mixedStreamsByView;
    /**
     * Remote streams for each non-empty type other than camera, in arrival order.
     */
    public final Map<String, List<RemoteStream2>> streamsByType;
    /**
     * Optional observer of local stream adds and removals; may be null.
     */
    public StreamManager listener;
    public MoziClientDataStore(ExtendedClientInterface conferenceClient) {
        super();
        this.localStreams = new ConcurrentHashMap<>();
        this.remoteStreams = new ConcurrentHashMap<>();
        this.pendingStreamIds = new ConcurrentHashMap<>();
        this.streamGroups = new ConcurrentHashMap<>();
        this.mixedStreamsByView = new ConcurrentHashMap<>();
        this.streamsByType = new ConcurrentHashMap<>();
        this.conferenceClient = conferenceClient;
    }
    @Override
    public LocalStream2 createLocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioTrackConstraints) {
        // The native stream from conferenceClient is wrapped and then indexed by its id.
        LocalStream2 localStream2 = new LocalStream2(this.conferenceClient.createLocalStream(videoCapturer, audioTrackConstraints));
        this.localStreams.put(localStream2.getStreamId(), localStream2);
        // Read once into a local, so a concurrent setListener(null) between the null check and the
        // call cannot cause a NullPointerException.
        StreamManager listener = this.listener;
        if (listener != null) {
            listener.addStream(localStream2);
        }
        return localStream2;
    }

    /**
     * Does nothing for null. Otherwise it drops the stream from the index, tells the listener and
     * unpublishes the native stream through conferenceClient.
     */
    @Override
    public void disposeStream(LocalStream2 localStream2) {
        if (localStream2 != null) {
            this.localStreams.remove(localStream2.getStreamId());
            StreamManager listener = this.listener;
            if (listener != null) {
                listener.removeStream(localStream2);
            }
            this.conferenceClient.unpublish(localStream2.getNativeStream());
        }
    }
    /**
     * Example: if stream s1 of group g was cached first, pendingStreamIds holds g -> [s1], and
     * registering g adds s1 from remoteStreams. Ids whose stream has since been removed are
     * skipped.
     */
    public synchronized void registerStreamGroup(ItemRegistry group) {
        String groupId = group.getSessionId();
        List<String> pendingIds = this.pendingStreamIds.get(groupId);
        if (pendingIds != null && !pendingIds.isEmpty()) {
            for (String streamId : pendingIds) {
                RemoteStream2 stream = this.remoteStreams.get(streamId);
                if (stream != null) {
                    group.addItem(stream);
                }
            }
        }

        // Stored after the pending streams are added. Because this method and cacheRemoteStream
        // are synchronized, no stream can be queued for this group between the drain and the
        // registration.
        streamGroups.put(groupId, group);
    }

    public synchronized void cacheRemoteStream(RemoteStream2 stream) {
        if (stream == null) {
            return;
        }

        String groupId = stream.getGroupId();
        String streamId = stream.getStreamId();

        // An empty group id never finds a group, so such streams are always queued.
        ItemRegistry group = this.getStreamGroup(groupId);
        if (group != null) {
            group.addItem(stream);
        } else {
            // Creates the pending list for this group id on first use, then stores it back.
            List<String> pendingIds = this.pendingStreamIds.get(groupId);
            if (pendingIds == null) {
                pendingIds = new ArrayList<>();
            }

            pendingIds.add(streamId);
            this.pendingStreamIds.put(groupId, pendingIds);
        }

        this.remoteStreams.put(streamId, stream);

        // Camera streams and streams with no type are left out of the type index.
        if (!StringUtil.isEmptyString(stream.getStreamType())
                && !stream.getStreamType().equals("camera")) {
            List<RemoteStream2> streams = this.streamsByType.get(stream.getStreamType());
            if (streams == null) {
                streams = new LinkedList<>();
                streamsByType.put(stream.getStreamType(), streams);
            }
            streams.add(stream);
        }

        // Requires the stream to be a MoziStream; otherwise the cast throws ClassCastException.
        ConferenceNotification broadcaster = ((MoziStream) stream).getRemoteStream();
        if (broadcaster instanceof MixedRenderView) {
            this.mixedStreamsByView.put(((MixedRenderView) broadcaster).getView(), stream);
            DDLog.error(logTag, StringUtil.concat(new String[]{
                    "mixed stream cached, view=", ((MixedRenderView)broadcaster).getView(),
                    ", streamId=", streamId}));
        }
    }
    /**
     * Looks up local streams first, so a local stream shadows a remote one with the same id; an
     * empty or null id gives null.
     */
    public RenderSource getStream(String streamId) {
        if (StringUtil.isEmptyString(streamId)) {
            return null;
        } else {
            LocalStream2 localStream2 = this.localStreams.get(streamId);
            return localStream2 != null ? localStream2 : this.remoteStreams.get(streamId);
        }
    }
    public List<RemoteStream2> getRemoteStreams() {
        // A snapshot copy, so callers can iterate or change it without affecting the store.
        return new ArrayList<>(this.remoteStreams.values());
    }
    public RemoteStream2 getCommonMixedStream() {
        // The common mixed stream is the one whose view is "common"; a miss is logged together
        // with the cached view names.
        return this.getMixedStream("common");
    }
    public RemoteStream2 getMixedStream(String tag) {
        RemoteStream2 stream = mixedStreamsByView.get(tag);

        if (stream == null) {
            DDLog.error(logTag, StringUtil.concat(new String[]{
                    "mixed stream miss, label=", tag,
                    ", cachedViews=", mixedStreamsByView.keySet().toString()}));
        }

        return stream;
    }
    public ItemRegistry getStreamGroup(String groupId) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the concurrent map.
        return TextUtils.isEmpty(groupId) ? null :
                this.streamGroups.get(groupId);
    }
    public List<RemoteStream2> getGroupStreams(String groupId) {
        ItemRegistry group = this.getStreamGroup(groupId);
        // Null when no group is registered for the id, unlike getStreamsByType, which returns an
        // empty list.
        return group == null ? null : group.getItems();
    }
    public RemoteStream2 getRemoteStream(String streamId) {
        return TextUtils.isEmpty(streamId) ? null :
                this.remoteStreams.get(streamId);
    }
    /**
     * Returns the live list from the index when there is one, so later caching and removal show
     * through it; otherwise returns a new empty list.
     */
    public List<RemoteStream2> getStreamsByType(String type) {
        if (StringUtil.isEmptyString(type)) {
            return new LinkedList<>();
        } else {
            List<RemoteStream2> streams = this.streamsByType.get(type);
            return streams == null ? new LinkedList<>() : streams;
        }
    }
    public boolean hasStreamGroup(String groupId) {
        return this.streamGroups.containsKey(groupId);
    }
    public boolean hasRemoteStream(String streamId) {
        return this.remoteStreams.containsKey(streamId);
    }
    /**
     * Drops the group and its pending ids; streams already cached stay in remoteStreams.
     */
    public void unregisterStreamGroup(ItemRegistry group) {
        String groupId = group.getSessionId();
        this.pendingStreamIds.remove(groupId);
        this.streamGroups.remove(groupId);
    }

    /**
     * Takes the stream out of its group, the id index and the type index; entries in
     * mixedStreamsByView and pendingStreamIds are left as they are.
     */
    public synchronized void removeRemoteStream(RemoteStream2 stream) {
        if (stream != null) {
            ItemRegistry group = this.getStreamGroup(stream.getGroupId());

            if (group != null) {
                group.removeItem(stream);
            }

            this.remoteStreams.remove(stream.getStreamId());
            if (!StringUtil.isEmptyString(stream.getStreamType())) {
                List<RemoteStream2> streams = this.streamsByType.get(stream.getStreamType());
                if (streams != null) {
                    streams.remove(stream);
                }
            }
        }
    }
    public void setListener(StreamManager listener) {
        this.listener = listener;
    }
    /**
     * Passes the live collection of registered groups to CollectionUtils.visitAll; no copy is made
     * here.
     */
    public void forEachStreamGroup(Visitor2<ItemRegistry> visitor) {
        CollectionUtils.visitAll(visitor, this.streamGroups.values());
    }
    public void forEachRemoteStream(Visitor2<RemoteStream2> visitor) {
        CollectionUtils.visitAll(visitor, this.remoteStreams.values());
    }
}
