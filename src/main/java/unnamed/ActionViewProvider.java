/*
 * Deprecated slot, keyed "actionView", that builds a View from an H.
 */
package unnamed;

import android.view.View;

@ViewKey("actionView")
@Deprecated
public interface ActionViewProvider<H> extends ActionTextSlot<H> {

    View createActionView(H table);

}
