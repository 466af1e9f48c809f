/*
 * Holds the data for one conference stream. The ssrc, the send, receive and simulcast flags, and
 * the remote stream are fixed at construction. Attributes, tags and SSRC groups are mutable maps
 * keyed by string. findSsrc resolves an id to an SSRC from the groups map, falls back to the
 * remote stream's first video SSRC group, and returns 0 when neither gives a value.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import owt.base.Stream;

/**
 * 流的信息，包括ssrc、attributes等
 */
public class ConferenceStreamInfo {

    public final long ssrc;
    /**
     * The getters return these HashMaps themselves, so callers read and change the same instance.
     */
    public final Map<String, String> attributes;
    // id , SsrcGroup
    public final Map<String, Stream.SsrcGroup> ssrcGroups;
    public final Map<String, String> tags;
    /**
     * findSsrc dereferences this without a null check whenever an id has no usable group of its
     * own.
     */
    public final owt.conference.OwtRemoteStream conference;
    public final boolean sendEnabled;
    public final boolean recvEnabled;
    public final boolean simulcastEnabled;

    public ConferenceStreamInfo(long ssrc, owt.conference.OwtRemoteStream conference, boolean sendEnabled, boolean recvEnabled,
                                boolean simulcastEnabled) {
        super();
        this.ssrc = ssrc;
        this.conference = conference;
        this.sendEnabled = sendEnabled;
        this.recvEnabled = recvEnabled;
        this.simulcastEnabled = simulcastEnabled;
        // 初始化容器
        this.attributes = new HashMap<String, String>();
        this.tags = new HashMap<String, String>();
        this.ssrcGroups = new HashMap<String, Stream.SsrcGroup>();
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public owt.conference.OwtRemoteStream getConference() {
        return conference;
    }

    public long getSsrc() {
        return ssrc;
    }

    public Map<String, Stream.SsrcGroup> getSsrcGroups() {
        return ssrcGroups;
    }

    public void putTag(String key, String value) {
        tags.put(key, value);
    }

    public Map<String, String> getTags() {
        return tags;
    }


    /**
     * Returns 0 for a null or empty id. Example: if id "v1" maps to a group whose ssrc is 0, that
     * group is skipped and the first video group's ssrc is returned instead.
     */
    public long findSsrc(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0L;
        }
        Stream.SsrcGroup ssrcGroup = ssrcGroups.get(id);
        if (ssrcGroup != null && ssrcGroup.ssrc != 0l) {
            return ssrcGroup.ssrc;
        }
        // 这里做个兼容：如果没查到对应流，默认返回第一个视频流的ssrc
        List<Stream.SsrcGroup> videoSsrcGroups = conference.getVideoSsrcGroup();
        if (videoSsrcGroups != null && videoSsrcGroups.size() > 0) {
            return videoSsrcGroups.get(0).ssrc;
        }
        return 0L;
    }

    public boolean isSendEnabled() {
        return sendEnabled;
    }

    public boolean isSimulcastEnabled() {
        return simulcastEnabled;
    }

    public boolean isRecvEnabled() {
        return recvEnabled;
    }

    /**
     * The first registration for an id wins, and later calls with that id are ignored. A null or
     * empty id is never stored, but a null group value can be.
     */
    public void addSsrcGroupIfAbsent(String id, Stream.SsrcGroup ssrcGroup) {
        if (!TextUtils.isEmpty(id) && !ssrcGroups.containsKey(id)) {
            ssrcGroups.put(id, ssrcGroup);
        }
    }
}
