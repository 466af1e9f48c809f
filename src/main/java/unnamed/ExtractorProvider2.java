package unnamed;

import android.annotation.Nullable;
import androidx.media3.extractor.b;

@Keep3
public interface ExtractorProvider2 {
    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    b getOutput();
}
