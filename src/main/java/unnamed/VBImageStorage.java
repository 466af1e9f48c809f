/*
 * Stores images in per-key directories under the app's files directory. It maps an image name or
 * URL to a file name and checks whether a non-empty file is already cached. Downloads and copies
 * both write to a name built by toTempFileName first and then rename it to the final name, which
 * is the one isImageCached checks. INSTANCE is a shared ready-made object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class VBImageStorage {
  @NonNull
  public static final String SERVER_IMAGE_DIR = "vb_server_image";
  @NonNull
  public static final String INNER_IMAGE_DIR = "vb_inner_image";

  @NonNull
  public static final VBImageStorage INSTANCE = new VBImageStorage(0);
  @NonNull
  public static final String TAG = "VBImageStorage";

  public VBImageStorage() {
  }

  public VBImageStorage(int i) {
  }

  // Remote images are named after the last path segment of their URL; local names get ".png" when they have no extension.
  public final String toImageFileName(String imageName) {
    // The prefix check is case-sensitive, and "http" also covers "https". A URL without a last
    // path segment falls back to its decimal hashCode; e.g. ".../a/b.jpg" gives "b.jpg".
    if (StringsKt.startsWith(imageName, "http", false) || StringsKt.startsWith(imageName, "https", false)) {
      String lastPathSegment = Uri.parse(imageName).getLastPathSegment();
      if (lastPathSegment != null) {
        return lastPathSegment;
      }
      String hashName = String.valueOf(imageName.hashCode());
      return hashName;
    }
    return imageName.indexOf('.') == -1 ? imageName.concat(".png") : imageName;
  }

  public final String toTempFileName(String imageFileName) {
    return LogFormatter.concat(".", imageFileName, ".cache");
  }

  @NonNull
  public final String getImageDir(@NonNull Context context, @NonNull String imageKey) {
    String filesDirPath = context.getFilesDir().getAbsolutePath();
    // The key directory and any missing parents are created here, so even path lookups and cache
    // checks create it.
    File file = new File(KeyBuilder.appendAll(StringBuilderFactory2.create(filesDirPath), File.separator, imageKey));
    if (!file.exists()) {
      file.mkdirs();
    }
    filesDirPath = file.getAbsolutePath();
    return filesDirPath;
  }

  @NonNull
  public final String getImagePath(@NonNull Context context, @NonNull String imageKey, @NonNull String imageName) {
    return new StringBuilder(getImageDir(context, imageKey)).append(File.separator).append(toImageFileName(imageName)).toString();
  }

  public final boolean isImageCached(@NonNull Context context, @NonNull String imageKey, @NonNull String imageName) {
    File file = new File(getImagePath(context, imageKey, imageName));
    // Zero-length files and directories do not count as cached.
    return file.exists() && file.isFile() && file.length() > 0;
  }

  /**
   * imageKeyId is the URL to download from. cb may be null and is handed to DownloadCallback,
   * which renames the temp file and reports the result.
   */
  public final void downloadImage(@NonNull Context context, @NonNull String imageKey, @NonNull String imageName, @NonNull String imageKeyId, @Nullable ResultCallback6<String> cb) {
    String URL = "VBImageStorage";
    DDLog.error(URL, "downloadVBImage " + imageName + " from url: " + imageKeyId);
    String fileName = toImageFileName(imageName);
    String tempFileName = toTempFileName(fileName);
    String imagePath = getImageDir(context, imageKey);
    FileDownloaderTask downloader = new FileDownloaderTask(new DownloadCallback(fileName, imagePath, tempFileName, cb));
    // The download writes to the temp name inside the key directory, not to the final name.
    downloader.startDownloadWithChannel(imageKeyId, imagePath, tempFileName, null, null, null);
  }

  public final boolean renameCachedImage(@NonNull Context context, @NonNull String imageKey, @NonNull String imageName, @NonNull String cachedByPath) {
    // toImageFileName is applied before toTempFileName, so the temp name is built from the
    // plain file name.
    String imagePathTemp = getImagePath(context, imageKey, toTempFileName(toImageFileName(imageName)));
    String imagePath = getImagePath(context, imageKey, imageName);
    // The copy goes to the temp path first, and the result reports only whether the rename to the
    // final path succeeded.
    FileHelper.copyFile(cachedByPath, imagePathTemp);
    return new File(imagePathTemp).renameTo(new File(imagePath));
  }

  public final boolean isImageFileName(@NonNull String fileName) {
    // Takes the text after the last dot, or the whole name when there is no dot, and lowercases
    // it; e.g. "Photo.JPG" gives "jpg" and matches.
    String extName = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
    return "jpg".equals(extName) || "png".equals(extName) || "jpeg".equals(extName) || "bmp".equals(extName);
  }

  public final boolean isUserImageFile(@NonNull String path) {
    // A path counts as a user image when it exists and contains neither directory name anywhere;
    // e.g. any path containing vb_server_image is excluded.
    return new File(path).exists() && (!StringsKt.contains(path, VBImageStorage.SERVER_IMAGE_DIR, false) && !StringsKt.contains(path, VBImageStorage.INNER_IMAGE_DIR, false));
  }
}
