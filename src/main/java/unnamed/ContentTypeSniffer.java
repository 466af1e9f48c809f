package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Guesses a content type from the first bytes of a stream (null when it cannot tell).
 */
public interface ContentTypeSniffer {

    @Nullable
    String sniffContentType(@NonNull InputStream stream) throws IOException;
}
