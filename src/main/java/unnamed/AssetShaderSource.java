package unnamed;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads GL shader sources from the app's assets (PipelineBuilder and the taopai renderers):
 * loadSource gives the asset's whole text as UTF-8, and an asset that cannot be read throws.
 */
public class AssetShaderSource {

    public final AssetManager assets;

    public AssetShaderSource(AssetManager assets) {
        this.assets = assets;
    }

    public String loadSource(String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
