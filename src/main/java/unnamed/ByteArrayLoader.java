package unnamed;

public interface ByteArrayLoader {

	/**
	 * Callers pass a non-null name and receive a non-null array.
	 */
	@NonNull3
	byte[] readBytes(@NonNull3 String name, long offset, int length);

	final class Holder {
		public static final Holder INSTANCE = new Holder(0);

		public Holder() {
		}

		public Holder(int i) {
		}
	}

	@NonNull3
	Holder HELPER = Holder.INSTANCE;
}
