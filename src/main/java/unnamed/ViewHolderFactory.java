/*
 * Declares a factory whose createView takes the parent ViewGroup and returns the View wrapped in a
 * PendingResult; @Keep keeps the interface through code shrinking.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Keep;

@Keep
public interface ViewHolderFactory {
    PendingResult<View> createView(ViewGroup parent);
}
