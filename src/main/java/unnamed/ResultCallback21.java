/*
 * Callback that receives either a result or the error that prevented it.
 */
package unnamed;

public interface ResultCallback21<T> {

    void onSuccess(T result);

    void onError(Throwable error);
}
