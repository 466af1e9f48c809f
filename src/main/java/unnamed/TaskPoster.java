/*
 * Scheduling contract: post a Runnable, optionally to the front of the queue, or post it after a
 * delay in milliseconds.
 */
package unnamed;

public interface TaskPoster {

    void post(Runnable r, boolean front);

    void postDelayed(Runnable r, long delayMillis);
}
