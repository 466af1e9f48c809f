package unnamed;

import java.io.IOException;

@ServiceMarker
@Keep3
public interface ApiService {
    /**
     * May return null; both calls can throw IOException.
     */
    @Nullable3
    ResponseEntry getResponseByName(String str) throws IOException;

    ResponseBatch getResponses(int... iArr) throws IOException;
}
