/*
 * Tracks live conference peer-connection channels in a singleton list and reports when their
 * number exceeds maxChannels. addChannel appends a channel and removeChannel drops it. Once the
 * size goes over the limit, the list's stats ids are logged and the listener gets the count. List
 * changes and limit changes synchronize on the instance. A limit of zero or less turns tracking
 * off, ignoring adds and removes, so channels recorded earlier stay listed.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import owt.base.log.OwtLog;
import owt.conference.ConferencePeerConnectionChannel2;

public class PcChannelGuard {
    public static final String TAG = "PCChannelGuard";
    public static final int DEFAULT_MAX_CHANNELS = 12;
    public int maxChannels = 12;
    public List<ConferencePeerConnectionChannel2> channels = new LinkedList<>();
    public ChannelLimitListener listener;

    public PcChannelGuard() {
    }

    public static PcChannelGuard getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized void addChannel(ConferencePeerConnectionChannel2 pc) {
        if (isLimitEnabled()) {
            if (null != pc) {
                channels.add(pc);
                // With the default limit of 12, the 13th add triggers the log and the listener.
                // Each further add while above the limit triggers them again.
                if (channels.size() > maxChannels) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("too many pc channels ").append(channels.size()).append(" : ");
                    for (ConferencePeerConnectionChannel2 channel : channels) {
                        if (channel != null) {
                            builder.append(channel.getStatsChannelId2()).append(",");
                        }
                    }
                    OwtLog.e("PCChannelGuard", builder.toString());
                    ChannelLimitListener listener = this.listener;
                    if (listener != null) {
                        listener.onLimitExceeded(channels.size());
                    }
                }
            }
        }
    }

    public synchronized void removeChannel(ConferencePeerConnectionChannel2 pc) {
        if (isLimitEnabled() && null != pc) {
            channels.remove(pc);
        }
    }

    public synchronized void setMaxChannels(int max) {
        this.maxChannels = max;
    }

    /**
     * Not synchronized; addChannel copies the field into a local before testing it for null.
     */
    public void setListener(ChannelLimitListener listener) {
        this.listener = listener;
    }

    public synchronized int getChannelCount() {
        return channels.size();
    }

    public final boolean isLimitEnabled() {
        return maxChannels > 0;
    }

    /**
     * The JVM builds INSTANCE when this holder class is first initialized, which is on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        public static final PcChannelGuard INSTANCE = new PcChannelGuard();

        public static PcChannelGuard getInstance() {
            return INSTANCE;
        }
    }

    public interface ChannelLimitListener {
        void onLimitExceeded(int count);
    }
}
