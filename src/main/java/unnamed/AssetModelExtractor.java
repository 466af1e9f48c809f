/*
 * Copies an asset subtree into a staging directory, then renames that directory onto the target
 * path, so the target appears only after the copy has finished. run() does the same work as a
 * Runnable and logs any failure instead of throwing it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.taobao.taopai.utils.TPFileUtils;

import java.io.File;
import java.io.IOException;

public class AssetModelExtractor implements Runnable {

    public static final String TAG = "FaceModel";

    public final AssetManager assets;

    public final String assetPath;
    public final File targetFile;
    public final File tempDir;

    public AssetModelExtractor(AssetManager assets, String assetPath, File targetFile, File tempDir) {
        this.assets = assets;
        this.assetPath = assetPath;
        this.targetFile = targetFile;
        this.tempDir = tempDir;
    }

    // Copies the assets into a temporary directory first, then moves it into place.
    public final void extractAssets() throws Exception {
        tempDir.mkdirs();

        TPFileUtils.copyAssets(assets, assetPath, tempDir);

        // File.renameTo reports failure by returning false rather than throwing, so this check
        // turns a failed move into an exception that run() then logs.
        if (!tempDir.renameTo(targetFile)) {
            throw new IOException("failed to move " + tempDir + " to " + targetFile);
        }
    }

    @Override
    public void run() {
        try {
            extractAssets();
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }
}
