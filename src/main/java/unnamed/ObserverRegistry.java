/*
 * Adds and removes Listener3 instances, one method for each direction.
 */
package unnamed;

public interface ObserverRegistry {
    void addListener(Listener3 listener);

    void removeListener(Listener3 listener);
}
