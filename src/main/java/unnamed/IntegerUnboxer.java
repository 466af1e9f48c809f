package unnamed;

public final class IntegerUnboxer implements IntArrayTarget {

	public static final IntegerUnboxer INSTANCE = new IntegerUnboxer(0);

	public IntegerUnboxer() {
	}
	
	public static IntArrayTarget getInstance() {
		return INSTANCE;
	}
	
	@Override
	public int applyAsInt(Object obj) {
		return (Integer) obj;
	}

	public IntegerUnboxer(int i) {
	}
}
