/*
 * Callback receiving a DJ2CoSetV2 value or a tagged exception message.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJ2CoSetV2;

public interface CoSetListener {

  void onCoSet(DJ2CoSetV2 cs);
  void onException(String tag, String msg);

}
