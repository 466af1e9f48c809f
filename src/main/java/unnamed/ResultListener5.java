/*
 * Callback that receives one SearchResult2 through onResult.
 */
package unnamed;

public interface ResultListener5 {

    void onResult(SearchResult2 result);
}
