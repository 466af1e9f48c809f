package unnamed;

/**
 * Both strings are matched exactly by the receiving side, so neither value may change.
 */
public class SearchIntentKeys {
   @NonNull4
   public static final String ACTION_SEARCH = "com.google.android.gms.actions.SEARCH_ACTION";
   @NonNull4
   public static final String QUERY_KEY = "query";
}
