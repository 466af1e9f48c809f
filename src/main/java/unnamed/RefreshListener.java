/*
 * BizService that can be told to refresh through onRefresh.
 */
package unnamed;

public interface RefreshListener extends BizService {

    void onRefresh();
}
