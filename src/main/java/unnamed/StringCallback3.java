/*
 * Callback with two methods, onFirst and onSecond, each taking a String result.
 */
package unnamed;

public interface StringCallback3 {

    void onFirst(String result);

    void onSecond(String result);
}
