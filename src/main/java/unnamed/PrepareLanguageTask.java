/*
 * Runnable that calls SmartAlbumMultiLanguageUtil.initTranslations when run, so the call can be
 * posted to an executor or thread.
 */
package unnamed;

import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;

public final class PrepareLanguageTask implements Runnable {
   public PrepareLanguageTask() {
   }

   @Override
   public final void run() {
      SmartAlbumMultiLanguageUtil.initTranslations();
   }

   public PrepareLanguageTask(int unused) {
   }
}
