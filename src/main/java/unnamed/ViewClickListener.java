package unnamed;

import android.view.View;

/**
 * Has a single method, so a lambda or method reference can implement it.
 */
public interface ViewClickListener {

    void onClick(View view);
}
