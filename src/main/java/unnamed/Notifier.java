/*
 * Callback for a single key, an indexed key, or a start/end string pair.
 */
package unnamed;

public interface Notifier<T> {
	void onSingle(T key);
	void onIndexed(int index, T key);
	void onPair(String start, String end);
}
