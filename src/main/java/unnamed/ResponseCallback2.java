/*
 * A single-method callback that receives a TaskModelListener as its result.
 */
package unnamed;

public interface ResponseCallback2 {
    void onResult(TaskModelListener taskResponse);
}
