/*
 * Binds one conference member to the video stream shown for it. A stream is resolved in priority
 * order: an explicitly set track, then a stream source filtered by the selector, then the
 * session's stream controller for the local member or the remote member's stream looked up by
 * session id. setTrack replaces the selector and source together and notifies listeners only when
 * the track object changes. StreamOrder gives holders a sort key of rank, then sequence.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.mozi.client.render.DefaultVideoStreamSelector;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

import unnamed.ConstantSelector;
import unnamed.ExperimentalApi2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.MediaStream2;
import unnamed.SingleItemStreamSource;
import unnamed.StreamSelector;

public class MemberStreamHolder {

    public static final int DEFAULT_SEQUENCE = 0;
    public static final int DEFAULT_RANK = 0;
    public ConfMember member;
    public boolean main;
    public StreamSelector selector;
    public List<StreamChangeListener> sessionListeners = new LinkedList<>();
    public boolean active;
    public StreamOrder timestamp;
    @Nullable
    public StreamProvider streamSource;

    public IConfSession session;

    public MediaStream2 track;

    /**
     * Sorts ascending by rank, then by sequence; any instance compares greater than null. For
     * example (0,5) against (1,0) gives -1 because rank decides first.
     */
    public static class StreamOrder implements Comparable<StreamOrder> {


        public final long rank;

        public long sequence;

        public long getSequence() {
            return sequence;
        }

        public long getRank() {
            return rank;
        }

        /**
         * Zero, the DEFAULT_SEQUENCE value, is treated as unset.
         */
        public boolean hasSequence() {
            return sequence != 0;
        }

        public StreamOrder(long rank) {
            this.rank = rank;
        }

        public StreamOrder(long rank, long seq) {
            this(rank);
            this.sequence = seq;
        }

        public void setSequence(int seq) {
            this.sequence = seq;
        }

        @Override
        public int compareTo(StreamOrder o) {
            if (o == null) {
                return 1;
            }
            if (this.rank < o.rank) {
                return -1;
            }
            if (this.rank > o.rank) {
                return 1;
            }
            if (this.sequence < o.sequence) {
                return -1;
            }
            if (this.sequence > o.sequence) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Starts with no track, the default selector and order (0, 0).
     */
    public MemberStreamHolder(@NonNull IConfSession conf, @NonNull ConfMember member, boolean main) {
        this.session = conf;
        this.member = member;
        this.main = main;
        selector = new DefaultVideoStreamSelector();
        timestamp = new StreamOrder(DEFAULT_RANK, DEFAULT_SEQUENCE);
    }

    public ConfMember getMember() {
        return member;
    }

    public StreamSelector getSelector() {
        return selector;
    }

    /**
     * An empty string means no track is set.
     */
    public String getTrackId() {
        if (track == null) {
            return "";
        }
        return track.getId();
    }

    public String getDisplayName() {
        return "";
    }

    public String getKind() {
        return "";
    }

    /**
     * Falls back to the member-derived source when none was set explicitly.
     */
    @Nullable
    public StreamProvider getStreamSource() {
        if (streamSource != null) {
            return streamSource;
        }
        return getSourceStream();
    }

    @ExperimentalApi2
    public void setTimestamp(StreamOrder timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Local member: the Mozi session's stream controller, or null without a session; remote
     * member: looked up by the member's session id; null member gives null.
     */
    @Nullable
    public final StreamProvider<MediaStream2> getSourceStream() {
        if (member != null) {
            if (member.isSelf()) {
                MoziClient2 moziSession = session.getMoziSession();
                if (moziSession != null) {
                    return moziSession.getStreamController();
                }
            } else {
                return McsStreamHelper.getStream(session.getMoziSession(), member.getSessionId());
            }
        }
        return null;
    }

    /**
     * Prefers the set track's id, else the id the selector picks from getStreamSource, else an
     * empty string.
     */
    public String getTrackOrSource() {
        if (track != null) {
            return track.getId();
        } else {
            StreamProvider streamSource = getStreamSource();
            if (streamSource != null && selector != null) {
                MediaStream2 activeStream = selector.select(streamSource.getStreams());
                if (activeStream != null) {
                    return activeStream.getId();
                }
            }
        }
        return "";
    }

    @ExperimentalApi2
    public StreamOrder getTimestamp() {
        return timestamp;
    }

    /**
     * Unlike getTrackOrSource, uses only the explicitly set stream source, so with neither track
     * nor set source it returns null.
     */
    public MediaStream2 getActiveTrack() {
        if (track != null) {
            return track;
        }
        StreamProvider streamSource = this.streamSource;
        if (streamSource != null) {
            MediaStream2 activeStream = selector.select(streamSource.getStreams());
            return activeStream;
        }
        return null;
    }

    /**
     * Local member: a camera stream follows the camera flag, otherwise only a set, unmuted track
     * is visible. Remote member: must be Active and have an open, non-empty stream id, and a
     * camera stream also needs the camera open.
     */
    public boolean isVideoVisible() {
        if (member != null) {
            if (member.isSelf()) {
                if (StringUtil.isEqual(getTrackOrSource(), "camera")) {
                    return member.isCameraOpen();
                }
                if (track != null && !track.isMuted()) {
                    return true;
                }
            } else {
                if (member.getAttendState() != ConfMember.AttendState.Active) {
                    return false;
                }
                String targetTrackId = getTrackOrSource();
                if (!StringUtil.isEmptyString(targetTrackId) &&
                        member.isVideoOpen(targetTrackId)) {
                    if (StringUtil.isEqual(targetTrackId, "camera")) {
                        return member.isCameraOpen();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMain() {
        return main;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void addSessionListener(StreamChangeListener listener) {
        if (listener != null && !sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    public void removeSessionListener(StreamChangeListener listener) {
        if (listener != null) {
            sessionListeners.remove(listener);
        }
    }

    public void setTrack(MediaStream2 newTrack) {
        // Compared by identity, so setting an equal but different object still notifies.
        boolean couldNotify = track != newTrack;
        track = newTrack;
        // Clearing the track restores the default selector and drops the source, so lookups fall
        // back to the member's streams.
        if (track == null) {
            selector = new DefaultVideoStreamSelector();
            streamSource = null;
        } else {
            selector = new ConstantSelector(track);
            streamSource = new SingleItemStreamSource(track);
        }
        // Listeners run after all fields are updated and see the new track.
        if (couldNotify) {
            for (StreamChangeListener l : sessionListeners) {
                l.onStreamChanged();
            }
        }
    }

    /**
     * Does not notify listeners or change the selector.
     */
    public void setStreamSource(@Nullable StreamProvider<MediaStream2> streamSource) {
        this.streamSource = streamSource;
    }

    public MediaStream2 getTrack() {
        return track;
    }

    public interface StreamChangeListener {
        void onStreamChanged();
    }
}
