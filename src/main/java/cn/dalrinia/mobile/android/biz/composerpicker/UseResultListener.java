/*
 * Declares callbacks for an expert suite use request: which use references it accepts, whether it
 * is ready, and how cancellation, failure and rejection are reported.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import com.alibaba.dalrinia.core.ExpertSuiteUseFailureFfi;

import unnamed.ErrorLogger;
import unnamed.ExpertSuiteUseReference;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

public interface UseResultListener {
	boolean accepts(@NonNull ExpertSuiteUseReference useReference);

	boolean isReady();

	void onCancelled();

	void onFailure(@NonNull ExpertSuiteUseFailureFfi failure);

	void onFailed(@NonNull String title, @NonNull String message);

	void onRejected(@StringRes @Nullable Integer errorRes);

	final class DefaultImpls {
		/**
		 * When bit 0 of mask is set, errorRes was omitted, so null is passed on. A non-null marker
		 * is reported to ErrorLogger, and onRejected is then not called.
		 */
		public static void onRejected$default(UseResultListener useResultListener, Integer errorRes, int mask, Object marker) {
			if (marker != null) {
				ErrorLogger.report("Super calls with default arguments not supported in this target, function: onRejected");
				return;
			}
			if ((mask & 1) != 0) {
				errorRes = null;
			}
			useResultListener.onRejected(errorRes);
		}
	}
}
