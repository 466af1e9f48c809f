/*
 * Deletes temporary files or directories and logs a warning instead of throwing when removal
 * fails. Both delete helpers skip missing files and send a false result or a SecurityException to
 * logCleanupFailure, which writes one warning tagged "file_resource" with cause, impact and
 * recovery attributes.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;

import java.io.File;

import kotlin.Pair;
import kotlin.io.FilesKt;

public final class TempResourceCleanerKt {
   public static final void logCleanupFailure() {
      Log.instance.warn("resource temporary cleanup failed", "file_resource", LogAttributesKt.toLogAttributes(new Pair<>("cause", "temporary file removal failed"), new Pair<>("impact", "temporary cache remains"), new Pair<>("recovery", "next process cleanup")));
   }

   public static final void deleteTempFileRecursively(@NonNull File $this$deleteTempFileRecursively) {
      try {
         if ($this$deleteTempFileRecursively.exists() && !FilesKt.deleteRecursively($this$deleteTempFileRecursively)) {
            logCleanupFailure();
         }
      } catch (SecurityException e) {
         logCleanupFailure();
      }

   }

   /**
    * File.delete removes only a file or an empty directory; a non-empty directory makes it return
    * false, and that failure is logged.
    */
   public static final void deleteTempFile(@NonNull File $this$deleteTempFile) {
      try {
         if ($this$deleteTempFile.exists() && !$this$deleteTempFile.delete()) {
            logCleanupFailure();
         }
      } catch (SecurityException e) {
         logCleanupFailure();
      }

   }
}
