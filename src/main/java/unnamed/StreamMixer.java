package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Mixes a newly published stream into the conference's mixed stream (PublishController.setCallback):
 * the publisher waits for the result before it reports the publish done.
 */
public interface StreamMixer {

    void mix(MixInfo info, Function0<Unit> onSuccess, Function1<ApiError, Unit> onFail);

    /** The conference and the published stream's remote id to mix. */
    final class MixInfo {
        public final String confId;
        public final String streamId;

        public MixInfo(String confId, String streamId) {
            this.confId = confId;
            this.streamId = streamId;
        }
    }
}
