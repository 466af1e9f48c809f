/*
 * Base for holders that keep a View together with the Context it was created under, and look up
 * typed children inside the held view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class ContextViewHolder {

   public View view;
   public Context context;

   public ContextViewHolder(Context context, View view) {
      this.context = context;
      this.view = view;
   }

   public <T extends View> T findViewById(int id) {
      return view.findViewById(id);
   }

   public Activity getActivity() {
      // The cast is unchecked, so the holder must be built with an Activity context.
      return (Activity)this.context;
   }

   public View getView() {
      return this.view;
   }

   public Context getContext() {
      return this.context;
   }

}
