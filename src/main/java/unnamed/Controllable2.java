package unnamed;

/**
 * all the component support start and stop.
 */
public interface Controllable2 {

	/**
	 * Both calls return nothing, so callers cannot learn from them whether the state changed.
	 */
	void start();

	void stop();
}
