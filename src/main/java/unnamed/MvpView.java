package unnamed;

import android.app.Activity;

import androidx.annotation.StringRes;

/**
 * The view side of an MVP screen: the presenter drives it through these calls, and only while
 * {@link #isActive()} is true.
 */
public interface MvpView extends ActivityHost {

    Activity getActivity();

    boolean isActive();

    void showLoading();

    void dismissProgressDialog();

    void showMessage(String msg);

    void showMessage(@StringRes int stringId);
}
