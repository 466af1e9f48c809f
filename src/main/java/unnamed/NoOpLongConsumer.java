/*
 * Long consumer that discards every value. getInstance returns the shared INSTANCE, and the int
 * constructor ignores its argument.
 */
package unnamed;

public final class NoOpLongConsumer implements LongCallback {

	public static final NoOpLongConsumer INSTANCE = new NoOpLongConsumer(0);

	public NoOpLongConsumer() {
	}

	public static LongCallback getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void accept(long value) {
	}

	public NoOpLongConsumer(int i) {
	}
}
