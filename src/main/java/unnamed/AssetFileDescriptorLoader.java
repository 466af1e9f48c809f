/*
 * Opens an asset as an AssetFileDescriptor through AssetManager.openFd and closes it on release.
 * The manager and asset path go to the AssetPathFetcher base, and getDataClass reports the type
 * this loader yields.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Opens {@link AssetFileDescriptor}s from the app's assets.
 */
public class AssetFileDescriptorLoader extends AssetPathFetcher<AssetFileDescriptor> {
  public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public void releaseResource(AssetFileDescriptor data) throws IOException {
    // Closes the descriptor, which also closes its underlying file; it must not be read after
    // this.
    data.close();
  }

  @Override
  @NonNull
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

  @Override
  public AssetFileDescriptor loadResource(AssetManager assetManager, String path)
      throws IOException {
    // openFd gives an offset and length into the APK, so it throws for assets stored compressed.
    return assetManager.openFd(path);
  }

  /**
   * The flags value is not used, so this behaves like the two-argument constructor.
   */
  public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath, int flags) {
    super(assetManager, assetPath);
  }
}
