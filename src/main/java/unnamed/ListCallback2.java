/*
 * Receives a result code together with an untyped list of results.
 */
package unnamed;

import java.util.List;

public interface ListCallback2 {

    void onListReceived(int code, List list);
}
