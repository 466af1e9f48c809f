/*
 * Keeps a concurrent map of conference streams keyed by stream id, so callers can add, fetch and
 * remove streams and filter them by their type string.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfStreamManager {
    public Map<String, ConfStream> streams = new ConcurrentHashMap<>();
    public IConfSession session;

    public ConfStreamManager(@NonNull IConfSession iConfSession) {
        this.session = iConfSession;
    }

    public void addStream(ConfStream confStream) {
        // Streams with no id are dropped silently, since ConcurrentHashMap rejects null keys; a
        // second stream with the same id replaces the first.
        if (confStream == null || TextUtils.isEmpty(confStream.getId())) {
            return;
        }
        this.streams.put(confStream.getId(), confStream);
    }

    public ConfStream getStream(String str) {
        return this.streams.get(str);
    }

    public List<ConfStream> getStreamsByGroup(String str) {
        LinkedList<ConfStream> linkedList = new LinkedList<>();
        // A null or empty group yields an empty list; otherwise each stream's getType is compared
        // with the given string.
        if (!TextUtils.isEmpty(str)) {
            for (ConfStream confStream : this.streams.values()) {
                if (confStream != null && TextUtils.equals(confStream.getType(), str)) {
                    linkedList.add(confStream);
                }
            }
        }
        return linkedList;
    }

    public void removeStream(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.streams.remove(str);
    }
}
