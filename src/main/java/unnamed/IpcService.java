package unnamed;

/**
 * A connection or service that writes its log lines under its own tag: each line starts with the
 * tag's prefix, e.g. "[40961] ".
 */
public interface IpcService {

    LogTag getLogTag();

    default LogTag getTraceContext() {
        return getLogTag();
    }

    /**
     * The prefix put before each log line of one connection or service; tag is the short name
     * used inside connection-state lines, e.g. "nio_1_x".
     */
    class LogTag {

        public final String prefix;
        public String tag;

        public LogTag(String prefix) {
            this.prefix = prefix;
            this.tag = prefix;
        }

        public String getTag() {
            return tag;
        }

        @Override
        public String toString() {
            return prefix;
        }
    }
}
