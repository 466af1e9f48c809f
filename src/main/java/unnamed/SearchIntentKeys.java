/*
 * String constants for a search action intent and the "query" extra key that goes with it.
 */
package unnamed;

import android.annotation.NonNull;

public class SearchIntentKeys {
   @NonNull
   public static final String ACTION_SEARCH = "com.google.android.gms.actions.SEARCH_ACTION";
   @NonNull
   public static final String QUERY_KEY = "query";
}
