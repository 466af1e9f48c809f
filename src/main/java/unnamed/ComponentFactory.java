/*
 * A single-method factory that builds a ContextComponent from an Android Context supplied by the
 * caller.
 */
package unnamed;

import android.content.Context;

public interface ComponentFactory {

    ContextComponent create(Context context);
}
