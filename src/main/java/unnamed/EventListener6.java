/*
 * Callback contract of seven methods, each taking an Object; only isEnabled returns a result.
 */
package unnamed;

public interface EventListener6 {
    void onInit(Object obj);

    boolean isEnabled(Object obj);

    void onReset(Object obj);

    void onStart(Object obj);

    void onStop(Object obj);

    void onUpdate(Object obj);

    void onRelease(Object obj);
}
