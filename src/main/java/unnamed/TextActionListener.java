/*
 * Callback that receives a TextAction through either onAccept or onReject.
 */
package unnamed;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;

public interface TextActionListener {

    void onAccept(TextAction action);

    void onReject(TextAction action);
}
