package unnamed;

import java.io.IOException;
import java.util.Map;

public interface HttpFetcher {
    /**
     * Must not return null; transport failures arrive as IOException.
     */
    @NotNull
    HttpResponseStream fetch(@NotNull String url, @NotNull Map<String, String> headerMap) throws IOException;
}
