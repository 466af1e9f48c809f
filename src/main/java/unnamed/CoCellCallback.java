/*
 * Receives results pushed back as lists of changed values or of co-cells, and errors reported as
 * two strings.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJ2ChangeValue;
import com.alibaba.android.tangle.sdk.DJ2CoCellV2;

import java.util.ArrayList;

public interface CoCellCallback {
    void onChangeValues(ArrayList<DJ2ChangeValue> arrayList);

    void onCoCells(ArrayList<DJ2CoCellV2> arrayList);

    void onException(String str, String str2);
}
