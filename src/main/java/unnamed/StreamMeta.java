package unnamed;

import com.alibaba.dalrinia.core.ErrorKind;
import kotlin.ULong;

import java.util.Objects;

/**
 * What beginInstructionSelection hands back: the new selection's id (null when none began) and
 * the workspace failure, in the order FfiConverterTypeStreamMeta reads them (like every workspace
 * command result, the failure last).
 */
public final class StreamMeta {
    public final ULong count;
    public final ErrorKind info;

    public StreamMeta(ULong count, ErrorKind info) {
        this.count = count;
        this.info = info;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamMeta)) {
            return false;
        }
        StreamMeta that = (StreamMeta) other;
        return Objects.equals(count, that.count) && Objects.equals(info, that.info);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, info);
    }

    @Override
    public String toString() {
        return "StreamMeta(count=" + count + ", info=" + info + ')';
    }
}
