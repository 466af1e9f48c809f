/*
 * Receives start and end notifications for a TextAction.
 */
package unnamed;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;

public interface PhotoActionListener {

    void onActionStarted(TextAction textAction);

    void onActionEnded(TextAction textAction);

}
