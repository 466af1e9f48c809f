/*
 * Declares one operation that derives a name string from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextNameProvider {
    String resolveName(Context context);
}
