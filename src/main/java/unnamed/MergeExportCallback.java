/*
 * Forwards an export result to TPMergeVideoActivity.completeExport, casting the exporter to
 * CompositionExporter and the output to String and passing false as the third argument.
 */
package unnamed;

import com.taobao.taopai.business.TPMergeVideoActivity;
import com.taobao.tixel.api.media.CompositionExporter;

public final class MergeExportCallback implements ResultCallback {
   public final TPMergeVideoActivity activity;

   public MergeExportCallback(TPMergeVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(Object exporter, Object output) {
      // Arguments of other types throw ClassCastException before the activity is called.
      this.activity.completeExport((CompositionExporter)exporter, (String)output, false);
   }
}
