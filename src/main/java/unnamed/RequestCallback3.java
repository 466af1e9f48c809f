/*
 * Reports a ColorVariable result or a StringVariable failure for a PropertyNode and an int.
 */
package unnamed;

import android.annotation.NonNull;

public interface RequestCallback3 {
    void onResult(PropertyNode node, @ConfigValues int i, @NonNull ColorVariable result);
    void onFailure(PropertyNode node, @ConfigValues int i,@NonNull StringVariable<String> result);
}
