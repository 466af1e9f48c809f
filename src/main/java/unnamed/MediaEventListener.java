/*
 * A callback contract for string-typed events and for an ActivityDelegate.
 */
package unnamed;

public interface MediaEventListener {
    public void onEvent(String type,String event);
    public void onActivity(ActivityDelegate activityDelegate);
}
