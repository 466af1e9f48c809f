/*
 * Callback receiving lists of change values or Cds records, or an error as code and message.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJ2Cds;
import com.alibaba.android.tangle.sdk.DJ2ChangeValue;

import java.util.ArrayList;

public interface ChangeListener {
    void onChangeValues(ArrayList<DJ2ChangeValue> changeValues);

    void onCds(ArrayList<DJ2Cds> cdsList);

    void onException(String errorCode, String errorMessage);
}
