/*
 * MtopEvent subclass whose toString prints the sequence number and response; the second
 * constructor ignores its int argument and behaves like the first.
 */
package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopEvent {
    public MtopCacheEvent(MtopResponse response) {
        super(response);
    }

    public String toString() {
        return StringBuilderFactory.newBuilder(128, "MtopCacheEvent [seqNo=").append(this.seqNo).append(", mtopResponse=").append(this.mtopResponse).append("]").toString();
    }

    public MtopCacheEvent(MtopResponse response, int i) {
        super(response);
    }
}
