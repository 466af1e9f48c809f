package unnamed;

import android.view.View;

@ViewKind("actionView")
@Deprecated
public interface ActionViewProvider<H> extends ActionTextSlot<H> {

    /**
     * Builds the action view for the given table value.
     */
    View createActionView(H table);

}
