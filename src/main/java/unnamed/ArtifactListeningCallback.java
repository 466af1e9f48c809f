/*
 * Receives CalendarDate state changes, views bound with that state, and loading and submitting
 * toggles.
 */
package unnamed;

import android.view.View;

public interface ArtifactListeningCallback {
   void onStateChanged(CalendarDate state);

   void onViewBound(View view, CalendarDate state);

   void onLoadingChanged(boolean loading);

   void onSubmittingChanged(boolean submitting);
}
