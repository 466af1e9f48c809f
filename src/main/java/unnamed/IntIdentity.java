package unnamed;

public final class IntIdentity implements ConsumerSink {

	public static final IntIdentity INSTANCE = new IntIdentity(0);

	public IntIdentity() {
	}

	public static ConsumerSink getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns its argument unchanged.
	 */
	@Override
	public int applyAsInt(int operand) {
		return operand;
	}

	public IntIdentity(int i) {
	}
}
