package unnamed;

import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;

public interface Resettable
{
	/**
	 * 重新设置
	 */
	abstract @NonNull3 AnalyticsSdkCallResult reset();

	/**
	 * Holds no state; EMPTY is the single instance built in the static block.
	 */
	final class Placeholder
	{
		public static final Placeholder INSTANCE;

		static {
			INSTANCE = new Placeholder(0);
		}

		public Placeholder() {
		}

		public Placeholder(int ignored) {
		}
	}

	@NonNull3
	Placeholder EMPTY = Placeholder.INSTANCE;
}
