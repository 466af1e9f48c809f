/*
 * Callback with a single method that receives an OperationResult.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(OperationResult result);
}
