/*
 * Listener with two callbacks, one taking a list of DJ2ChangeValue objects and one a list of
 * strings.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJ2ChangeValue;

import java.util.ArrayList;

public interface ChangeValueListener {
    void onChangeValues(ArrayList<DJ2ChangeValue> arrayList);

    void onStringValues(ArrayList<String> arrayList);
}
