/*
 * Decides whether a file is a video, first from its MIME type and otherwise from its file-name
 * extension, using a shared singleton and a fixed set of six lowercase extensions.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nVideoPreviewModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 VideoPreviewModels.kt\ncn/dalrinia/mobile/android/biz/filepreview/VideoPreviewFileSupport\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,24:1\n1#2:25\n*E\n")
public final class VideoFileSupport {
   @NonNull
   public static final VideoFileSupport INSTANCE;
   @NonNull
   public static final Set<String> VIDEO_EXTENSIONS;

   public VideoFileSupport() {
   }

   public final boolean isVideoFile(@NonNull String fileName, @Nullable String mimeType) {
      // A null MIME type becomes empty; " Video/MP4 " is trimmed and lowercased, so it matches
      // video/.
      String trimmedMimeType = StringsKt.trim((CharSequence) mimeType == null ? "" : mimeType).toString();
      String lowerMimeType = trimmedMimeType.toLowerCase(Locale.ROOT);
      if (StringsKt.startsWith(lowerMimeType, "video/", false)) {
         return true;
      } else {
         int dotIndex = fileName.lastIndexOf('.');
         // A dot at index 0 or as the last character fails, so ".mp4" and "clip." are not videos,
         // while "Clip.MKV" yields "mkv" and matches.
         return dotIndex > 0 && dotIndex != StringsKt.getLastIndex(fileName) ? VIDEO_EXTENSIONS.contains(fileName.substring(dotIndex + 1).toLowerCase(Locale.ROOT)) : false;
      }
   }

   public VideoFileSupport(int ignored) {
   }

   static {
      VideoFileSupport instance = new VideoFileSupport(0);
      INSTANCE = instance;
      String[] extensions = new String[]{"mp4", "mov", "m4v", "webm", "avi", "mkv"};
      VIDEO_EXTENSIONS = kotlin.collections.SetsKt.setOf(extensions);
   }
}
