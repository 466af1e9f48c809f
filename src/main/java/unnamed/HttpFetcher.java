package unnamed;

import android.annotation.NonNull;
import java.io.IOException;
import java.util.Map;

public interface HttpFetcher {
    /**
     * Must not return null; transport failures arrive as IOException.
     */
    @NonNull
    HttpResponseStream fetch(@NonNull String url, @NonNull Map<String, String> headerMap) throws IOException;
}
