/*
 * A Listener that also lets other Listeners be added and removed.
 */
package unnamed;

public interface ListenerRegistry2 extends Listener {

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
