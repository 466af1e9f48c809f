/*
 * Factory contract built from a handler and output listeners; createRenderers returns an array of
 * j, and @Keep keeps the interface through code shrinking.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Handler;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.audio.b;
import androidx.media3.exoplayer.j;
import androidx.media3.exoplayer.video.e;

@Keep
public interface MediaRendererFactory {
    /**
     * Receives an existing j plus the same handler and outputs; returns null unless an
     * implementation overrides it.
     */
    @Nullable
    default j createRenderer(j renderer, Handler handler, e videoOutput, b audioOutput, TextOutputListener textOutput, MetadataOutputListener metadataOutput) {
        return null;
    }

    j[] createRenderers(Handler handler, e videoOutput, b audioOutput, TextOutputListener textOutput, MetadataOutputListener metadataOutput);
}
