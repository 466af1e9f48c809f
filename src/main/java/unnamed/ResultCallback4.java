/*
 * Callback delivering a result string together with a password string.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(String result,String password);
}
