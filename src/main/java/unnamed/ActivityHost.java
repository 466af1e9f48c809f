/*
 * Lets a caller obtain the Activity that an implementing object is tied to.
 */
package unnamed;

import android.app.Activity;

public interface ActivityHost {
    Activity getActivity();
}
