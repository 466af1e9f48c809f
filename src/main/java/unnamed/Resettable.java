/*
 * Interface whose reset() returns an AnalyticsSdkCallResult, with a shared EMPTY constant holding
 * the single static Placeholder instance.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;

public interface Resettable
{
	/**
	 * 重新设置
	 */
	abstract @NonNull AnalyticsSdkCallResult reset();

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

	@NonNull
	Placeholder EMPTY = Placeholder.INSTANCE;
}
