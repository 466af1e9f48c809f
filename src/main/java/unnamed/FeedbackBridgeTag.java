/*
 * Builds a tag from the runtime simple class name of render followed by push; an anonymous class
 * contributes an empty name.
 */
package unnamed;

import com.alibaba.dalrinia.core.FeedbackBridge;

public final class FeedbackBridgeTag {
    public static String tagFor(FeedbackBridge render, String push) {
        String clsName = render.getClass().getSimpleName();
        return clsName.concat(push);
    }
}
