/*
 * Declares a holder that stores and returns an Android Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityHolder
{
	void setActivity( Activity activity );
	Activity getActivity();
}
