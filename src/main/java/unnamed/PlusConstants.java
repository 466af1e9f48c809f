/*
 * Marked constants for the Plus API of Google Play services: a version code of 2, plus action and
 * extra string keys for managing apps.
 */
package unnamed;

import android.annotation.NonNull;

@ElementMarker
public interface PlusConstants {
    @ElementMarker
    int VERSION_CODE = 2;

    @ElementMarker
    @NonNull
    String ACTION_MANAGE_APPS = "com.google.android.gms.plus.action.MANAGE_APPS";

    @ElementMarker
    @NonNull
    String EXTRA_PRESELECTED_FILTER = "com.google.android.gms.extras.PRESELECTED_FILTER";
}
