/*
 * Exposes a nullable media3 b value through getOutput, and @Keep keeps the interface when
 * shrinking.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.extractor.b;

@Keep
public interface ExtractorProvider2 {
    @Nullable
    b getOutput();
}
